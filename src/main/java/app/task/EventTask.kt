package app.task

import app.util.AppUtils
import app.util2.FFmpegHelper
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import coroutines.CancellableContinuation
import coroutines.CoroutineDispatcher
import events.EventSubscriber
import events.ImageLoadUtils
import events.Subscription
import handlers.ContinuationHandler
import mappers.SuccessHandler
import markers.ContinuationListener
import media.FrameCache
import tasks.AppExecutors
import tasks.CancelClickListener
import tasks.Hasher
import tasks.ImageFileFilter
import tasks.ResultContinuation
import tasks.TaskContinuation
import tasks.TaskException
import tasks.TaskSource
import tasks.ThumbnailTask
import tasks.TranPreviewViewModel
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

// Runs one of several jobs; the job is chosen by [kind], set by the constructor used.
class EventTask : Runnable, EventSubscriber {

    /**
     * Picks the branch of run(); each constructor fixes it, and any value run() does not match,
     * here only 10, takes the event-bus branch.
     */
    @JvmField
    val kind: Int

    /**
     * What args and object1 hold depends on kind; the casts in run() must match the constructor
     * that set that kind.
     */
    @JvmField
    val args: Any

    @JvmField
    val object1: Any

    constructor(outFile: File, frameBuf: FrameCache) {
        kind = 2
        args = outFile
        object1 = frameBuf
    }

    constructor(mp4File: File, webpFile: File) {
        kind = 1
        args = mp4File
        object1 = webpFile
    }

    constructor(cropResultCache: CropResultCache, request: DataReportRequest) {
        kind = 0
        object1 = cropResultCache
        args = request
    }

    constructor(n: CancelClickListener, hasher: Hasher) {
        kind = 3
        object1 = n
        args = hasher
    }

    constructor(n: CancelClickListener, hasher: Hasher, listener: ContinuationListener?) {
        kind = 7
        object1 = n
        args = hasher
    }

    constructor(p: TranPreviewViewModel, hasher: Hasher) {
        kind = 4
        object1 = p
        args = hasher
    }

    constructor(q: ThumbnailTask, hasher: Hasher) {
        kind = 5
        object1 = q
        args = hasher
    }

    constructor(r: ImageFileFilter, hasher: Hasher) {
        kind = 6
        object1 = r
        args = hasher
    }

    // 构造函数

    constructor(w: TaskSource, callable: Callable<*>) {
        kind = 8
        args = w
        object1 = callable
    }

    /**
     * Kind 10 gets its own b_2 queue: onEvent adds one post and schedules one run(), and each
     * run() takes one post, so posts and runs stay paired.
     */
    constructor(eventBus: org.greenrobot.eventbus.a_2) {
        kind = 10
        object1 = eventBus
        args = org.greenrobot.eventbus.b_2()
    }

    constructor(dispatcher: CoroutineDispatcher, continuation: CancellableContinuation) {
        kind = 9
        args = dispatcher
        object1 = continuation
    }

    /**
     * Queues the post before handing this task to executor j, so the run() it triggers finds the
     * post.
     */
    override fun onEvent(subscription: Subscription, event: Any) {
        val pendingPost = ImageLoadUtils.create(subscription, event)
        (args as org.greenrobot.eventbus.b_2).a(pendingPost)
        (object1 as org.greenrobot.eventbus.a_2).j.execute(this)

    }

