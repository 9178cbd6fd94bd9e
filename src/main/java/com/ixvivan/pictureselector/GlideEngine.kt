/*
 * Loads album covers, grid thumbnails and full images for the picture selector library through
 * Glide, and pauses or resumes Glide requests for a context. The constructor is private.
 * InstanceHolder creates the one shared instance, and createGlideEngine returns it. Every method
 * first checks the context with ActivityCompatHelper.assertValidRequest and does nothing if that
 * check fails.
 */
package com.ixvivan.pictureselector

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

class GlideEngine private constructor() : ImageEngine {

    object InstanceHolder {
        private val instance = GlideEngine()

        fun getInstance(): GlideEngine {
            return instance
        }
    }

    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        // Returns without loading when ActivityCompatHelper.assertValidRequest reports false.
        // Starting a Glide load on a destroyed activity throws.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Covers are requested at 180x180 and then scaled by a sizeMultiplier of 0.5, which gives
        // about 90x90 pixels. They are center-cropped and given 8-pixel rounded corners.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .placeholder(R.drawable.bg_image_placeholder)
            .into(imageView)
    }

    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Grid images are decoded at 200x200 and center-cropped, and they show the same
        // placeholder as covers while loading.
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.bg_image_placeholder)
            .into(imageView)
    }

    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // With no override, Glide takes the target size from the ImageView.
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).resumeRequests()
    }

    override fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String?,
        maxWidth: Int,
        maxHeight: Int
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Limits the decoded size to the maxWidth and maxHeight given by the caller.
        Glide.with(context)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView)
    }

    companion object {
        fun createGlideEngine(): GlideEngine {
            return InstanceHolder.getInstance()
        }
    }
}
