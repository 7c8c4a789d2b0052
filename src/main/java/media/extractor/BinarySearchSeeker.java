package media.extractor;

import androidx.annotation.Nullable;

import util.Checks;
import util.Util;

import java.io.IOException;

/**
 * Searches for a timestamp in a stream using binary search.
 */
public abstract class BinarySearchSeeker {

  /** A converter from a time in microseconds to the timestamp used for searching. */
  public interface TimestampConverter {

    /**
     * Converts a time in microseconds to a stream timestamp.
     *
     * @param timestamp The time to convert.
     * @return The converted timestamp.
     */
    long toTimestamp(long timestamp);
  }

  /** Converter that returns the given value unchanged. */
  public static final class IdentityTimestampConverter implements TimestampConverter {

    @Override
    public long toTimestamp(long timestamp) {
      return timestamp;
    }
  }

  /**
   * A seek map that maps seek times to byte positions by linear interpolation.
   */
  public static class InterpolatingSeekMap implements SeekPositionMap {

    public final TimestampConverter converter;
    public final long durationUs;
    public final long floorTimestamp;
    public final long ceilingTimestamp;
    public final long floorPosition;
    public final long ceilingPosition;
    public final long approxBytesPerFrame;

    /**
     * Initializes a new seek map.
     *
     * @param converter The {@link TimestampConverter} of the parent {@link BinarySearchSeeker}.
     * @param durationUs The duration of the stream in microseconds.
     * @param floorTimestamp The timestamp at {@code floorPosition}.
     * @param ceilingTimestamp The timestamp at {@code ceilingPosition}.
     * @param floorPosition The lowest searched byte position.
     * @param ceilingPosition The highest searched byte position.
     * @param approxBytesPerFrame The approximate size of a frame in bytes.
     */
    public InterpolatingSeekMap(
        TimestampConverter converter,
        long durationUs,
        long floorTimestamp,
        long ceilingTimestamp,
        long floorPosition,
        long ceilingPosition,
        long approxBytesPerFrame) {
      this.converter = converter;
      this.durationUs = durationUs;
      this.floorTimestamp = floorTimestamp;
      this.ceilingTimestamp = ceilingTimestamp;
      this.floorPosition = floorPosition;
      this.ceilingPosition = ceilingPosition;
      this.approxBytesPerFrame = approxBytesPerFrame;
    }

    @Override
    public boolean isSeekable() {
      return true;
    }

    @Override
    public long getDurationUs() {
      return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
      // Answers with a single point interpolated over the whole floor-to-ceiling range, without
      // searching. It uses the same one-frame and 5% step-back as interpolate.
      long position =
          TimestampSearchState.interpolate(
              converter.toTimestamp(timeUs),
              floorTimestamp,
              ceilingTimestamp,
              floorPosition,
              ceilingPosition,
              approxBytesPerFrame);
      return new SeekPoints(new SeekPoint(timeUs, position));
    }
  }

  /** Receives and handles calls from the {@link BinarySearchSeeker}. */
  public interface TimestampSeeker {

    /**
     * Searches the input for the given {@code targetTimestamp}.
     *
     * @param seekOperationInput The input to search.
     * @param targetTimestamp The target timestamp.
     * @return A {@link TimestampSearchResult} holding the result of the search.
     * @throws IOException If an error occurs reading from the input.
     */
    TimestampSearchResult searchForTimestamp(
        PeekableInput seekOperationInput, long targetTimestamp) throws IOException;

    /** Called when the search has been reset. */
    void releaseSearchResources();
  }

  /** The state of an ongoing search between a low and a high bound. */
  public static class TimestampSearchState {

    /** The target time. */
    public final long targetTimeUs;
    /** The corresponding time stamp. */
    public final long targetTimestamp;
    /** The approximate size of a frame in bytes. */
    public final long approxBytesPerFrame;

    /**
     * seek() moves the low pair up on an underestimate and the high pair down on an overestimate,
     * then recomputes estimatedPosition from the narrowed bounds.
     */
    public long lowTimestamp;
    public long highTimestamp;
    public long lowPosition;
    public long highPosition;
    public long estimatedPosition;

    public TimestampSearchState(
        long targetTimeUs,
        long targetTimestamp,
        long lowTimestamp,
        long highTimestamp,
        long lowPosition,
        long highPosition,
        long approxBytesPerFrame) {
      this.targetTimeUs = targetTimeUs;
      this.targetTimestamp = targetTimestamp;
      this.lowTimestamp = lowTimestamp;
      this.highTimestamp = highTimestamp;
      this.lowPosition = lowPosition;
      this.highPosition = highPosition;
      this.approxBytesPerFrame = approxBytesPerFrame;
      // The first estimate is made here, so the first seek() call can probe at once.
      estimatedPosition =
          interpolate(
              targetTimestamp, lowTimestamp, highTimestamp, lowPosition, highPosition, approxBytesPerFrame);
    }