    override fun run() {
        when (kind) {
            0 -> {
                try {
                    // reportResult is set on both paths: the service's return value on success, a
                    // failed DataReportResult on any Throwable.
                    CropResultCache.reportResult = (object1 as CropResultCache).reportService.reportData(args as DataReportRequest)
                } catch (error: Throwable) {
                    val result = DataReportResult()
                    CropResultCache.reportResult = result
                    result.success = false
                    val sw = StringWriter()
                    error.printStackTrace(PrintWriter(sw))
                    // resultCode is the fixed prefix followed by the full stack trace text.
                    result.resultCode = "static data rpc upload error, " + sw.toString()

                    val stringWriter = StringWriter()
                    val printWriter = PrintWriter(stringWriter)
                    error.printStackTrace(printWriter)
                    stringWriter.toString()
                }
            }

            1 -> {
                try {
                    // Any Exception from transcoding is dropped here; Errors still propagate.
                    FFmpegHelper.transcode(args as File, object1 as File)
                } catch (_: Exception) {
                }
            }

            2 -> {
                try {
                    AppUtils.writeMessageToFile(object1 as FrameCache, args as File)
                } catch (_: Exception) {
                }
            }

            3 -> {
                val o: CancelClickListener = object1 as CancelClickListener
                val task: Hasher
                try {
                    val continuation = o.continuation as TaskContinuation
                    task = args as Hasher
                    (continuation as ContinuationHandler).then(task)
                } catch (ex: TaskException) {
                    // A TaskException whose cause is an Exception passes that cause on; otherwise
                    // the wrapper itself is passed.
                    if (ex.cause !is Exception) {
                        o.completion.setException(ex)
                    } else {
                        o.completion.setException(ex.cause as Exception)
                    }
                    // Returning skips the listener registration below, so a failed continuation
                    // never gets listeners.
                    return
                } catch (exception2: Exception) {
                    o.completion.setException(exception2)
                    return
                }
                // The listeners go on the task that was handed to this job
                val executor: Executor = AppExecutors.executor
                // o is registered for success, failure and cancel, all on AppExecutors.executor.
                task.addOnSuccessListener(executor, o)
                task.addOnFailureListener(executor, o)
                task.addOnCanceledListener(executor, o)
            }

            4 -> {
                // Kinds 4 to 6 read the listener under the owner's lock, so the null check and the
                // call see the same listener.
                synchronized((object1 as TranPreviewViewModel).lock) {
                    if ((object1 as TranPreviewViewModel).listener != null) {
                        (object1 as TranPreviewViewModel).listener!!.onComplete(args as Hasher)
                    }
                }
            }

            5 -> {
                synchronized((object1 as ThumbnailTask).lock) {
                    if ((object1 as ThumbnailTask).listener != null) {
                        // Kind 5 expects a task holding an exception; if it has none,
                        // requireNonNull throws a NullPointerException with "null reference".
                        val exception: Exception =
                            Objects.requireNonNull<Exception>(
                                (args as Hasher).getException(),
                                "null reference"
                            )
                        (object1 as ThumbnailTask).listener!!.onFailure(exception)
                    }
                }
            }

            6 -> {
                synchronized((object1 as ImageFileFilter).lock) {
                    if ((object1 as ImageFileFilter).listener != null) {
                        (object1 as ImageFileFilter).listener!!.onSuccess((args as Hasher).getResult())
                    }
                }
            }

            7 -> {
                val o: CancelClickListener = object1 as CancelClickListener
                val prepareValidation: Hasher
                try {
                    val continuation = o.continuation as ResultContinuation
                    val result = (args as Hasher).getResult()
                    // The Hasher returned by the continuation, not the one passed in, is the one
                    // that gets o's listeners below.
                    prepareValidation = (continuation as SuccessHandler).then(result)
                } catch (ex: TaskException) {
                    if (ex.cause !is Exception) {
                        o.onFailure(ex)
                        return
                    }
                    o.onFailure(ex.cause as Exception)
                    return
                } catch (ex2: CancellationException) {

                    // Both mode branches cancel completion the same way.
                    when (o.mode) {
                        0 -> {
                            val c = o.completion
                            c.setCanceled()
                            return
                        }

                        else -> {
                            val c = o.completion
                            c.setCanceled()
                            return
                        }
                    }
                } catch (ex2: Exception) {
                    o.onFailure(ex2)
                    return
                }
                val executor: Executor = AppExecutors.executor
                prepareValidation.addOnSuccessListener(executor, o)
                prepareValidation.addOnFailureListener(executor, o)
                prepareValidation.addOnCanceledListener(executor, o)
            }

            // Exceptions reach setException as they are; any other Throwable is wrapped in a
            // RuntimeException, so setException always gets an Exception.
            8 -> try {
                val taskSourceCallable: Any? = (object1 as Callable<*>).call()
                (args as TaskSource).setResult(taskSourceCallable)
            } catch (ex3: Exception) {
                (args as TaskSource).setException(ex3)
            } catch (ex4: Throwable) {
                (args as TaskSource).setException(RuntimeException(ex4))
            }

            9 -> {
                val cancellableContinuation = object1 as CancellableContinuation
                // Resumes the continuation with Unit on the current thread, passing the dispatcher
                // to resumeUndispatched.
                cancellableContinuation.resumeUndispatched(
                    (args as CoroutineDispatcher),
                    Unit
                )
            }

            else -> {
                // A run() with no queued post throws instead of passing null to d.
                val pendingPost =
                    (args as org.greenrobot.eventbus.b_2).b()
                    ?: throw IllegalStateException("No pending post available")
                (object1 as org.greenrobot.eventbus.a_2).d(pendingPost)
            }
        }
    }
}
