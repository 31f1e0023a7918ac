/*
 * Packs a task code and four untyped arguments into one Runnable, so callers can hand many kinds
 * of work to an executor, handler or thread without a class for each. run() reads the code, casts
 * the four slots back to the types that task needs and runs that one task. The tasks cover
 * on-device event prediction, forwarding WebView client events over a Flutter message channel,
 * saving and rasterizing PDFs, releasing an audio track, rescheduling work, relaying camera
 * capture events, surface cleanup, calls into Sentry classes, and Firebase analytics and app
 * setup. Fields are set once in a constructor and only read in run(), so each instance runs one
 * fixed task. Constructors fill the slots in different argument orders, so the casts in each
 * branch are the contract a caller must match.
 */
package app.dispatch

import analyticsplugin.FirebaseLogger
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.AudioTrack
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.Window
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.work.impl.WorkDatabase
import appconfig.AppInstance
import appconfig.AppOptions
import audio.Listener as AudioListener
import audiosink.Completion
import audiosink.Pool
import bridge.WebViewHost
import capture.CaptureHolder
import channel.MessageChannel
import checks.Checks
import com.google.android.gms.internal.measurement.X_2
import com.google.android.gms.internal.measurement.n0_2
import com.google.firebase.analytics.FirebaseAnalytics
import completion.Completer
import core.AppContext
import coreinit.InitTask
import coreplugin.FirebaseConfig
import coreplugin.FirebaseInit
import coreplugin.FirebaseResult
import dev.sytetia.workmanager.BackgroundWorker
import futures.ResultCallback
import futures.ResultFuture
import guard.ExceptionGuard
import info.AppInfo
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.sentry.ILogger
import io.sentry.IScopes
import io.sentry.SentryOptions
import io.sentry.android.core.BuildInfoProvider
import io.sentry.android.core.EnvelopeFileObserverIntegration
import io.sentry.android.core.internal.util.FirstDrawDoneListener
import io.sentry.android.core.internal.util.ScreenshotUtils
import ir.lorvavo.impo.MainActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import listeners.ResultListener
import logging.CameraLog
import messaging.Codec
import messaging.Messenger
import methods.MethodResult
import ml.ModelRunner
import ml.ModelType
import org.json.JSONObject
import pending.PendingTask
import preview.TextureViewImpl
import printing.ErrorRunnable
import printing.PageRunnable
import printing.PdfRasterJob
import reporting.HashUtil
import resources.Releasable
import routing.Dispatch
import routing.Payload
import routing.RequestData
import routing.Sink
import scheduling.WorkTask
import scheduling.WorkUtils
import util.CollectionsKt2
import waiting.TaskWaiter
import webclient.ClientApi
import webclient.InstanceRegistry
import webclient.ReplyBox
import webclient.ReplyHandler
import webclient.WebViewClientHost
import workconfig.WorkCallback
import workids.WorkSettings
import yolo.Listener
import yolo.Request
import yolo.Runner

/**
 * Runnable that carries up to four arguments and runs the task selected by [kind].
 */
class TaskDispatcher : Runnable {
    /**
     * Task selector read by run(): codes 0 to 21 each have their own branch, and any other value
     * runs the else branch, which casts its slots as Firebase initialization inputs.
     */
    val kind: Int
    /**
     * Main object of the task, usually the receiver whose method or fields the branch uses; the
     * other three slots hold that task's arguments, and their meaning changes with kind.
     */
    val target: Any?
    val second: Any?
    val third: Any?
    val first: Any?

    constructor(integration: EnvelopeFileObserverIntegration?, scopes: IScopes?, options: SentryOptions?, path: String?) {
        // Fixed to kind 14: path goes into first and scopes into second, which is the layout
        // branch 14 reads back.
        kind = 14
        target = integration
        second = scopes
        third = options
        first = path
    }

