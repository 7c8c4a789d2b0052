package viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * 实时数据加载器
 * @property vm 基础视图模型
 * @property liveData 事件LiveData实例
 * @property block 协程作用域回调
 * @constructor 创建实时数据加载器
 */
class LiveDataLoader<T>(private val vm: BaseViewModel, private val liveData: EventLiveData<T>, private val block: suspend CoroutineScope.() -> T) {

    /**
     * 加载
     * @param scope 协程作用域
     */
    suspend fun load(scope: CoroutineScope) {

        try {
            // onStart always precedes the block. onFinish in finally runs after success, failure
            // or cancellation.
            liveData.onStart()
            val data = block(scope)
            liveData.setValue(data)
            if (data is Collection<*> && data.isEmpty()) {
                liveData.emptyLive.setValue(true)
            }
        }catch (e: CyladorException) {
            e.printStackTrace()
            // A CyladorException passes its own code and message through.
            liveData.errorLive.setValue(e.code to e.msg)
        }catch (e: Exception) {
            // Any other Exception, CancellationException included, is reported as code 1 with this
            // fixed message.
            liveData.errorLive.setValue(1 to "网络连接失败,请稍候重试!")
            e.printStackTrace()
        }finally {
            liveData.onFinish()
        }
    }
}
