package testsupport

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import java.io.File
import java.io.FileNotFoundException

/**
 * The device's media store, which Robolectric does not have: the "media" authority answers queries
 * and inserts from one table of files, as MediaStore's external volume does, so the album lists
 * what a test puts in it, and opens an entry's file for the app that saves into the album.
 */
class MediaStoreProvider : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT, " +
            "media_type INTEGER, width INTEGER, height INTEGER, duration INTEGER, _size INTEGER, " +
            "bucket_id INTEGER, bucket_display_name TEXT, _display_name TEXT, date_added INTEGER, orientation INTEGER)")
        return true
    }

    /** Images and videos are views of the one table, as on a device. */
    private fun mediaType(uri: Uri): Int? = when {
        uri.pathSegments.contains("images") -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        uri.pathSegments.contains("video") -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        else -> null
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        queryFiles(uri, projection, selection, selectionArgs, sortOrder, null)

    /** The query arguments that the album passes in a bundle (selection, order, "n offset m"). */
    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        val args = queryArgs ?: Bundle()
        return queryFiles(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
            args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
            args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT))
    }

    private fun queryFiles(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?, limit: String?): Cursor {
        val where = listOfNotNull(mediaType(uri)?.let { "media_type=$it" }, uri.lastPathSegment?.toLongOrNull()?.let { "_id=$it" })
        val builder = SQLiteQueryBuilder().apply {
            tables = "files"
            if (where.isNotEmpty()) appendWhere(where.joinToString(" AND "))
        }
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder, limit)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        mediaType(uri)?.let { row.put("media_type", it) }
        // A folder relative to the shared storage names the entry's file, as MediaStore's _data.
        row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)?.let { dir ->
            row.remove(MediaStore.MediaColumns.RELATIVE_PATH)
            row.put("_data", File(Environment.getExternalStorageDirectory(), "$dir/${row.getAsString("_display_name")}").path)
        }
        return ContentUris.withAppendedId(uri, db.insert("files", null, row))
    }

    /** An entry's file, which the app writes through the Uri that the insert gave. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = queryFiles(uri, arrayOf("_data"), null, null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }
            ?: throw FileNotFoundException("No entry $uri")
        return ParcelFileDescriptor.open(File(path).apply { parentFile?.mkdirs() }, ParcelFileDescriptor.parseMode(mode))
    }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        fun install(): MediaStoreProvider = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)

        /** Writes a small picture into the camera folder and adds it to the media store, as the camera app would. */
        fun addPicture(name: String, color: Int = Color.RED): File {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            val file = File(context.getExternalFilesDir("DCIM"), name)
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put("_data", file.path); put("mime_type", "image/png"); put("width", 64); put("height", 48)
                put("_size", file.length()); put("bucket_id", 1); put("bucket_display_name", "Camera")
                put("_display_name", name); put("date_added", System.currentTimeMillis() / 1000)
            })
            return file
        }
    }
}
