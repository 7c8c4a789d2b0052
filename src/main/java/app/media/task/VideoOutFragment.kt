/*
 * The caller sets segWorkerParams and the "video_out_params_ext" argument before showing the
 * dialog. onCreate takes the params, creates a uuid and has VideoOutViewModel record and enqueue
 * the make. onViewCreated observes that task by uuid and maps each state to progress, result,
 * toast or dismissal. The uuid is kept in the saved state, so a recreated dialog reattaches to the
 * running task instead of enqueueing it again. stickersAu must be set for a success to open the
 * result.
 */
package app.media.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.api.ApiHolder
import app.binding.FragmentVideoOutBinding
import app.task2.TaskParams
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.core.work.WorkState
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.output.VideoOutParamsExt
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import java.util.UUID

/**
 * Export dialog of the media editor: enqueues the video make, shows its progress, and offers
 * making it in the background or cancelling it. On success it opens the result.
 */
class VideoOutFragment : DialogFragment() {

    companion object {
        /**
         * The key under which the task uuid is saved, so a recreated dialog can find its task.
         */
        private const val KEY_TASK_UUID = "video_out_task_uuid"

        /**
         * Render params for the next shown fragment; set before show, taken (and cleared) in
         * onCreate.
         */
        @JvmStatic
        var segWorkerParams: RenderParams? = null
    }

    /**
     * viewModels returns a Lazy. Reading .value creates the model on first use, scoped to this
     * fragment, so it survives recreation.
     */
    val viewModel = viewModels<VideoOutViewModel>()

    /**
     * This stays empty when onCreate bails out, and onViewCreated then observes no task.
     */
    var taskUuid: String = ""

    private lateinit var binding: FragmentVideoOutBinding

    // Supplies the editor the result screen is started from.
    private var stickersAu: (() -> MediaEditActivity)? = null
    private var selectMusicLauncher: (() -> MediaEditActivity)? = null

    fun setStickersAu(provider: () -> MediaEditActivity) {
        stickersAu = provider
    }

    fun setSelectMusicLauncher(provider: () -> MediaEditActivity) {
        selectMusicLauncher = provider
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches don't close the dialog; only the buttons or a final
        // task state do.
        isCancelable = false
        val savedUuid = savedInstanceState?.getString(KEY_TASK_UUID)
        if (savedUuid != null) {
            // Recreated: the task was already enqueued.
            taskUuid = savedUuid
            return
        }
        val params = segWorkerParams
        val ext = arguments?.getParcelable<VideoOutParamsExt>("video_out_params_ext")
        // The params are cleared whether or not they are used, so a later show can't pick up stale
        // params.
        segWorkerParams = null
        // Without both values the make can't be described, so the dialog closes without enqueueing
        // anything.
        if (params == null || ext == null) {
            dismissAllowingStateLoss()
            return
        }
        // The same uuid names both the back-end make record and the task, which links the stored
        // record to the worker.
        taskUuid = UUID.randomUUID().toString()
        viewModel.value.startTask(taskUuid, params, ext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoOutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnBackground.setOnClickListener(ThrottledClickListener(binding.btnBackground, 500L, this))
        val cancelCallback = CancelListener(this)
        // Cancel asks for confirmation first; only the positive button reaches CancelListener.
        binding.btnCancel.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.video_out_cancel_tips)
                .setPositiveButton(R.string.confirm) { _, _ -> cancelCallback.onCancel() }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        if (taskUuid.isEmpty()) return
        // taskState emits again on every change, and only the first row is read.
        viewModel.value.taskState(taskUuid).observe(viewLifecycleOwner) { list ->
            val task = list?.firstOrNull() ?: return@observe
            when (task.state) {
                WorkState.ENQUEUED, WorkState.RUNNING -> showProgress(task.progress)
                WorkState.SUCCEEDED -> onSucceeded(task)
                WorkState.FAILED -> {
                    showToast(R.string.video_out_fail)
                    dismissAllowingStateLoss()
                }
                // A cancelled task, whether cancelled here or elsewhere, just closes the dialog.
                WorkState.CANCELLED -> dismissAllowingStateLoss()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the uuid here lets onCreate of a recreated fragment take the early-return branch.
        outState.putString(KEY_TASK_UUID, taskUuid)
    }

    private fun showProgress(progress: Int) {
        binding.pbProgress.progress = progress
        binding.tvProgress.text = "$progress%"
    }

    // The worker has saved the video; open it from the editor and close the editor.
    private fun onSucceeded(task: TaskParams) {
        // The worker's output holds the result as JSON under this key; gson turns it back into a
        // WorkerBean.
        val json = task.output.getString("video_make_result")
        val bean = json?.let { ApiHolder.gson.fromJson(it, WorkerBean::class.java) }
        val activity = stickersAu?.invoke()
        // The dialog is dismissed before the check, so a missing result or editor still closes it.
        dismissAllowingStateLoss()
        if (bean == null || activity == null) return
        VideoManagerActivity.start(activity, bean, false, MediaEditActivity.fromFunc(activity), bean.id.toString())
        activity.finish()
    }
}
