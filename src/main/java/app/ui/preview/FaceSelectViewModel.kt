/*
 * Holds the face-image list and video data behind a preview screen. loadFaceImages scans a
 * directory into faceImages with the first entry selected, and prependImage, ensureSelection and
 * getSelectedImage keep and read that single selection. fetchVideoList fetches videos and hands
 * the filtered list to launchTryBlock, on lazyChannel when channelType is 0 and on primaryChannel
 * otherwise, turning server codes and network failures into ApiException2. loadDetail delegates to
 * VideoDetailLoader, which writes the fetched detail back into videoDetail. faceImages is shared
 * mutable state that onCleared empties.
 */
package app.ui.preview

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.cutout.remote.VideoDetailFetcher
import event.LoginConflictEvent
import app.util2.AppUtils
import app.filecopy.FileCopyHelper
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.data.bean.VideoDetail
import com.pelvivel.app.cylador.data.bean.exception.FaceListEmptyException
import com.pelvivel.app.cylador.data.db.DB
import viewmodel.ApiException2
import viewmodel.BaseViewModel
import viewmodel.EventLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

class FaceSelectViewModel : BaseViewModel() {
    /**
     * Set by VideoDetailLoader.fetch on success; a failed load leaves the previous value in place.
     */
    var videoDetail: VideoDetail? = null
    val repository = VideoDetailFetcher()
    /**
     * loadFaceImages emits this same list instance, so later prependImage calls change what
     * observers already hold.
     */
    val faceImages = mutableListOf<FaceImage>()

    /** Url of the video the pager shows now (posted by VideoPagerFragment.playVideoAt). */
    val selectedVideoUrl = androidx.lifecycle.MutableLiveData<String?>()

    /**
     * Created on first access; fetchVideoList routes results here for every channelType other than
     * 0.
     */
    val primaryChannel by lazy { EventLiveData<Any?>() }
    val lazyChannel by lazy { EventLiveData<Any?>() }
    val secondaryChannel by lazy { EventLiveData<Any?>() }

    /**
     * The new path goes to index 0 and becomes the only selected entry, e.g. [a*, b] becomes
     * [new*, a, b].
     */
    fun prependImage(path: String) {
        faceImages.add(0, FaceImage("", path, select = false, sourceType = 2))
        faceImages.forEachIndexed { i, img -> img.select = (i == 0) }
    }

    /**
     * Yields null when no resource row matches the path or its faceFusion is null.
     */
    fun lookupFaceFusion(image: String): String? {
        return DB.getInstance().resourceDao().findBySourcePath(image)?.faceFusion
    }

    /**
     * Null when the list is empty or no entry has select equal to true.
     */
    fun getSelectedImage(): FaceImage? {
        return faceImages.firstOrNull { it.select == true }
    }

    fun loadFaceImages(context: Context): LiveData<Result<List<FaceImage>>> = liveData {
        // maxDepth(1) limits the walk to the directory and its direct children, so nested folders
        // are not scanned.
        val list = File(AppUtils.getCheckSuccessDir(context)).walk()
            .maxDepth(1)
            .filter { FileCopyHelper.isImageFile(it) }
            .sortedWith(ThingsFileFilter())
            .map { FaceImage("", it.path, select = false, sourceType = 2) }
            .toList()

        // On an empty scan faceImages keeps its old contents and only the failure is emitted.
        if (list.isEmpty()) {
            emit(Result.failure(FaceListEmptyException()))
        } else {
            faceImages.clear()
            faceImages.addAll(list)
            // list is non-empty here, so index 0 exists and the first file in sorted order becomes
            // the default selection.
            faceImages[0].select = true
            emit(Result.success(faceImages))
        }
    }

    fun fetchVideoList(
        keyId: Long,
        categoryId: Long,
        channelType: Int,
        functionType: Int
    ) {
        // Both branches run the same request and error mapping, differing only in target channel
        // and in the reversal.
        if (channelType == 0) {
            launchTryBlock(lazyChannel) {
                val videos = try {
                    val result = repository.fetchVideoList(keyId, categoryId, channelType, functionType)
                    when (result.code) {
                        // A 200 reply with a null result becomes an empty list rather than an
                        // error.
                        200 -> result.result ?: emptyList<VideoDetail>()
                        1002 -> {
                            // Code 1002 posts a LoginConflictEvent before failing the request.
                            AppUtils.postEvent(LoginConflictEvent())
                            throw ApiException2(
                                1002,
                                "您的账号在其它地方登陆，请保管好账号密码！"
                            )
                        }
                        else -> throw ApiException2(
                            result.code,
                            result.message ?: "数据解析异常,请联系技术人员解决!"
                        )
                    }
                } catch (ie: ApiException2) {
                    // Catching ApiException2 first keeps the server code and message; otherwise
                    // the final Exception branch would replace them with -6.
                    throw ApiException2(ie.code, ie.message)
                } catch (je: SocketTimeoutException) {
                    je.printStackTrace()
                    // Timeouts share code -6 with other failures and differ only in message.
                    throw ApiException2(-6, "网络连接超时,请稍后重试...")
                } catch (e: CancellationException) {
                    // Cancellation is rethrown unchanged so the Exception branch below does not
                    // report it as a network error.
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw ApiException2(-6, "网络连接异常！")
                }
                // Entries whose videoUrl is null or empty are dropped. The ones before come
                // nearest first, so they are reversed into list order.
                videos.filter { !TextUtils.isEmpty(it.videoUrl) }.reversed()
            }
        } else {
            launchTryBlock(primaryChannel) {
                val videos = try {
                    val result = repository.fetchVideoList(keyId, categoryId, channelType, functionType)
                    when (result.code) {
                        200 -> result.result ?: emptyList<VideoDetail>()
                        1002 -> {
                            AppUtils.postEvent(LoginConflictEvent())
                            throw ApiException2(
                                1002,
                                "您的账号在其它地方登陆，请保管好账号密码！"
                            )
                        }
                        else -> throw ApiException2(
                            result.code,
                            result.message ?: "数据解析异常,请联系技术人员解决!"
                        )
                    }
                } catch (ie: ApiException2) {
                    throw ApiException2(ie.code, ie.message)
                } catch (je: SocketTimeoutException) {
                    je.printStackTrace()
                    throw ApiException2(-6, "网络连接超时,请稍后重试...")
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw ApiException2(-6, "网络连接异常！")
                }
                // Same filter as the channelType 0 branch, but the server order is kept.
                videos.filter { !TextUtils.isEmpty(it.videoUrl) }
            }
        }
    }


    fun loadDetail(videoId: Long, functionType: Int): LiveData<Result<VideoDetail>> = liveData {
        // The loader emits into this liveData scope and also stores the detail in videoDetail.
        VideoDetailLoader(this@FaceSelectViewModel, videoId, functionType).fetch(this)
    }

    /**
     * Deletes the removed face's file, so the next loadFaceImages scan does not bring it back.
     */
    fun cleanupImage(image: FaceImage) {
        // Deletion runs on the IO dispatcher without waiting; the image stays in faceImages and a
        // failed delete goes unreported.
        viewModelScope.launch(Dispatchers.IO) {
            File(image.imageUrl).delete()
        }
    }

    /**
     * Restores the rule that a non-empty list has a selected entry, defaulting to index 0.
     */
    fun ensureSelection() {
        if (faceImages.isEmpty()) return
        val hasSelect = faceImages.any { it.select == true }
        if (!hasSelect) {
            faceImages[0].select = true
        }
    }

    override fun onCleared() {
        // Because the emitted success list is this same instance, it is emptied too.
        faceImages.clear()
        super.onCleared()
    }
}
