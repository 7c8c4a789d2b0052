package callback

/**
 * Callbacks of the Huawei ID login page (HwLoginFrag).
 */
interface HwLoginCallback {
    /** The page is showing. */
    fun onPageShow()

    /** The Huawei login button was tapped. */
    fun onLogin()
}
