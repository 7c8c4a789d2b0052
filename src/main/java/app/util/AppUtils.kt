// handleUncaughtCoroutineException is internal to kotlinx.coroutines and resumeCancellableWith is part of its internal API
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.util

import app.frame.FrameCache
import com.github.luben.zstd.ZstdOutputStream
import com.google.android.exoplayer2.util.ParsableByteArray
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.handleUncaughtCoroutineException
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Puts ", " between neighbouring strings and nothing after the last, so ["a", "b", "c"] gives "a,
 * b, c". An empty collection yields the text "list is empty" rather than an empty string.
 */
inline fun Collection<String>.joinStrings(): String {
    var resultStr = ""
    val sb = StringBuilder()
    if(this.isNullOrEmpty()) {
        sb.append("list is empty")
    } else {
        this.forEachIndexed { i, str ->
            if(i != this.size-1) {
                sb.append(str).append(", ")
            } else {
                sb.append(str)
            }
        }
    }
    resultStr = sb.toString()
    return resultStr
}

/**
 * Passes the failure to the context's CoroutineExceptionHandler when there is one, and returns
 * once it has run. With no handler, the safe call yields null and control falls through to the
 * library's uncaught-exception path.
 */
internal fun CoroutineContext.handleCoroutineException(e: Throwable) {
    try {
        get(CoroutineExceptionHandler)?.handleException(this, e)?.let {
            return
        }
    } catch (t: Throwable) {
        // If the handler rethrew the same exception, it is reported as is. Otherwise the handler's
        // own failure is wrapped and the original is attached as suppressed, so neither is lost.
        handleUncaughtCoroutineException(this, if (e === t) e else RuntimeException("Exception while trying to handle coroutine exception", t).apply { addSuppressed(e) })
        return
    }
    handleUncaughtCoroutineException(this, e)
}

/**
 * Returns the 33-bit PCR base of the transport stream packet at startOfPacket, but only when its
 * PID equals pid and its adaptation field carries a PCR. Every rejection returns the same sentinel
 * value.
 */
fun parsePcrTimestamp(buffer: ParsableByteArray, startOfPacket: Int, pid: Int): Long {
        buffer.setPosition(startOfPacket)
        if (buffer.bytesLeft() < 5) {
            return -9223372036854775807L
        }
        // Holds the first four header bytes; the masks below test the transport error bit, extract
        // the 13-bit PID and check the adaptation field flag.
        val pcrConfigWord = buffer.readInt()
        if ((pcrConfigWord and 0x800000) != 0) {
            // transport_error_indicator
            return -9223372036854775807L
        }
        val pcrPid = (pcrConfigWord and 0x1FFF00) shr 8
        if (pcrPid != pid) { // PID
            return -9223372036854775807L
        }
        if ((pcrConfigWord and 0x20) == 0) { // no adaptation field
            return -9223372036854775807L
        }
        // Adaptation field length, then its flags byte.
        if (buffer.readUnsignedByte() >= 7 && buffer.bytesLeft() >= 7) {
            // To get here, the adaptation field length was at least 7 and 7 bytes remained, enough
            // for this flags byte and the 6-byte PCR field.
            if ((buffer.readUnsignedByte() and 0x10) == 0x10) { // pcr_flag
                // Enough data for the whole PCR field is available.
                val pcrBytesData = ByteArray(6)
                System.arraycopy(
                    buffer.data,
                    buffer.position,
                    pcrBytesData,
                    0,
                    6
                )
                buffer.position += 6
                // Bytes 0 to 3 supply bits 32 to 1 and the top bit of byte 4 supplies bit 0, so
                // the reserved bits and the extension are dropped. For bytes 00 00 00 01 80 this
                // gives (1 shl 1) or 1 = 3.
                var pcrTime =
                    ((pcrBytesData[0].toLong() and 0xFFL) shl 25) or ((pcrBytesData[1].toLong() and 0xFFL) shl 17) or ((pcrBytesData[2].toLong() and 0xFFL) shl 9) or ((pcrBytesData[3].toLong() and 0xFFL) shl 1) or ((pcrBytesData[4].toLong() and 0xFFL) shr 7)
                return pcrTime
            }
        }
        return -9223372036854775807L
}


/**
 * Writes the receiver's content zstd-compressed to outputFile, creating missing parent directories
 * first. The nested use closes the compressing stream before the file stream, so the compressed
 * data is completed before the file closes.
 */
@Throws(IOException::class)
internal fun FrameCache.writeMessageToFile(outputFile: File) {
    outputFile.parent?.let { File(it) }?.let {
        if(!it.exists()) {
            it.mkdirs()
        }
    }
    var fileOutput = FileOutputStream(outputFile)
    fileOutput.use { stream ->
        ZstdOutputStream(stream).use {
            writeTo(it)
        }
    }
}

// Resumes the intercepted continuation; a failure while doing so is passed to completion and rethrown.
fun Continuation<Unit>.resumeCancellableOrFail(completion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit), null)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

// Creates and starts the coroutine; a failure while starting is passed to completion and rethrown.
fun <R, T> (suspend (R) -> T).startCancellableOrFail(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        // Builds the coroutine without running it; intercepted() sends its first resumption
        // through the dispatcher of completion's context, with onCancellation passed along.
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

/**
 * Treats the receiver as a directory path and returns the named file's text decoded as UTF-8, or
 * null if the file does not exist. Lines are appended without their breaks, so a file holding
 * "a\nb" yields "ab".
 */
fun String.readFileLines(textFileName: String): String? {
    val result = StringBuilder()
    val file = File(this, textFileName)
    if(file.exists() == false) {
        return null
    }
    var reader: BufferedReader? = null
    try {
        reader = BufferedReader(InputStreamReader(FileInputStream(file), "UTF-8"))
        var s: String?
        while (reader.readLine().also { s = it } != null) {
            result.append(s)
        }
    } catch (e: IOException) {
        // A read error ends reading; the text read so far is returned.
    } finally {
        try {
            // A failure while closing is ignored, so the collected text is still returned.
            reader?.close()
        } catch (ignored: Throwable) {
        }
    }
    return result.toString()
}
