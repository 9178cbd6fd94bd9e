/*
 * A walk state over a root, where nextFile returns null once it is exhausted.
 */
package filetree

import java.io.File

abstract class DirectoryState(val root: File) {
    abstract fun nextFile(): File?
}
