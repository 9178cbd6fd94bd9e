/*
 * Prints the visible, non-blank texts under a view in tree order, joined by " | ", then draws the
 * view into a PNG under target/screens, relative to the working directory.
 */
package com.weldevik.langjing.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File

/**
 * Prints the texts a screen shows and saves its picture as target/screens/<name>.png.
 */
fun showScreen(name: String, root: View) {
    val texts = mutableListOf<String>()
    fun collect(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) texts += v.text.toString().replace('\n', ' ')
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
    }
    collect(root)
    println("[$name] ${texts.joinToString(" | ")}")
    // A view that has not been laid out has no size to draw, so only its texts are printed.
    if (root.width <= 0 || root.height <= 0) return
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
