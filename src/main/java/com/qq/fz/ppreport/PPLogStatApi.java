/*
 * Aggregates numeric stats in memory, keyed by app name plus key list, and ships them periodically
 * to a remote stats service. Callers use the static log methods, which reach logInner. logInner
 * finds or creates an entry under a read/write lock and adds each value to its accumulator. A
 * background ReporterThd round drains entries with positive sums, encodes them, groups them by
 * stat name and sends each group asynchronously. It also drops entries left idle for ten minutes.
 * The eager singleton builds the remote proxy and starts the thread when the class initializes.
 */
package com.qq.fz.ppreport;

import com.qq.cloud.taf.client.Communicator;
import com.qq.cloud.taf.client.CommunicatorFactory;
import com.qq.cloud.taf.client.ServantProxyConfig;
import com.qq.cloud.taf.protocol.codec.jce.JceInputStream;
import com.qq.cloud.taf.protocol.codec.jce.JceOutputStream;
import com.qq.cloud.taf.server.config.ConfigurationManager;
import com.qq.cloud.taf.server.config.ServerConfig;
import com.qq.fz.ppreport.proxy.logstat.PropertyPlushFPrx;
import com.qq.fz.ppreport.proxy.logstat.PropertyPlushFPrxCallback;
import com.qq.fz.ppreport.proxy.logstat.StatContent;
import com.qq.fz.ppreport.proxy.logstat.StatLog;
import com.qq.fz.ppreport.proxy.logstat.StatValue;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PPLogStatApi {
  /**
   * Set by the constructor from either the locator or the server-config fallback;
   * sendDataToPPServer uses it for every call.
   */
  private PropertyPlushFPrx ppprx   = null;
  private  int instId = -1;
  private  String serverName = "noServer";
  private  String localIp = "0.0.0.0";
  private  String AppServer = "";
  private  int iIp = -1;
  private  int FZ_LOG_TIME_RES = 1000;
  private   int MAX_APP_LEN     = 50;
  private   int MAX_SERVER_LEN  = 50;
  private   int MAX_FILE_LEN    = 100;
  private   int  MAX_PACK_SIZE = (3<<20);
  private   int SEND_SUCC = 0;
  private   int SEND_FAILED = -1;
  private   int ROUND_TIME = 30;
  private   int ROUND_TIME_MS = ROUND_TIME*1000;
  /**
   * 10*60*1000 = 600000 ms. This is both how often cleanOldData may run and how long an entry may
   * go without a log call before it is removed.
   */
  private   int CLEAN_INTERVAL_MS = 10*60*1000;
  private String sep = ".";
  private   String    SIS              = "|";
  private  String ppServerObj = "WSDITIL.LogAllotServer4Comm.LogAllotObj";
  private  String ppLocator = "taf.tafregistry.QueryObj@tcp -h 10.198.131.22 -p 17890:tcp -h 10.198.131.34 -p 17890";
  private AtomicInteger statSeq = new AtomicInteger(0);
  private ReentrantLock lockForMap = new ReentrantLock();
  /**
   * Read lock for lookups in logInner and for the report pass; write lock for inserting and
   * removing entries. An insertion or removal therefore never overlaps a lookup or a round's scan.
   */
  private ReentrantReadWriteLock rwLockForMap = new ReentrantReadWriteLock();
  /**
   * One entry per distinct app name and key list. The map key comes from makeStrMapKey.
   */
  private ConcurrentHashMap<String,NameAndContent> statSummaryMap = new ConcurrentHashMap<String,NameAndContent>(); 
  private static final PPLogStatApi instance = new PPLogStatApi();
  private   AtomicInteger     inited           = new AtomicInteger(0);
  private   AtomicInteger     in               = new AtomicInteger(0);
  private   AtomicInteger     inLost           = new AtomicInteger(0);
  private   AtomicInteger     inError          = new AtomicInteger(0);
  private   AtomicInteger     out              = new AtomicInteger(0);
  private   AtomicInteger     outError         = new AtomicInteger(0);
  
  private Communicator communicator = null;
  
  /**
   * 上报控制线程
   */
  private  ReporterThd  stater = null;
  
  /**
   * statName is "opp_" plus the app name. Entries that differ only in keys share a statName and
   * are sent in the same StatLog.
   */
  class NameAndContent{
    String statName = null ;
    AtomicStatContent sc = null;
  }
  
  /**
   * Successful replies are ignored; only an expiry or an exception produces a log line.
   */
  class HandleProxyRespCallback extends PropertyPlushFPrxCallback{
      
      public void callback_logstat(int ret)
      {
      }
      public void callback_mutillogstat(int ret)
      {
          return;
      }
      public void callback_expired()
      {
          SapiLogger.error("callback_expired|");
      }
      public void callback_exception(Throwable ex)
      {

          SapiLogger.error("callback_exception|return|",ex);
      }

  }
  
  //==============================统计上报线程=================================================//
  class ReporterThd extends  PeriodicTask{
      /**
       * Starts at construction time, so the first cleanup happens no sooner than ten minutes after
       * startup.
       */
      long lastCleanOldTime = 0;
      public ReporterThd(){
          // ROUND_TIME is 30, so the task is built with a 30-second period.
          super(ROUND_TIME, TimeUnit.SECONDS);
          lastCleanOldTime = getNowMs();
      }
      /**
       * Decodes each encoded entry in a StatLog back into a StatContent and logs its hex bytes and
       * values. Any decoding error is swallowed.
       */
      void  parsePrint(StatLog sl){
        try {
          for (String s : sl.content) {
                  // ISO-8859-1 maps each byte 0–255 to exactly one char and back, so this recovers
                  // the bytes written in makeStatReport.
                  JceInputStream is = new JceInputStream(s.getBytes("ISO-8859-1"));
                StatContent sc = new StatContent();
                sc.readFrom(is);
                SapiLogger.info("hex|" + Utils.byte2hex(s.getBytes("ISO-8859-1")));
                for (int i = 0; i < sc.values.size(); i++) {
                  SapiLogger.info("parse|" + i + "|" + sc.values.get(i).value);
                }
            }
        } catch (Throwable th) {
        }

        return;
      }
      
      /**
       * Only a strictly positive sum counts. An entry whose accumulators were all reset to zero by
       * the previous round, and that got no new positive values, is skipped.
       */
      boolean shouldMakeStat(AtomicStatContent asc){
        for(AtomicDouble ad : asc.values){
          if(ad.get() > 0){
            return true;
          }
        }
        return false;
      }
      
      /**
       * Example: now 700000, statTime 100000 gives a gap of 600000, which is at least
       * CLEAN_INTERVAL_MS, so the key is removed.
       */
      boolean shouldCleanKey(long now,long statTime){
        if(now - statTime >= CLEAN_INTERVAL_MS ){
          return true;
        }else{
          return false;
        }
      }
      /**
       * The key list is shared by reference, not copied. Each accumulator is drained into one
       * float value with the "Sum" policy.
       */
      StatContent makeStatContent(AtomicStatContent asc){
        StatContent sc= new StatContent();
        int valuesNum = asc.values.size();
        sc.keys = asc.keys;
        sc.values = new ArrayList<StatValue>();
        for(int i=0; i< valuesNum; i++){
          StatValue sv = new StatValue();
          // getAndSet(0) takes the sum and resets it in one step. An add that lands after this
          // read counts toward the next round instead of being lost or sent twice.
          sv.value= (float)asc.values.get(i).getAndSet(0);
          sv.setPolicy("Sum");
          sc.values.add(sv);
        }
        return sc;
      }
      /**
       * Build, then send, then clean. Cleanup runs after sending, so an entry removed this round
       * has already had its data shipped.
       */
      @Override
      protected void doWork() {
          // A fresh map per round, so nothing sent in one round is resent in the next.
          ConcurrentHashMap<String,StatLog> summary2Map = new ConcurrentHashMap<String,StatLog>();
          makeStatReport(summary2Map);
          sendDataToPPServer(summary2Map);
          cleanOldData();
      }
      void makeStatReport(ConcurrentHashMap<String,StatLog> summary2Map){
        
        try {
          rwLockForMap.readLock().lock();
          //  汇总
          for(Map.Entry<String,NameAndContent> entry : statSummaryMap.entrySet()){
            NameAndContent nac = entry.getValue();
            if(!shouldMakeStat(nac.sc)){
              continue;
            }
            // Reached only when shouldMakeStat found a positive value, so the list has at least
            // one element and get(0) cannot fail.
            SapiLogger.info("print|"+"oppname|" + nac.statName +"|value0|" + nac.sc.values.get(0).get());
            String oppStatName = nac.statName;
            // Entries sharing a stat name are merged into one StatLog, with one encoded
            // StatContent per key list.
            StatLog sl = summary2Map.get(oppStatName);
            if (sl == null){
                sl = new StatLog();
                sl.setLogname(oppStatName);
                sl.content = new  ArrayList<String>();
                summary2Map.put(oppStatName,sl);
            }
            StatContent sc = makeStatContent(nac.sc);
            
            //sc里面的对象序列化为byte[]
            JceOutputStream os = new JceOutputStream();
            sc.writeTo(os);
            String content = null;
            try {
                // Encoded as ISO-8859-1 so the binary bytes pass through a String unchanged; the
                // proxy is configured with the same charset.
                content = new String(os.toByteArray(), "ISO-8859-1");
            } catch (Throwable th) {
               SapiLogger.error("encode string error|",th);
            }
            sl.content.add(content);
            }
        } catch (Throwable Th) {
          SapiLogger.error("encode string error|",Th);
        } finally{
          rwLockForMap.readLock().unlock();
        }
      }

      /**
       * One async call per stat name, each with a single-element list. A failure on one name is
       * logged and the loop goes on to the rest.
       */
      void sendDataToPPServer(ConcurrentHashMap<String,StatLog> summary2Map){
        for (Map.Entry<String, StatLog> entry : summary2Map.entrySet()) {
          try {
            //  发送到 pp-server
            List<StatLog> ls = new ArrayList<StatLog>();
            ls.add(entry.getValue());
            HandleProxyRespCallback hpcb = new HandleProxyRespCallback();
            ppprx.async_mutillogstat(hpcb,ls);
          } catch (Throwable th) {
            SapiLogger.error("call pp_proxy failed|",th);
          }
        }
      }
      
      void cleanOldData(){
        // 清除过期的数据
        if(getNowMs()- lastCleanOldTime <CLEAN_INTERVAL_MS){
          return;
        }
        try {
          rwLockForMap.writeLock().lock();
          // The start time of this pass is used as "now" for every entry and as the reference for
          // the next pass.
          lastCleanOldTime = getNowMs();
          Iterator<Map.Entry<String,NameAndContent>> it = statSummaryMap.entrySet().iterator();
          while(it.hasNext()){
            Map.Entry<String,NameAndContent> entry = it.next();
            NameAndContent nac = entry.getValue();
            if(shouldCleanKey(lastCleanOldTime,nac.sc.lastUpdateTime)){
                SapiLogger.error("remove old key|" + entry.getKey() +"|" + (lastCleanOldTime-nac.sc.lastUpdateTime));
                it.remove();
            }
          }
        } catch (Throwable Th) {
          SapiLogger.error("remove old key failed|",Th);
        } finally {
          rwLockForMap.writeLock().unlock();
        }
        return;
      }
  }
    //==============================end====================================================//
  
  
  public static PPLogStatApi getInstance(){
    return instance;
  }
  
  
  /**
   * Tries a communicator built from the fixed locator first. If any step throws, it falls back to
   * the communicator and local IP from the server configuration. Every failure is logged and
   * swallowed, so constructing the singleton never throws out of this constructor.
   */
  private PPLogStatApi(){
    try {
      SapiLogger.info( "iconf|===============PPLogStatApi 1.0.0=================|");
      try {
        communicator = CommunicatorFactory.getInstance().getCommunicator(ppLocator);
        ServantProxyConfig servantProxyConfig = new ServantProxyConfig(ppServerObj);
        // Matches the ISO-8859-1 used to turn encoded bytes into the strings carried in
        // StatLog.content.
        servantProxyConfig.setCharsetName("ISO-8859-1");
        ppprx = (PropertyPlushFPrx)communicator.stringToProxy(PropertyPlushFPrx.class,servantProxyConfig);
        localIp = getLocalIp();
      } catch (Throwable th) {
        SapiLogger.error("PPLogStatApi locator init failed, try taf!", th);
        communicator = CommunicatorFactory.getInstance().getCommunicator(ConfigurationManager.getInstance().getserverConfig().getCommunicatorConfig());
        ServantProxyConfig servantProxyConfig = new ServantProxyConfig(ppServerObj);
        servantProxyConfig.setCharsetName("ISO-8859-1");
        ppprx = (PropertyPlushFPrx)communicator.stringToProxy(PropertyPlushFPrx.class,servantProxyConfig);
        ServerConfig sc = ConfigurationManager.getInstance().getserverConfig();
        localIp = sc.getLocalIP();
      }
      // Runs only after localIp has been set, because init converts it to an integer and starts
      // the reporter.
      init();
    } catch (Throwable Th) {
     SapiLogger.error("PPLogStatApi init failed!", Th);
    }
     return ;
  }
  private void init(){
      iIp=Utils.ipString2int(localIp);
            
        stater = new ReporterThd();
        stater.start("PpReportThd");
        // This calls getLocalIp again rather than reusing localIp, so on the fallback path the
        // logged address can differ from the one stored.
        SapiLogger.info( "iconf|localIp          |" + getLocalIp());
        SapiLogger.info( "iconf|iIp              |" + iIp);
        SapiLogger.info( "iconf|PpReportInf init | OK");
        
      return ;
  }
  
  public static long getSendMs() {
      return System.currentTimeMillis();
   }
  
  /**
   * Shared by every thread, so getMd5Key is synchronized.
   */
  static final MessageDigest md5;
  static {
      try {
          md5 = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
          throw new RuntimeException(e);
      }
  }

  /**
   * Hex-encodes the MD5 digest two digits per byte, padding values under 16 with a leading zero. A
   * byte 0x0a becomes "0a", so 16 digest bytes always yield 32 characters. Bytes come from the
   * platform default charset; any failure returns "BAD_MD5_SUM".
   */
  public static synchronized String getMd5Key(String pwd) {
      
      try {
          byte[] bs = md5.digest(pwd.getBytes());
          String hexString="";
          for (byte b : bs) {
              int temp=b&0xff;
              if (temp<16 && temp>=0) {
                  hexString=hexString+"0"+Integer.toHexString(temp);
              }else{
                  hexString=hexString+Integer.toHexString(temp);
              }
          }
          return hexString;
      } catch (Throwable Th) {
          SapiLogger.error("getMd5Key", Th);
      }
          
          
      return "BAD_MD5_SUM";
  }
  
  /**
   * Builds the same length-prefixed string as makeStrMapKey, then reduces it to a fixed
   * 32-character hex digest.
   */
  private String makeMd5MapKey(String appname,List<String> keys)
  {
      String key = "#K_"+appname.length()+"_"+appname;
      for (String k: keys)
      {
          key = key +"_"+k.length()+"_"+k;

      }
      return getMd5Key(key);
  }
  /**
   * Each name and key is joined with "_" after its length, so no two key lists share a map key.
   */
  private String makeStrMapKey(String appname,List<String> keys)
  {
      // Example: "opp_pay" with keys ["a","bc"] gives "#K_7_opp_pay_1_a_2_bc".
      String key = "#K_"+appname.length()+"_"+appname;
      for (String k: keys)
      {
          key = key +"_"+k.length()+"_"+k;
      }
      return key;
  }
  
  /**
   * Adds values[i] to accumulator i. If the counts differ or are zero, nothing is added and the
   * call returns SEND_FAILED after logging, which logInner ignores.
   */
  private int summary(AtomicStatContent sc,List<Float> values){
    int ret = SEND_FAILED;
    if( sc.values.size() == values.size() && sc.values.size()!=0 ){
      int idx = 0;
      for( AtomicDouble sv:sc.values ){
        sv.getAndAdd(values.get(idx));
        idx++;
      }
      ret = SEND_SUCC;
    } else{
      SapiLogger.error( "summary error|" + "values length|"+values.size()+"|stat value length|"+sc.values.size());
    }
    return ret;
  }
  long getNowMs()
  {
      return System.currentTimeMillis();
  }
  /**
   * Fast path: look up under the read lock and refresh the timestamp. Slow path: create the entry
   * under the write lock. The add itself happens after both locks are released.
   */
  public void logInner(String appname, List<String> keys,
          List<Float> values) {
      String realName = "opp_"+appname;
      String key = makeStrMapKey(realName, keys);
      NameAndContent nsc =null;
      try {
        try {
          rwLockForMap.readLock().lock();
          nsc = statSummaryMap.get(key);
          if(nsc != null){
            nsc.sc.lastUpdateTime = getNowMs();
          }
        } finally{
          rwLockForMap.readLock().unlock();
        }
        
        //实现双重判断的，在多并发情况下尽量减少锁的开销
        if (nsc == null) {
          try {
            rwLockForMap.writeLock().lock();
              //在实现双重判断的时候，这里千万不能少了再取一次
              nsc = statSummaryMap.get(key);
            if (nsc == null) {
              nsc = new NameAndContent();
              nsc.statName = realName;
              nsc.sc = new AtomicStatContent();
              // The keys are copied so later changes to the caller's list do not alter the entry.
              // The accumulator count is fixed by this first call, and later calls with a
              // different count are rejected in summary.
              nsc.sc.keys = new ArrayList<String>(keys);
              int valuesNum = values.size();
              nsc.sc.values = new ArrayList<AtomicDouble>();
              for(int i=0; i< valuesNum; i++){
                AtomicDouble sv = new AtomicDouble();
                nsc.sc.values.add(sv);
              }
              statSummaryMap.put(key, nsc);
              // Set while still holding the write lock, so cleanup, which also needs it, never
              // sees the entry with a zero timestamp.
              nsc.sc.lastUpdateTime = getNowMs();
            }
          } finally{
            rwLockForMap.writeLock().unlock();
          }
        }       
        summary(nsc.sc,values);
        
      } catch (Throwable Th) {
        SapiLogger.error("logInner",Th);
      }
      return ;
  }
  
  void reportStatus(){
  }
  
  //取得第一个有效地址
  public static String getLocalIp(){
      String ret = "1.1.1.1";
      try {
          
          Enumeration<NetworkInterface> allNetInterfaces = NetworkInterface.getNetworkInterfaces();
          InetAddress ip = null;
          while (allNetInterfaces.hasMoreElements()){
              NetworkInterface netInterface = allNetInterfaces.nextElement();
              System.out.println(netInterface.getName());
              Enumeration<InetAddress> addresses = netInterface.getInetAddresses();
              while (addresses.hasMoreElements()){
                  ip = addresses.nextElement();
                  if (ip != null && ip instanceof Inet4Address && !ip.isLoopbackAddress()){
                      SapiLogger.info("ppreport|localHost ip|"+ip.getHostAddress());
                      return ip.getHostAddress();
                  }
              }
          }
      } catch (Throwable Th) {
          SapiLogger.error("can't get local ip");
          ret = "1.1.1.1";
      } 
      return ret;
  }

  
  /**
   * Every Throwable is swallowed here, so a bad call never reaches the caller and leaves no trace
   * beyond what logInner itself logs.
   */
  public static void log(String appname,List<String> keys,List<Float> values){
    try {
      getInstance().logInner(appname,keys,values);
    } catch (Throwable Th) {
    } 
     
  }
  
  /**
   * The floats are boxed into a list and the key array is wrapped with Arrays.asList. logInner
   * copies the keys when it creates an entry, so the wrapper is not kept. A null argument fails
   * inside the try and is silently ignored.
   */
  public static void log(String appname,String[] keys,float[] values){
    try {
      List<Float> lf = new ArrayList<Float>();
      for (int i=0;i<values.length;i++){
          lf.add(values[i]);
      }
      getInstance().logInner(appname,Arrays.asList(keys),lf);
    } catch (Throwable Th) {
    } 
     
  }
  
}
