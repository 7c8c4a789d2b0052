/*
 * Holds bytes in a growable array with a read cursor: bufferPos marks the next byte to hand out
 * and bufferLimit the end of stored data. Nothing in this class advances bufferLimit, so data is
 * written in after a capacity call grows the array, and read then drains it into the caller's
 * array. The totals and finished are not changed here; read only checks finished.
 */
package app.deviceid;

public abstract class ByteBuffer2 {

    public final int lengthSize;
    public final int frameSize;
    public final int blockAlign;

    public byte[] buffer;
    public int bufferPos;
    public int bufferLimit;

    public boolean finished;

    public int totalBytesIn;
    public int totalBytesOut;

    public final int alignedLength;

    public ByteBuffer2(int frameSize, int blockAlign, int maxLength, int lengthSize, int flag) {
        if (flag != 1) {
            this.frameSize = frameSize;
            this.blockAlign = blockAlign;
            if (maxLength > 0 && lengthSize > 0) {
                // Rounds maxLength down to a multiple of blockAlign: 1000 with blockAlign 64 gives
                // 15 * 64 = 960. A zero blockAlign throws ArithmeticException here when both
                // lengths are positive.
                alignedLength = (maxLength / blockAlign) * blockAlign;
            } else {
                alignedLength = 0;
            }
            this.lengthSize = lengthSize;
        } else {
            this.frameSize = frameSize;
            this.blockAlign = blockAlign;
            if (maxLength > 0 && lengthSize > 0) {
                alignedLength = (maxLength / blockAlign) * blockAlign;
            } else {
                alignedLength = 0;
            }
            this.lengthSize = lengthSize;
        }
    }

    /**
     * The first call allocates at least 8192 bytes and resets pos and limit. Later calls double,
     * or grow further when doubling is not enough: limit 8000 asking for 9000 gets 16384, and
     * asking for 20000 gets 28000.
     */
    public void ensureBufferCapacity(int requiredLength) {
        int bufferLen = buffer == null ? 0 : buffer.length;
        // Space is measured past bufferLimit, so bytes already consumed before bufferPos stay in
        // the array and growth never reclaims them.
        if (buffer == null || bufferLen < bufferLimit + requiredLength) {
            byte[] newBuffer;
            if (buffer == null) {
                newBuffer = new byte[Math.max(8192, requiredLength)];
                bufferPos = 0;
                bufferLimit = 0;
            } else {
                newBuffer = new byte[Math.max(bufferLen * 2, bufferLimit + requiredLength)];
                // The whole old array is copied to the same offsets, so pos and limit stay valid
                // in the new one.
                System.arraycopy(buffer, 0, newBuffer, 0, bufferLen);
            }
            buffer = newBuffer;
        }
    }

    public int read(byte[] dest, int position, int maxLen) {
        if (buffer != null) {
            // Copies at most what lies between pos and limit: pos 4, limit 10 and maxLen 100
            // return 6.
            int bytesToRead = Math.min(bufferLimit - bufferPos, maxLen);
            System.arraycopy(buffer, bufferPos, dest, position, bytesToRead);
            bufferPos += bytesToRead;
            if (bufferPos >= bufferLimit) {
                // A drained buffer is dropped, so the next capacity call starts again at 8192 or more with
                // pos and limit zero.
                buffer = null;
            }
            return bytesToRead;
        }
        // With no array, -1 signals the end once finished is set, and 0 means no data yet.
        return finished ? -1 : 0;
    }

    /**
     * Grows with the same rule as ensureBufferCapacity.
     */
    public void reserveCapacity(int requiredLength) {
        int bufferLen = buffer == null ? 0 : buffer.length;
        if (buffer == null || bufferLen < bufferLimit + requiredLength) {
            byte[] newBuffer;
            if (buffer == null) {
                newBuffer = new byte[Math.max(8192, requiredLength)];
                bufferPos = 0;
                bufferLimit = 0;
            } else {
                newBuffer = new byte[Math.max(bufferLen * 2, bufferLimit + requiredLength)];
                System.arraycopy(buffer, 0, newBuffer, 0, bufferLen);
            }
            buffer = newBuffer;
        }
    }

}
