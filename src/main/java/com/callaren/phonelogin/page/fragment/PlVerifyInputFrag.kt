/*
 * Shows the verification-code step: it masks and displays the phone number from the arguments,
 * runs a resend countdown, and submits or resends codes in coroutines on lifecycleScope.
 * onCreateView binds the views by hand. onViewCreated styles them from
 * PhoneLoginHelper.mVerifyStyleRes, starts the countdown, wires the input watcher, the filter and
 * the click handlers, then keeps the input area above the soft keyboard. Loading goes through
 * PhoneLoginHelper.mLoadDialogCallback when one is set, otherwise through a LoadingDialog kept in
 * loadingDialog. countDownResId, inputHintResId and countDownSeconds are filled from the style
 * before startVerifyCountDown reads them.
 */
package com.callaren.phonelogin.page.fragment

import android.content.res.TypedArray
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.galberio.cylador.video.cutout.R
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.widget.PlHideBordView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.DensityUtil
import phone.login.DialogStyleable
import app.login2.BlankInputFilter
import app.login2.KeyboardUtils
import app.login2.LoadingDialog
import app.login2.NetworkStateMonitor
import app.login2.NonBlankTextWatcher
import app.login2.PhoneLoginLog
import app.login2.PhoneNumberEncryptor
import app.binding.VerifyInputBinding
import app.login2.SubmitVerifyCodeCoroutine
import app.login2.sendVerifyCode

class PlVerifyInputFrag : Fragment(), Bean {
    /**
     * Set only by onCreateView once every required view is found; the handlers read it through ?.
     * and do nothing while it is null.
     */
    var binding: VerifyInputBinding? = null
    /**
     * Format resource for the ticking label, with inputHintResId as the idle label; both stay null
     * until onViewCreated reads the style, and the built-in strings are used while null.
     */
    var countDownResId: Int? = null
    var inputHintResId: Int? = null
    /**
     * Length of the resend countdown, replaced by style index 18 when the style resolves; the
     * default is 120.
     */
    var countDownSeconds = 120
    /**
     * Kept so that onDestroyView can remove the same watcher instance that was added.
     */
    var textWatcher: NonBlankTextWatcher? = null
    var loadingDialog: LoadingDialog? = null
    /**
     * Read once from the EXTRA_PHONE argument; a missing argument gives an empty string.
     */
    val phoneNumber by lazy { arguments?.getString(EXTRA_PHONE) ?: "" }

    /**
     * Runs start, then calls next once per second from time down to 1, then end. With time 3, next
     * gets 3, 2 and 1, and end runs about 3 s after start. Because the loop runs in
     * lifecycleScope, it stops without calling end once the fragment is destroyed.
     */
    fun countDown(
        time: Int = 5,
        start: CoroutineScope.() -> Unit,
        end: () -> Unit,
        next: (Int) -> Unit,
    ) {
        lifecycleScope.launch {
            start()
            for (second in time downTo 1) {
                next(second)
                delay(1000L)
            }
            end()
        }
    }

    internal fun startVerifyCountDown() {
        binding?.tvResetGetVerify?.let { view ->
            countDown(countDownSeconds - 1, {
                view.isEnabled = false
            }, {
                view.isEnabled = true
                view.text = getString(inputHintResId ?: R.string.str_pl_et_phone_code_text)
            }, {
                // The format resource gets the remaining seconds as its only argument.
                view.text = getString(countDownResId ?: R.string.str_pl_count_time_reset, it)
            })
        }
    }

