/*
 * Screen that crops a single image whose path arrives in the intent extra "param:image_path". Once
 * the layout has run, loadImage decodes the file off the main thread. It then sizes the crop view
 * to the image's aspect ratio within the screen width and the view's height. It hands a scaled
 * bitmap and the input and output paths to the uCrop image view. The ratio buttons and the confirm
 * button each get a listener built from the button, 300L and this activity. setCropRatio fixes the
 * overlay to a given ratio.
 */
package com.pelvivel.app.cylador.ui.crop

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import app.binding.CropHeadBinding
import com.yalantis.ucrop.view.CropImageView
import com.yalantis.ucrop.view.OverlayView
import crop.ConfirmClickListener
import app.crop.FourThirdsCropClickListener
import app.crop.NineSixteenthCropClickListener
import app.crop.OriginalRatioClickListener
import app.crop.ScreenRatioClickListener
import app.crop.SixteenNinthCropClickListener
import app.crop.SquareCropClickListener
import app.crop.ThreeQuarterCropClickListener
import app.click3.LoadingDialog
import kotlinx.coroutines.launch
import route.PageRoute
import app.file.initStatusBar
import android.graphics.BitmapFactory
import app.util2.getScreenWidth
import app.util2.setImageInputPath
import app.util2.setImageOutputPath
import app.util2.toTargetWidthAndHeightBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.min

@PageRoute
class ImageCropV1Activity : BaseActivity() {
    private val binding: CropHeadBinding by lazy { CropHeadBinding.inflate(layoutInflater) }

    /**
     * Assigned in initView; reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCropImageView: CropImageView
    private lateinit var mOverlayView: OverlayView

    val loadingDialog: LoadingDialog by lazy { LoadingDialog.newInstance() }

    @JvmField
    var imageWidth = 0
    @JvmField
    var imageHeight = 0

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * initView has to run before handleIntent, because loading an image uses mCropImageView and
     * mOverlayView, which initView assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initStatusBar()
        initView()
        handleIntent(intent)
    }

    /**
     * When the activity is reused, the new intent's path is loaded into the same views.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun initView() {
        mCropImageView = binding.cropView.cropImageView
        mOverlayView = binding.cropView.overlayView
        // 返回
        binding.headBar.onBackClick = { finish() }
        // 确认
        val complete = binding.radiusText
        complete.setOnClickListener(ConfirmClickListener(complete, 300L, this))

        // 和content中的选择器关联
        val square = binding.content.age6278
        square.setOnClickListener(SquareCropClickListener(square, 300L, this))
        val initial = binding.content.age4862
        initial.setOnClickListener(OriginalRatioClickListener(initial, 300L, this))
        val screenRatio = binding.content.age78
        screenRatio.setOnClickListener(ScreenRatioClickListener(screenRatio, 300L, this))
        val threeFour = binding.content.age1825
        threeFour.setOnClickListener(ThreeQuarterCropClickListener(threeFour, 300L, this))
        val fourThree = binding.content.age2536
        fourThree.setOnClickListener(FourThirdsCropClickListener(fourThree, 300L, this))
        val sixteenNine = binding.content.age018
        sixteenNine.setOnClickListener(SixteenNinthCropClickListener(sixteenNine, 300L, this))
        val nineSixteen = binding.content.age3648
        nineSixteen.setOnClickListener(NineSixteenthCropClickListener(nineSixteen, 300L, this))
    }

    /**
     * A null intent or a missing path extra leaves the screen unchanged. post defers the load
     * until after the pending layout pass, so the cropView height that loadImage reads comes from
     * a finished layout.
     */
    private fun handleIntent(intent: Intent?) {
        intent?.let { data ->
            data.getStringExtra("param:image_path")?.let { path ->
                binding.root.post {
                    lifecycleScope.launch {
                        loadImage(path)
                    }
                }
            }
        }
    }

    /**
     * 关闭自由裁剪并固定裁剪框比例
     */
    fun setCropRatio(ratio: Float) {
        // Freestyle mode is turned off so the crop frame stays at the requested ratio.
        mOverlayView.setFreestyleCropMode(OverlayView.FREESTYLE_CROP_MODE_DISABLE)
        mOverlayView.setTargetAspectRatio(ratio)
    }

    private suspend fun loadImage(path: String) {
        // The decode runs on the IO dispatcher. The rest of the method resumes in lifecycleScope
        // on the main thread, because it changes views.
        val bitmap: android.graphics.Bitmap? = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) }
        val file = File(path)
        val screenWidth = this.getScreenWidth()
        val bodyFrameHeight = binding.cropView.height
        // If the file cannot be decoded, decodeFile returns null and this throws a
        // NullPointerException.
        val bitmapWidth = bitmap!!.width
        val bitmapHeight = bitmap.height
        var resizeWidth = screenWidth.toFloat()
        var resizeHeight = bodyFrameHeight.toFloat()
        // The box follows the image's aspect ratio. With a 1080 screen width and a 1500 frame
        // height, a 4000x3000 image gives 1080x810, a 3000x4000 one gives 1080x1440 and a square
        // one gives 1080x1080.
        if (bitmapWidth > bitmapHeight) {
            // 横图
            resizeHeight = bitmapHeight / bitmapWidth.toFloat() * resizeWidth
        } else if (bitmapWidth == bitmapHeight) {
            // 正方形
            resizeWidth = min(screenWidth, bodyFrameHeight).toFloat()
            // A square image uses the shorter of the two limits. For example, a 1080 width and a
            // 900 height give 900x900.
            resizeHeight = min(screenWidth, bodyFrameHeight).toFloat()
        } else if (bitmapWidth < bitmapHeight) {
            // 竖图
            resizeWidth = bitmapWidth / bitmapHeight.toFloat() * resizeHeight
            // A portrait image fitted to the frame height can still be too wide. With a 1500
            // frame, a 900x1000 image gives a width of 1350, so it is clamped to 1080 wide and
            // 1200 tall.
            if (resizeWidth > screenWidth) {
                resizeWidth = screenWidth.toFloat()
                resizeHeight = bitmapHeight / bitmapWidth.toFloat() * resizeWidth
            }
        }
        // 赋值用于ucrop画框比较
        imageWidth = bitmapWidth
        imageHeight = bitmapHeight

        with(binding.cropView) {
            // The layoutParams are assigned back rather than only mutated, so the view is asked to
            // lay out again at the new size.
            layoutParams = layoutParams.also {
                it.width = resizeWidth.toInt()
                it.height = resizeHeight.toInt()
            }
        }

        // The box size is truncated to whole pixels when passed here.
        val resultBitmap = bitmap.toTargetWidthAndHeightBitmap(resizeWidth.toInt(), resizeHeight.toInt())
        // The output goes next to the input file with a timestamped name. A path with no parent
        // directory makes file.parent null, and the !! then throws.
        val outPutPath = file.parent!! + File.separator + "crop_" + System.currentTimeMillis() + ".png"
        val outPutFile = File(outPutPath)
        mCropImageView.apply {
            setImageInputPath(file.path)
            setImageBitmap(resultBitmap)
            setImageOutputPath(outPutFile.path)
        }.also {
            // 默认选中原始比例
            binding.content.age4862.isChecked = true
            // This matches the original-ratio button checked above. A 4000x3000 image gives a
            // target ratio of about 1.333.
            mOverlayView.setTargetAspectRatio(imageWidth.toFloat() / imageHeight)
        }
    }
}
