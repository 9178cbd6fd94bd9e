/*
 * Checks the notes tab through its screens. These are the list built from notes stored under the
 * note_list key, the add and edit pages opened in a FragmentContainActivity, and the delete
 * dialog. They also include reloading when the main screen pauses and resumes or is built anew.
 * Tests either seed storage before entering the app or create notes through the add page, then
 * read the rows of rvNotes. Photos are small cache files whose text is their own name, so photos()
 * tells which images a row's strip points at.
 */
package com.weldevik.langjing.notes

import android.Manifest
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NoteImageAdapter
import com.ixvivan.common.base.FragmentContainActivity
import com.ixvivan.common.utils.SpHelper
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.weldevik.langjing.AppTest
import com.weldevik.langjing.R
import com.weldevik.langjing.activity.MainActivity
import com.weldevik.langjing.model.NoteItem
import java.io.File
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The notes tab (tab 3): the list, add with photos, edit, delete, and notes kept across a restart. */
@Config(qualifiers = "w360dp-h760dp")
class NotesTabTest : AppTest() {


    private fun rows(tab: View) = tab.findViewById<RecyclerView>(R.id.rvNotes)
    /** What each photo of a row's image strip holds (the test's photos hold their own names). */
    private fun View.photos() = (findViewById<RecyclerView>(R.id.rvNoteImages).adapter as NoteImageAdapter).images.map { File(it).readText() }

    /**
     * Writes the name into the file so photos() can read it back; an existing file of that name is
     * overwritten.
     */
    private fun photo(name: String) = File(app.cacheDir, name).apply { writeText(name) }

    /**
     * Called before enterApp() in these tests, so the tab's first load already finds the notes.
     */
    private fun seed(vararg notes: NoteItem) = SpHelper.put(app, "note_list", notes.toList())

    private fun addPage(tab: View, main: MainActivity): FragmentContainActivity {
        tab.findViewById<View>(R.id.btnAddNote).performClick()
        return open(main, FragmentContainActivity::class.java)
    }

