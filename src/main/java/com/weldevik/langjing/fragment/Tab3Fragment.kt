/*
 * Shows the user's notes in a list tab, backed by a NoteViewModel shared with the host activity.
 * Every resume calls loadNotes, and the observed noteListPublic LiveData pushes each new list into
 * the adapter. Tapping a note or the add button opens AddNoteFragment. A delete tap asks for
 * confirmation before the view model removes the note.
 */
package com.weldevik.langjing.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvivan.biz.util.AdUtils
import com.ixvivan.common.base.BaseVmFragment
import com.ixvivan.common.utils.IntentStarter
import com.weldevik.langjing.activity.InterAdResultCallback
import com.weldevik.langjing.adapter.NoteAdapter
import com.weldevik.langjing.databinding.FragmentTab3Binding
import com.weldevik.langjing.model.NoteItem
import com.weldevik.langjing.viewmodel.NoteViewModel

class Tab3Fragment : BaseVmFragment<FragmentTab3Binding, NoteViewModel>() {

    /**
     * Scoped to the activity, so any fragment in the same activity that uses activityViewModels
     * gets this same view model and note list.
     */
    private val viewModel: NoteViewModel by activityViewModels()
    /**
     * Assigned in setupRecyclerView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var noteAdapter: NoteAdapter

    override val mViewModel: NoteViewModel get() = viewModel

    override val statusBarInsetView: View get() = mViewBinding.flTitle

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        AdUtils.showNativeAd(requireContext(), mViewBinding.flAd)
        // Runs before observeData so the adapter exists when the observer calls submitList on it.
        setupRecyclerView()
        bindAddButton()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // Reload notes every time the tab becomes visible
        mViewModel.loadNotes()
    }

    private fun setupRecyclerView() {
        noteAdapter = NoteAdapter(
            onItemClick = { item -> openEditNote(item) },
            onDeleteClick = { item -> confirmDelete(item) }
        )
        mViewBinding.rvNotes.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = noteAdapter
        }
    }

    private fun bindAddButton() {
        mViewBinding.btnAddNote.setOnClickListener {
            openAddNote(this@Tab3Fragment, it)
        }
    }

    private fun observeData() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed rather
        // than when the fragment is.
        mViewModel.noteListPublic.observe(viewLifecycleOwner) { list ->
            noteAdapter.submitList(list)
        }
    }

    private fun openAddNote(fragment: Tab3Fragment, view: View) {
        val context = fragment.requireContext()
        // Only the add path attaches an InterAdResultCallback; openEditNote starts the same
        // fragment without one.
        IntentStarter.create(context)
            .withActivityResultCallback(InterAdResultCallback(context, 1))
            .startFragment(AddNoteFragment::class.java)
    }

    private fun openEditNote(item: NoteItem) {
        // Passes the note's fields as key/value pairs, with the images wrapped in a new ArrayList
        // before being handed to withData.
        IntentStarter.create(requireContext())
            .withData(
                "note_id", item.id,
                "note_title", item.title,
                "note_content", item.content,
                "note_images", ArrayList(item.images)
            )
            .startFragment(AddNoteFragment::class.java)
    }

    private fun confirmDelete(item: NoteItem) {
        // The note is deleted only from the positive button; the negative button has no listener
        // and just closes the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage("删除该便签？")
            .setPositiveButton("删除") { _, _ ->
                viewModel.deleteNote(item)
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
