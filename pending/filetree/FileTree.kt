/*
 * Sequence whose iterator depends on mode. Mode 0 walks a file tree from a start File, with option
 * holding the walk direction. Mode 1 hands the tree to GeneratorIterator with an initial-value
 * function and a next-value function. Mode 2 returns a sorted snapshot, and any other mode goes to
 * SequenceIterator.
 */
package filetree

import java.io.File
import kotlin.io.FileWalkDirection
import sequence.GeneratorIterator
import sequence.SequenceIterator

class FileTree : Sequence<Any?> {

    val source: Any

    val option: Any?

    val mode: Int

    constructor(source: Sequence<*>, option: Any?, mode: Int) {
        this.mode = mode
        this.source = source
        this.option = option
    }

    constructor(getInitialValue: Function0<*>, getNextValue: Function1<*, *>) {
        mode = 1
        this.source = getInitialValue
        this.option = getNextValue
    }

    constructor(start: File) {
        mode = 0
        this.source = start
        // The File constructor always walks bottom-up, so a directory's contents are returned
        // before the directory itself.
        this.option = FileWalkDirection.BOTTOM_UP
    }

    override fun iterator(): Iterator<Any?> {
        when (mode) {
            0 -> {
                return FileTreeIterator(this)
            }
            1 -> {
                return GeneratorIterator(this)
            }
            2 -> {
                val items = ArrayList<Any?>()
                // Mode 2 reads the whole source into a list before sorting it with option as the
                // comparator, so the source must be finite.
                for (item in source as Sequence<*>) {
                    items.add(item)
                }
                items.sortWith(option as Comparator<Any?>)
                return items.iterator()
            }
            else -> {
                return SequenceIterator(this)
            }
        }
    }
}
