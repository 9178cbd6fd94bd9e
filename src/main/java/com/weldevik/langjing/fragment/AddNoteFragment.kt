/*
 * Lets the user create or edit a note with a title, content and up to nine images. The fragment
 * arguments decide the mode: a note id switches to edit mode and prefills the fields.
 * selectedImages is the single list that the adapter, the photo picker and the save step all read.
 * Saving replaces the list in the activity-scoped NoteViewModel, calls saveNotes, and then
 * finishes the host activity.
 */
package com.weldevik.langjing.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.SelectedImageAdapter
import com.ixvivan.common.base.BaseFragment
import com.ixvivan.common.ktx.toast
import com.ixvivan.pictureselector.FileSelectUtils
import com.ixvivan.pictureselector.PicSelectConfig
import com.luck.picture.lib.config.SelectMimeType
import com.weldevik.langjing.databinding.FragmentAddNoteBinding
import com.weldevik.langjing.model.NoteItem
import com.weldevik.langjing.viewmodel.NoteViewModel

class AddNoteFragment : BaseFragment<FragmentAddNoteBinding>() {

    private val viewModel: NoteViewModel by activityViewModels()
    /**
     * -1L means a new note; any other value is the id of the note being edited.
     */
    private var noteId: Long = -1L

    private val selectedImages = mutableListOf<String>()
    private lateinit var imageAdapter: SelectedImageAdapter

    companion object {
        private const val ARG_NOTE_ID = "note_id"
        private const val ARG_NOTE_TITLE = "note_title"
        private const val ARG_NOTE_CONTENT = "note_content"
        private const val ARG_NOTE_IMAGES = "note_images"
        private const val MAX_IMAGES = 9
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let { args ->
            noteId = (args.getSerializable(ARG_NOTE_ID) as? Long) ?: -1L
            val title = args.getString(ARG_NOTE_TITLE, "")
            val content = args.getString(ARG_NOTE_CONTENT, "")
            val images = args.getStringArrayList(ARG_NOTE_IMAGES) ?: arrayListOf()

            // Only edit mode prefills the fields, with the cursor placed at the end (a title "abc"
            // puts it at 3). Images passed in are copied in either mode.
            if (noteId != -1L) {
                mViewBinding.etTitle.setText(title)
                mViewBinding.etTitle.setSelection(title.length)
                mViewBinding.etContent.setText(content)
                mViewBinding.etContent.setSelection(content.length)
                mViewBinding.titleView.setTitle("编辑便签")
            }
            selectedImages.clear()
            selectedImages.addAll(images)
        }

        // 初始化图片适配器
        imageAdapter = SelectedImageAdapter(
            onAddClick = { openPhotoPicker() },
            onRemoveClick = { pos ->
                // 点击图片可删除
                if (pos in selectedImages.indices) {
                    // The bounds check ignores stale positions. After a removal, the adapter is
                    // given the same list again.
                    selectedImages.removeAt(pos)
                    imageAdapter.setImages(selectedImages)
                }
            }
        )
        // The image grid has four columns.
        mViewBinding.rvImages.layoutManager = GridLayoutManager(requireContext(), 4)
        mViewBinding.rvImages.adapter = imageAdapter
        imageAdapter.setImages(selectedImages)

        mViewBinding.titleView.setOnRightClickListener {
            saveNote()
        }
    }

    private fun openPhotoPicker() {
        FileSelectUtils.launch(
            requireActivity(),
            PicSelectConfig(mimeType = SelectMimeType.TYPE_IMAGE, maxCount = MAX_IMAGES, showCamera = true)
        ) { paths ->
            selectedImages.clear()
            // The picker result replaces the whole selection rather than appending to it, so
            // MAX_IMAGES caps the total at nine.
            selectedImages.addAll(paths)
            imageAdapter.setImages(selectedImages)
        }
    }

    private fun saveNote() {
        val title = mViewBinding.etTitle.text.toString().trim()
        val content = mViewBinding.etContent.text.toString().trim()

        // Inputs are trimmed, so whitespace-only text counts as empty. Any one non-empty field is
        // enough to save.
        if (title.isEmpty() && content.isEmpty() && selectedImages.isEmpty()) {
            toast("请输入内容或添加图片")
            return
        }

        if (noteId == -1L) {
            val currentList = viewModel.noteList.value?.toMutableList() ?: mutableListOf()
            val now = System.currentTimeMillis()
            // The current time serves as both the id and the creation time.
            val newNote = NoteItem(
                id = now,
                title = title,
                content = content,
                createTime = now,
                images = selectedImages.toList()
            )
            // The new note goes to the front of the list. Assigning a new list notifies observers
            // before saveNotes persists it.
            currentList.add(0, newNote)
            viewModel.noteList.value = currentList
            viewModel.saveNotes()
        } else {
            viewModel.noteList.value?.let { list ->
                val index = list.indexOfFirst { it.id == noteId }
                // When the edited id is no longer in the list, the list is left unchanged and
                // saveNotes is not called.
                if (index != -1) {
                    val updated = list.toMutableList()
                    // copy keeps the original id and createTime and replaces only the edited
                    // fields.
                    updated[index] = updated[index].copy(
                        title = title,
                        content = content,
                        images = selectedImages.toList()
                    )
                    viewModel.noteList.value = updated
                    viewModel.saveNotes()
                }
            }
        }

        toast("便签已保存")
        // This closes the whole host activity, not just this fragment.
        requireActivity().finish()
    }
}
