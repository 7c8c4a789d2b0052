package app.storage

import app.record.RecordEncoder

object Hasher {

    /**
     * Relative path for one extracted item: a folder per message type and length type, then the
     * hashed id, for example "1/2/<md5 of the id>".
     */
    fun hash(id: Long, msgType: Int, lenType: Int): String =
        msgType.toString() + "/" + lenType + "/" + RecordEncoder.encode(id.toString())
}
