/*
 * Feeds a carousel banner with one full-size, center-cropped image view per ImageBean.
 * onCreateHolder builds a bare ImageView that fills its parent. onBindView builds a Glide request
 * for the bean's imageUrl and adds a shimmer placeholder when one can be made. It then hands the
 * URL, request and view to ImageLoadHelper.loadImage.
 */
package adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.youth.banner.adapter.BannerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import imaging.ImageLoadHelper
import app.util2.ShimmerPlaceholders

class BannerImageAdapter(mDatas: List<ImageBean>) :
    BannerAdapter<ImageBean, BannerImageAdapter.BannerViewHolder>(mDatas) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.getContext())
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.setLayoutParams(layoutParams)
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder, data: ImageBean, position: Int, size: Int) {
        val imageUrl = data.imageUrl
        val imageView = holder.imageView
        val placeholder = ShimmerPlaceholders.createPlaceholder(imageView)
        val requestOptions: RequestOptions = RequestOptions()
        val requestBuilder =
            Glide.with(imageView.getContext()).load(imageUrl).apply(requestOptions)

        // The placeholder helper may return null, and then the request keeps no placeholder.
        if (placeholder != null) {
            requestBuilder.placeholder(placeholder)
        }

        // Nothing calls into() here, so whether and how the request reaches the view is left to
        // ImageLoadHelper.
        ImageLoadHelper.loadImage(imageUrl, requestBuilder, imageView)
    }


    inner class BannerViewHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view
    }
}
