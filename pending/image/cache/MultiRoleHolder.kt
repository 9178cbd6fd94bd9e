/*
 * Bundles many unrelated callbacks and helpers in one object whose role code decides what primary
 * and secondary hold, so each method works only under roles that store the types it casts to. The
 * secondary constructors pick the role and fill both slots, and create and create2 supply matching
 * pairs when only a type code is given. Role 15 keeps a circular list head in primary with a
 * key-to-node map in secondary, role 18 keeps ordered bucket names beside per-bucket lists, and
 * the default role keeps a lock map beside a bounded pool.
 */
package image.cache

import util.ExceptionCatchingStream
import util.PermissionClickListener
import permission.PermissionFragment
import listener.PhotoPickerCompanion
import listener.PermissionCompanion
import registry.ResourceEntry

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.collection.ArrayMap
import androidx.core.util.Preconditions
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.load.g_2
import com.bumptech.glide.load.resource.bitmap.A_2
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.manager.RequestManagerRetriever
import com.lorradex.report.EventReporter
import com.lorradex.util.ActivityHelper
import com.lorradex.callback.ResultCallback
import com.google.android.material.carousel.k_2
import com.google.android.material.internal.K
import com.google.android.material.internal.ViewUtils
import com.luck.picture.lib.permissions.PermissionResultCallback
import com.ss.android.downloadlib.activity.TTDelegateActivity

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher

import kotlin.text.MatchResult

