/*
 * Handles a RecyclerView item click in one of seven screen-specific ways, chosen by an integer
 * kind that is fixed by whichever public constructor was used. Each constructor stores two
 * collaborators, an adapter and a fragment or activity, in target and extra. The order of the two
 * differs between kinds, and onItemClick casts them back according to kind. Depending on the kind,
 * a click opens a photo dialog, launches a preview screen, selects a membership plan and its
 * matching Sku, recolours styled text, toggles a face image's selection, or passes a worker to a
 * fragment callback.
 */
package callerix

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.CalleRixBean
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.TagBean
import com.pelvivel.app.cylador.data.bean.TextColorBean
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.ui.callerix.CalleRixHomeActivity
import com.pelvivel.app.cylador.ui.callerix.ItemClickCallback
import com.pelvivel.app.cylador.ui.collection.MyCollectionActivity
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity
import com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity
import com.pelvivel.app.cylador.ui.video.preview.ImagePreviewActivity
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity
import com.pelvivel.app.cylador.ui.videopreview.fragment.AllWorkerFragment
import adapters.WorkerAdapter
import textedit.TextColorFragment
import product.Sku
import app.ui.base.OnItemClickListener
import app.login.ui.MemberFragment
import app.login.ui.MemberFragment2
import app.tabs.TextColorItemBinder
import adapter.CalleRixAdapter
import adapter.CollectionImageAdapter
import app.collection.CollectionImage
import app.dorlebex.live.PreviewTabFragment
import previewadapter.ImageListAdapter
import memberlist.MemberDetailAdapter
import memberlist.ProductAdapter

/** Single implementation for all seven onItemClick handlers. */
class ItemClickListener private constructor(private val kind: Int, a: Any, b: Any) : OnItemClickListener {

    /**
     * First constructor argument. Its type depends on kind: for example, it is the activity for
     * kind 0 but the adapter for kind 1.
     */
    private var target: Any
    /**
     * Second constructor argument, cast back in onItemClick according to kind.
     */
    private var extra: Any

    init {
        target = a
        extra = b
    }

    /**
     * Kinds 2 and 3 store the fragment first and the adapter second. Kinds 0 and 1 each put a
     * different one first, so every branch must cast in its own order.
     */
    constructor(fragment: MemberFragment, adapter: MemberDetailAdapter) : this(2, fragment, adapter)

    constructor(fragment: MemberFragment2, adapter: ProductAdapter) : this(3, fragment, adapter)

    constructor(activity: CalleRixHomeActivity, adapter: CalleRixAdapter) : this(0, activity, adapter)

    /**
     * Kinds 4, 1, 6 and 5 store the adapter first and the screen second.
     */
    constructor(adapter: TextColorItemBinder, fragment: TextColorFragment) : this(4, adapter, fragment)

    constructor(adapter: CollectionImageAdapter, activity: MyCollectionActivity) : this(1, adapter, activity)

    constructor(adapter: WorkerAdapter, fragment: AllWorkerFragment) : this(6, adapter, fragment)

    constructor(adapter: ImageListAdapter, fragment: PreviewTabFragment) : this(5, adapter, fragment)

