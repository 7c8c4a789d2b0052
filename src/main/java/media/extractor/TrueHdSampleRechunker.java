package media.extractor;

import androidx.annotation.Nullable;

import util.Checks;

import java.io.IOException;

/** Implements the TrueHD sample rechunking algorithm. */
public final class TrueHdSampleRechunker {

  public final byte[] headerBuffer = new byte[10];

  public int chunkSampleCount;
  public long chunkStartTimeUs;
  public int chunkSampleFlags;
  public int chunkSize;
  public int previousSampleOffset;
  public boolean hasReadHeader;

  /**
   * Flushes any started chunk to the {@code output}. After calling this method, the rechunker starts
   * a new chunk.
   *
   * @param output The {@link TrackOutput} to which the chunk should be flushed.
   * @param cryptoData See {@link TrackOutput.CryptoData}.
   */
  public void flushChunk(TrackOutput output, @Nullable TrackOutput.CryptoData cryptoData) {
    // With no pending samples nothing is written. Otherwise the count is reset, so the next sample
    // starts a new chunk.
    if (chunkSampleCount > 0) {
      output.writeSampleMetadata(
          chunkStartTimeUs, chunkSampleFlags, chunkSize, previousSampleOffset, cryptoData);
      chunkSampleCount = 0;
    }
  }

  /**
   * Peeks the header for the current chunk from {@code input} and marks the header as read if it
   * yields a sample count.
   *
   * @param input The input from which to read the header.
   * @throws IOException If there's an error reading from the stream.
   */
  public void readHeader(PeekableInput input) throws IOException {
    if (hasReadHeader) {
      return;
    }
    // The header is only peeked, then the peek position is rewound, so the sample bytes are still
    // read in full afterwards.
    input.peekFully(headerBuffer, /* offset= */ 0, 10);
    input.resetPeekPosition();
    int sampleCount = 0;
    // Check the sync bytes; the sample count is 40 shifted by the rate bits.
    if (headerBuffer[4] == -8
        && headerBuffer[5] == 114
        && headerBuffer[6] == 111
        && (headerBuffer[7] & 0xfe) == 186) {
      boolean rateInByte9 = (headerBuffer[7] & 0xff) == 187;
      // Three rate bits shift 40, giving 40 to 5120 samples; for rate bits 2, 40 << 2 = 160.
      sampleCount = 40 << ((headerBuffer[rateInByte9 ? 9 : 8] >> 4) & 7);
    }
    // Without a matching header, the next call peeks again. Until then sampleMetadata drops every
    // sample.
    if (sampleCount != 0) {
      hasReadHeader = true;
    }
  }

  /**
   * Outputs the sample metadata and integrates a new sample into the current chunk. If the current
   * chunk is complete, it is flushed to the {@code output}.
   */
  public void sampleMetadata(
      TrackOutput output,
      long timeUs,
      int sampleFlags,
      int size,
      int offset,
      @Nullable TrackOutput.CryptoData cryptoData) {
    // Checked before the header test, so out-of-order offsets throw even while samples are being
    // dropped.
    Checks.checkState(/* expression= */ previousSampleOffset <= offset + size,
        /* errorMessage= */ "TrueHD chunk samples must be contiguous in the sample queue.");

    if (!hasReadHeader) {
      return;
    }
    if (chunkSampleCount == 0) {
      chunkStartTimeUs = timeUs;
      chunkSampleFlags = sampleFlags;
      chunkSize = 0;
    }
    chunkSize += size;
    previousSampleOffset = offset;
    // After 16 samples a chunk is written with the first sample's time and flags, the summed size
    // and the last sample's offset.
    if (++chunkSampleCount >= 16) {
      flushChunk(output, cryptoData);
    }
  }
}
