/*
 * Hands local images, videos and GIFs to other installed apps for posting. It can go through the
 * Kwai open SDK, the WeChat SDK, or a system chooser narrowed to matching activities. shareImage
 * and shareVideo follow the same path: build a content Uri on Android 7.0 and later (a raw path
 * before), grant read access to one of two Kwai packages, then send a publish request only when
 * either package is installed. shareImageToWeChat routes GIFs through shareFileToApp and sends
 * other images as a WeChat image message with a thumbnail. The object holds no state, and each
 * call reads its SDK handles from CylaDorApp.
 */
package app.model

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import app.util2.drawWithGravity
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.VideoGravity
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo
import com.kwai.opensdk.sdk.model.postshare.SinglePicturePublish
import com.kwai.opensdk.sdk.model.postshare.SingleVideoClip
import com.kwai.opensdk.sdk.utils.AppPackageUtil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import java.io.ByteArrayOutputStream
import java.io.File

object ShareHelper {
    /**
     * 发布图片
     *
     * @param activity
     * @param imagePath
     */
    fun shareImage(activity: Activity, imagePath: String) {
        // Holds exactly one entry, either a content Uri string or a plain path, which becomes the
        // request's asset list.
        val mMultiMediaAssets = ArrayList<String>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //由于7.0以后对私有目录文件的访问进行了限制，所以需要使用FileProvider对私有目录进行封装，并对外提供一个Uri进行文件的分享
            val imageUri: Uri = FileProvider.getUriForFile(
                activity.applicationContext,
                "com.galberio.cylador.video.cutout.fileProvider",
                File(imagePath)
            )
            // Read access goes to only one package: "com.smile.gifmaker" when it is installed,
            // otherwise "com.kuaishou.nebula", even if that one is absent too.
            if (AppPackageUtil.isAppPackageInstalled(activity, "com.smile.gifmaker")) {
                activity.applicationContext.grantUriPermission(
                    "com.smile.gifmaker",
                    imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } else {
                activity.applicationContext.grantUriPermission(
                    "com.kuaishou.nebula",
                    imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            mMultiMediaAssets.add(imageUri.toString())
        } else {
            // Before Android 7.0 the raw file path is passed as is, with no permission grant.
            mMultiMediaAssets.add(imagePath)
        }

        val openApi = CylaDorApp.kwaiOpenApi
        // If neither package is installed, the method returns without sending anything and without
        // reporting it.
        if (AppPackageUtil.isAppPackageInstalled(activity, "com.smile.gifmaker") ||
            AppPackageUtil.isAppPackageInstalled(
                activity,
                "com.kuaishou.nebula"
            )
        ) {
            val req = SinglePicturePublish.Req()
            req.sessionId = openApi.getOpenAPISessionId()
            req.transaction = "SinglePicturePublish"
            // The request names both platforms, so either installed target can receive it.
            req.setPlatformArray(arrayOf("kwai_app", "nebula_app"))
            val mediaInfo = PostShareMediaInfo()
            mediaInfo.mMultiMediaAssets = mMultiMediaAssets
            req.mediaInfo = mediaInfo
            openApi.sendReq(req, activity)
        }
    }

    /**
     * 发布视频
     *
     * @param videoPath
     */
    fun shareVideo(activity: Activity, videoPath: String) {

        val mMultiMediaAssets = ArrayList<String>()
        // Builds the Uri and grants access to a single package exactly as shareImage does; only
        // the request type differs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //由于7.0以后对私有目录文件的访问进行了限制，所以需要使用FileProvider对私有目录进行封装，并对外提供一个Uri进行文件的分享
            val imageUri: Uri = FileProvider.getUriForFile(
                activity.applicationContext,
                "com.galberio.cylador.video.cutout.fileProvider",
                File(videoPath)
            )
            if (AppPackageUtil.isAppPackageInstalled(activity, "com.smile.gifmaker")) {
                activity.applicationContext.grantUriPermission(
                    "com.smile.gifmaker",
                    imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } else {
                activity.applicationContext.grantUriPermission(
                    "com.kuaishou.nebula",
                    imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            mMultiMediaAssets.add(imageUri.toString())
        } else {
            mMultiMediaAssets.add(videoPath)
        }
        val openApi = CylaDorApp.kwaiOpenApi
        if (AppPackageUtil.isAppPackageInstalled(activity, "com.smile.gifmaker") ||
            AppPackageUtil.isAppPackageInstalled(
                activity,
                "com.kuaishou.nebula"
            )
        ) {
            // Unlike shareImage, this sends a single video clip request carrying the one video
            // asset.
            val req = SingleVideoClip.Req()
            req.sessionId = openApi.getOpenAPISessionId()
            req.transaction = "SingleVideoClip"
            req.setPlatformArray(arrayOf("kwai_app", "nebula_app"))
            val mediaInfo = PostShareMediaInfo()
            mediaInfo.mMultiMediaAssets = mMultiMediaAssets
            req.mediaInfo = mediaInfo
            openApi.sendReq(req, activity)
        }
    }


    /**
     * 分享图片到微信
     *
     * @param imagePath 图片路径
     */
    fun shareImageToWeChat(activity: Activity, imagePath: String, share: ShareScene) {
        val wxapi = CylaDorApp.wxApi

        // Nothing is shared and no error is raised when WeChat is not installed.
        if (!wxapi.isWXAppInstalled) {
            return
        } else {
            // The extension check is case-sensitive, so a file ending in ".GIF" takes the bitmap
            // branch instead.
            if (imagePath.endsWith(".gif")) {
                val inputFile = File(imagePath)
                when (share) {
                    ShareScene.Session -> {
                        // For chat, the GIF is first copied to a new file named share_<current
                        // millis> under the first external media directory. copyTo with overwrite
                        // true replaces any file of the same name and creates the missing share
                        // directory.
                        val outputDir: File = File(activity.externalMediaDirs[0], "share")
                        val outputFile: File = File(
                            outputDir,
                            "share_" + System.currentTimeMillis()
                        )
                        inputFile.copyTo(outputFile, true)
                        shareFileToApp(
                            activity,
                            outputFile.path,
                            "image/gif",
                            "分享",
                            "com.tencent.mm",
                            "发送给朋友"
                        )
                    }
                    else -> {
                        // The timeline branch passes the original path untouched, and its label
                        // keyword selects WeChat's timeline entry rather than the chat entry.
                        shareFileToApp(
                            activity,
                            imagePath,
                            "image/gif",
                            "分享",
                            "com.tencent.mm",
                            "发送到朋友圈"
                        )
                    }
                }
            } else {
                // A NullPointerException, such as one from a bitmap that failed to decode, is
                // caught and printed, so no request is sent; other exceptions propagate.
                try {
                    val bmp = BitmapFactory.decodeFile(imagePath)
                    val imgObj = WXImageObject(bmp)
                    val msg = WXMediaMessage()
                    msg.mediaObject = imgObj

                    // Builds a 200 by 200 thumbnail with the image placed by VideoGravity.CENTER,
                    // while the lambda fills the canvas white.
                    val thumbBmp = bmp.drawWithGravity(
                        200,
                        200,
                        VideoGravity.CENTER,
                    ) {
                        it.drawColor(Color.WHITE)
                    }
                    msg.thumbData = ByteArrayOutputStream().use {
                        // PNG is lossless, so the quality value 80 has no effect here.
                        thumbBmp.compress(Bitmap.CompressFormat.PNG, 80, it)
                        it.flush()
                        it.toByteArray()
                    }
                    // Recycling happens only after the thumbnail bytes are taken; an exception
                    // thrown earlier skips it.
                    bmp.recycle()
                    thumbBmp.recycle()

                    val req = SendMessageToWX.Req()
                    // The millisecond suffix gives each request its own transaction id.
                    req.transaction = "img${System.currentTimeMillis()}"
                    req.message = msg
                    // Session maps to scene code 0 and Timeline to 1, as declared in ShareScene.
                    req.scene = share.sceneCode
                    wxapi.sendReq(req)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 分享文件到 app 客户端
     *
     * @param context       上下文
     * @param filePath      文件路径
     * @param fileType      文件类型
     * @param shareTitle    分享弹框标题
     * @param packageName   需要分享到的包名关键词,如 微信：com.tencent.mm
     * @param labelKeyword  在微信中分享的入口关键词(需要在微信中查看入口具体名字),如 微信：发送到朋友圈
     * @param excludeName   需要排除的分享入口
     */
    fun shareFileToApp(
        context: Context,
        filePath: String,
        fileType: String,
        shareTitle: String,
        packageName: String,
        labelKeyword: String?,
        vararg excludeName: String
    ) {
        val file = File(filePath)
        val uriForFile: Uri
        uriForFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context,
                "com.galberio.cylador.video.cutout.fileProvider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, uriForFile)
            type = fileType
        }
        val pm: PackageManager = context.packageManager
        // Lists every activity that accepts ACTION_SEND with this MIME type. Three filters then
        // apply in turn: the package name must contain packageName as a substring, the label must
        // contain none of excludeName, and the label must contain labelKeyword unless that keyword
        // is null or empty.
        val resInfoList: MutableList<ResolveInfo> =
            pm.queryIntentActivities(shareIntent, 0)
        // 找出目标应用
        val selectedApp = resInfoList
            .filter { it.activityInfo.packageName.contains(packageName) }
            .filter { resInfo ->
                excludeName.count {
                    // With no excludeName given, the count is always 0, so every candidate passes
                    // this filter.
                    resInfo.loadLabel(pm).toString().contains(it)
                } == 0
            }
            .filter {
                // 是否在微信中分享的入口
                TextUtils.isEmpty(labelKeyword)
                        || it.loadLabel(pm).toString().contains(labelKeyword!!)
            }

        // Each match becomes a copy of shareIntent pinned to that exact activity, wrapped as a
        // LabeledIntent with the activity's label and icon.
        val targetIntents = selectedApp.map { resInfo ->
            val intent = Intent(shareIntent)
            val activityInfo = resInfo.activityInfo
            intent.component =
                ComponentName(activityInfo.packageName, activityInfo.name)
            LabeledIntent(
                intent,
                activityInfo.packageName,
                resInfo.loadLabel(pm),
                resInfo.icon
            )
        }.toMutableList()

        // With no match, no chooser is shown and the call returns silently.
        if (targetIntents.isEmpty()) {
            return
        }
        // The last match becomes the chooser's main target and the rest go in as initial intents.
        // For example, with matches A, B and C, C is the target and A and B are extra entries; a
        // single match yields a chooser with just that entry.
        val chooserIntent = Intent.createChooser(targetIntents.removeAt(targetIntents.size - 1), shareTitle)
        chooserIntent?.apply {
            val targetArray = targetIntents.toTypedArray()
            // 将目标应用放入
            putExtra(Intent.EXTRA_INITIAL_INTENTS, targetArray)
            putExtra(Intent.EXTRA_STREAM, uriForFile)
            // Required because context may be a non-Activity Context, which can only start an
            // activity in a new task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // 正式启动分享
            context.startActivity(this)
        }
    }
}
