/*
 * Walks a file tree depth-first using a stack of per-directory states. Each step asks the top
 * state for its next file and pops that state when it returns null. When a state returns a
 * subdirectory other than its own root, a state for that subdirectory is pushed. Only plain files
 * and each state's own root are yielded, and the tree's FileWalkDirection option decides whether a
 * directory comes before or after its contents.
 */
package filetree

import java.io.File
import java.util.ArrayDeque
import kotlin.io.FileWalkDirection

class FileTreeIterator(val tree: FileTree) : AbstractIterator<File>() {

    val stack = ArrayDeque<DirectoryState>()

    init {
        val start = tree.source as File
        if (start.isDirectory()) {
            stack.push(directoryState(start))
        } else if (start.isFile()) {
            stack.push(SingleFileState(start))
        } else {
            // A start path that is neither a directory nor a file, such as one that does not
            // exist, yields nothing.
            done()
        }
    }

    fun directoryState(root: File): DirectoryWalkState {
        return when (tree.option as FileWalkDirection) {
            FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(this, root)
            FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(this, root)
        }
    }

    override fun computeNext() {
        var rootNode: File? = null

        while (true) {
            val topOfStack = stack.peek()

            if (topOfStack == null) {
                rootNode = null
                break
            }

            rootNode = topOfStack.nextFile()

            if (rootNode == null) {
                stack.pop()
            } else if (rootNode == topOfStack.root || !rootNode.isDirectory || stack.size >= Int.MAX_VALUE) {
                break
            } else {
                stack.push(directoryState(rootNode))
            }
        }


        if (rootNode != null) {
            setNext(rootNode)
        } else {
            done()
        }
    }
}
