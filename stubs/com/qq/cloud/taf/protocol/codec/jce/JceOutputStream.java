// Stand-in for the RPC framework's JCE output stream: a working encoder of the JCE wire format.
// Each field is a head (tag in the high four bits, type in the low four) and a body; strings are UTF-8.
package com.qq.cloud.taf.protocol.codec.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
	static final int BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5, STRING1 = 6, STRING4 = 7,
			MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11, ZERO = 12, BYTES = 13;

	private final ByteArrayOutputStream buf = new ByteArrayOutputStream();

	public byte[] toByteArray() {
		return buf.toByteArray();
	}

	private void writeHead(int type, int tag) {
		if (tag < 15) {
			buf.write(tag << 4 | type);
		} else {
			buf.write(0xF0 | type);
			buf.write(tag);
		}
	}

	private void writeBigEndian(long n, int size) {
		for (int i = size - 1; i >= 0; i--) {
			buf.write((int) (n >>> (8 * i)));
		}
	}

	/**
	 * An integer goes in the smallest type that holds it.
	 */
	public void write(long n, int tag) {
		if (n == 0) {
			writeHead(ZERO, tag);
		} else if (n == (byte) n) {
			writeHead(BYTE, tag);
			writeBigEndian(n, 1);
		} else if (n == (short) n) {
			writeHead(SHORT, tag);
			writeBigEndian(n, 2);
		} else if (n == (int) n) {
			writeHead(INT, tag);
			writeBigEndian(n, 4);
		} else {
			writeHead(LONG, tag);
			writeBigEndian(n, 8);
		}
	}

	public void write(float f, int tag) {
		writeHead(FLOAT, tag);
		writeBigEndian(Float.floatToIntBits(f), 4);
	}

	/**
	 * A String, number, byte[], list or map by its type; anything else is a struct and writes
	 * itself through its writeTo(JceOutputStream).
	 */
	public void write(Object o, int tag) {
		if (o instanceof String) {
			byte[] bytes = ((String) o).getBytes(StandardCharsets.UTF_8);
			if (bytes.length <= 255) {
				writeHead(STRING1, tag);
				writeBigEndian(bytes.length, 1);
			} else {
				writeHead(STRING4, tag);
				writeBigEndian(bytes.length, 4);
			}
			buf.write(bytes, 0, bytes.length);
		} else if (o instanceof Float) {
			write((float) (Float) o, tag);
		} else if (o instanceof Number) {
			write(((Number) o).longValue(), tag);
		} else if (o instanceof byte[]) {
			byte[] bytes = (byte[]) o;
			writeHead(BYTES, tag);
			writeHead(BYTE, 0);
			write(bytes.length, 0);
			buf.write(bytes, 0, bytes.length);
		} else if (o instanceof Collection) {
			writeHead(LIST, tag);
			write(((Collection<?>) o).size(), 0);
			for (Object e : (Collection<?>) o) {
				write(e, 0);
			}
		} else if (o instanceof Map) {
			writeHead(MAP, tag);
			write(((Map<?, ?>) o).size(), 0);
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				write(e.getKey(), 0);
				write(e.getValue(), 1);
			}
		} else {
			writeHead(STRUCT_BEGIN, tag);
			callStruct(o, "writeTo", this);
			writeHead(STRUCT_END, 0);
		}
	}

	static void callStruct(Object struct, String method, Object stream) {
		try {
			struct.getClass().getMethod(method, stream.getClass()).invoke(struct, stream);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
