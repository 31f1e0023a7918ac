/*
 * Keeps seven untyped slots whose meaning depends on the integer type chosen by each constructor,
 * and each method casts the slots back to the types it expects. A method therefore works only on a
 * holder built with the matching layout; otherwise it fails with a ClassCastException or
 * NullPointerException at the cast. In the job-tracking layout, insertPending and sortPendingAbove
 * keep a pending list with parallel order and below IntLists and move records into a leaving list.
 * dispatchRememberObservers then cancels the leaving jobs and launches the remembered ones, and
 * abandonPending cancels whatever is still in the primary set. Other layouts build input settings
 * or encoder configurations from slot values, collect observers, callbacks and updates in sets,
 * prepare a tooltip window, or, through get(), resolve a video encoder configuration or assemble a
 * Coordinator from providers.
 */
package app.holder

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Trace
import android.util.Range
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.work.impl.WorkDatabase
import backoff.BackoffPolicy
import binding.ObserverOwner
import clock.RetryClock
import collection.IntList
import yolo.DynamicRange
import core.SingleProvider
import core.VideoProfile
import effects.AbandonSignal
import effects.JobRecord
import encoder.DataSpace
import encoder.EncoderConfig
import encoder.EncoderConfigBuilder
import encoder.EncoderConfigs
import entries.Entry
import entries.EntryBuilder
import events.RetryPolicy
import events.SessionTracker
import factory.CallbackOwner
import foreground.ForegroundProcessor
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference
import ir.lorvavo.impo.R
import jobs.JobFactory
import jobs.JobHandle
import listeners.Callback
import listeners.Observer
import listeners.Update
import logging.Logger
import model.WorkSpec
import providers.Provider
import resolver.FrameRates
import resolver.ProfileResolver
import scheduling.Scheduler
import source.InputFormat
import source.InputSource
import source.InputTimebase
import source.VideoSettings
import supply.ValueSupplier
import tasks.TaskExecutor
import time.TimeSource
import upload.Coordinator
import upload.WorkSpecStore
import work.WorkConfig
import work.WorkExtras
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class MultiHolder : ValueSupplier<Any?>, ObserverOwner, CallbackOwner {

    // Selects which role this holder plays and how the slots below are used
    val type: Int
    /**
     * None of the seven slots has a fixed type: whatever the constructor stored is read back by an
     * unchecked cast, so any write through these public vars must keep that constructor's layout.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null
    var quinary: Any? = null
    var senary: Any? = null
    var septenary: Any? = null

    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Tooltip layout: primary holds the context, secondary the inflated tooltip view, tertiary its
     * message TextView and quaternary the window params. The Rect and the two IntArray(2) in
     * quinary, senary and septenary are allocated once here so they can be reused.
     */
    constructor(context: Context) {
        this.type = 0
        val params = WindowManager.LayoutParams()
        this.quaternary = params
        this.quinary = Rect()
        this.senary = IntArray(2)
        this.septenary = IntArray(2)
        this.primary = context
        // The view is inflated with a null parent because it is shown as its own sub-panel window
        // rather than attached to a view hierarchy.
        val view: View = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null as ViewGroup?)
        this.secondary = view
        this.tertiary = view.findViewById<TextView>(R.id.message)
        params.setTitle(MultiHolder::class.java.simpleName)
        params.packageName = context.packageName
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.format = PixelFormat.TRANSLUCENT
        params.windowAnimations = R.style.Animation_AppCompat_Tooltip
        params.flags = 8 or 16
    }

    /**
     * Only type 5 gets the atomic flag and four maps; every other type gets just an ArrayList in
     * septenary, which is the list appendItems writes into.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            5 -> {
                this.primary = AtomicBoolean()
                this.secondary = null
                // Capacity 16 with load factor 1.0 means each map first resizes when its 17th
                // entry is added, instead of the 13th under the default 0.75.
                this.tertiary = HashMap<Any?, Any?>(16, 1.0f)
                this.quaternary = HashMap<Any?, Any?>(16, 1.0f)
                this.quinary = HashMap<Any?, Any?>(16, 1.0f)
                this.senary = HashMap<Any?, Any?>(16, 1.0f)
                this.septenary = null
            }

            else -> {
                this.septenary = ArrayList<Any?>()
            }
        }
    }

    /**
     * Work layout with type 4: the arguments go into slots secondary through septenary in order.
     */
    constructor(
        context: Context,
        configuration: WorkConfig?,
        taskExecutor: TaskExecutor?,
        foregroundProcessor: ForegroundProcessor,
        database: WorkDatabase?,
        workSpec: WorkSpec?,
        list: ArrayList<*>?,
    ) {
        this.type = 4
        this.secondary = configuration
        this.tertiary = taskExecutor
        this.quaternary = foregroundProcessor
        this.quinary = database
        this.senary = workSpec
        this.septenary = list
        // Stores the application context, not the context passed in.
        this.primary = context.applicationContext
        WorkExtras()
    }

    /**
     * Rebuilds its result on every call, so callers receive a new object each time instead of a
     * cached one.
     */
    override fun get(): Any? {
        var emitCamera = when (type) {

            // Video encoder layout: primary is the mime type, secondary the input timebase,
            // tertiary the VideoProfile, quaternary the Size, quinary the VideoSettings, senary
            // the DynamicRange and septenary the capture frame-rate range.
            7 -> {
                val videoEncoderProfilesProxy: VideoProfile =
                    tertiary as VideoProfile

                val captureRate = septenary as Range<Int>

                val resolved: FrameRates =
                    ProfileResolver.resolveFrameRates(videoEncoderProfilesProxy, captureRate)

                // Capture and encode rates are resolved together from the profile and the
                // requested range, and they may differ; both values end up in the builder.
                val originalCaptureFrameRate: Int = resolved.capture
                val encodeFrameRate: Int = resolved.encode
                Logger.debug(
                    TAG,
                    "Resolved VIDEO frame rates: Capture frame rate = "
                        + originalCaptureFrameRate
                        + "fps. Encode frame rate = "
                        + encodeFrameRate
                        + "fps."
                )

                val defaultEncoderProfilesBitrate: Range<*> = videoEncoderProfilesProxy.bitrateRange
                Logger.debug(
                    TAG,
                    "Using resolved VIDEO bitrate from EncoderProfiles"
                )

                val videoSettings =
                    quinary as VideoSettings

                val size = quaternary as Size

                // The arguments alternate between target values (the DynamicRange bit depth, the
                // resolved encode rate, the size width and height) and the matching VideoSettings
                // values, then end with the profile's default bitrate range; swapping any pair
                // would change the resolved bitrate.
                val resolved2: Int =
                    ProfileResolver.resolveBitrate(
                        videoSettings.bitrate,
                        (senary as DynamicRange).bitDepth,
                        videoSettings.bitDepth,
                        resolved.encode,
                        videoSettings.frameRate,
                        size.width,
                        videoSettings.width,
                        size.height,
                        videoSettings.height,
                        defaultEncoderProfilesBitrate
                    )

                val mimeType = primary as String
                val chosen: DataSpace =
                    ProfileResolver.resolveDataSpace(
                        videoSettings.profile,
                        mimeType
                    )
                val builder: EncoderConfigBuilder = EncoderConfigs.newBuilder()
                builder.mimeType = mimeType
                // A missing timebase fails here with a NullPointerException, before build() is
                // reached.
                builder.inputTimebase = this.secondary as InputTimebase?
                    ?: throw NullPointerException("Null inputTimebase")
                builder.resolution = size
                builder.bitrate = resolved2
                builder.captureFrameRate = originalCaptureFrameRate
                builder.encodeFrameRate = encodeFrameRate
                builder.profile = videoSettings.profile
                builder.dataSpace = chosen
                builder.build()
            }

            else -> {
                // Every slot must hold a provider, and each value is fetched fresh on this call;
                // quaternary is a SingleProvider, unlike the others.
                var currentDispatcher = (this.primary as Provider<*>).get() as Context?
                val processDispatch = (this.secondary as Provider<*>).get() as TimeSource?
                var backgroundExecutor = (this.tertiary as Provider<*>).get() as SessionTracker?
                val firstPending = (this.quaternary as SingleProvider<*>).get() as WorkSpecStore?
                val backgroundHandler = (this.quinary as Provider<*>).get() as Executor?
                val configChanged = (this.senary as Provider<*>).get() as Scheduler?
                val executor = BackoffPolicy(5)
                val clock = RetryClock(4)
                val config = (this.septenary as Provider<*>).get() as RetryPolicy?

                Coordinator(
                    currentDispatcher,
                    processDispatch,
                    backgroundExecutor,
                    firstPending,
                    backgroundHandler,
                    configChanged,
                    executor,
                    clock,
                    config,
                )

            }

        }

        return emitCamera
    }

    // Moves pending records whose below-index is at least [index] to the leaving list,
    // ordered by below-index and then order, highest first
    fun sortPendingAbove(index: Int) {
        // septenary, senary and quinary are parallel: entry i of the below IntList and of the
        // order IntList describes record i of the pending list, and this loop relies on that
        // alignment.
        val pendingBelow = septenary as IntList

        val list = quinary as MutableList<Any?>

        if (list.isNotEmpty()) {

            var invalidJobs: MutableList<Any?>? = null
            var invalidJobOrder: IntList? = null
            var invalidJobIndicesCopy: IntList? = null

            var position = 0
            while (position < pendingBelow.size) {

                // A record moves when its below value is greater than or equal to index. With
                // index 4, records with below 4 or 7 move and a record with below 2 stays.
                if (index <= pendingBelow.get(position)) {

                    // position is not advanced after a removal, because removeAt shifts the next
                    // record into this same index.
                    val removedJob = list.removeAt(position)
                    val removedBelow = pendingBelow.getSecondary(position)
                    val removedOrder = (senary as IntList).getSecondary(position)

                    // The three collections are created only when the first record moves, so a
                    // call that moves nothing allocates nothing.
                    if (invalidJobs == null) {
                        invalidJobs = mutableListOf(removedJob)

                        invalidJobIndicesCopy = IntList().also { it.add(removedBelow) }
                        invalidJobOrder = IntList().also { it.add(removedOrder) }
                    } else {
                        invalidJobs.add(removedJob)
                        invalidJobIndicesCopy!!.add(removedBelow)
                        invalidJobOrder!!.add(removedOrder)
                    }
                } else {
                    position++
                }
            }

            if (invalidJobs != null) {
                val sortOrder = invalidJobOrder!!
                val sortBelow = invalidJobIndicesCopy!!
                // Exchange sort into descending order by below value, then by order value on ties.
                // For example, (below 3, order 1), (below 5, order 0), (below 3, order 4) sorts to
                // (5,0), (3,4), (3,1). All three parallel collections are swapped together so they
                // stay aligned.
                for (i in 0 until invalidJobs.size - 1) {
                    for (j in i + 1 until invalidJobs.size) {
                        if ((sortBelow.get(i) < sortBelow.get(j)) || (sortBelow.get(i) == sortBelow.get(j) && sortOrder.get(i) < sortOrder.get(j))) {
                            val jobTemp = invalidJobs[i]
                            invalidJobs[i] = invalidJobs[j]
                            invalidJobs[j] = jobTemp
                            val orderTemp = sortOrder.get(i)
                            sortOrder.set(i, sortOrder.get(j))
                            sortOrder.set(j, orderTemp)
                            val belowTemp = sortBelow.get(i)
                            sortBelow.set(i, sortBelow.get(j))
                            sortBelow.set(j, belowTemp)
                        }
                    }
                }

                (tertiary as MutableList<Any?>).addAll(invalidJobs)
            }
        }
    }

    /**
     * First flushes pending records at or above invalidationIndex. The new record then goes
     * straight to the leaving list if below is negative or at least invalidationIndex, and
     * otherwise joins the pending list. With invalidationIndex 4, below 2 is kept pending, while
     * below 4 or -1 goes to leaving.
     */
    fun insertPending(jobRecord: JobRecord, invalidationIndex: Int, order: Int, below: Int) {

        sortPendingAbove(invalidationIndex)

        if (below < 0 || below >= invalidationIndex) {
            (tertiary as MutableList<Any?>).add(jobRecord)
        } else {
            (quinary as MutableList<Any?>).add(jobRecord)
            (senary as IntList).add(order)
            (septenary as IntList).add(below)
        }
    }

    /**
     * Expects the layout of the Set constructor: primary is the set of records still to abandon,
     * secondary the records to remember and tertiary the leaving list.
     */
    fun dispatchRememberObservers() {
        val toRemember = secondary as MutableList<Any?>
        val toForget = primary as MutableSet<Any?>

        // Int.MIN_VALUE is at or below every below value, so every pending record moves to the
        // leaving list before it is processed.
        sortPendingAbove(Int.MIN_VALUE)

        val leaving = tertiary as MutableList<Any?>
        if (leaving.isNotEmpty()) {
            Trace.beginSection("Compose:onForgotten")
            try {
                // Leaving records are handled from last to first, and entries that are not
                // JobRecord are skipped.
                var i = leaving.size - 1
                while (i >= 0) {
                    val instance = leaving[i]
                    if (instance is JobRecord) {
                        // Taking the record out of the primary set keeps abandonPending from
                        // handling the same record a second time.
                        toForget.remove(instance)
                        val job = instance
                        val channel = job.channel
                        if (channel != null) {
                            channel.cancel(AbandonSignal())
                        }
                        job.channel = null
                    }
                    i--
                }
            } finally {
                Trace.endSection()
            }
        }

        // Each remembered entry must be a JobRecord, or the cast throws.
        if (toRemember.isNotEmpty()) {
            Trace.beginSection("Compose:onRemembered")
            try {
                for (i in toRemember.indices) {
                    val job = toRemember[i] as JobRecord
                    toForget.remove(job)
                    val oldChannel = job.channel
                    // A channel that is still present is cancelled before a new one is launched,
                    // so each record has at most one running channel.
                    if (oldChannel != null) {
                        oldChannel.cancel(
                            JobFactory.newCancellation(
                                "Old job was still running!",
                                null
                            )
                        )
                    }
                    job.channel = JobFactory.launch(job.scope, null, null, job.key, 3)
                }
            } finally {
                Trace.endSection()
            }
        }
    }

    /**
     * Stores all seven slots as given. The build methods below read these slots and treat a null
     * slot as a property that was never set.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        quaternary: Any?,
        quinary: Any?,
        senary: Any?,
        septenary: Any?,
        type: Int,
    ) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.quinary = quinary
        this.senary = senary
        this.septenary = septenary
    }

    /**
     * Activity layout: tertiary collects observers, quaternary callbacks and quinary updates; each
     * of these sets is created empty.
     */
    constructor(
        activity: Activity,
        lifecycle: Lifecycle,
    ) {
        this.type = 9
        this.tertiary = HashSet<Any?>()
        this.quaternary = HashSet<Any?>()
        this.quinary = HashSet<Any?>()
        this.senary = HashSet<Any?>()
        HashSet<Any?>()
        this.septenary = HashSet<Any?>()
        this.primary = activity
        this.secondary = HiddenLifecycleReference(lifecycle)
    }

    /**
     * Job-tracking layout used by insertPending, sortPendingAbove, dispatchRememberObservers and
     * abandonPending: senary holds the order values and septenary the below values for the pending
     * list in quinary.
     */
    constructor(set: Set<Any?>) {
        this.type = 11
        this.primary = set
        this.secondary = ArrayList<Any?>()
        this.tertiary = ArrayList<Any?>()
        this.quaternary = ArrayList<Any?>()
        this.quinary = ArrayList<Any?>()
        this.senary = IntList()
        this.septenary = IntList()
    }

    /**
     * Gathers the names of every unset property before failing, so a single IllegalStateException
     * lists all of them. senary is not required and may pass through as a null InputFormat.
     */
    fun buildSettings(): InputSource {
        var missingProperties: String = ""
        if (primary == null) missingProperties += " resolution"

        if (secondary == null) missingProperties += " originalConfiguredResolution"

        if (tertiary == null) missingProperties += " dynamicRange"

        if (quaternary == null) missingProperties += " sessionType"

        if (quinary == null) missingProperties += " expectedFrameRateRange"

        if (septenary == null) missingProperties += " zslDisabled"

        check(missingProperties.isEmpty()) { "Missing required properties:$missingProperties" }
        val videoSourceSettings: InputSource = InputSource(
            primary as Size?,
            secondary as Size?,
            tertiary as DynamicRange?,
            quaternary as Int,
            quinary as Range<Int>?,
            senary as InputFormat?,
            septenary as Boolean,
        )

        return videoSourceSettings
    }


    /**
     * The same check applies, but secondary (the profile) is not in the required list and is cast
     * straight to Int.
     */
    fun buildConfig(): EncoderConfig {
        var missingProperties: String = ""
        if (primary == null) missingProperties += " mimeType"

        if (tertiary == null) missingProperties += " inputTimebase"

        if (quaternary == null) missingProperties += " bitrate"

        if (quinary == null) missingProperties += " captureSampleRate"

        if (senary == null) missingProperties += " encodeSampleRate"

        if (septenary == null) missingProperties += " channelCount"

        check(
            missingProperties.isEmpty()
        ) { "Missing required properties:$missingProperties" }
        val mimeType = primary as String
        val profile = secondary as Int
        val audioEncoderConfig: EncoderConfig = EncoderConfig(
            mimeType,
            profile,
            tertiary as InputTimebase?,
            quaternary as Int,
            quinary as Int,
            senary as Int,
            septenary as Int
        )
        // This check runs after the config object is built: an AAC mime type with profile -1
        // throws IllegalArgumentException, and any other pairing passes.
        require(
            !("audio/mp4a-latm" == mimeType && profile == -1)
        ) { "Encoder mime set to AAC, but no AAC profile was provided." }

        return audioEncoderConfig
    }


    /**
     * addCallback, addObserver, removeCallback and addUpdate assume the Activity layout, where
     * those slots are HashSets; because they are sets, adding a duplicate has no effect.
     */
    fun addCallback(deferredCallback: Callback) {
        (this.quaternary as HashSet<Any?>).add(deferredCallback)
    }

    fun addObserver(observer: Observer) {
        (this.tertiary as HashSet<Any?>).add(observer)
    }

    fun removeCallback(deferredCallback: Callback) {
        (this.quaternary as HashSet<Any?>).remove(deferredCallback)
    }

    fun addUpdate(deferredUpdate: Update) {
        (this.quinary as HashSet<Any?>).add(deferredUpdate)
    }

    /**
     * Empties the primary set and abandons the channel of every record still in it; records
     * already handled by dispatchRememberObservers were taken out of the set and are skipped.
     */
    fun abandonPending() {

        val left = this.primary as MutableSet<Any?>

        if (left.isNotEmpty()) {
            Trace.beginSection("Compose:abandons")

            try {
                val leaving: MutableIterator<Any?> = left.iterator()

                while (leaving.hasNext()) {
                    val job: JobRecord = leaving.next() as JobRecord
                    // Removing through the iterator lets the set shrink during the walk without a
                    // ConcurrentModificationException.
                    leaving.remove()
                    val channel: JobHandle? = job.channel
                    channel?.abandon(AbandonSignal())
                    job.channel = null
                }
            } finally {
                Trace.endSection()
            }
        }
    }

    /**
     * Null lists and null entries are skipped; each remaining entry is copied through an
     * EntryBuilder, so the list stores a new Entry rather than the caller's instance.
     */
    fun appendItems(entries: List<Entry?>?) {
        if (entries != null) {

            for (entry in entries) {
                if (entry != null) {
                    val builder: EntryBuilder = EntryBuilder(2)
                    builder.copyFrom(entry)
                    val build: Entry = Entry(builder)
                    (septenary as ArrayList<Entry?>).add(build)
                }
            }
        }
    }

    companion object {
        private const val TAG = "VidEncVdPrflRslvr"
    }
}
