/*
 * Holds one frame immutably, built through Builder and serialized directly with protobuf's coded
 * streams. writeTo emits fields 1 to 5 in order, skipping default values, and parseFrom loops over
 * tags to fill a fresh Builder, so a round trip gives back equal fields.
 */
package app.frame;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One cached video frame: its index (name), size, presentation time in microseconds and raw
 * ARGB_8888 pixels. Written and read in the protobuf wire format (fields 1 to 5), the same bytes
 * a generated message with these fields would produce.
 */
public final class FrameCache {

    private final int name;
    private final int width;
    private final int height;
    private final long positionUs;
    private final ByteString buffer;

    private FrameCache(Builder builder) {
        this.name = builder.name;
        this.width = builder.width;
        this.height = builder.height;
        this.positionUs = builder.positionUs;
        this.buffer = builder.buffer;
    }

    public int getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getPositionUs() {
        return positionUs;
    }

    public ByteString getBuffer() {
        return buffer;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Writes the message, without a length prefix, to the stream. */
    public void writeTo(OutputStream output) throws IOException {
        CodedOutputStream out = CodedOutputStream.newInstance(output);
        // Proto3-style defaults: a zero number or empty buffer is not written at all, and
        // parseFrom's Builder starts from those same defaults, so a frame with name 0 reads back
        // as 0.
        if (name != 0) out.writeInt32(1, name);
        if (width != 0) out.writeInt32(2, width);
        if (height != 0) out.writeInt32(3, height);
        if (positionUs != 0L) out.writeInt64(4, positionUs);
        if (!buffer.isEmpty()) out.writeBytes(5, buffer);
        // CodedOutputStream buffers internally, and without this flush the last bytes would stay
        // in its buffer unwritten.
        out.flush();
    }

    /** Reads a message written by writeTo; unknown fields are skipped. */
    public static FrameCache parseFrom(InputStream input) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(input);
        // Lifts the stream's byte limit so that a large pixel buffer is not refused while reading.
        in.setSizeLimit(Integer.MAX_VALUE);
        Builder builder = new Builder();
        while (true) {
            // Each tag is the field number shifted left by 3 plus the wire type: 8 is field 1 as a
            // varint, 32 is field 4 as a varint, and 42 is field 5 (5 × 8 + 2) as length-delimited
            // bytes.
            int tag = in.readTag();
            // A field seen twice keeps its last value, because each setter overwrites the earlier
            // one.
            switch (tag) {
                // readTag gives 0 at the end of the input, which ends the message.
                case 0:
                    return builder.build();
                case 8:
                    builder.setName(in.readInt32());
                    break;
                case 16:
                    builder.setWidth(in.readInt32());
                    break;
                case 24:
                    builder.setHeight(in.readInt32());
                    break;
                case 32:
                    builder.setPositionUs(in.readInt64());
                    break;
                case 42:
                    builder.setBuffer(in.readBytes());
                    break;
                default:
                    // skipField returns false on an end-group tag, and the fields read so far are
                    // then returned.
                    if (!in.skipField(tag)) {
                        return builder.build();
                    }
            }
        }
    }

    @Override
    public String toString() {
        // Shows the buffer's length, not its bytes, so a logged frame stays short.
        return "FrameCache(name=" + name + ", width=" + width + ", height=" + height
                + ", positionUs=" + positionUs + ", bytes=" + buffer.size() + ")";
    }

    public static final class Builder {
        private int name;
        private int width;
        private int height;
        private long positionUs;
        /**
         * Starts empty, so writeTo's isEmpty check and toString's size never meet a null buffer,
         * which setBuffer also refuses.
         */
        private ByteString buffer = ByteString.EMPTY;

        private Builder() {
        }

        public int getName() {
            return name;
        }

        public Builder setName(int name) {
            this.name = name;
            return this;
        }

        public int getWidth() {
            return width;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public int getHeight() {
            return height;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public long getPositionUs() {
            return positionUs;
        }

        public Builder setPositionUs(long positionUs) {
            this.positionUs = positionUs;
            return this;
        }

        public ByteString getBuffer() {
            return buffer;
        }

        public Builder setBuffer(ByteString buffer) {
            if (buffer == null) {
                throw new NullPointerException("buffer");
            }
            this.buffer = buffer;
            return this;
        }

        public FrameCache build() {
            return new FrameCache(this);
        }
    }
}
