/*
 * Bundles several unrelated library callbacks into one class and adds static helpers for views and
 * runtime permissions. The int `type` is read only by `H`, which picks the collection to create.
 * `getValue` and `setValue` let a Boolean property be stored in `MMKVUtil` under one fixed key.
 * The GIF encoder and the model-loader factory plug into Glide, and `getInstance` lazily creates a
 * shared object whose `type` is 0. The companion helpers share no state except `instance` and can
 * be called in any order.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifFrameLoader
import com.bumptech.glide.util.pool.FactoryPools
import com.google.android.material.internal.ViewUtils
import com.google.gson.internal.ObjectConstructor
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.shape.config.ICompoundButtonStyleable
import com.hjq.shape.config.IShapeDrawableStyleable
import com.hjq.shape.config.ITextColorStyleable
import com.luck.picture.lib.permissions.PermissionResultCallback
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.ixvivan.common.utils.MMKVUtil
import app.fragment.PermissionFragment
import app.glide.UriStreamLoader
import app.io.ByteBufferFiles
import app.util.PictureFileUtils
import org.koin.java.KoinJavaComponent
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.ArrayList
import java.util.TreeMap
import java.util.TreeSet
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * One object serves as a pool resetter, a Gson object constructor, shape style sources, a Glide
 * cache-key updater, a GIF encoder, a permission interceptor, a Boolean property delegate, an
 * insets listener and a Uri model-loader factory, so the same instance can be handed to any of
 * these APIs.
 */
