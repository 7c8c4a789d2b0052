/*
 * Suspends on MemberFetcher.fetch, then emits its result as the LiveData value.
 */
package app.member

import androidx.lifecycle.LiveDataScope

suspend fun LiveDataScope<Any>.fetchLiveData() {
    emit(MemberFetcher.fetch())
}
