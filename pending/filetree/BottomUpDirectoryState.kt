/*
 * Yields the directory's listed entries in listing order and then the directory itself, so
 * contents come before their parent; after that it returns null.
 */
package filetree

import java.io.File

class BottomUpDirectoryState(val walker: FileTreeIterator, rootDir: File) : DirectoryWalkState(rootDir) {

    var rootVisited = false

    var children: Array<File>? = null

    var nextIndex = 0

    var listFailed = false

    override fun nextFile(): File? {
        val rootDir = root
        if (!listFailed && children == null) {
            children = rootDir.listFiles()
            // A null from listFiles (an I/O error or a non-directory) is remembered, so listing is
            // not retried and only the root is returned.
            if (children == null) {
                listFailed = true
            }
        }

        val files = children
        if (files != null) {
            if (nextIndex < files.size) {
                return files[nextIndex++]
            }
        }

        if (!rootVisited) {
            rootVisited = true
            return rootDir
        }

        return null
    }


}
