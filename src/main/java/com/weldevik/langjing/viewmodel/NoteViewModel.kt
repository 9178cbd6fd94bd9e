/*
 * Holds the note list in LiveData, loaded from shared preferences under "note_list" when the view
 * model is created and ordered by descending id. Deleting a note publishes a new list without it
 * and writes the whole list back. Loading turns a missing, blank or unparsable value into an empty
 * mutable list.
 */
package com.weldevik.langjing.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.ixvivan.common.base.BaseViewModel
import com.ixvivan.common.utils.MyLog
import com.ixvivan.common.utils.SpHelper
import com.weldevik.langjing.model.NoteItem
import org.koin.java.KoinJavaComponent

class NoteViewModel(app: Application) : BaseViewModel(app) {

    val noteList = MutableLiveData<MutableList<NoteItem>>()
    /**
     * This is the same object as noteList, not a read-only view.
     */
    val noteListPublic: MutableLiveData<MutableList<NoteItem>> = noteList

    init {
        loadNotes()
    }

    fun deleteNote(noteItem: NoteItem) {
        val currentNotes = noteList.value

        if (currentNotes != null) {
            // Removing from a copy keeps the published list unchanged and keeps the remaining
            // notes in their current order.
            val newNoteList = ArrayList(currentNotes)

            val iterator = newNoteList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.id == noteItem.id) {
                    iterator.remove()
                }
            }

            noteList.value = newNoteList

            saveNotes()
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun loadNotes() {

        val context = getApplication<Application>()
        var loadedNotes: List<NoteItem>? = null

        val json = SpHelper.getSp(context).getString("note_list", null)
        if (json != null) {
            try {
                var trimmed = json.trim()
                loadedNotes = if (trimmed.isNotEmpty()) {
                    try {
                        val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                        // A value stored as a quoted JSON string is unwrapped first
                        if (trimmed.startsWith("\"") && trimmed.endsWith("\"")) {
                            // Example: a stored value "[{\"id\":2}]" with outer quotes becomes
                            // [{"id":2}] before Moshi parses it.
                            trimmed = trimmed.substring(1, trimmed.length - 1).replace("\\\"", "\"")
                        }
                        moshi.adapter<List<NoteItem>>().fromJson(trimmed)
                    } catch (e: Exception) {
                        // A parse failure is printed and gives null, so the notes load as an empty
                        // list.
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                MyLog.error("SpHelper Get List Error: ${e.message}")
            }
        }

        val safeList = if (!loadedNotes.isNullOrEmpty()) {
            // The newest id comes first, so notes with ids 3, 7 and 5 load as 7, 5, 3.
            loadedNotes.sortedByDescending { it.id }.toMutableList()
        } else {
            mutableListOf<NoteItem>()
        }

        noteList.value = safeList
    }

    fun saveNotes() {

        val context = getApplication<Application>()
        // Saves in the current in-memory order, which loading re-sorts anyway.
        SpHelper.put(context, "note_list", noteList.value)
    }
}