class PermissionHelper(@JvmField val type: Int) : FactoryPools.Resetter<Any>, ObjectConstructor<Any>, IShapeDrawableStyleable,
    ITextColorStyleable, ICompoundButtonStyleable, Option.CacheKeyUpdater<Any>, ResourceEncoder<GifDrawable>, IPermissionInterceptor,
    ReadWriteProperty<Any?, Boolean>, ViewUtils.OnApplyWindowInsetsListener, ModelLoaderFactory<Uri, InputStream> {
  override fun A(): Int = 40

  override fun B(): Int = 22

  override fun C(): Int = 42

  override fun D(): Int = 13

  override fun E(): Int = 11

  override fun F(): Int = 44

  // Creates the collection selected by [type]
  override fun H(): Any? {
    val result: Any
    when (type) {
      3 -> {
        result = TreeMap<Any, Any>()
      }
      4 -> {
        result = TreeSet<Any>()
      }
      else -> {
        // Any other value, including the 0 that `getInstance` passes, yields an ArrayList.
        result = ArrayList<Any>()
      }
    }

    return result
  }

  override fun I(): Int = 36

  override fun J(): Int = 49

  override fun K(): Int = 57

  override fun L(): Int = 43

  override fun M(): Int = 31

  override fun O(): Int = 23

  override fun P(): Int = 45

  override fun Q(): Int = 34

  override fun R(): Int = 38

  override fun S(): Int = 32

  override fun T(): Int = 55

  override fun U(): Int = 6

  override fun V(): Int = 37

  override fun W(): Int = 53

  override fun X(): Int = 8

  override fun Y(): Int = 51

  override fun Z(): Int = 16

  override fun a(): Int = 46

  override fun a0(): Int = 58

  override fun b(): Int = 30

  override fun b0(): Int = 17

  override fun c(): Int = 50

  // Adds the system window insets to the relative padding, honouring RTL layouts
  override fun c0(v: View, windowInsetsCompat: WindowInsetsCompat, relativePadding: ViewUtils.RelativePadding): WindowInsetsCompat {
    // The bottom inset is added the same way for both directions, and the top padding is never
    // changed.
    relativePadding.bottom += windowInsetsCompat.systemWindowInsetBottom
    // ViewCompat reports 1 for right-to-left, so the physical left and right insets are swapped
    // onto start and end. Example: LTR, left inset 24, right 0, start 16 gives start 40 with end
    // unchanged.
    val isRtl: Boolean = ViewCompat.getLayoutDirection(v) == 1
    val insetLeft: Int = windowInsetsCompat.systemWindowInsetLeft
    val insetRight: Int = windowInsetsCompat.systemWindowInsetRight
    relativePadding.start += (if (isRtl) insetRight else insetLeft)
    relativePadding.end += (if (isRtl) insetLeft else insetRight)
    // The sums are written into the passed-in padding object, which is changed in place. Relative
    // padding is applied so that start and end land on the correct sides, and the insets are
    // returned as received.
    ViewCompat.setPaddingRelative(v, relativePadding.start, relativePadding.top, relativePadding.end, relativePadding.bottom)
    return windowInsetsCompat
  }

  override fun d(keyBytes: ByteArray, value: Any, messageDigest: MessageDigest) {
  }

  override fun d0(): Int = 25

  override fun e(): Int = 35

  override fun e0(): Int = 21

  override fun f(): Int = 33

  override fun f0(): Int = 47

  override fun g(): Int = 29

  override fun g0(): Int = 26

  override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
    // Because the default is the boxed `false`, the String, Int, Long, Float and Double checks
    // never match. Only the final branch, which passes the key and `false`, is reached.
    val default: Any = false
    val util = MMKVUtil
    return if (default is String) {
      util.mmkv.h("auto_start_permission_handled", default) as Boolean
    } else if (default is Int) {
      util.mmkv.f(default, "auto_start_permission_handled") as Boolean
    } else if (default is Long) {
      util.mmkv.g(default, "auto_start_permission_handled") as Boolean
    } else if (default is Float) {
      util.mmkv.e("auto_start_permission_handled", default) as Boolean
    } else if (default is Double) {
      util.mmkv.d("auto_start_permission_handled", default) as Boolean
    } else {
      util.mmkv.b("auto_start_permission_handled", default as Boolean)
    }
  }

  override fun h(): Int = 62

  override fun h0(): Int = 63

  override fun i(): Int = 41

  override fun j(): Int = 59

  override fun j0(data: Resource<GifDrawable>, file: File, options: Options): Boolean {
    var success: Boolean = false
    // The encoder writes the drawable's original bytes, not re-encoded frames, which matches the
    // SOURCE strategy returned by `o0`.
    val drawable: GifDrawable = data.get()

    try {
      // `asReadOnlyBuffer` gives a view with its own position over the same bytes, so writing it
      // out does not move the source buffer's position.
      ByteBufferFiles.writeToFile((drawable.a.b as GifFrameLoader).a.data.asReadOnlyBuffer(), file)
      success = true
    } catch (e: IOException) {
      // Level 5 is `Log.WARN`, so the failure is logged only when warnings are enabled for this
      // tag. Either way the method returns false, and the exception is not rethrown.
      if (Log.isLoggable("GifEncoder", 5)) {
         Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
      }
    }

    return success
  }

  override fun k(): Int = 12

  override fun k0(): Int = 52

  override fun l(): Int = 39

  override fun l0(): Int = 61

  override fun m(): Int = 24

  override fun m0(): Int = 18

  override fun n(): Int = 64

  override fun n0(): Int = 15

  override fun o(): Int = 54

  /**
   * SOURCE tells Glide to cache the undecoded source data, which `j0` supplies.
   */
  override fun o0(options: Options): EncodeStrategy = EncodeStrategy.SOURCE

  override fun p(): Int = 28

  override fun p0(multiFactory: MultiModelLoaderFactory): ModelLoader<Uri, InputStream> {
    // The registry supplies a GlideUrl-to-InputStream loader, which is wrapped so that Uri models
    // reuse the network loading path.
    return UriStreamLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))
  }

  override fun q(): Int = 65

  override fun q0(): Int = 60

  override fun r(): Int = 20

  override fun r0(): Int = 14

  override fun s(): Int = 7

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
    // `value` is always a Boolean, so only the Boolean write at the `o` call runs. The JSON
    // fallback through Moshi from Koin is not reached for this type.
    val data: Any = value
    val util = MMKVUtil
    if (data is String) {
      util.mmkv.n("auto_start_permission_handled", data)
    } else if (data is Int) {
      util.mmkv.j(data, "auto_start_permission_handled")
    } else if (data is Long) {
      util.mmkv.k(data, "auto_start_permission_handled")
    } else if (data is Float) {
      util.mmkv.m("auto_start_permission_handled", data)
    } else if (data is Double) {
      util.mmkv.l("auto_start_permission_handled", data)
    } else if (data is Boolean) {
      util.mmkv.o("auto_start_permission_handled", data)
    } else if (data is ByteArray) {
      util.mmkv.p("auto_start_permission_handled", data)
    } else {
      val json: String = KoinJavaComponent.get(Moshi::class.java).adapter<Boolean>().toJson(value)
      util.mmkv.n("auto_start_permission_handled", json)
    }
  }

  override fun t(): Int = 27

  override fun u(): Int = 48

  override fun v(value: Any) {
  }

  override fun w(): Int = 56

  override fun x(): Int = 10

  override fun y(): Int = 9

  override fun z(): Int = 19

  companion object {
    /**
     * Holds the object created by `getInstance`. It is a public mutable field, so Java callers can
     * also set or clear it directly.
     */
    @JvmField
    var instance: PermissionHelper? = null

    @JvmStatic
    fun attachToLayout(contentView: View?, layout: FrameLayout) {
      // A null view empties the layout.
      if (contentView == null) {
         layout.removeAllViews();
      } else if (layout.getChildCount() != 1 || layout.getChildAt(0) != contentView) {
         val parent: Any? = contentView.getParent();
         if (parent is ViewGroup) {
            // A View can have only one parent, and `addView` throws if the view is still attached
            // elsewhere, so it is detached first.
            parent.removeView(contentView);
         }

         if (contentView.getLayoutParams() == null) {
            // Layout params are added only when the view has none. In that case the view uses
            // WRAP_CONTENT for both sizes (-2) and is centred (gravity 17), while params the
            // caller already set are kept.
            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(-2, -2);
            params.gravity = 17;
            contentView.setLayoutParams(params);
         }

         layout.removeAllViews();
         layout.addView(contentView);
      }
   }

   // Lazily creates the shared instance
   @JvmStatic
   fun getInstance(): PermissionHelper? {
      if (instance == null) {
         // The class lock plus a second null check stops two threads that both saw null from each
         // creating an instance.
         synchronized(PermissionHelper::class.java) {
            if (instance == null) {
               instance = PermissionHelper(0)
            }
         }
      }
      return instance;
   }

    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>?): Boolean {
        // A null or empty array counts as all granted and returns true.
        if (permissions != null) {
            for (permission in permissions) {
                // The application context is used for the check, and the loop stops at the first
                // permission that is not granted.
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                        context.applicationContext,
                        permission
                    )
                ) {
                    return false
                }
            }
        }
        return true
    }

    @JvmStatic
    fun hasStoragePermission(mediaType: Int, context: Context): Boolean {
        // From API 33 onward, storage access is split into per-media permissions. Below 33,
        // `READ_EXTERNAL_STORAGE` is checked whatever `mediaType` is.
        return if (Build.VERSION.SDK_INT >= 33) {
            when (mediaType) {
                1 -> return hasPermissions(
                    context,
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                )

                2 -> return hasPermissions(
                    context,
                    arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
                )

                3 -> return hasPermissions(
                    context,
                    arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
                )

                else -> return hasPermissions(
                    context,
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                ) && hasPermissions(
                        context,
                        arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
                    )
            }
        } else {
            hasPermissions(
                context,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            )
        }
    }

    @JvmStatic
    fun requestPermissions(
        fragment: Fragment,
        permissions: Array<String>,
        call: PermissionResultCallback
    ) {
        val mPermissionArray: MutableList<Array<String>> = ArrayList()
        mPermissionArray.add(permissions)

        // Nothing is requested and the callback is not invoked when the fragment's activity is
        // already gone. The same holds when the fragment is not a `PermissionFragment`.
        if (PictureFileUtils.isActivityDestroyed(fragment.activity)) {
            return
        }
        if (fragment is PermissionFragment) {
            val activity = fragment.activity
            val permissionList = mutableListOf<String>()
            // Only permissions that are not yet granted are collected. For example, if camera is
            // granted and storage is not, only storage is requested.
            mPermissionArray.forEach {
                for (item in it) {
                    val hasPermission =
                        ContextCompat.checkSelfPermission(activity!!, item)
                    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(item)
                    }
                }
            }
            if (permissionList.size > 0) {
                // The callback is stored on the fragment before the request starts, so the
                // fragment can report the result back to it.
                fragment.permissionResultCallback = call
                val array = permissionList.toTypedArray()
                // Both the fragment and ActivityCompat are asked for the same missing permissions
                // under request code 10086.
                fragment.requestPermissions(array, 10086)
                ActivityCompat.requestPermissions(
                    activity!!,
                    array,
                    10086
                )
            } else {
                // When everything is already granted, the callback's `c` method runs at once
                // without showing any system dialog.
                call.c()
            }
        }
    }
}
}
