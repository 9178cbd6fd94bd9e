/*
 * Dialog listener that, on any button (`which` is ignored), asks Tab3Fragment's view model to
 * delete the note it was built with.
 */
package com.weldevik.langjing.fragment

import android.content.DialogInterface
import com.weldevik.langjing.model.NoteItem

internal class DeleteNoteListener(private val fragment: Tab3Fragment, private val note: NoteItem) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // 删除数据
        fragment.mViewModel.deleteNote(note)
    }
}
