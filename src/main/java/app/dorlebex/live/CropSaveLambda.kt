/*
 * Builds the list of cut-out images that the media editor opens with, for the segmentation preview
 * screen. Paths from the given thing pairs are used as they stand and no image is decoded.
 * Otherwise each resource, then each thing, goes through decode, crop, PNG write and a DAO update,
 * in that order. Resources are tagged 0 and things 1 in the result.
 */
package app.dorlebex.live

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.util2.AppUtils
import app.util2.cropToContent
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.PicCommonBean
import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.data.bean.ThingsBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

/**
 * Collects the transparent cut-outs for the editor. When no thing pairs are given, every resource
 * and thing cut-out is cropped, saved as PNG and its new path stored; then the media editor opens
 * if an image deal is set.
 */
suspend fun cropSave(
    thingPairs: ArrayList<Pair<ThingsBean, Int>>,
    resources: List<ResourceBean>,
    things: List<ThingsBean>,
    activity: SegPreviewActivity,
    outputRef: Ref.ObjectRef<Array<VideoExtData>>
) {
    val resultList = ArrayList<PicCommonBean>()
    // Each pair adds the thing's stored cropTransparent path, with the pair's Int as the type, so
    // a non-empty thingPairs skips every file operation below.
    resultList.addAll(thingPairs.map { PicCommonBean(it.first.cropTransparent, it.second) })
    if (resultList.isEmpty()) {
        resources.forEach { resource ->
            val bitmap = BitmapFactory.decodeFile(resource.faceMatting)
            // If the matting file fails to decode or the crop gives null, return@forEach skips
            // only this element and the loop goes on to the next one.
            val cropBitmap = bitmap?.cropToContent() ?: return@forEach
            // The output keeps the matting file's own name, so two sources with the same file name
            // write to the same PNG.
            val dirPath = File(AppUtils.getTransparentCropDir(CylaDorApp.getInstance()), File(resource.faceMatting).name)
            FileOutputStream(dirPath.path).use { out ->
                cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            // The new path is set before the update so that the stored row points at the freshly
            // written PNG.
            resource.cropTransparent = dirPath.path
            DB.getInstance().resourceDao().update(resource)
            val transparent = PicCommonBean(resource.cropTransparent, 0)
            resultList.add(transparent)
        }

        things.forEach { things ->
            val bitmap = BitmapFactory.decodeFile(things.faceMatting)
            val cropBitmap = bitmap?.cropToContent() ?: return@forEach
            val dirPath = File(AppUtils.getTransparentCropDir(CylaDorApp.getInstance()), File(things.faceMatting).name)
            FileOutputStream(dirPath.path).use { out ->
                cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            things.cropTransparent = dirPath.path
            DB.getInstance().thingsDao().update(things)
            val transparent = PicCommonBean(things.cropTransparent, 1)
            resultList.add(transparent)
        }
    }
    // With no dorleBex, nothing opens, although the PNG files and database rows above are already
    // written.
    if (activity.viewModel.dorleBex != null) {
        MediaEditActivity.start(resultList, outputRef.element, activity.viewModel.dorleBex, activity.data, null, activity, activity.funcFrom)
    }
}
