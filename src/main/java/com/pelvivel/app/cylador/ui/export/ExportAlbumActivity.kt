/*
 * Turns a pick request into a MediaStore content URI for one chosen image or video, returned as
 * this activity's result. onCreate reads the request's MIME type into isImagePick, and onResume
 * uses that flag to start the inherited image or video picker inside the container frame. The
 * picker callback passes the chosen file path to returnPickedMedia. That method uses the same flag
 * to pick the MediaStore table, sets the result and finishes the activity.
 */
package com.pelvivel.app.cylador.ui.export

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import app.ui.base.ImagePickerFragment
import app.binding.ContainerFrameBinding
import app.file.SystemUtils
import java.io.File

class ExportAlbumActivity : ImagePickerFragment() {

    val binding:ContainerFrameBinding by lazy { ContainerFrameBinding.inflate(layoutInflater) }
    var isImagePick = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemUtils.initStatusBar(this, true, false)
        setContentView(binding.root)
        val chooseIntent = intent
        // The action is compared but not used; only the MIME type selects image or video mode
        Intent.ACTION_PICK == chooseIntent.action
        val destType = chooseIntent.type

        // This is an exact string match, so a request typed "image/jpeg" leaves isImagePick false.
        if ("image/*" == destType) {
            isImagePick = true
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only after creation, so the picker is launched again each
        // time the activity returns to the foreground before it has finished.
        if(isImagePick){
            onPicture()
        }else{
            onVideo()
        }
    }

    override fun onPicture() {
        // Only a non-null path sets a result and finishes; a null path leaves the activity open,
        // and the index argument i is not read.
        pickImageWithIndex(1, binding.container.id, false, false) {path,i->
            path?.let {
                returnPickedMedia(this,it)
            }
        }
    }

    override fun onVideo() {
        pickVideos(binding.container.id, function = {
            it[0]?.let { path -> returnPickedMedia(this, path) }
        })
    }

    companion object{
        /**
         * Looks up the row whose DATA column equals the file's absolute path. If one is found, the
         * URI is built from its _ID; if not and the file exists, a new row is inserted; otherwise
         * dest stays null.
         */
        fun returnPickedMedia(activity: ExportAlbumActivity, filePath:String){
            val file=File(filePath)
            var dest: Uri?=null
            if(activity.isImagePick){
                val where = MediaStore.Images.Media.DATA + "=? "
                val filePathCopy = file.absolutePath

                val cursor = activity.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.ImageColumns._ID),
                    where,
                    arrayOf(filePathCopy),
                    null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID))
                    val baseUri = Uri.parse("content://media/external/images/media")
                    dest = Uri.withAppendedPath(baseUri, "" + id)
                } else {
                    // A missing file gets no insert, so dest stays null.
                    if (file.exists()) {

                        val values = ContentValues()
                        values.put(MediaStore.Images.Media.DATA, filePathCopy)
                        dest = activity.contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values
                        )
                    }
                }
                // The cursor is closed after both the found and the not-found paths.
                cursor?.close()
            }else{
                val where = MediaStore.Video.Media.DATA + "=? "
                val filePathCopy = file.absolutePath

                val cursor = activity.contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Video.VideoColumns._ID),
                    where,
                    arrayOf(filePathCopy),
                    null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID))
                    val baseUri = Uri.parse("content://media/external/video/media")
                    dest = Uri.withAppendedPath(baseUri, "" + id)
                } else {
                    if (file.exists()) {

                        val values = ContentValues()
                        values.put(MediaStore.Images.Media.DATA, filePathCopy)
                        dest = activity.contentResolver.insert(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            values
                        )
                    }
                }
                cursor?.close()
            }

            // The result code is RESULT_OK even when dest is null, so the caller receives no data
            // in that case.
            val result = Intent()
            result.data = dest
            activity.setResult(Activity.RESULT_OK,result)
            activity.finish()
        }
    }
}