    /**
     * Estimates the byte position of {@code targetTimestamp} by linear interpolation between the
     * floor and ceiling bounds.
     *
     * @param targetTimestamp The target timestamp.
     * @param floorTimestamp The timestamp at {@code floorPosition}.
     * @param ceilingTimestamp The timestamp at {@code ceilingPosition}.
     * @param floorPosition The minimum possible byte position.
     * @param ceilingPosition The maximum possible byte position.
     * @param approxBytesPerFrame The approximate size of a frame in bytes.
     * @return The interpolated value as an absolute position.
     */
    public static long interpolate(
        long targetTimestamp,
        long floorTimestamp,
        long ceilingTimestamp,
        long floorPosition,
        long ceilingPosition,
        long approxBytesPerFrame) {
      // Interpolates only when both ranges span more than one unit. This keeps the divisor
      // nonzero. A narrower range returns the floor.
      if (floorPosition + 1 < ceilingPosition && floorTimestamp + 1 < ceilingTimestamp) {
        // The position-per-timestamp ratio is a float, and the cast truncates toward zero.
        // Example: target 150, timestamps 100..300, positions 0..10000: 50 * (10000 / 200) = 2500.
        long estimatedBytesGap =
            (long)
                ((targetTimestamp - floorTimestamp)
                    * ((float) (ceilingPosition - floorPosition) / (ceilingTimestamp - floorTimestamp)));
        // Step back by one frame and by 5% of the estimated distance.
        long estimatedNextPosition =
            estimatedBytesGap + floorPosition - approxBytesPerFrame - estimatedBytesGap / 20;
        // Continuing the example with 100 bytes per frame: 2500 - 100 - 125 = 2275. The clamp
        // keeps the result in floorPosition..ceilingPosition-1, so it never lands on the ceiling.
        return Util.constrainValue(estimatedNextPosition, floorPosition, ceilingPosition - 1);
      }
      return floorPosition;
    }
  }

  /**
   * The result of a timestamp search. The type is 0 when the target was found, -1 when the
   * position was overestimated, -2 when it was underestimated and -3 when nothing was found.
   */
  public static final class TimestampSearchResult {

    /** Returned when no result is found. */
    public static final TimestampSearchResult NO_RESULT =
        new TimestampSearchResult(-3, -9223372036854775807L, -1L);

    /** The type of this result. */
    public final int type;

    /** The timestamp read from the stream. */
    public final long timestampUs;
    /** The byte position of this result. */
    public final long position;

    public TimestampSearchResult(int type, long timestampUs, long position) {
      this.type = type;
      this.timestampUs = timestampUs;
      this.position = position;
    }

    public static TimestampSearchResult createOverestimate(long timestampUs, long position) {
      return new TimestampSearchResult(-1, timestampUs, position);
    }

    /**
     * For a found result seek() reads only the position. timestampUs is Long.MIN_VALUE + 1.
     */
    public static TimestampSearchResult createPositionFound(long position) {
      return new TimestampSearchResult(0, -9223372036854775807L, position);
    }

    public static TimestampSearchResult createUnderestimate(long timestampUs, long position) {
      return new TimestampSearchResult(-2, timestampUs, position);
    }
  }

  @Nullable public TimestampSearchState currentSearch;
  public final TimestampSeeker timestampSeeker;
  public final int minSearchRangeBytes;
  public final InterpolatingSeekMap seekMap;

  public BinarySearchSeeker(
      TimestampConverter timestampConverter,
      TimestampSeeker timestampSeeker,
      long durationUs,
      long floorTimestamp,
      long ceilingTimestamp,
      long floorPosition,
      long ceilingPosition,
      long approxBytesPerFrame,
      int minimumSearchRange) {
    this.timestampSeeker = timestampSeeker;
    this.minSearchRangeBytes = minimumSearchRange;

    seekMap =
        new InterpolatingSeekMap(
            timestampConverter,
            durationUs,
            floorTimestamp,
            ceilingTimestamp,
            floorPosition,
            ceilingPosition,
            approxBytesPerFrame);
  }