class MultiRoleHolder(
    @JvmField val role: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : PermissionResultCallback, DiskLruCacheFactory.CacheDirectoryGetter, ResourceEncoder<BitmapDrawable>,
    Downsampler.DecodeCallbacks, OnApplyWindowInsetsListener, ResultCallback, MatchResult {
    constructor(role: Int, flag: Boolean) : this(role, null, null)
    /**
     * The order is swapped: objects goes to primary, which e() passes on as the string array, and
     * task goes to secondary, which c() and e() call.
     */
    constructor(task: PermissionFragment?, objects: Array<String>?, role: Int) : this(role, objects, task)
    /**
     * Role 14 keeps the frame's layout params in primary and the frame in secondary for setHeight
     * and setWidth; LinearLayout params get START gravity first.
     */
    constructor(frameLayout: FrameLayout) : this(14, frameLayout.layoutParams as ViewGroup.MarginLayoutParams?, frameLayout) {
        val layoutParams = primary
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.gravity = Gravity.START
        }
    }
    constructor(type: Int) : this(type, create(type), create2(type))
    constructor(factory: RequestManagerRetriever.RequestManagerFactory?) : this(7, HashMap<Any?, Any?>(), factory)
    /**
     * Role 4 stores the context and a fixed subfolder name that f() resolves under the cache
     * directory.
     */
    constructor(context: Context?) : this(4, context, "image_manager_disk_cache")
    constructor(matcher: Matcher?, input: CharSequence) : this(13, matcher, null)
    /**
     * The activity is held weakly, so onResult() may pass null to ActivityHelper.release once it
     * has been collected.
     */
    constructor(activity: TTDelegateActivity?, secondary: String?) : this(10, WeakReference(activity), secondary)
    constructor(first: k_2, second: k_2) : this(8, first, second) {
        // Preconditions.checkArgument throws IllegalArgumentException when first.a exceeds
        // second.a; equal values pass.
        Preconditions.checkArgument(first.a <= second.a)
    }

    override fun toString(): String {
        // Walks the ring from the head's c link until it reaches the head again, printing each
        // node's a and the size of its b list, 0 when b is null; two nodes give e.g.
        // GroupedLinkedMap( {x:2}, {y:1} ). Other roles use the default toString.
        if (role == 15) {
            val sb = StringBuilder("GroupedLinkedMap( ")
            var hadAtLeastOneItem = false
            var temp = (primary as top.zibin.luban.io.d).c
            while (!temp.equals(primary)) {
                sb.append('{').append(temp.a).append(':').append(temp.b?.size ?: 0).append("}, ")
                temp = temp.c
                hadAtLeastOneItem = true
            }
            if (hadAtLeastOneItem) {
                // Drops the comma and space left after the last item.
                sb.delete(sb.length - 2, sb.length)
            }
            return sb.append(" )").toString()
        } else {
            return super.toString()
        }
    }

    override fun onResult() {
        EventReporter.report(secondary as String?)
        ActivityHelper.release((primary as WeakReference<*>).get() as Activity?)
    }

    override fun onResult(message: String?) {
        EventReporter.report(secondary as String?, message)
        ActivityHelper.release((primary as WeakReference<*>).get() as Activity?)
    }

    /**
     * Role 1 forwards to a PhotoPickerCompanion and every other role to a PermissionCompanion; e()
     * splits the same way.
     */
    override fun c() {
        when (role) {
            1 -> (secondary as PhotoPickerCompanion).onPermissionGranted()
            else -> (secondary as PermissionCompanion).onPermissionGranted()
        }
    }

    override fun e() {
        when (role) {
            1 -> (secondary as PhotoPickerCompanion).onPermissionDenied(primary as Array<String>?)
            else -> (secondary as PermissionCompanion).onPermissionDenied(primary as Array<String>?)
        }
    }

    override fun f(): File? {
        val cacheDir = (primary as Context).cacheDir
        // A null cache directory yields null; a null secondary yields the cache directory itself
        // instead of a subfolder.
        if (cacheDir == null) {
            return null
        }

        return if (secondary != null) File(cacheDir, secondary as String) else cacheDir
    }

    fun groupValueList(): List<*> {
        // Built on first call and cached in secondary, so later calls return the same object.
        if ((secondary as kotlin.text.d?) == null) {
            secondary = kotlin.text.d(this)
        }
        return secondary as kotlin.text.d
    }

    /**
     * Records each bucket name once, in first-seen order, and returns the stored list for that
     * bucket, creating an empty one on first use, so changes to the returned list are kept.
     */
    @Synchronized
    fun getOrCreateEntries(bucket: String?): MutableList<Any?> {
        val buckets = primary as ArrayList<String?>
        if (!buckets.contains(bucket)) {
            buckets.add(bucket)
        }
        val entriesByBucket = secondary as HashMap<String?, MutableList<Any?>>
        var list = entriesByBucket[bucket]
        if (list == null) {
            list = ArrayList()
            entriesByBucket[bucket] = list
        }
        return list
    }

    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        // Buckets are scanned in the order getOrCreateEntries first saw them, skipping those
        // without a list. An entry matches when its data class is a supertype of dataClass and its
        // resource class a subtype of resourceClass; if two buckets both match with Bitmap, Bitmap
        // appears once.
        for (bucket in primary as ArrayList<String?>) {
            val entries = (secondary as HashMap<String?, List<ResourceEntry>>)[bucket] ?: continue
            for (entry in entries) {
                if (entry.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(entry.resourceClass)
                    && !result.contains(entry.resourceClass)
                ) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }

    /**
     * A new key gets a fresh node spliced into the ring beside the head and entered in the map; an
     * existing key only has a() called and keeps its node. Either way value is appended to the
     * node's b list, created on first use.
     */
    fun put(key: top.zibin.luban.io.e?, value: Any?) {
        val entries = secondary as HashMap<Any?, Any?>
        var entry = entries[key] as top.zibin.luban.io.d?
        if (entry == null) {
            entry = top.zibin.luban.io.d(key)
            entry.c = entry
            entry.d = entry
            // Link the new entry just before the head of the circular list.
            val head = primary as top.zibin.luban.io.d
            entry.d = head.d
            entry.c = head
            head.d = entry
            entry.d.c = entry
            entries[key] = entry
        } else {
            key!!.a()
        }
        if (entry.b == null) {
            entry.b = ArrayList()
        }
        entry.b.add(value)
    }

    override fun j0(data: Resource<BitmapDrawable>, file: File, options: g_2): Boolean {
        // Wraps the drawable's bitmap with the pool from primary and returns what the bitmap
        // encoder in secondary reports; o0 asks the same encoder.
        val d = com.bumptech.glide.load.resource.bitmap.d(data.get().bitmap, primary as BitmapPool)
        return (secondary as ResourceEncoder<Bitmap>).j0(d, file, options)
    }

    override fun o0(options: g_2): EncodeStrategy {
        return (secondary as ResourceEncoder<*>).o0(options)
    }

    override fun d() {
        val stream = primary as A_2
        synchronized(stream) {
            stream.c = stream.a.size
        }
    }

    override fun a(bitmap: Bitmap?, bitmapPool: BitmapPool?) {
        val exception = (secondary as ExceptionCatchingStream).exception
        // With no stored exception this returns normally; otherwise a non-null bitmap goes to the
        // pool's c() before the exception is thrown.
        if (exception != null) {
            if (bitmap != null) {
                bitmapPool!!.c(bitmap)
            }
            throw exception
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The four values are copied into a fresh K, so whatever c0 does to its argument leaves
        // the copy kept in secondary unchanged for later insets dispatches.
        val relativePadding = K()
        val initialPadding = secondary as K
        relativePadding.a = initialPadding.a
        relativePadding.b = initialPadding.b
        relativePadding.c = initialPadding.c
        relativePadding.d = initialPadding.d
        return (primary as ViewUtils.OnApplyWindowInsetsListener).c0(view, insets, relativePadding)
    }

    fun setHeight(floatValue: Float) {
        // Math.round rounds half up, so 12.5f gives 13 and -12.5f gives -12. Assigning the params
        // back makes the view request a new layout; setWidth does the same for width.
        val round = Math.round(floatValue)
        val layoutParams = primary as ViewGroup.MarginLayoutParams
        layoutParams.height = round
        (secondary as View).layoutParams = layoutParams
    }

    fun setWidth(floatValue: Float) {
        val round = Math.round(floatValue)
        val layoutParams = primary as ViewGroup.MarginLayoutParams
        layoutParams.width = round
        (secondary as View).layoutParams = layoutParams
    }

    /**
     * Releases the write lock held for [safeKey] and returns it to the pool once no thread
     * is interested in it anymore.
     *
     * @param safeKey The key for the item that the wrapper is holding a lock for.
     */
    fun release(safeKey: String?) {
        // The count check, decrement and removal run under this object's monitor, so concurrent
        // releases of one key cannot interleave on the count.
        val lock: com.bumptech.glide.load.engine.cache.b = synchronized(this) {
            val locks = primary as HashMap<String?, Any?>
            val o = locks[safeKey]
            PermissionClickListener.checkNotNull(o, "Argument must not be null")
            val locked = o as com.bumptech.glide.load.engine.cache.b
            val interestedThreads = locked.b
            // Each call must match a held count: b at 2 drops to 1 and the lock stays mapped, b at
            // 1 drops to 0 and the lock is removed, and b at 0 or below throws.
            if (interestedThreads < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that"
                            + " is not held, safeKey: "
                            + safeKey
                            + ", interestedThreads: "
                            + locked.b
                )
            }

            locked.b = interestedThreads - 1
            if (locked.b == 0) {
                val removed = locks.remove(safeKey) as com.bumptech.glide.load.engine.cache.b

                // The lock was just found in the map, so the removed one must be the same.
                if (removed != locked) {
                    throw IllegalStateException(
                        "Removed the wrong lock"
                                + ", expected to remove: "
                                + locked
                                + ", but actually removed: "
                                + removed
                                + ", safeKey: "
                                + safeKey
                    )
                }
                val pool = secondary as com.bumptech.glide.load.engine.cache.h_2
                synchronized(pool.a as ArrayDeque<*>) {
                    // The pool keeps at most 10 spare locks; a lock removed while it is full is
                    // not kept.
                    if ((pool.a as ArrayDeque<*>).size < 10) {
                        (pool.a as ArrayDeque<Any?>).offer(removed)
                    }
                }
            }
            locked
        }
        // Unlock outside the synchronized block.
        lock.a.unlock()
    }

    companion object {
        /**
         * create and create2 give the primary and secondary pair for a type code: 11 two Rects, 15
         * a ring head and a map, 17 an AtomicReference and an ArrayMap, 18 a list and a map, any
         * other code a map and a pool.
         */
        private fun create(t: Int): Any = when (t) {
            11 -> Rect()
            15 -> top.zibin.luban.io.d(null)
            17 -> AtomicReference<Any?>()
            18 -> ArrayList<Any?>()
            else -> HashMap<Any?, Any?>()
        }

        private fun create2(t: Int): Any = when (t) {
            11 -> Rect()
            15 -> HashMap<Any?, Any?>()
            17 -> ArrayMap<Any?, Any?>()
            18 -> HashMap<Any?, Any?>()
            else -> com.bumptech.glide.load.engine.cache.h_2()
        }
    }
}