    /**
     * Because the primary constructor is private, each kind only ever holds the types its public
     * constructor accepts, so the casts below match. Position must be a valid index into the list
     * that each branch reads.
     */
    override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
        when (kind) {
            0 -> {
                val a = target as CalleRixHomeActivity
                val b = extra as CalleRixAdapter
                // Stores the clicked bean on the activity before showPhotoDialog runs, so it is
                // already set when the dialog and its ItemClickCallback for the same position are
                // created.
                a.pendingBean = b.getItems()[position] as CalleRixBean
                CalleRixHomeActivity.showPhotoDialog(
                    a, 0, false, false, ItemClickCallback(a, b, position), 6
                )
            }
            1 -> {
                val a = target as CollectionImageAdapter
                val b = extra as MyCollectionActivity
                // Copies the collection entry field by field into an ImageBean. A TagBean is built
                // only when tagBeanId is non-null; otherwise the tag is null.
                val item = a.getItems()[position] as CollectionImage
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
                val fromType = item.fromType
                // The nested checks dispatch on fromType: -1 picks a screen by categoryType, 3
                // opens the image preview, 2 the video preview, 0 the segment preview and 1 the
                // translation preview. Null or any other value opens nothing. The first argument
                // of each start call equals the fromType that selected it.
                when {
                    fromType == null || fromType != -1 ->
                        when {
                            fromType == null || fromType != 3 ->
                                when {
                                    fromType == null || fromType != 2 ->
                                        when {
                                            fromType == null || fromType != 0 ->
                                                when {
                                                    fromType != null && fromType == 1 -> {
                                                        // The translation preview gets the result of copy()
                                                        // with functionType set to 1, instead of changing
                                                        // image.
                                                        val cpy = image.copy()
                                                        cpy.functionType = 1
                                                        TranPreviewActivity.startActivity2(1, cpy, b, "wd")
                                                    }
                                                }
                                            else -> SegPreviewActivity.start(0, image, b, "wd")
                                        }
                                    else -> VideoPreviewActivity.start(2, image, image.tagId, b)
                                }
                            else -> {
                                Log.d(b.tag, "onItemClick: image bean = $image")
                                ImagePreviewActivity.start(3, image, image.tagId, b)
                            }
                        }
                    else ->
                        // fromType == -1
                        when (image.categoryType) {
                            // For fromType -1 the screen follows categoryType: 0 segment, 2 video,
                            // 3 image, and any other value, including 1, the translation preview.
                            // The first argument passed to each start call is then -1.
                            0 -> SegPreviewActivity.start(-1, image, b, "wd")
                            2 -> VideoPreviewActivity.start(-1, image, image.tagId, b)
                            3 -> ImagePreviewActivity.start(-1, image, image.tagId, b)
                            else -> {
                                val cpy = image.copy()
                                cpy.functionType = 1
                                TranPreviewActivity.startActivity2(-1, cpy, b, "wd")
                            }
                        }
                }
            }
            2 -> {
                val a = target as MemberFragment
                val b = extra as MemberDetailAdapter
                // Clears select on every channel detail, then marks only the clicked one, so at
                // most one row is selected.
                val items = a.channelDetails
                if (items != null) {
                    val iterator = items.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().select = false
                    }
                    items.get(position).select = true
                    a.selectedDetail = items.get(position)
                    val products = a.products
                    // Picks the first Sku whose vipType and channel both equal those of the
                    // selected detail. If none matches, or products is null, selectedProduct
                    // becomes null. For example, a detail with vipType 2 and channel 1 skips a Sku
                    // with vipType 2 and channel 3 and takes a later one with vipType 2 and
                    // channel 1.
                    var sku: Sku? = null
                    if (products != null) {
                        for (product in products) {
                            val detail = product as Sku
                            val sel = a.selectedDetail
                            if (sel != null && detail.vipType() == sel.vipType) {
                                val sel = a.selectedDetail
                                if (sel != null && detail.channel() == sel.channel) {
                                    sku = detail
                                    break
                                }
                            }
                        }
                    }
                    a.selectedProduct = sku
                }
                // In this kind the text, tips and adapter refresh run even when channelDetails is
                // null.
                a.updateAgreementText()
                a.updateTipsVisibility()
                b.notifyDataSetChanged()
            }
            3 -> {
                val a = target as MemberFragment2
                val b = extra as ProductAdapter
                // Uses the same single selection and Sku matching as kind 2, but records the
                // choice in selectedMember. Here the refreshes happen only when channelDetails is
                // non-null.
                val items = a.channelDetails
                if (items != null) {
                    val iterator = items.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().select = false
                    }
                    items.get(position).select = true
                    a.selectedMember = items.get(position)
                    val products = a.products
                    var member: Sku? = null
                    if (products != null) {
                        for (product in products) {
                            val candidate = product as Sku
                            val sel = a.selectedMember
                            if (sel != null && candidate.vipType() == sel.vipType) {
                                val sel = a.selectedMember
                                if (sel != null && candidate.channel() == sel.channel) {
                                    member = candidate
                                    break
                                }
                            }
                        }
                    }
                    a.selectedProduct = member
                    a.updateAgreementText()
                    a.updateTipsVisibility()
                    b.notifyDataSetChanged()
                }
            }
            4 -> {
                val a = target as TextColorItemBinder
                val b = extra as TextColorFragment
                val items = a.getItems()
                // Clears every colour's select flag and marks only the clicked one, then redraws
                // the list.
                for (item in items) {
                    item.select = false
                }
                items.get(position).select = true
                a.notifyDataSetChanged()
                val activity = b.requireContext()
                // When getDrawable yields null, tinting is skipped and null is still passed to
                // setProgressDrawable.
                val backColor = activity.getDrawable(R.drawable.text_style_progress)
                backColor?.setTint((a.getItems()[position] as TextColorBean).tintColor)
                b.binding.rangeSeekBar.setProgressDrawable(backColor)
                val style = b.textStyleModel
                if (style != null) {
                    val text = style.style
                    if (text != null) {
                        // fromType chooses which text attribute takes the colour: 0 fill, 1
                        // stroke, 2 shadow, 3 background, and the last three also switch that
                        // effect on. Any other value changes no colour, but markTimestamp still
                        // runs as long as a style exists.
                        when (b.fromType) {
                            0 -> text.setTextColor((a.getItems()[position] as TextColorBean).tintColor)
                            1 -> {
                                text.setStrokeColor((a.getItems()[position] as TextColorBean).tintColor)
                                text.setStrokeEnabled(true)
                            }
                            2 -> {
                                text.setShadowColor((a.getItems()[position] as TextColorBean).tintColor)
                                text.setShadowEnabled(true)
                            }
                            3 -> {
                                text.setBackgroundColor((a.getItems()[position] as TextColorBean).tintColor)
                                text.setBackgroundEnabled(true)
                            }
                        }
                        b.activityViewModel.markTimestamp()
                    }
                }
            }
            5 -> {
                val a = target as ImageListAdapter
                val b = extra as PreviewTabFragment
                val image = a.getItems()[position] as FaceImage
                // Toggles rather than sets, so a second click on the same face deselects it, while
                // other faces keep their state.
                image.select = !image.select
                val viewModel = b.viewModel
                val tabPair = Pair(b.tabId, image)
                // Publishes the tab id together with the toggled image, so observers of
                // selectionLive can tell which tab the change belongs to.
                viewModel.selectionLive.setValue(tabPair)
                a.notifyDataSetChanged()
            }
            else -> {
                // Reached for kind 6, the only value besides 0 to 5 that the constructors set. The
                // worker is delivered only when the fragment's onItemClick callback is non-null.
                val a = target as WorkerAdapter
                val b = extra as AllWorkerFragment
                val item = a.getItems()[position] as WorkerBean
                val click = b.onItemClick
                click?.invoke(item)
            }
        }
    }
}