    internal fun showLoading() {
        // requireActivity throws when the fragment is detached; the catch turns that, and any
        // failure while showing the dialog, into no loading indicator.
        try {
            val act = requireActivity()
            val callback = PhoneLoginHelper.mLoadDialogCallback
            if (callback != null) {
                callback.showLoading(act)
            } else {
                // Reuses the dialog built by an earlier call until hideLoading clears it.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(act)
                }
                loadingDialog?.show()
            }
        } catch (e: Exception) {
        }
    }

    internal fun hideLoading() {
        // When mLoadDialogCallback is null, the local dialog is dismissed and dropped, so the next
        // showLoading builds a new one for the current activity.
        PhoneLoginHelper.mLoadDialogCallback?.hideLoading() ?: run {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.pl_frag_input_verify_layout, container, false)
        // missingId moves to each view just before its lookup, so the exception names the first
        // required id that was not found.
        var missingId = R.id.btnGetSubmit
        val btnGetSubmit = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btnGetSubmit)
        if (btnGetSubmit != null) {
            missingId = R.id.etInputVerify
            val etInputVerify = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etInputVerify)
            if (etInputVerify != null) {
                missingId = R.id.ivClose
                val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose)
                if (ivClose != null) {
                    missingId = R.id.llInputArea
                    val llInputArea = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llInputArea)
                    if (llInputArea != null) {
                        missingId = R.id.llVerifyParent
                        val llVerifyParent = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llVerifyParent)
                        if (llVerifyParent != null) {
                            // The layout root must be a PlHideBordView; the same view fills two
                            // constructor slots of the binding.
                            val rootView = view as PlHideBordView
                            val tvPhoneInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPhoneInfo)
                            if (tvPhoneInfo != null) {
                                val tvResetGetVerify =
                                    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvResetGetVerify)
                                if (tvResetGetVerify != null) {
                                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle)
                                    if (tvTitle != null) {
                                        // viewHolder only has to exist; it is not stored in the
                                        // binding.
                                        if (ViewBindings.findChildViewById<View>(view, R.id.viewHolder) != null) {
                                            binding = VerifyInputBinding(
                                                rootView, btnGetSubmit, etInputVerify, ivClose, llInputArea,
                                                llVerifyParent, rootView, tvPhoneInfo, tvResetGetVerify, tvTitle
                                            )
                                            return rootView
                                        }
                                        missingId = R.id.viewHolder
                                    } else {
                                        missingId = R.id.tvTitle
                                    }
                                } else {
                                    missingId = R.id.tvResetGetVerify
                                }
                            } else {
                                missingId = R.id.tvPhoneInfo
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup fails, so a layout without one of these ids fails when the
        // view is created.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Removes the watcher from the old input view so that it is not kept on a view that is
        // being torn down.
        binding?.etInputVerify?.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports that the page is shown before any styling, if a callback is registered.
        PhoneLoginHelper.mPlCallback?.onVerifyPageShow()

        // A style that cannot be read leaves typedArray null, and every ?. below then keeps the
        // layout's own look.
        val typedArray: TypedArray? = try {
            requireContext().obtainStyledAttributes(
                PhoneLoginHelper.mVerifyStyleRes, DialogStyleable.PlVerifyStyle
            )
        } catch (e: Exception) {
            null
        }
        binding?.run {
            // Each style index is applied only when it yields a value; blank strings are skipped,
            // so a style cannot clear the layout's text.
            typedArray?.getDrawable(0)?.let {
                ivClose.setImageDrawable(it)
            }
            typedArray?.getString(13)?.takeIf { it.isNotBlank() }?.let {
                tvTitle.text = it
            }
            typedArray?.getColorStateList(10)?.let {
                tvTitle.setTextColor(it)
            }
            typedArray?.getColorStateList(11)?.let {
                tvPhoneInfo.setTextColor(it)
            }
            typedArray?.getString(8)?.takeIf { it.isNotBlank() }?.let {
                etInputVerify.hint = it
            }
            typedArray?.getColorStateList(7)?.let {
                etInputVerify.setHintTextColor(it)
            }
            // getDimension returns the 14 dp fallback when the index is missing, so whenever the
            // style resolves, the text size is set explicitly in pixels.
            typedArray?.getDimension(
                9,
                DensityUtil.dpToPx(14f).toFloat()
            )?.let {
                etInputVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            typedArray?.getColorStateList(6)?.let {
                etInputVerify.setTextColor(it)
            }
            typedArray?.getDrawable(5)?.let {
                llInputArea.background = it
            }
            // Stored in fields because the countdown callbacks run later, after typedArray has
            // been recycled.
            countDownResId = typedArray?.getResourceId(
                15,
                R.string.str_pl_count_time_reset
            ) ?: R.string.str_pl_count_time_reset
            inputHintResId = typedArray?.getResourceId(
                14,
                R.string.str_pl_et_phone_code_text,
            ) ?: R.string.str_pl_et_phone_code_text
            // Shows the idle label at once; the first tick of startVerifyCountDown below replaces
            // it.
            tvResetGetVerify.text = getString(inputHintResId ?: R.string.str_pl_et_phone_code_text)
            typedArray?.getDimension(
                17,
                DensityUtil.dpToPx(14f).toFloat()
            )?.let {
                tvResetGetVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            typedArray?.getColorStateList(16)?.let {
                tvResetGetVerify.setTextColor(it)
            }
            countDownSeconds = typedArray?.getInt(18, 120) ?: 120
            typedArray?.getString(2)?.takeIf { it.isNotBlank() }?.let {
                btnGetSubmit.text = it
            }
            typedArray?.getDimension(4, DensityUtil.dpToPx(16f).toFloat())?.let {
                btnGetSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            typedArray?.getColorStateList(3)?.let {
                btnGetSubmit.setTextColor(it)
            }
            typedArray?.getDrawable(1)?.let {
                btnGetSubmit.background = it
            }
            // The countdown starts as soon as the page is shown, without waiting for a resend tap.
            startVerifyCountDown()
            val watcher = NonBlankTextWatcher(this)
            textWatcher = watcher
            etInputVerify.addTextChangedListener(watcher)
            // Keeps any filters from the layout and appends BlankInputFilter, rather than
            // replacing them.
            val addFilters = arrayListOf(*etInputVerify.filters)
            addFilters.add(BlankInputFilter())
            etInputVerify.filters = addFilters.toTypedArray()

            val pattern = "(\\d{3})\\d{4}(\\d{4})"
            val replacement = "$1****$2"
            // Keeps the first three and the last four of a run of eleven digits, so 13812345678
            // becomes 138****5678; text with no run of eleven digits is shown unchanged.
            val hidePhone = phoneNumber.replace(pattern.toRegex(), replacement)
            typedArray?.getResourceId(
                12,
                R.string.str_pl_code_verify_phone_text
            )?.let {
                // The masked number is passed to the format resource with "86" in front of it.
                tvPhoneInfo.text = getString(it, "86$hidePhone")
            }
            ivClose.setOnClickListener {
                try {
                    // Popping throws when no nav controller can be found; that case is swallowed,
                    // so the close button then does nothing.
                    findNavController().popBackStack()
                } catch (e: Exception) {
                }
            }
            btnGetSubmit.setOnClickListener {
                // Reads the input when the button is clicked, not when the listener is set.
                val verifyCode = binding?.etInputVerify?.text?.toString() ?: ""
                val userPhone = PhoneNumberEncryptor.encryptPhoneNumber(phoneNumber)
                // No request is made when the code is blank or when encryption yields null or
                // blank.
                if (verifyCode.isBlank() || userPhone.isNullOrBlank()) {
                    return@setOnClickListener
                }
                PhoneLoginLog.logDebug(
                    "PhoneLoginHelper",
                    "netState:" + NetworkStateMonitor.instance.value.isConnected()
                )
                // Loading is shown for exactly the duration of the request. The result goes to the
                // login callback.
                lifecycleScope.launch {
                    // Builds the coroutine object from this fragment, the encrypted phone and the
                    // code, then calls it as a function inside the launched coroutine.
                    SubmitVerifyCodeCoroutine(this@PlVerifyInputFrag, userPhone, verifyCode)()
                }
            }
            tvResetGetVerify.setOnClickListener {
                PhoneLoginLog.logDebug("PhoneLoginHelper", "phone:$phoneNumber")
                // Encrypted again on each tap; a null result is sent as an empty string.
                val phone = PhoneNumberEncryptor.encryptPhoneNumber(phoneNumber)
                PhoneLoginLog.logDebug("PhoneLoginHelper", "entry:\n${phone}\n")
                PhoneLoginLog.logDebug(
                    "PhoneLoginHelper",
                    "netState:" + NetworkStateMonitor.instance.value.isConnected()
                )
                lifecycleScope.launch {
                    // Shows loading around the request. The countdown restarts only after a
                    // successful send. Otherwise the label stays clickable for another try.
                    sendVerifyCode(this@PlVerifyInputFrag, phone ?: "")
                }
            }
        }
        setupWindowInsets()
        typedArray?.recycle()
    }

    // Moves the input area up so the submit button stays above the soft keyboard.
    fun setupWindowInsets() {
        // Detaching first keeps only one listener on the window when the view is created again;
        // the activity detaches it when it is destroyed.
        KeyboardUtils.detachKeyboardListener(requireActivity().window)
        KeyboardUtils.attachKeyboardListener(requireActivity().window) { height ->
            binding?.run {
                PhoneLoginLog.logDebug("PhoneLoginHelper", "height:$height")
                val rootHeight = hideBordView.height
                val btnLocation = IntArray(2)
                btnGetSubmit.getLocationInWindow(btnLocation)
                val btnHeight = btnGetSubmit.height
                PhoneLoginLog.logDebug("PhoneLoginHelper", "rootHeight:$rootHeight -- btnHeight:$btnHeight")
                PhoneLoginLog.logDebug("PhoneLoginHelper", "top:${btnLocation[1]}")
                // height is the keyboard height; zero or less puts the panel back in place.
                if (height > 0) {
                    // kHeight is the visible height above the keyboard and btnDistance is the
                    // button's bottom in window coordinates. With a root of 2000, a keyboard of
                    // 800 and a button top of 1150 plus a height of 100, 1250 exceeds 1200 and the
                    // panel moves up by 50.
                    val kHeight = rootHeight - height
                    val btnDistance = btnHeight + btnLocation[1]
                    PhoneLoginLog.logDebug("PhoneLoginHelper", "kHeight:$kHeight -- btnDistance:$btnDistance")
                    // If the button already fits above the keyboard, the current translation is
                    // left as it is.
                    if (btnDistance > kHeight) {
                        llVerifyParent.translationY = -(btnDistance - kHeight).toFloat()
                    }
                } else {
                    llVerifyParent.translationY = 0f
                }
            }
        }
    }

    companion object {
        const val EXTRA_PHONE = "extra_phone"
    }
}
