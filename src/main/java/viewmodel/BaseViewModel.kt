/*
 * Gives view models a log tag from the runtime class name and launchTryBlock, which runs a suspend
 * block in viewModelScope through LiveDataLoader to feed an EventLiveData.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * 基础ViewModel，提供协程作用域和日志标签
 */
open class BaseViewModel : ViewModel() {

    /**
     * 日志标签，使用当前类的简单名称
     */
    val TAG = this::class.java.simpleName
    
    /**
     * 启动协程并处理请求，将结果更新到EventLiveData中
     * @param liveData 事件LiveData实例
     * @param tryBlock 协程作用域回调，要执行的代码块
     */
    fun <T> launchTryBlock(liveData: EventLiveData<T>, tryBlock: suspend CoroutineScope.() -> T) {
        viewModelScope.launch {
            // Children that the block launches on this inner scope are awaited before the launched
            // coroutine ends.
            coroutineScope {
                LiveDataLoader(this@BaseViewModel,  liveData,tryBlock).load(this)
            }
        }
    }
}