  /**
   * Performs a single step of the seek operation.
   *
   * @param seekOperationInput The input to seek within.
   * @param seekOperationOutput {@link PositionHolder} to be used to build the next seek.
   * @throws IOException If an error occurs reading from the input.
   * @return 0 if the input is already at the resulting position, 1 if the position was written to
   *     {@code seekOperationOutput}.
   */
  public int seek(
          PeekableInput seekOperationInput, PositionHolder seekOperationOutput)
      throws IOException {
    // Loops until the range is small enough, the estimate can't be skipped to, or the seeker
    // reports found or no result. Under- and overestimates narrow the range and retry.
    while (true) {
      TimestampSearchState searchState = currentSearch;
      // Throws unless startSeek() ran first. Each finished seek clears currentSearch, so a new
      // startSeek() is needed.
      Checks.checkNotNull(searchState);
      long minPosition = searchState.lowPosition;
      long maxPosition = searchState.highPosition;
      long nextSearchPosition = searchState.estimatedPosition;

      // Once the bounds are within minSearchRangeBytes, searching stops and the search settles on
      // lowPosition.
      if (maxPosition - minPosition <= minSearchRangeBytes) {
        resetSeeking(/* foundTargetFrame= */ false, minPosition);
        return handlePositionResult(seekOperationInput, minPosition, seekOperationOutput);
      }

      // An estimate behind the input, or more than 262144 bytes ahead, is handed to the caller to
      // seek to. The search is not reset, so the next call resumes with the same bounds.
      if (!skipInputUntil(seekOperationInput, nextSearchPosition)) {
        return handlePositionResult(seekOperationInput, nextSearchPosition, seekOperationOutput);
      }

      // Peeking for the search restarts at the read position just reached.
      seekOperationInput.resetPeekPosition();
      TimestampSearchResult timestampSearchResult =
          timestampSeeker.searchForTimestamp(seekOperationInput, searchState.targetTimestamp);

      switch (timestampSearchResult.type) {
        // The skip result is ignored. If the found position is out of reach, handlePositionResult
        // returns 1 so the caller seeks there.
        case 0:
          // Target found.
          skipInputUntil(seekOperationInput, timestampSearchResult.position);
          resetSeeking(/* foundTargetFrame= */ true, timestampSearchResult.position);
          return handlePositionResult(
              seekOperationInput, timestampSearchResult.position, seekOperationOutput);

        case -3:
          // With nothing found, the search ends at the current estimate.
          resetSeeking(/* foundTargetFrame= */ false, nextSearchPosition);
          return handlePositionResult(seekOperationInput, nextSearchPosition, seekOperationOutput);

        case -2:
          searchState.lowTimestamp = timestampSearchResult.timestampUs;
          searchState.lowPosition = timestampSearchResult.position;
          break;

        case -1:
          searchState.highTimestamp = timestampSearchResult.timestampUs;
          searchState.highPosition = timestampSearchResult.position;
          break;

        default:
          throw new IllegalStateException("Invalid case");
      }

      // Re-estimates within the narrowed bounds before the next pass.
      searchState.estimatedPosition =
          TimestampSearchState.interpolate(
              searchState.targetTimestamp,
              searchState.lowTimestamp,
              searchState.highTimestamp,
              searchState.lowPosition,
              searchState.highPosition,
              searchState.approxBytesPerFrame);
    }
  }

  /** Returns whether the seeker is seeking. */
  public final boolean isSeeking() {
    return currentSearch != null;
  }

  /**
   * Both arguments are unused. Clearing currentSearch makes isSeeking() false and requires
   * startSeek() before the next seek().
   */
  public final void resetSeeking(boolean foundTargetFrame, long finalOutputPosition) {
    currentSearch = null;
    timestampSeeker.releaseSearchResources();
  }

  public final int handlePositionResult(
      PeekableInput input, long position, PositionHolder positionHolder) {
    // Returns 0 when no repositioning is needed. Otherwise it stores the target in positionHolder
    // and returns 1.
    if (position == input.getPosition()) {
      // Already in the correct position
      return 0;
    } else {
      positionHolder.position = position;
      return 1;
    }
  }

  public final void startSeek(long targetTimeUs) {
    // Restarting with the same target keeps the ongoing search and its narrowed bounds. Any other
    // target starts over from the seek map's full range.
    if (currentSearch != null && currentSearch.targetTimeUs == targetTimeUs) {
      return;
    }
    currentSearch =
        new TimestampSearchState(
            /* targetTimeUs= */ targetTimeUs,
            /* targetTimestamp= */ seekMap.converter.toTimestamp(targetTimeUs),
            /* lowTimestamp= */ seekMap.floorTimestamp,
            /* highTimestamp= */ seekMap.ceilingTimestamp,
            /* lowPosition= */ seekMap.floorPosition,
            /* highPosition= */ seekMap.ceilingPosition,
            /* approxBytesPerFrame= */ seekMap.approxBytesPerFrame);
  }

  public final boolean skipInputUntil(
      PeekableInput input, long position) throws IOException {
    long inputPosition = input.getPosition();
    long bytesToSkip = position - inputPosition;
    // Refuses backward moves and jumps over 262144 bytes (256 KiB). Within that limit, the cast to
    // int below cannot overflow.
    if (bytesToSkip < 0 || bytesToSkip > 262144L) {
      return false;
    }
    input.skipFully((int) bytesToSkip);
    return true;
  }
}
