/*
 * Loads an image into an ImageView through Glide as a bitmap, with an optional scale transform and
 * an optional circle or rounded-corner shape stacked on it. Each public entry point maps its
 * ScaleType to a transformation and passes it, along with any shape transform, to internalLoad.
 * internalLoad skips the load when the view's Activity is finishing or destroyed, then combines
 * the transforms. It builds a placeholder request that serves as both the thumbnail and the error
 * image. A null or empty-string source falls back to that placeholder, and an optional callback
 * receives the decoded bitmap.
 */
package com.ixvivan.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixvivan.common.R
import com.ixvivan.common.ktx.dp

object GlideUtils {

    enum class ScaleType {
        CENTER_CROP,
        CENTER_INSIDE,
        FIT_CENTER,

        /**
         * 不做裁剪
         */
        NONE
    }

    /**
     * Only an Activity context can block loading; any other Context always passes.
     */
    private fun checkIsEnableToLoad(context: Context): Boolean {
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return false
            }
        }
        return true
    }

    private fun internalLoad(
        imageView: ImageView,
        any: Any?,
        baseTransform: Transformation<Bitmap>?,
        extraTransform: Transformation<Bitmap>?,
        onReady: ((Bitmap) -> Unit)?,
    ) {

        val context = imageView.context
        if (!checkIsEnableToLoad(context)) {
            return
        }

        val transforms = arrayListOf<Transformation<Bitmap>>()
        baseTransform?.let { transforms.add(it) }
        extraTransform?.let { transforms.add(it) }

        // One transform is used as is, and two are wrapped in MultiTransformation, which applies
        // them in list order: scale first, then shape, e.g. CenterCrop then CircleCrop.
        val combined: Transformation<Bitmap>? = when (transforms.size) {
            1 -> transforms[0]
            0 -> null
            else -> MultiTransformation(transforms)
        }

        val loadPlaceholderResId = R.drawable.background_image_load_place

        val requestManager = Glide.with(imageView.context)

        // 占位图请求，同时用作缩略图和加载失败时的显示
        val placeholderRequest: RequestBuilder<Bitmap> = requestManager
            .asBitmap()
            .load(loadPlaceholderResId)
            .let {
                // The placeholder gets the same transform, so it shows the same crop and shape as
                // the real image would.
                if (combined == null) {
                    it
                } else {
                    it.transform(combined)
                }
            }

        // An empty String counts as null, so the placeholder resource itself becomes the main
        // image.
        val displaySource: Any = if (any == null || (any is String && any.isEmpty())) {
            loadPlaceholderResId
        } else {
            any
        }

        val imageRequest: RequestBuilder<Bitmap> = requestManager
            .asBitmap()
            .load(displaySource)
            .thumbnail(placeholderRequest)
            .error(placeholderRequest)
            .let {
                if (combined == null) {
                    it
                } else {
                    it.transform(combined)
                }
            }
            .let {
                if (onReady == null) {
                    it
                } else {
                    it.listener(
                        object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide go on to show the error request.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (resource != null) {
                                    onReady(resource)
                                }
                                // Returning false lets Glide still set the bitmap into the view;
                                // onReady only observes it.
                                return false
                            }
                        }
                    )
                }
            }
        imageRequest.into(imageView)
    }

    private fun ScaleType.toTransformation(): Transformation<Bitmap>? {
        return when (this) {
            ScaleType.CENTER_CROP -> CenterCrop()
            ScaleType.CENTER_INSIDE -> CenterInside()
            ScaleType.FIT_CENTER -> FitCenter()
            // NONE yields null, so internalLoad applies only the shape transform, or no transform
            // at all.
            ScaleType.NONE -> null
        }
    }

    fun load(
        imageView: ImageView,
        any: Any?,
        scaleType: ScaleType = ScaleType.CENTER_CROP,
        onReady: ((Bitmap) -> Unit)? = null,
    ) {
        internalLoad(
            imageView,
            any,
            scaleType.toTransformation(),
            null,
            onReady
        )
    }

    fun loadCircleImage(
        imageView: ImageView,
        any: Any?,
        scaleType: ScaleType = ScaleType.CENTER_CROP,
        onReady: ((Bitmap) -> Unit)? = null,
    ) {
        // CircleCrop runs after the scale transform, so with NONE only the circle is applied.
        internalLoad(
            imageView,
            any,
            scaleType.toTransformation(),
            CircleCrop(),
            onReady
        )
    }

    fun load(
        imageView: ImageView,
        any: Any?,
        roundRadius: Int,
        scaleType: ScaleType = ScaleType.CENTER_CROP,
        onReady: ((Bitmap) -> Unit)? = null,
    ) {
        // roundRadius is taken in dp and converted with the dp extension before it reaches
        // RoundedCorners.
        internalLoad(
            imageView,
            any,
            scaleType.toTransformation(),
            RoundedCorners(roundRadius.toFloat().dp),
            onReady
        )
    }
}
