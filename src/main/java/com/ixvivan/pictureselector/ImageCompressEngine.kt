/*
 * Compresses picked images with Luban before the picture selector library uses them, and writes
 * the output into the directory chosen by getCompressDir. Each source is reported back through the
 * listener. It is paired with the path of the compressed file, or with null if compression fails.
 */
package com.ixvivan.pictureselector

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File
import java.util.Locale
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class ImageCompressEngine : CompressFileEngine {

    override fun onStartCompress(
        context: Context,
        source: ArrayList<Uri>,
        call: OnKeyValueResultCallbackListener?
    ) {
        Luban.with(context)
            .setTargetDir(getCompressDir(context))
            .load(source)
            .ignoreBy(200)
            .filter { path ->
                // 空路径和 GIF 不压缩
                !TextUtils.isEmpty(path) && !path.lowercase(Locale.ROOT).endsWith(".gif")
            }
            .setCompressListener(object : OnNewCompressListener {
                override fun onError(source: String?, e: Throwable?) {
                    // A failed file still produces a callback, with null where the compressed path
                    // would be.
                    call?.onCallback(source, null)
                }

                override fun onSuccess(source: String?, compressFile: File?) {
                    call?.onCallback(source, compressFile?.absolutePath)
                }

                override fun onStart() {}
            })
            .launch()
    }

    companion object {
        /** The same rule as the filter above: empty paths and GIFs are not compressed. */
        @JvmStatic
        fun isCompressibleImage(path: String?): Boolean =
            !TextUtils.isEmpty(path) && !path!!.lowercase(Locale.ROOT).endsWith(".gif")
    }

    /**
     * Prefers the app's external Pictures directory. It falls back to the internal cache directory
     * when storage is not mounted or when getExternalFilesDir returns null.
     */
    private fun getCompressDir(context: Context): String {
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val externalPicturesDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            if (externalPicturesDirectory != null) {
                externalPicturesDirectory.absolutePath
            } else {
                context.cacheDir.absolutePath
            }
        } else {
            context.cacheDir.absolutePath
        }
    }
}
