/*
 * Round-trips values through SpHelper lists, MMKV property delegates and MMKVUtil. Each value must
 * come back equal, with its type, under the key it was written to.
 */
package com.ixvivan.common.utils

import com.weldevik.langjing.AppTest
import com.ixvivan.common.ktx.getMMKV
import com.ixvivan.common.ktx.mmkv
import com.ixvivan.common.ktx.putMMKV
import com.weldevik.langjing.model.NoteItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class StorageTest : AppTest() {

    @Test
    fun spHelper_listRoundTrip() {
        val notes = listOf(
            NoteItem(2L, "b", "second", 2L, listOf("/a.jpg", "/b.jpg")),
            NoteItem(1L, content = "first", createTime = 1L),
        )
        // The whole list, including an item built partly from default arguments, must come back
        // equal item by item.
        SpHelper.put(app, "note_list", notes)
        assertEquals(notes, SpHelper.getList<NoteItem>(app, "note_list"))
    }

    class Settings {
        /**
         * The delegate reads its default, false, until written. It stores under the given key, so
         * a fresh Settings instance sees a value another instance wrote.
         */
        var handled by mmkv("auto_start_permission_handled", false)
    }

    @Test
    fun mmkvValues_keepTheirTypeAndKey() {
        assertFalse(Settings().handled)
        Settings().handled = true
        assertEquals(true, Settings().handled)

        MMKVUtil.put("count", 42)
        MMKVUtil.put("sp_token", "t-1")
        assertEquals(42, MMKVUtil.get<Int>("count", 0))
        // MMKVUtil.put writes to the same store that getMMKV() decodes directly.
        assertEquals("t-1", MMKVUtil.getMMKV().decodeString("sp_token", ""))

        putMMKV("note", NoteItem(3L, "t", "c", 3L))
        assertEquals(NoteItem(3L, "t", "c", 3L), getMMKV<NoteItem>("note"))
        MMKVUtil.remove("sp_token")
        // After remove, get returns the supplied default.
        assertEquals("", MMKVUtil.get("sp_token", ""))
    }
}
