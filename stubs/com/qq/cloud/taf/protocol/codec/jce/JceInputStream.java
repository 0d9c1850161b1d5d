// Stand-in for the RPC framework's JCE input stream: a working decoder of what JceOutputStream writes.
// Fields are read in ascending tag order; lower tags that nobody asks for are skipped.
package com.qq.cloud.taf.protocol.codec.jce;

import static com.qq.cloud.taf.protocol.codec.jce.JceOutputStream.*;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
	private final ByteBuffer buf;
	private int headTag;

	public JceInputStream(byte[] bytes) {
		buf = ByteBuffer.wrap(bytes);
	}

	private int readHead() {
		int head = buf.get() & 0xff;
		headTag = head >> 4;
		if (headTag == 15) {
			headTag = buf.get() & 0xff;
		}
		return head & 15;
	}

	/**
	 * Moves past the head of the field with this tag and gives its type, or -1 when the struct has
	 * no such field.
	 */
	private int findTag(int tag) {
		while (buf.hasRemaining()) {
			int pos = buf.position();
			int type = readHead();
			if (type == STRUCT_END || headTag > tag) {
				buf.position(pos);
				return -1;
			}
			if (headTag == tag) {
				return type;
			}
			skip(type);
		}
		return -1;
	}

	private void skip(int type) {
		switch (type) {
		case BYTE: case SHORT: case INT: case LONG:
			readInteger(type);
			break;
		case FLOAT: case DOUBLE:
			buf.position(buf.position() + (type == FLOAT ? 4 : 8));
			break;
		case STRING1: case STRING4:
			readString(type);
			break;
		case MAP: case LIST:
			for (int n = size() * (type == MAP ? 2 : 1); n > 0; n--) {
				skip(readHead());
			}
			break;
		case STRUCT_BEGIN:
			skipToStructEnd();
			break;
		case BYTES:
			buf.get();
			buf.position(buf.position() + size());
			break;
		default:
		}
	}

	private void skipToStructEnd() {
		for (int type = readHead(); type != STRUCT_END; type = readHead()) {
			skip(type);
		}
	}

	private long readInteger(int type) {
		switch (type) {
		case ZERO: return 0;
		case BYTE: return buf.get();
		case SHORT: return buf.getShort();
		case INT: return buf.getInt();
		case LONG: return buf.getLong();
		default: throw new RuntimeException("type mismatch, tag: " + headTag + ", type: " + type);
		}
	}

	private String readString(int type) {
		int length = type == STRING1 ? buf.get() & 0xff : buf.getInt();
		String s = new String(buf.array(), buf.position(), length, StandardCharsets.UTF_8);
		buf.position(buf.position() + length);
		return s;
	}

	private int size() {
		return read(0, 0, true);
	}

	public int read(int n, int tag, boolean isRequire) {
		return ((Number) read((Object) n, tag, isRequire)).intValue();
	}

	public long read(long n, int tag, boolean isRequire) {
		return ((Number) read((Object) n, tag, isRequire)).longValue();
	}

	public float read(float n, int tag, boolean isRequire) {
		return ((Number) read((Object) n, tag, isRequire)).floatValue();
	}

	public String readString(int tag, boolean isRequire) {
		return (String) read("", tag, isRequire);
	}

	/**
	 * Reads a field of the sample's type: a missing required one throws, a missing optional number
	 * gives the sample back and anything else null. Sample lists and maps only tell the element types.
	 */
	public Object read(Object sample, int tag, boolean isRequire) {
		int type = findTag(tag);
		if (type < 0) {
			if (isRequire) {
				throw new RuntimeException("require field not exist, tag: " + tag);
			}
			return sample instanceof Number ? sample : null;
		}
		if (sample instanceof Float) {
			return type == ZERO ? 0f : buf.getFloat();
		} else if (sample instanceof Number) {
			long n = readInteger(type);
			return sample instanceof Long ? (Object) n : (Object) (int) n;
		} else if (sample instanceof String) {
			return readString(type);
		} else if (sample instanceof byte[]) {
			buf.get();
			byte[] bytes = new byte[size()];
			buf.get(bytes);
			return bytes;
		} else if (sample instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (int n = size(); n > 0; n--) {
				list.add(read(((List<?>) sample).get(0), 0, true));
			}
			return list;
		} else if (sample instanceof Map) {
			Map.Entry<?, ?> entry = ((Map<?, ?>) sample).entrySet().iterator().next();
			Map<Object, Object> map = new HashMap<Object, Object>();
			for (int n = size(); n > 0; n--) {
				map.put(read(entry.getKey(), 0, true), read(entry.getValue(), 1, true));
			}
			return map;
		}
		try {
			Object struct = sample.getClass().getDeclaredConstructor().newInstance();
			callStruct(struct, "readFrom", this);
			skipToStructEnd();
			return struct;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