    /**
     * Each branch ends with return, so one call runs exactly one task. A slot holding the wrong
     * type, or null where a non-null cast is made, throws before that task's work starts.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 predicts an event label for a clicked button. The language is taken from
                // the device and lowercased, features come from the view JSON, and the text input
                // is built from the button text, model name and language.
                val jsonObject: JSONObject = target as JSONObject
                val buttonText: String = first as String
                val cfg: PredictionConfig = third as PredictionConfig
                val eventName: String = second as String
                // When the guard has disabled PredictionConfig, nothing runs. The inner catch
                // drops any Exception, so only a Throwable that is not an Exception, such as an
                // Error, reaches the outer handler and the guard.
                if (!ExceptionGuard.isDisabled(PredictionConfig::class.java)) {
                    try {
                        try {
                            val language: String = (AppInfo.language(AppContext.get()) as String).lowercase(Locale.getDefault())
                            val features: FloatArray? = FeatureExtractor.extractFeatures(language, jsonObject)
                            val textInput: String = FeatureExtractor.buildTextInput(buttonText, cfg.modelName, language)
                            // Without features, no prediction is made. predict receives one-row
                            // arrays, so predictions[0] is the label for this button.
                            if (features != null) {
                                val predictions = ModelRunner.predict(ModelType.MTML_APP_EVENT_PREDICTION, arrayOf(features), arrayOf(textInput))
                                if (predictions != null) {
                                    val prediction: String = predictions[0]
                                    EventLogger.log(eventName, prediction)
                                    // Every label is logged under eventName, but only a label
                                    // other than "other" is cached with the button text and
                                    // features; for example, "other" is logged and not cached.
                                    if (prediction != "other") {
                                        FeatureExtractor.cachePrediction(prediction, buttonText, features)
                                    }
                                }
                            }
                        } catch (exception: Exception) {
                        }
                    } catch (throwable: Throwable) {
                        ExceptionGuard.handleThrowable(throwable, PredictionConfig::class.java)
                    }
                }
                return
            }

            // Kind 1 only forwards: target's dispatch gets the request, executor and listener from
            // first, second and third.
            1 -> {
                (target as Runner).dispatch(first as Request, second as Executor, third as ResultListener)
                return
            }

            // The error goes to the MethodResult that target wraps as its delegate, not to target
            // itself. third is passed unchanged as the error details and may be null.
            2 -> {
                ((target as MethodResult).delegate as MethodResult).error(first as String, second as String, third)
                return
            }

            // Kinds 3 to 6 share one flow: they forward a WebViewClient event to Flutter over a
            // pigeon channel named after that event, with the client host, the WebView and two
            // event objects as arguments. Kind 3 carries the dontResend and resend Messages of a
            // form resubmission.
            3 -> {
                val clientHost: WebViewClientHost = target as WebViewClientHost
                val webView: WebView = first as WebView
                val dontResend: Message = second as Message
                val resend: Message = third as Message
                val api: ClientApi = clientHost.api
                // The reply is collected in a fresh ReplyBox through the ReplyHandler built below;
                // each event branch passes its own number to ReplyHandler.
                val reply = ReplyBox(2)
                val host: WebViewHost = api.host
                // If the host is not in the instance registry, the event is reported as
                // missing-instance-error with an empty detail, and no message is sent.
                if (!(host.instances as InstanceRegistry).contains(clientHost)) {
                    HashUtil.report("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", "")
                } else {
                    val messenger: Messenger = host.messenger as Messenger
                    val codec: Codec = host.codec()
                    // A new MessageChannel is built for each event on the host's messenger and
                    // codec; argsOf packs host, WebView and the two event objects in this order.
                    MessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", codec, null).send(CollectionsKt2.argsOf(clientHost, webView, dontResend, resend), ReplyHandler(reply, 24))
                }
                return
            }

            // Kind 4 uses the same flow for an SSL error. The SslErrorHandler is passed along and
            // is neither proceeded nor cancelled here.
            4 -> {
                val clientHost: WebViewClientHost = target as WebViewClientHost
                val webView: WebView = first as WebView
                val sslErrorHandler: SslErrorHandler = second as SslErrorHandler
                val sslError: SslError = third as SslError
                val api: ClientApi = clientHost.api
                val reply = ReplyBox(2)
                val host: WebViewHost = api.host
                if (!(host.instances as InstanceRegistry).contains(clientHost)) {
                    HashUtil.report("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", "")
                } else {
                    val messenger: Messenger = host.messenger as Messenger
                    val codec: Codec = host.codec()
                    MessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", codec, null).send(CollectionsKt2.argsOf(clientHost, webView, sslErrorHandler, sslError), ReplyHandler(reply, 25))
                }
                return
            }

            // Kind 5 uses the same flow for a request that failed with a WebResourceError.
            5 -> {
                val clientHost: WebViewClientHost = target as WebViewClientHost
                val webView: WebView = first as WebView
                val webResourceRequest: WebResourceRequest = second as WebResourceRequest
                val webResourceError: WebResourceError = third as WebResourceError
                val api: ClientApi = clientHost.api
                val reply = ReplyBox(2)
                val host: WebViewHost = api.host
                if (!(host.instances as InstanceRegistry).contains(clientHost)) {
                    HashUtil.report("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", "")
                } else {
                    val messenger: Messenger = host.messenger as Messenger
                    val codec: Codec = host.codec()
                    MessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", codec, null).send(CollectionsKt2.argsOf(clientHost, webView, webResourceRequest, webResourceError), ReplyHandler(reply, 21))
                }
                return
            }

            // Kind 6 uses the same flow for an HTTP error, carrying the request and its
            // WebResourceResponse.
            6 -> {
                val clientHost: WebViewClientHost = target as WebViewClientHost
                val webView: WebView = first as WebView
                val webResourceRequest: WebResourceRequest = second as WebResourceRequest
                val webResourceResponse: WebResourceResponse = third as WebResourceResponse
                val api: ClientApi = clientHost.api
                val reply = ReplyBox(2)
                val host: WebViewHost = api.host
                if (!(host.instances as InstanceRegistry).contains(clientHost)) {
                    HashUtil.report("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", "")
                } else {
                    val messenger: Messenger = host.messenger as Messenger
                    val codec: Codec = host.codec()
                    MessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", codec, null).send(CollectionsKt2.argsOf(clientHost, webView, webResourceRequest, webResourceResponse), ReplyHandler(reply, 14))
                }
                return
            }

            // Kind 7 saves bytes under name through the activity and answers with the string form
            // of what savePdf returns. Any Exception becomes error SAVE_FAILED with the
            // exception's message and null details.
            7 -> {
                val result: MethodResult = target as MethodResult
                val activity: MainActivity = second as MainActivity
                val name: String = first as String
                val bytes: ByteArray = third as ByteArray
                try {
                    result.success(activity.savePdf(name, bytes).toString())
                } catch (e: Exception) {
                    result.error("SAVE_FAILED", e.message, null)
                }
                return
            }

            // Kind 8 hands the payload's value, not the payload object, to dispatch together with
            // the request data and sink.
            8 -> {
                val payload: Payload = target as Payload
                val dispatch: Dispatch = first as Dispatch
                val request: RequestData = second as RequestData
                val sink: Sink = third as Sink
                dispatch.deliver(payload.value, request, sink)
                return
            }

            // Every scheduler cancels settings.workSpecId before WorkUtils.schedule runs with the
            // same list, so cancelling always precedes scheduling. An empty list skips the cancel
            // loop but still calls schedule.
            9 -> {
                val schedulers: List<WorkTask> = target as List<WorkTask>
                val settings: WorkSettings = first as WorkSettings
                val callback: WorkCallback = second as WorkCallback
                val database: WorkDatabase = third as WorkDatabase
                for (scheduler in schedulers) {
                    scheduler.cancel(settings.workSpecId)
                }
                WorkUtils.schedule(callback, database, schedulers)
                return
            }

            // Same error call as kind 2, but on target directly. The StringBuilder is read only
            // when this runs, so text appended before then is included in the details.
            10 -> {
                val result: MethodResult = target as MethodResult
                result.error(first as String, second as String, (third as StringBuilder).toString())
                return
            }

            // Kind 11 rasterizes PDF bytes page by page on the current thread and posts each
            // page's pixels to the main thread. PdfRenderer needs a seekable file descriptor, so
            // the bytes are first written to a temp file in the cache directory and then reopened.
            11 -> {
                val printJob: PdfRasterJob = target as PdfRasterJob
                val byteArray: ByteArray = first as ByteArray
                val pages: ArrayList<*>? = second as ArrayList<*>?
                val scale: Double = third as Double
                var errorMessage: String? = null
                try {
                    val file: File = File.createTempFile("printing", null, printJob.context.cacheDir)
                    val fileOutputStream = FileOutputStream(file)
                    fileOutputStream.write(byteArray)
                    fileOutputStream.close()
                    val fileInputStream = FileInputStream(file)
                    // The renderer gets a duplicate of the stream's descriptor. The temp file can
                    // be deleted right after, because an open descriptor keeps an unlinked file
                    // readable.
                    val dup: ParcelFileDescriptor = ParcelFileDescriptor.dup(fileInputStream.fd)
                    val pdfRenderer = PdfRenderer(dup)
                    if (!file.delete()) {
                        Log.e("PDF", "Unable to delete temporary file")
                    }
                    // pages, when given, lists the page indices to render in that order; null
                    // means pages 0 to pageCount-1. For example, pages [2, 0] renders page 2, then
                    // page 0, and each element must be an Int.
                    val size: Int = if (pages != null) pages.size else pdfRenderer.pageCount
                    for (i in 0 until size) {
                        val openPage: PdfRenderer.Page = pdfRenderer.openPage(if (pages == null) i else pages[i] as Int)
                        // Bitmap size is the page size in points times scale, truncated to Int: a
                        // 612 by 792 page at scale 1.5 gives 918 by 1188 pixels.
                        val width: Int = (openPage.width * scale).toInt()
                        val height: Int = (openPage.height * scale).toInt()
                        val matrix = Matrix()
                        // The matrix applies the same scale during drawing, so the page fills the
                        // scaled bitmap; render mode 1 is
                        // PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY.
                        matrix.setScale(scale.toFloat(), scale.toFloat())
                        val createBitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        openPage.render(createBitmap, null, matrix, 1)
                        openPage.close()
                        // ARGB_8888 uses 4 bytes per pixel, so the buffer holds width*4*height
                        // bytes, e.g. 918*4*1188 = 4,362,336. The bitmap is recycled once copied,
                        // and only the buffer goes to the main thread.
                        val allocate: ByteBuffer = ByteBuffer.allocate(width * 4 * height)
                        createBitmap.copyPixelsToBuffer(allocate)
                        createBitmap.recycle()
                        // Each page goes to the main looper as its own PageRunnable, so pages
                        // arrive there in render order, ahead of the completion posted after the
                        // loop.
                        Handler(Looper.getMainLooper()).post(PageRunnable(printJob, allocate, width, height))
                    }
                    pdfRenderer.close()
                    fileInputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure at any step stops the remaining pages. The message is kept so the
                    // completion carries it; it stays null on success.
                    errorMessage = e.message
                }
                // Reports completion, with the error message if rendering failed.
                Handler(Looper.getMainLooper()).post(ErrorRunnable(printJob, errorMessage, 0))
                return
            }

            // Kind 12 flushes and releases the AudioTrack; the finally block then runs the
            // listener notice and the pending-count bookkeeping even if release throws.
            12 -> {
                val player: AudioTrack = target as AudioTrack
                val listener: AudioListener? = first as AudioListener?
                val handler: Handler? = second as Handler?
                val completion: Completion = third as Completion
                try {
                    player.flush()
                    player.release()
                } finally {
                    // The completion is posted only when a listener exists and the handler's
                    // looper thread is still alive, so nothing is queued to a thread that has
                    // ended.
                    if (listener != null && handler!!.looper.thread.isAlive) {
                        handler.post(PendingTask(listener, completion, 8))
                    }
                    // The shared release executor is shut down once no release is pending.
                    synchronized(Pool.releaseLock) {
                        // Decrement and test happen together under releaseLock, so two releases
                        // finishing at once cannot both see zero or both miss it. For example,
                        // count 2 drops to 1 here and reaches 0 in the other release.
                        if (--Pool.pendingReleaseCount == 0) {
                            Pool.releaseExecutor!!.shutdown()
                            Pool.releaseExecutor = null
                        }
                    }
                }
                return
            }

            // Kind 13 may run once for each of two futures completing. It acts only when
            // task.inner and worker.n.inner are both done, and compareAndSet lets just the first
            // such run through, so onResult fires at most once per flag.
            13 -> {
                val task: ResultFuture = target as ResultFuture
                val worker: BackgroundWorker = first as BackgroundWorker
                val finished: AtomicBoolean = second as AtomicBoolean
                val output: ResultCallback = third as ResultCallback
                if (task.inner.isDone && worker.n.inner.isDone && finished.compareAndSet(false, true)) {
                    // A cancelled task is not read. Otherwise, get() on the finished task has its
                    // outcome, including any exception, dropped, because the output comes from
                    // worker.n.inner.
                    val pending: ResultFuture? = if (!task.isCancelled) task else null
                    if (pending != null) {
                        try {
                            pending.get()
                        } catch (e: Exception) {
                        }
                    }
                    output.onResult(worker.n.inner.get())
                }
                return
            }

            // Kind 14 is built by the dedicated constructor. The path stored in first is passed as
            // the last argument.
            14 -> {
                EnvelopeFileObserverIntegration.a(target as EnvelopeFileObserverIntegration, second as IScopes, third as SentryOptions, first as String)
                return
            }

            // Kinds 15 and 16 pass their slots straight to static Sentry methods in the order
            // target, first, second, third.
            15 -> {
                FirstDrawDoneListener.b(target as Window, first as Window.Callback, second as Runnable, third as BuildInfoProvider)
                return
            }

            16 -> {
                ScreenshotUtils.a(target as View, first as Canvas, second as ILogger, third as CountDownLatch)
                return
            }

            // Kind 17 releases a surface and its releasable. It then clears the texture view's
            // future and listener only if they are still these exact objects (reference equality),
            // so a newer surface set meanwhile keeps its own.
            17 -> {
                val texture: TextureViewImpl = target as TextureViewImpl
                val surface: Surface = first as Surface
                val surfaceFuture: ResultFuture = second as ResultFuture
                val cast: Listener<Void> = third as Listener<Void>
                CameraLog.debug("TextureViewImpl", "Safe to release surface.")
                // The releasable is released and cleared before the surface itself; a null
                // releasable is skipped.
                val releasable: Releasable? = texture.releasable
                if (releasable != null) {
                    releasable.release()
                    texture.releasable = null
                }
                surface.release()
                if (texture.surfaceFuture === surfaceFuture) {
                    texture.surfaceFuture = null
                }
                if (texture.listener === cast) {
                    texture.listener = null
                }
                return
            }

            // Kinds 18 to 20 relay a camera2 capture event to the CaptureCallback in holder, so
            // that callback runs on whatever thread or executor runs this Runnable.
            18 -> {
                val holder: CaptureHolder = target as CaptureHolder
                val session: CameraCaptureSession = first as CameraCaptureSession
                val request: CaptureRequest = second as CaptureRequest
                val result: TotalCaptureResult = third as TotalCaptureResult
                (holder.callback as CameraCaptureSession.CaptureCallback).onCaptureCompleted(session, request, result)
                return
            }

            19 -> {
                val holder: CaptureHolder = target as CaptureHolder
                val session: CameraCaptureSession = first as CameraCaptureSession
                val request: CaptureRequest = second as CaptureRequest
                val result: CaptureResult = third as CaptureResult
                (holder.callback as CameraCaptureSession.CaptureCallback).onCaptureProgressed(session, request, result)
                return
            }

            20 -> {
                val holder: CaptureHolder = target as CaptureHolder
                val session: CameraCaptureSession = first as CameraCaptureSession
                val request: CaptureRequest = second as CaptureRequest
                val failure: CaptureFailure = third as CaptureFailure
                (holder.callback as CameraCaptureSession.CaptureCallback).onCaptureFailed(session, request, failure)
                return
            }

            // Kind 21 passes name and value through the FirebaseAnalytics instance's internal
            // handle, then completes with null. An Exception instead completes the completer
            // exceptionally, so the waiting side sees the failure rather than this thread.
            21 -> {
                val firebaseLogger: FirebaseLogger = target as FirebaseLogger
                val name: String = first as String
                val value: String = second as String
                val completer: Completer = third as Completer
                try {
                    val firebaseAnalytics: FirebaseAnalytics = firebaseLogger.analytics
                    val handle: n0_2 = firebaseAnalytics.a
                    handle.a(X_2(handle, null, name, value, false))
                    completer.complete(null)
                } catch (e: Exception) {
                    completer.completeExceptionally(e)
                }
                return
            }

            else -> {
                // The else branch builds Firebase options from config and creates an app named
                // name. ApiKey and ApplicationId must be non-empty; the other option fields may be
                // null.
                val firebaseInit: FirebaseInit = target as FirebaseInit
                val config: FirebaseConfig = second as FirebaseConfig
                val name: String = first as String
                val completer: Completer = third as Completer
                try {
                    val apiKey: String = config.apiKey
                    Checks.checkNotEmpty(apiKey, "ApiKey must be set.")
                    val applicationId: String = config.applicationId
                    Checks.checkNotEmpty(applicationId, "ApplicationId must be set.")
                    val databaseUrl: String? = config.databaseUrl
                    val gcmSenderId: String? = config.gcmSenderId
                    val projectId: String? = config.projectId
                    val storageBucket: String? = config.storageBucket
                    val gaTrackingId: String? = config.gaTrackingId
                    val options = AppOptions(applicationId, apiKey, databaseUrl, gaTrackingId, gcmSenderId, storageBucket, projectId)
                    // Looper.prepare throws if this thread already has a Looper, so the catch lets
                    // initialization continue either way.
                    try {
                        Looper.prepare()
                    } catch (e: Exception) {
                    }
                    val appName: String? = config.appName
                    // A non-null appName is recorded under name in the shared appNames map,
                    // replacing any earlier entry for that name.
                    if (appName != null) {
                        FirebaseInit.appNames.put(name, appName)
                    }
                    val app: AppInstance = AppInstance.create(options, firebaseInit.context, name)
                    val source = Completer()
                    // The rest of setup runs as an InitTask on the plugin's cached thread pool,
                    // with source as its completer. This branch then completes completer with the
                    // awaited result of source.task, and any Exception on the way completes it
                    // exceptionally.
                    FlutterFirebasePlugin.cachedThreadPool.execute(InitTask(firebaseInit, app, source))
                    completer.complete(TaskWaiter.await(source.task) as FirebaseResult)
                } catch (e: Exception) {
                    completer.completeExceptionally(e)
                }
                return
            }
        }
    }

    /**
     * General constructor: each argument goes to the field of the same name, in the order target,
     * first, second, third.
     */
    constructor(target: Any?, first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Like the general constructor, but the argument order is target, second, first, third, and
     * first must be a String; swapping the two middle arguments changes which value each branch
     * reads.
     */
    constructor(target: Any?, second: Any?, first: String?, third: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.second = second
        this.first = first
        this.third = third
    }

    /**
     * Fixed to kind 0: buttonText goes to first, eventName to second and config to third, matching
     * the casts in branch 0.
     */
    constructor(json: JSONObject?, buttonText: String?, config: PredictionConfig?, eventName: String?) {
        kind = 0
        target = json
        first = buttonText
        third = config
        second = eventName
    }
}