    /** Lets the list's background diff (any submit after the first) reach the screen. */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }

    /**
     * The page's right-hand toolbar slot acts as its save button.
     */
    private fun save(page: FragmentContainActivity) = page.findViewById<View>(R.id.flCustomRight).performClick()

    @Test
    fun notesTab_listsEachNotesDateTitleContentAndPhotos_newestFirst_underTheNativeAd() {
        backend()
        // This is March 5, 2024 at 08:07, with the seconds left at the current time. Note 2 is one
        // day of milliseconds later, March 6, so it sorts first and shows 03-06 星期三 08:07, against
        // 03-05 星期二 08:07 for note 1.
        val created = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, 8, 7) }.timeInMillis
        seed(
            NoteItem(1, "购物", "牛奶 面包", created, listOf(photo("a.jpg").path, photo("b.jpg").path)),
            NoteItem(2, "", "只有内容", created + 86_400_000),
        )
        val tab = enterApp().get().tab(3)

        // The native ad fills its slot later. withText throws while no AD text shows there, so
        // runCatching turns it into a condition to poll.
        assertTrue(idleUntil { runCatching { tab.findViewById<View>(R.id.flAd).withText("AD") }.isSuccess })
        val list = rows(tab)
        assertEquals(2, list.childCount)
        val (newer, older) = list.getChildAt(0) to list.getChildAt(1)
        assertEquals("03-06 星期三 08:07", newer.text(R.id.tvNoteDateInfo))
        // Note 2 has an empty title and no photos, so its row hides the title view and the image
        // strip instead of showing them empty.
        assertEquals(View.GONE, newer.findViewById<View>(R.id.tvNoteTitle).visibility)
        assertEquals("只有内容", newer.text(R.id.tvNoteContent))
        assertEquals(View.GONE, newer.findViewById<View>(R.id.rvNoteImages).visibility)
        assertEquals("03-05 星期二 08:07", older.text(R.id.tvNoteDateInfo))
        older.withText("购物")
        older.withText("牛奶 面包")
        assertEquals(2, older.findViewById<RecyclerView>(R.id.rvNoteImages).childCount)
        assertEquals(listOf("a.jpg", "b.jpg"), older.photos())
    }

    @Test
    fun addNote_withTitleContentAndPhotos_oneRemovedBeforeSaving_isListed_andListedAgainAfterARestart() {
        backend()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val controller = enterApp()
        val main = controller.get()
        val page = addPage(main.tab(3), main)
        page.findViewById<EditText>(R.id.etTitle).setText("周末")
        page.findViewById<EditText>(R.id.etContent).setText("去爬山")

        // The add cell opens PictureSelector (which takes a launch within 600 ms of the clock's
        // start for a double tap; the user types for longer). The user ticks two photos and taps
        // "complete": a JPEG and a PNG, since the library names each sandbox copy by the wall-clock
        // millisecond and the type's suffix, and two of one type copied in one ms would share a file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Before any photo is added, the strip holds only the add cell, at index 0.
        val strip = page.findViewById<RecyclerView>(R.id.rvImages)
        strip.getChildAt(0).performClick()
        val picker = open(page, PictureSelectorSupporterActivity::class.java)
        listOf(photo("one.jpg"), photo("two.png")).forEach {
            SelectorProviders.getInstance().selectorConfig.addSelectResult(LocalMedia.generateLocalMedia(app, it.path))
        }
        // single() fails unless the picker shows exactly one fragment, whose complete button hands
        // the selection back to the page.
        picker.supportFragmentManager.fragments.single().requireView()
            .findViewById<View>(com.luck.picture.lib.R.id.ps_complete_select).performClick()
        // Two thumbnails and the add cell; the first photo's remove icon drops it.
        assertTrue(idleUntil { strip.childCount == 3 })
        strip.getChildAt(0).findViewById<View>(R.id.ivRemove).performClick()
        assertTrue(idleUntil { strip.childCount == 2 })
        save(page)
        assertEquals("便签已保存", ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)

        controller.pause().resume()
        val added = rows(main.tab(3))
        assertTrue(idleUntil { added.childCount == 1 })
        val row = added.getChildAt(0)
        row.withText("周末")
        row.withText("去爬山")
        // one.jpg was removed before saving, so only two.png is stored with the note.
        assertEquals(listOf("two.png"), row.photos())

        // The app starts again: the new main screen lists the saved note.
        controller.pause().stop().destroy()
        // launch hands back the intent the next splash starts. The MainActivity built from it must
        // read the note from storage, because the first activity is destroyed.
        val next = launch { }
        val again = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val list = rows(again.tab(3))
        assertEquals(1, list.childCount)
        list.getChildAt(0).withText("周末")
        assertEquals(listOf("two.png"), list.getChildAt(0).photos())
    }

    @Test
    fun editNote_fromItsRow_opensItFilledIn_andSavesTheChangeInPlace() {
        backend()
        seed(NoteItem(1, "旧标题", "旧内容", 1_000, listOf(photo("a.jpg").path)))
        val controller = enterApp()
        val main = controller.get()
        // Tapping the row's root opens the same page as adding, but titled for editing and filled
        // from the note.
        rows(main.tab(3)).getChildAt(0).findViewById<View>(R.id.llNoteRoot).performClick()
        val page = open(main, FragmentContainActivity::class.java)
        page.window.decorView.withText("编辑便签")
        val title = page.findViewById<EditText>(R.id.etTitle)
        assertEquals("旧标题", title.text.toString())
        assertEquals("旧内容", page.findViewById<EditText>(R.id.etContent).text.toString())
        title.setText("新标题")
        save(page)
        assertTrue(page.isFinishing)

        controller.pause().resume()
        val list = rows(main.tab(3))
        assertTrue(idleUntil { runCatching { list.withText("新标题") }.isSuccess })
        // Still one row: the edit replaced the note rather than adding a second, and it kept the
        // content and photo.
        assertEquals(1, list.childCount)
        list.getChildAt(0).withText("旧内容")
        assertEquals(listOf("a.jpg"), list.getChildAt(0).photos())
    }

    @Test
    fun deleteNote_asksFirst_cancelKeepsIt_deleteRemovesIt_forGood() {
        backend()
        // Times 1 000 and 2 000 put 删掉 (note 2) first, so the delete icon of row 0 targets it.
        seed(NoteItem(1, "留下", "a", 1_000), NoteItem(2, "删掉", "b", 2_000))
        val controller = enterApp()
        val list = rows(controller.get().tab(3))
        val delete = list.getChildAt(0).findViewById<View>(R.id.ivDelete)

        delete.performClick()
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("删除该便签？", shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Runs whatever the cancel posts before counting, so a late removal would be caught.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, list.childCount)

        Thread.sleep(500) // the button ignores a second tap within 500 ms (of the wall clock)
        delete.performClick()
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { list.childCount == 1 })
        list.withText("留下")

        // Coming back to the tab reloads the stored notes: the deleted one stays gone.
        controller.pause().resume()
        // settle() waits out the background diff of this second submit, so a deleted note that
        // reappeared would show before the count is read.
        settle()
        assertEquals(1, list.childCount)
        list.withText("留下")
    }

    @Test
    fun emptyNote_isRefusedWithAMessage_andThePageStaysOpen() {
        backend()
        val main = enterApp().get()
        val page = addPage(main.tab(3), main)
        // A title of spaces and a content of one newline count as empty, like fields left blank.
        page.findViewById<EditText>(R.id.etTitle).setText("  ")
        page.findViewById<EditText>(R.id.etContent).setText("\n")
        save(page)
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        // Nothing was ever written under note_list, because this test neither seeds nor saves a
        // note.
        assertNull(SpHelper.getSp(app).getString("note_list", null))
    }
}
