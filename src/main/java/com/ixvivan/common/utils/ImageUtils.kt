/*
 * Converts bitmaps to and from Base64 text, bytes, files, content URIs, views and drawables, and
 * makes transformed copies: rotated, scaled, grey and round. Matrix transforms all go through
 * transform, which builds a new filtered bitmap from the whole source. File and URI decoding take
 * two passes: a bounds-only decode to learn the size, then a real decode with the power-of-two
 * inSampleSize chosen by sampleSize. saveToAlbum writes a PNG into the cache and passes that file
 * to FileUtils.saveToAlbum.
 */
package com.ixvivan.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Base64
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * Bitmap helpers behind the image extensions in ktx.
 */
object ImageUtils {

    /** Decodes Base64 text, with or without a "data:image/...;base64," prefix. */
    fun base64ToBitmap(base64: String, flags: Int = Base64.DEFAULT): Bitmap? = runCatching {
        // substringAfter returns the whole string when "base64," is absent, so bare Base64 passes
        // through. runCatching turns malformed input into null.
        bytesToBitmap(Base64.decode(base64.substringAfter("base64,"), flags))
    }.getOrNull()

    fun bitmapToBase64(bitmap: Bitmap, flags: Int = Base64.DEFAULT): String =
        Base64.encodeToString(bitmapToBytes(bitmap, Bitmap.CompressFormat.PNG), flags)

    /**
     * Quality is 100; PNG is lossless and ignores the value.
     */
    fun bitmapToBytes(bitmap: Bitmap, format: Bitmap.CompressFormat): ByteArray =
        ByteArrayOutputStream().use { bitmap.compress(format, 100, it); it.toByteArray() }

    fun bytesToBitmap(bytes: ByteArray): Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

    /**
     * Rotates about the centre. createBitmap sizes the result to hold the rotated image.
     */
    fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap =
        transform(bitmap, Matrix().apply { postRotate(degrees, bitmap.width / 2f, bitmap.height / 2f) })

    fun scale(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)

    fun scale(bitmap: Bitmap, scaleRatio: Float): Bitmap =
        transform(bitmap, Matrix().apply { postScale(scaleRatio, scaleRatio) })

    /** Shrinks the bitmap so that its longer side is at most [maxSize]; smaller ones are kept. */
    fun scale(bitmap: Bitmap, maxSize: Int): Bitmap {
        val longer = max(bitmap.width, bitmap.height)
        // An Int argument picks this overload and a Float picks the ratio one. Example: 4000x3000
        // with maxSize 1000 gives a ratio of 0.25 and a result of 1000x750.
        return if (longer <= maxSize) bitmap else scale(bitmap, maxSize.toFloat() / longer)
    }

    private fun transform(bitmap: Bitmap, matrix: Matrix): Bitmap =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

    fun toGray(bitmap: Bitmap): Bitmap {
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        // Saturation 0 drops all colour. The result is drawn into a new ARGB_8888 bitmap, so the
        // source is untouched.
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
        Canvas(out).drawBitmap(bitmap, 0f, 0f, paint)
        return out
    }

    /** Crops the bitmap to the largest centred circle. */
    fun toRound(bitmap: Bitmap): Bitmap {
        val size = min(bitmap.width, bitmap.height)
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The circle is drawn first as a mask. SRC_IN then keeps bitmap pixels only where the
        // circle is.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Negative offsets centre the longer side. For 300x200, size is 200 and the bitmap is
        // drawn at x = -50, y = 0.
        canvas.drawBitmap(bitmap, (size - bitmap.width) / 2f, (size - bitmap.height) / 2f, paint)
        return out
    }

    fun viewToBitmap(view: View): Bitmap {
        // Clamped to 1 because createBitmap rejects a zero size; a view not yet laid out yields a
        // 1x1 blank bitmap.
        val out = Bitmap.createBitmap(max(view.width, 1), max(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(out))
        return out
    }

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable's own bitmap is returned as is, not redrawn.
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val out = Bitmap.createBitmap(
            max(drawable.intrinsicWidth, 1), max(drawable.intrinsicHeight, 1), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(out)
        // Bounds match the canvas so the drawable fills it. Drawables with no intrinsic size (-1)
        // are clamped to 1x1.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return out
    }

    /** Decodes the file, sampled down so that it fits the limits; a limit of 0 or less is none. */
    fun pathToBitmap(path: String, maxWidth: Int, maxHeight: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Fills only outWidth and outHeight; no pixels are decoded.
        BitmapFactory.decodeFile(path, bounds)
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight)
        }
        return BitmapFactory.decodeFile(path, options)
    }

    fun uriToBitmap(context: Context, uri: Uri, maxWidth: Int, maxHeight: Int): Bitmap? = runCatching {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The stream is opened a second time below because this bounds decode consumes it.
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight)
        }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }.getOrNull()

    private fun sampleSize(width: Int, height: Int, maxWidth: Int, maxHeight: Int): Int {
        var sample = 1
        // Doubles the sample while the halved size still meets a limit, so the result stays at or
        // above the limits. For 4000x3000 with limits of 1000, the loop gives 2, then 4, then
        // stops because 4000/8 = 500, decoding at 1000x750.
        while ((maxWidth > 0 && width / (sample * 2) >= maxWidth) || (maxHeight > 0 && height / (sample * 2) >= maxHeight)) {
            sample *= 2
        }
        return sample
    }

    /** Writes the bitmap to a PNG in the cache and saves that to the album. */
    fun saveToAlbum(context: Context, bitmap: Bitmap, displayName: String): Uri? {
        // Named from displayName in cacheDir, so saving again with the same name overwrites this
        // file.
        val file = File(context.cacheDir, "$displayName.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return FileUtils.saveToAlbum(context, file, displayName)
    }

    fun notifyMediaScanner(context: Context, file: File, mimeType: String?) {
        // With a null callback, the caller is not told when the scan finishes.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf(mimeType), null)
    }
}
