package bufferutil

import buffer.Buffer
import buffer.Options
import buffer.Segment

/**
 * Lowercase digits indexed by a 4-bit value, so index 10 gives 'a'.
 */
internal val HEX_DIGITS = "0123456789abcdef".toByteArray()

/**
 * Returns true if the bytes of `segment` starting at `segmentPos`, continuing into the following
 * segments, match `bytes` from `bytesOffset` up to `bytesLimit`.
 */
internal fun rangeEquals(
    segment: Segment,
    segmentPos: Int,
    bytes: ByteArray,
    bytesOffset: Int,
    bytesLimit: Int
): Boolean {
    var segment = segment
    var segmentPos = segmentPos
    var segmentLimit = segment.limit
    var data = segment.data

    var i = bytesOffset
    while (i < bytesLimit) {
        // The caller must ensure bytesLimit - bytesOffset bytes are readable from segmentPos,
        // because the walk never checks for reaching the end.
        if (segmentPos == segmentLimit) {
            segment = segment.next!!
            data = segment.data
            segmentPos = segment.pos
            segmentLimit = segment.limit
        }

        if (data[segmentPos] != bytes[i]) {
            return false
        }

        segmentPos++
        i++
    }

    return true
}

/**
 * Reads the `newline` bytes before the line terminator as a UTF-8 string and then consumes the
 * terminator, which is either `\n` or `\r\n`.
 */
internal fun Buffer.readUtf8Line(newline: Long): String {
    // newline is the index of '\n'. For "ab\r\n", newline is 3: "ab" is read and 2 bytes are
    // skipped. The newline > 0 check keeps an empty line from reading index -1.
    return if (newline > 0 && this[newline - 1] == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readUtf8(newline - 1L)
        skip(2L)
        result

    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = readUtf8(newline)
        skip(1L)
        result
    }
}

/**
 * Walks the trie of `options` over the buffered bytes. Returns the index of the deepest matching
 * option, -1 if none matches, or -2 if `selectTruncated` is set and the buffer runs out before
 * the trie does.
 */
internal fun Buffer.selectPrefix(options: Options, selectTruncated: Boolean): Int {
    // An empty buffer matches nothing, or reports truncation when asked to.
    val head = this.head ?: return if (selectTruncated) -2 else -1

    var currentSegment: Segment? = head
    var segmentData = head.data
    var segmentPos = head.pos
    var segmentLimit = head.limit

    val trie = options.trie
    var triePos = 0

    var prefixIndex = -1

    trieLoop@ while (true) {
        // Each node starts with its kind or size, followed by the index of the option ending
        // there, or -1.
        val trieChar = trie[triePos++]

        val possiblePrefixIndex = trie[triePos++]
        if (possiblePrefixIndex != -1) {
            // Remembers the deepest complete match so far.
            prefixIndex = possiblePrefixIndex
        }

        val nextStep: Int

        if (currentSegment == null) {
            break
        } else if (trieChar < 0) {
            // Scan node: the next -trieChar bytes must all equal the trie's bytes.
            val trieLimit = triePos + (trieChar * -1)
            while (true) {
                // Masks to unsigned so that bytes of 0x80 and above match trie values 128 to 255,
                // e.g. byte -1 becomes 255.
                val byte = segmentData[segmentPos++].toInt() and 0xff
                if (byte != trie[triePos++]) {
                    return prefixIndex
                }
                val scanComplete = triePos == trieLimit

                if (segmentPos == segmentLimit) {
                    currentSegment = currentSegment!!.next!!
                    segmentPos = currentSegment.pos
                    segmentData = currentSegment.data
                    segmentLimit = currentSegment.limit
                    // Segments link back to head, so reaching head means every byte was read. A
                    // scan that has just completed can still take its next step.
                    if (currentSegment === head) {
                        if (!scanComplete) {
                            // The buffer ended in the middle of the scan.
                            break@trieLoop
                        }
                        currentSegment = null
                    }
                }

                if (scanComplete) {
                    nextStep = trie[triePos]
                    break
                }
            }
        } else {
            // Select node: a single byte chooses one of trieChar branches.
            val trieLimit = triePos + trieChar
            val byte = segmentData[segmentPos++].toInt() and 0xff
            while (true) {
                if (triePos == trieLimit) {
                    return prefixIndex
                }

                if (byte == trie[triePos]) {
                    // Child pointers sit trieChar entries after the byte list: with 3 branches,
                    // the byte at triePos pairs with triePos + 3.
                    nextStep = trie[triePos + trieChar]
                    break
                }

                triePos++
            }

            if (segmentPos == segmentLimit) {
                currentSegment = currentSegment.next!!
                segmentPos = currentSegment.pos
                segmentData = currentSegment.data
                segmentLimit = currentSegment.limit
                if (currentSegment === head) {
                    currentSegment = null
                }
            }
        }
        // A non-negative step is a final option index. A negative one is the negated offset of the
        // next node, e.g. -12 continues at 12.
        if (nextStep >= 0) {
            return nextStep
        } else {
            triePos = -nextStep
        }
    }

    // The buffer was exhausted before the trie.
    return if (selectTruncated) {
        -2
    } else {
        // Without selectTruncated, the deepest complete match is returned, or -1.
        prefixIndex
    }
}
