/*
 * Returns the directory itself first, then lists it lazily and returns its entries one at a time.
 * This gives a parent-before-children order, and null ends the walk, including when the listing
 * fails or is empty.
 */
package filetree

import java.io.File

class TopDownDirectoryState(val walker: FileTreeIterator, rootDir: File) : DirectoryWalkState(rootDir) {

    var rootVisited = false
    var children: Array<File>? = null
    var nextIndex = 0

    override fun nextFile(): File? {
        val rootDir = root
        if (!rootVisited) {
            rootVisited = true
            return rootDir
        }

        val files = children
        if (files != null && nextIndex >= files.size) {
            return null
        }

        if (children == null) {
            children = rootDir.listFiles()
        }

        if (children.isNullOrEmpty()) {
            return null
        }

        return children!![nextIndex++]
    }
}
