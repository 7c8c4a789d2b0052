/*
 * Maps a job id to a folder under baseFolder and keeps the job's content and extension text in two
 * files inside it. Each getter returns null when its file is missing, and each setter ignores
 * null.
 */
package com.pelvivel.app.cylador.data.bean

import com.google.gson.annotations.SerializedName
import java.io.File
import java.util.UUID
import okio.Buffer
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.toByteString
import okio.sink
import okio.source

// Content and extension are stored in their files as Base64 of the UTF-8 text.
data class BackendMakeBean(
    private val baseFolder: java.io.File,
    @SerializedName("id") val id: String
) {
    private val file = java.io.File(baseFolder, id)

    val folder: java.io.File
        get() = file

    /**
     * UUID.fromString throws IllegalArgumentException when id is not in UUID form.
     */
    val uuid: UUID
        get() = UUID.fromString(id)

    /**
     * This is the same directory as folder, built from the path string: baseFolder /data/jobs and
     * id abc give /data/jobs/abc/content.
     */
    val contentFile: java.io.File
        get() = File("${baseFolder.path}/$id", "content")

    var content: String?
        get() {
            if (!contentFile.exists()) {
                return null
            }
            // The whole file is copied into a buffer and then Base64-decoded; decodeBase64 returns
            // null for invalid text, so the getter returns null in that case too.
            return Buffer().use { buffer ->
                contentFile.source().use { it ->
                    buffer.writeAll(it)
                }
                buffer.readUtf8()
            }.decodeBase64()?.utf8()
        }
        set(value) {
            if (value != null) {
                Buffer().run {
                    // For example, "hi" gives the bytes 68 69, which encode to aGk= and are then
                    // written as UTF-8.
                    write(value.toByteArray(Charsets.UTF_8).toByteString().base64().toByteArray(Charsets.UTF_8))
                    // The id folder must already exist, because the sink does not create it; any
                    // earlier file is overwritten.
                    contentFile.sink().use {
                        it.write(this, this.size)
                    }
                }
            }
        }

    val extensionFile: java.io.File
        get() = File("${baseFolder.path}/$id", "extension")

    var extension: String?
        get() {
            if (!extensionFile.exists()) {
                return null
            }
            return Buffer().use { buffer ->
                extensionFile.source().use { it ->
                    buffer.writeAll(it)
                }
                buffer.readUtf8()
            }.decodeBase64()?.utf8()
        }
        set(value) {
            // This uses the same encoding as content, so both files are read back the same way.
            if (value != null) {
                Buffer().run {
                    write(value.toByteArray(Charsets.UTF_8).toByteString().base64().toByteArray(Charsets.UTF_8))
                    extensionFile.sink().use {
                        it.write(this, this.size)
                    }
                }
            }
        }
}
