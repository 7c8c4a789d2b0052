/*
 * Shows the list of ID photo specs for one category, picked by the "index" argument, and queues a
 * launch of IdDealActivity when an item is tapped. onCreate reads the category, onCreateView
 * inflates and binds the layout, and onViewCreated fills idInfoList, hands it to IdCardItem and
 * sets up the RecyclerView. A tap does not start the activity here. It wraps the launch in a
 * Runnable and sets it on pendingTask of the IdPhotoViewModel that is shared with the host
 * activity.
 */
package app.idphoto

import adapter.IdCardItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListBinding
import app.media.deal.SpaceItemDecoration
import app.ui.base.OnItemClickListener
import app.util2.AppUtils
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.IdInfoBean
import com.pelvivel.app.cylador.ui.idphoto.IdDealActivity

/**
 * 证件选择
 */
class IdTypeListFragment : Fragment() {

    companion object {
        const val DEFAULT_ID_TYPE = 0
    }
    /**
     * Stays null when the fragment has no arguments; null goes to the else branch and shows the
     * general ID list.
     */
    private var idType: Int ? = null
    private lateinit var binding: ListBinding
    /**
     * activityViewModels scopes this instance to the host activity, so the activity and other
     * fragments see the same pendingTask.
     */
    private val viewModel: IdPhotoViewModel by activityViewModels()
    private lateinit var adapter: IdCardItem
    //加载证件数据
    private val idInfoList:MutableList<IdInfoBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so a bundle without "index" also gets the
        // default category.
        arguments?.let {
            idType = it.getInt("index")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_other, container, false)
        // binding is lateinit, so touching it before onCreateView has run throws.
        binding = ListBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list field outlives the view, and onViewCreated runs again when the view is
        // recreated, so without clearing, the entries would be added twice.
        idInfoList.clear()
        // 1 selects exam photos and 2 selects visas; any other value, including 0 and null,
        // selects the general IDs. Each entry holds a name, two integer dimensions and a
        // printed-size label, e.g. 美国签证 with 602, 602 and "51 x 51mm".
        when(idType){
            1 -> {
                idInfoList.add(IdInfoBean("导游证", 285, 385, "24 x 33mm"))
                idInfoList.add(IdInfoBean("教师资格证", 295, 413, "25 x 35mm"))
                idInfoList.add(IdInfoBean("会计从业资格证", 295, 413, "25 x 35mm"))
                idInfoList.add(IdInfoBean("护士职业资格考试", 210, 276, "18 x 23mm"))
                idInfoList.add(IdInfoBean("全国计算机考试", 571, 800, "48 x 68mm"))
                idInfoList.add(IdInfoBean("普通话水平测试", 390, 567, "33 x 48mm"))
                idInfoList.add(IdInfoBean("国家公务员考试", 295, 413, "24 x 33mm"))
                idInfoList.add(IdInfoBean("学位英语", 390, 567, "25 x 35mm"))
                idInfoList.add(IdInfoBean("成人自考", 294, 413, "33 x 48mm"))
                idInfoList.add(IdInfoBean("学籍照片", 358, 441, "25 x 35mm"))
                idInfoList.add(IdInfoBean("高考报名", 420, 560, "30 x 37mm"))
                idInfoList.add(IdInfoBean("英语四六级考试", 144, 192, "33 x 48mm"))
                idInfoList.add(IdInfoBean("英语AB级考试", 390, 567, "33 x 48mm"))
            }
            2 -> {
                idInfoList.add(IdInfoBean("美国签证", 602, 602, "51 x 51mm"))
                idInfoList.add(IdInfoBean("韩国签证", 413, 531, "35 x 45mm"))
                idInfoList.add(IdInfoBean("泰国签证", 413, 531, "35 x 45mm"))
                idInfoList.add(IdInfoBean("越南签证", 472, 708, "40 x 60mm"))
                idInfoList.add(IdInfoBean("日本签证", 531, 531, "45 x 45mm"))
                idInfoList.add(IdInfoBean("印度签证", 602, 602, "51 x 51mm"))
                idInfoList.add(IdInfoBean("意大利签证", 413, 472, "35 x 40mm"))
                idInfoList.add(IdInfoBean("冰岛签证", 472, 590, "40 x 50mm"))
                idInfoList.add(IdInfoBean("世界通用签证", 413, 531, "35 x 45mm"))
                idInfoList.add(IdInfoBean("电子护照", 389, 566, "33 x 48mm"))
                idInfoList.add(IdInfoBean("新西兰签证", 897, 1204, "76 x 102mm"))
                idInfoList.add(IdInfoBean("马来西亚签证", 413, 531, "35 x 45mm"))
            }
            else -> { //0 default
                idInfoList.add(IdInfoBean("居住证", 307, 377, "26 x 32mm"))
                idInfoList.add(IdInfoBean("健康证", 295, 413, "25 x 35mm"))
                idInfoList.add(IdInfoBean("医保证", 358, 441, "26 x 32mm"))
                idInfoList.add(IdInfoBean("执法证", 265, 351, "22 x 30mm"))
                idInfoList.add(IdInfoBean("社保卡", 358, 441, "26 x 32mm"))
                idInfoList.add(IdInfoBean("驾照", 259, 377, "22 x 32mm"))
                idInfoList.add(IdInfoBean("简历照片", 295, 413, "25 x 35mm"))
                idInfoList.add(IdInfoBean("校园卡", 240, 320, "20 x 27mm"))
            }
        }
        adapter = IdCardItem().apply {
            replaceItems(idInfoList)
            listener = object : OnItemClickListener {
                override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
                    // The activity runs the task for the chosen ID type (IdSelectCallback).
                    val task = Runnable { IdDealActivity.start(requireActivity(), idInfoList[position]) }
                    viewModel.pendingTask.setValue(task)
                }
            }
        }

        // Spacing of dp_5 above and below each item, keyed by name for SpaceItemDecoration.
        val decor = hashMapOf(
            "top_space" to AppUtils.getDimenPixels(R.dimen.dp_5),
            "bottom_space" to AppUtils.getDimenPixels(R.dimen.dp_5))
        binding.rvContent.let {
            // Clearing itemAnimator turns off the default add, remove and change animations for
            // this list.
            it.itemAnimator = null
            it.addItemDecoration(SpaceItemDecoration(decor))
            it.adapter = adapter
        }
    }
}
