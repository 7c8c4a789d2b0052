/*
 * Collects runtime permissions for an activity or fragment host and starts their request. Names
 * are kept in insertion order without duplicates; request finds or adds the tagged
 * PermissionRequestFragment in the host's fragment manager and hands it the list, the rationale
 * callback and the handler.
 */
package permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Runtime permission request for an activity or a fragment: permissions(...) names what to ask,
 * rationaleCallback handles permanently denied permissions, request(...) starts it.
 */
class PermissionRequester private constructor(private val activity: FragmentActivity?, private val fragment: Fragment?) {

    constructor(activity: FragmentActivity) : this(activity, null)

    constructor(fragment: Fragment) : this(null, fragment)

    /**
     * Insertion order is kept and duplicates dropped, so permissions("A", "B", "A") asks for A,
     * then B.
     */
    private val permissionList = LinkedHashSet<String>()

    var rationaleCallback: PermissionRationaleCallback? = null

    fun permissions(vararg permissions: String): PermissionRequester {
        permissionList.addAll(permissions)
        return this
    }

    fun request(handler: PermissionResultHandler) {
        // A fragment host uses its child manager; otherwise the activity constructor set activity.
        val fragmentManager: FragmentManager = fragment?.childFragmentManager ?: activity!!.supportFragmentManager
        // Reusing the tagged fragment keeps one request fragment per manager across calls.
        var requestFragment = fragmentManager.findFragmentByTag(PermissionRequestFragment.TAG) as PermissionRequestFragment?
        if (requestFragment == null) {
            requestFragment = PermissionRequestFragment()
            // Committed at once so the fragment is attached before its request runs.
            fragmentManager.beginTransaction().add(requestFragment, PermissionRequestFragment.TAG).commitNowAllowingStateLoss()
        }
        requestFragment.request(permissionList.toList(), rationaleCallback, handler)
    }
}
