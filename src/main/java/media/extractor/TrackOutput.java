package media.extractor;

import androidx.annotation.Nullable;

import util.ParsableByteArray;

import java.io.IOException;
import java.util.Arrays;

import player.TrackFormat;
import upstream.InputReader;

/**
 * Receives track level data.
 */
public interface TrackOutput {

  /** Encryption data for a sample or group of samples. */
  final class CryptoData {

    /** The encryption mode. */
    public final int cryptoMode;
    /** The encryption key associated with the sample or group of samples. */
    public final byte[] encryptionKey;
    public final int encryptedBlocks;
    public final int clearBlocks;

    /**
     * The key array is stored as passed. Later writes to that array change this instance's
     * equality and hash.
     */
    public CryptoData(int mode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
      this.cryptoMode = mode;
      this.encryptionKey = encryptionKey;
      this.encryptedBlocks = encryptedBlocks;
      this.clearBlocks = clearBlocks;
    }

    /**
     * Keys compare by content, so separate key arrays with the same bytes and equal block counts
     * and mode are equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      CryptoData other = (CryptoData) o;
      return cryptoMode == other.cryptoMode
          && encryptedBlocks == other.encryptedBlocks
          && clearBlocks == other.clearBlocks
          && Arrays.equals(encryptionKey, other.encryptionKey);
    }

    @Override
    public int hashCode() {
      // Uses the same fields as equals. Arrays.hashCode hashes the key by content, keeping it
      // consistent with Arrays.equals.
      int result = cryptoMode;
      result = 31 * result + Arrays.hashCode(encryptionKey);
      result = 31 * result + encryptedBlocks;
      result = 31 * result + clearBlocks;
      return result;
    }
  }

  /** Called when the format of the track has been discovered or updated. */
  void setFormat(TrackFormat format);

  /**
   * Reads sample data from {@code input} and returns the number of bytes that were read.
   *
   * @param input The {@link InputReader} to read from.
   * @param length The maximum number of bytes to read from the input.
   * @param allowEndOfInput Whether reaching the end of the input is allowed.
   * @param allocationLength The maximum size of an allocation to make for buffering the sample.
   * @throws IOException If an error occurs reading from the input.
   */
  int readSampleData(
      InputReader input, int length, boolean allowEndOfInput, int allocationLength)
      throws IOException;

  /**
   * Reads sample data from {@code input} and returns the number of bytes that were read.
   *
   * @param input The {@link InputReader} to read from.
   * @param length The maximum number of bytes to read from the input.
   * @param allowEndOfInput Whether reaching the end of the input is allowed.
   * @throws IOException If an error occurs reading from the input.
   */
  int sampleData(
      InputReader input, int length, boolean allowEndOfInput)
      throws IOException;

  /**
   * Appends {@code length} bytes of sample data to the current sample.
   *
   * @param data A {@link ParsableByteArray} from which the sample data can be read.
   * @param length The number of bytes in {@code data} to append.
   */
  void appendSampleData(ParsableByteArray data, int length);

  void appendSampleQueue(
      ParsableByteArray data, int length, int allocationLength);

  /**
   * Called when metadata associated with a sample has been extracted from the stream.
   *
   * @param timeUs The media timestamp associated with the sample, in microseconds.
   * @param flags Flags associated with the sample.
   * @param size The size of the sample data, in bytes.
   * @param offset The offset of the sample data.
   * @param cryptoData The encryption data required to decrypt the sample. May be null.
   */
  void writeSampleMetadata(
      long timeUs, int flags, int size, int offset, @Nullable CryptoData cryptoData);
}
