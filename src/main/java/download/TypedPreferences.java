/*
 * Base for a key-value store that saves typed values as byte arrays. Each encoder turns a value
 * into bytes, and the matching decoder rebuilds it. The long and string encoders end with a tag
 * byte, which their decoders check before decoding. Subclasses supply put and get; getLong and
 * putLong pair them with the long codec.
 */
package download;

import app.file.SystemUtils;

public abstract class TypedPreferences implements DatabaseConnection {
	
	public static final Object lock = new Object();
	
	public static final Encoder<?> nullIntEncoder = new Encoder<Integer>() {
		@Override
		public byte[] encode(Integer value) {
			// Always returns null, whatever the value.
			return null;
		}
	};
	
	public static final Encoder<?> intEncoder = new Encoder<Integer>() {
		@Override
		public byte[] encode(Integer value) {
			return SystemUtils.intToBytes(value);
		}
	};
	
	public static final Decoder<?> intDecoder = new Decoder<Integer>() {
		@Override
		public Integer decode(byte[] data) {
			return SystemUtils.bytesToInt(data);
		}
	};
	
	public static final Encoder<?> longEncoder = new Encoder<Long>() {
		@Override
		public byte[] encode(Long value) {
			// Eight big-endian value bytes, three zero bytes, then tag 2; for 1 the result is
			// seven zeros, 1, 0, 0, 0, 2.
			byte[] result = new byte[12];
			result[0] = (byte) ((value >>> 56) & 0xFF);
			result[1] = (byte) ((value >>> 48) & 0xFF);
			result[2] = (byte) ((value >>> 40) & 0xFF);
			result[3] = (byte) ((value >>> 32) & 0xFF);
			result[4] = (byte) ((value >>> 24) & 0xFF);
			result[5] = (byte) ((value >>> 16) & 0xFF);
			result[6] = (byte) ((value >>> 8) & 0xFF);
			result[7] = (byte) ((value >>> 0) & 0xFF);
			result[8] = result[9] = result[10] = 0;
			// last byte tags the value type
			result[11] = 2;
			return result;
		}
	};
	
	public static final Decoder<?> longDecoder = new Decoder<Long>() {
		@Override
		public Long decode(byte[] data) {
			// Any other tag or a length other than 12 throws a RuntimeException.
			if (data[data.length - 1] != 2 || data.length != 12) {
				throw new RuntimeException("Type cast exception, unknown type to long");
			}
			
			long result = 0;
			// Only the first eight bytes form the value, most significant first; padding and tag
			// are ignored.
			for (int i = 0; i < 12 - 4; i++) {
				//noinspection PointlessBitwiseExpression
				result = (result << 8) | ((data[i] << 0) & 0xFF);
			}
			
			return result;
		}
	};
	
	public static final Encoder<?> stringEncoder = new Encoder<String>() {
		@Override
		public byte[] encode(String value) {
			byte[] result = null;
			if (value == null) return null;
			
			// Uses the platform default charset; with UTF-8, "ab" becomes 0x61, 0x62, then tag 4.
			byte[] bytes = value.getBytes();
			int len = bytes.length;
			
			result = new byte[len + 1];
			System.arraycopy(bytes, 0, result, 0, len);
			// last byte tags the value type
			result[len] = 4;
			return result;
		}
	};
	
	public static final Decoder<?> stringDecoder = new Decoder<String>() {
		
		@Override
		public String decode(byte[] data) {
			if (data[data.length - 1] != 4) {
				throw new RuntimeException("Type cast exception, unknown type to java.lang.String");
			}
			
			// Drops the trailing tag and decodes the rest with the default charset.
			return new String(data, 0, data.length - 1);
		}
	};
	
	public abstract <T> boolean put(String key, T value, Encoder<?> encoder);
	
	public abstract <T> T get(String key, T fallback, Decoder<?> decoder);
	
	public long getLong(String key, long fallback) {
		// The fallback is boxed to Long and the result unboxed back to long.
		return this.<Long>get(key, fallback, longDecoder);
	}
	
	public boolean putLong(String key, long value) {
		return put(key, value, longEncoder);
	}
	
	public interface Encoder<T> {
		byte[] encode(T value);
	}
	
	public interface Decoder<T> {
		T decode(byte[] bytes);
	}
}
