/*
 * Lists the user's subscription records and switches between a list and three status panels from
 * one Result2 stream. onCreateView assembles ContentFrameBinding from fragment_open_records.
 * onViewCreated starts loadList on the SubscriptionViewModel shared with the activity, installs
 * the layout manager and adapter through initView, then observes listState. Each emitted result
 * toggles the four views and, when records exist, replaces the adapter's mDataList contents, while
 * the retry text issues loadList again.
 */
package app.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.galberio.cylador.video.cutout.R
import androidx.lifecycle.Observer
import app.binding.ContentFrameBinding
import app.binding.ItemCoverBinding
import app.binding.NetErrorBinding
import app.binding.SingleLayoutBinding
import app.result.Result2
import app.result.SubscribeRecordAdapter
import app.result.SubscriptionViewModel
import app.ui.base.BasePermissionFragment
import app.util2.setVisible

/**
 *   订阅信息-订阅记录 —— 管理页面
 */
class OpenRecordsFragment : BasePermissionFragment() {

    //  viewBinding
    lateinit var mBinding: ContentFrameBinding
    //  vip订阅 viewModel
    val viewModel by activityViewModels<SubscriptionViewModel>()

    /**
     * 是否存在 记录数据
     */
    private fun hasRecords(result: Result2<*>): Boolean {
        // Returns true only for a Success whose data is a non-null, non-empty collection.
        // Success(listOf(a)) gives true, while Success(emptyList()) and Success(null) give false.
        // Data of a non-collection type throws ClassCastException.
        return (result is Result2.Success<*>) && !(result.data as Collection<*>?).isNullOrEmpty()
    }

    /**
     * Every lookup throws NullPointerException naming the missing ID. The iv_empty and tv_empty
     * lookups search inside the container_empty include, not the whole root.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(
            R.layout.fragment_open_records, container, false
        )
                            //  空视图
        val includeEmpty = ViewBindings.findChildViewById<View>(rootView, R.id.container_empty)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.container_empty)))
                            //  空视图-图片
        val ivEmpty = ViewBindings.findChildViewById<AppCompatImageView>(includeEmpty, R.id.iv_empty)
            ?: throw NullPointerException("Missing required view with ID: ".plus(includeEmpty.getResources().getResourceName(R.id.iv_empty)))
                            //  空视图-文字
        val tvEmpty = ViewBindings.findChildViewById<TextView>(includeEmpty, R.id.tv_empty)
            ?: throw NullPointerException("Missing required view with ID: ".plus(includeEmpty.getResources().getResourceName(R.id.tv_empty)))
        // The empty include must be a ConstraintLayout, or this cast throws.
        val iEmpty = ItemCoverBinding(includeEmpty as ConstraintLayout, ivEmpty, tvEmpty)
                            //  加载
        val includeLoading = ViewBindings.findChildViewById<View>(rootView, R.id.container_loading)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.container_loading)))
        val iLoading = SingleLayoutBinding(includeLoading as LinearLayout)
                            //  无网络
        val includeNetworkError = ViewBindings.findChildViewById<View>(rootView, R.id.container_network_error)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.container_network_error)))
        val iError = NetErrorBinding.bind(includeNetworkError)
                            //  回收列表
        val recyclerList = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recycler_view)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.recycler_view)))

        // The root must be a FrameLayout. The lateinit mBinding is assigned here before
        // onViewCreated reads it.
        mBinding = ContentFrameBinding(
            rootView as FrameLayout, iEmpty,
            iLoading, iError,
            recyclerList,
        )

        return mBinding.root
    }

    /**
     * loadList is requested before initView and before the observer is attached. The observer is a
     * LiveData observer, which receives the latest listState value once it becomes active.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //  开启 VIP会员 列表 数据加载
        viewModel.loadList()
        //  点击事件
        initView()
        // Visibility for each result: a Success with items shows only the list, and
        // Success(emptyList()) shows only headerInclude. Success(null) or Error shows only
        // footerInclude, and Result2.Empty shows only contentInclude. Any other Result2 subtype
        // hides all four. Success data must be a List or null, otherwise the casts inside throw.
        val binding = mBinding
        //  监听 状态变化
        viewModel.listState.observe(
            viewLifecycleOwner,
            Observer { result: Result2<*> ->
                //  回收列表
                val listRecycler = binding.recyclerList
                //  根据 是否有结果数据展现
                listRecycler.setVisible(hasRecords(result))
                //  加载中
                val contentLoading = binding.contentInclude.root
                //  根据 状态数据展现
                contentLoading.setVisible((result is Result2.Empty))
                //  空数据
                val headerRecord = binding.headerInclude.root
                //  根据 没有记录数据 展现
                headerRecord.setVisible(result.let { result is Result2.Success<*> && (result.data as List<*>?).let { data -> data != null && data.isEmpty() } })
                //  无网络
                val footerError = binding.footerInclude.root
                //  根据 状态 展现
                footerError.setVisible((result is Result2.Error) || (result is Result2.Success<*>) && (result.data == null))

                //  有结果数据
                if (hasRecords(result)) {
                    //  设置 adapter
                    with(mBinding.recyclerList.adapter as SubscribeRecordAdapter) {
                        // This runs only when hasRecords is true, so the adapter is the
                        // SubscribeRecordAdapter set in initView and the data is a non-empty list.
                        // mDataList is cleared and then refilled, so it holds exactly the latest
                        // records, duplicates included. The List<Nothing> cast exists only to
                        // satisfy the element type that addAll expects.
                        val data = when {
                            result is Result2.Success<*> -> result.data as List<*>?
                            else -> null
                        } ?: arrayListOf<Any?>()
                        //  清空
                        mDataList.clear()
                        //  加入
                        @Suppress("UNCHECKED_CAST")
                        mDataList.addAll(data as List<Nothing>)
                    }
                }
            }
        )
    }

    override fun initView() {
        //  重新加载
        with(mBinding.footerInclude.retryText) {
            // Each tap calls loadList again, with no time gate, and the new state arrives through
            // the listState observer.
            setOnClickListener {
                viewModel.loadList()
            }
        }
        //  列表
        with(mBinding.recyclerList) {
            //  布局样式
            layoutManager = LinearLayoutManager(activity)
            //  设置adapter适配器
            adapter = SubscribeRecordAdapter()
        }
    }

}
