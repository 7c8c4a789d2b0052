/*
 * Shows the user's collected items in a three-column list and opens a preview screen when an item
 * is tapped. The collection is loaded in onCreate and again in every onResume. On success the list
 * shows the data; on failure the empty view is shown instead. A tapped item is copied into an
 * ImageBean and routed by its fromType. For fromType -1 the route is chosen by categoryType.
 */
package com.pelvivel.app.cylador.ui.collection

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import adapter.CollectionImageAdapter
import app.ui.base.BaseActivity
import app.ui.base.OnItemClickListener
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.TagBean
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity
import com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity
import com.pelvivel.app.cylador.ui.video.preview.ImagePreviewActivity
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity
import com.pelvivel.app.cylador.widget.ThreeColumnSpacingDecoration
import app.binding.ListPageBinding
import app.util2.setVisible
import app.file.SystemUtils
import app.home2.ImageViewModel

class MyCollectionActivity : BaseActivity() {

    private val viewModel: ImageViewModel by viewModels()

    /**
     * Lazy, so onCreate and the observer both use the same inflated layout.
     */
    private val binding: ListPageBinding by lazy {
        ListPageBinding.inflate(layoutInflater)
    }

    private val adapter: CollectionImageAdapter by lazy {
        CollectionImageAdapter().apply {
            listener = object : OnItemClickListener {
                override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
                    val activity = this@MyCollectionActivity
                    val item = items[position]
                    // Fields are passed in constructor order. A TagBean is built only when
                    // tagBeanId is non-null, otherwise the tag is null.
                    val image = ImageBean(
                        item.imageDrawable,
                        item.isSelect,
                        item.categoryId,
                        item.dateSourceId,
                        item.h5Url,
                        item.collectionId,
                        item.imageUrl,
                        item.coverImage,
                        item.level,
                        item.sort,
                        item.useNum,
                        item.playCount,
                        item.categoryType,
                        item.bannerUrl,
                        item.colorValue,
                        item.url,
                        item.tagBeanId?.let { TagBean(it, item.tagBeanName) },
                        item.modifyTime,
                        item.bannerType,
                        item.tagId
                    )
                    // Maps fromType 0 to segment, 1 to translate, 2 to video and 3 to image
                    // preview, passing fromType as the first argument. Any other value opens
                    // nothing.
                    when (item.fromType) {
                        -1 -> when (image.categoryType) {
                            0 -> SegPreviewActivity.start(-1, image, activity, "wd")
                            2 -> VideoPreviewActivity.start(-1, image, image.tagId.toLong(), activity)
                            3 -> ImagePreviewActivity.start(-1, image, image.tagId.toLong(), activity)
                            else -> {
                                // Only the copy gets functionType 1, so the image built above
                                // keeps its own value.
                                val cpy = image.copy()
                                cpy.functionType = 1
                                TranPreviewActivity.startActivity2(-1, cpy, activity, "wd")
                            }
                        }
                        3 -> {
                            Log.d(activity.tag, "onItemClick: image bean = $image")
                            ImagePreviewActivity.start(3, image, image.tagId.toLong(), activity)
                        }
                        2 -> VideoPreviewActivity.start(2, image, image.tagId.toLong(), activity)
                        0 -> SegPreviewActivity.start(0, image, activity, "wd")
                        1 -> {
                            val cpy = image.copy()
                            cpy.functionType = 1
                            TranPreviewActivity.startActivity2(1, cpy, activity, "wd")
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemUtils.initStatusBar(this, true)
        // onResume follows onCreate, so the first launch loads twice. Each call adds an observer
        // to whatever loadCollects returns.
        loadCollections()
        binding.listView.addItemDecoration(ThreeColumnSpacingDecoration())

        binding.listView.adapter = adapter

        binding.iconImage.setOnClickListener {
            finish()
        }
    }

    /**
     * A successful result with an empty list still shows the list, not the empty view. The `!!`
     * throws if a success carries null.
     */
    private fun loadCollections() {
        viewModel.loadCollects().observe(this) { result ->
            if (result.isSuccess) {
                val data = result.getOrNull()
                binding.listView.setVisible(true)
                binding.userWorkerEmpty.setVisible(false)
                binding.listView.adapter = adapter
                adapter.replaceItems(data!!)
            } else {
                binding.listView.setVisible(false)
                binding.userWorkerEmpty.setVisible(true)
            }
        }
    }

    /**
     * Reloads each time the screen comes back to the foreground, so the list reflects the
     * collection at that moment.
     */
    override fun onResume() {
        super.onResume()
        loadCollections()
    }
}
