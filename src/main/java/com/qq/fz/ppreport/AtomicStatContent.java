/*
 * Per-entry state for the stats aggregator: the key list and parallel accumulators, where index i
 * holds the running sum for the i-th reported value. lastUpdateTime is volatile because logging
 * threads write it and the cleanup pass reads it.
 */
package com.qq.fz.ppreport;

import java.util.List;

public class AtomicStatContent {
  public  List<String>  keys = null;
  public List<AtomicDouble> values = null;
  public volatile  long lastUpdateTime = 0;
  public List<String> getKeys() {
    return keys;
  }
  public void setKeys(List<String> keys) {
    this.keys = keys;
  }
  public List<AtomicDouble> getValues() {
    return values;
  }
  public void setValues(List<AtomicDouble> values) {
    this.values = values;
  }
  public AtomicStatContent() {
    super();
  }
  public AtomicStatContent(List<String> keys, List<AtomicDouble> values) {
    super();
    this.keys = keys;
    this.values = values;
  }
}
