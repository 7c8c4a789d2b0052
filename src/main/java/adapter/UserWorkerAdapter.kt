/*
 * Binds WorkerBean rows. The file at path loads with a shimmer placeholder, a label names the work
 * type, and a text line shows frame rate and size for videos, or only size for images. A missing
 * frame rate, width or height is read from the file and then written both to workerDao and onto
 * the item, so later binds of the same item use the stored values. itemCountOverride replaces the
 * real count when it is not -1.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemUserWorkerBinding
import app.ui.base.BaseBindingAdapter
import app.util2.MediaFileUtils
import app.util2.ShimmerPlaceholders
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.bean.isVideo
import com.pelvivel.app.cylador.data.db.DB
import java.io.File

class UserWorkerAdapter : BaseBindingAdapter<ItemUserWorkerBinding, WorkerBean>() {

    var itemCountOverride = -1

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemUserWorkerBinding {
        return ItemUserWorkerBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(mViewBinding: ItemUserWorkerBinding, item: WorkerBean, position: Int) = with(mViewBinding) {
        // 加载图片
        item.path.let {
            workerImage.load(it,
                placeholderDrawable = ShimmerPlaceholders.createPlaceholder(workerImage))
        }
        // 设置类型文本
        label.text = when (item.type) {
            // Types 1 to 7 map to fixed labels; any other type, including 0, shows the video
            // label.
            1 -> "抠图"
            2 -> "特效"
            3 -> "证件照"
            4 -> "动态照片"
            5 -> "视频抠像"
            6 -> "GIF"
            7 -> "换装"
            else -> "视频"
        }
        // 设置分辨率或视频信息
        if (item.isVideo()) {
            // 视频数据的获取与持久化
            val video = File(item.path)
            // 帧率:优先使用缓存值,否则获取视频的真实帧率并更新数据库
            val frameRate = if (item.frameRate == null || item.frameRate == 0) {
                // 获取视频的真实 FPS
                val realFps = MediaFileUtils.getVideoFrameRate(video)
                // A stored 0 also counts as missing, so a file that reports 0 fps is read again
                // and written on each bind.
                DB.instance.workerDao().updateFrameRate(realFps, item.id)
                item.frameRate = realFps
                realFps
            } else item.frameRate!!
            // 视频宽高
            val realSize = MediaFileUtils.getVideoSize(video)
            val width = item.width ?: realSize.first
            val height = item.height ?: realSize.second
            //数据库数据不完整,进行填充
            if ((item.width == null || item.height == null)) {
                DB.instance.workerDao().updateSize(width, height, item.id)
                item.width = width
                item.height = height
            }
            tvVideoParams.text = CylaDorApp.instance.getString(R.string.item_worker_all, frameRate, width, height)
        } else {
            val realSize = MediaFileUtils.readImageSize(File(item.path))
            val width = item.width ?: realSize.width
            val height = item.height ?: realSize.height
            //数据库数据不完整,进行填充
            if ((item.width == null || item.height == null)) {
                DB.instance.workerDao().updateSize(width, height, item.id)
                item.width = width
                item.height = height
            }
            tvVideoParams.text = CylaDorApp.instance.getString(R.string.item_worker_resolution, width, height)
        }
    }

    override fun getItemCount(): Int {
        // -1 uses the base count; any other value, such as 0 or 3, is returned as is, whatever the
        // list holds.
        return if (itemCountOverride == -1) {
            super.getItemCount()
        } else {
            itemCountOverride
        }
    }
}
