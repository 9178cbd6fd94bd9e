/*
 * Maps keys of the form layout/<name>_0 to their R.layout ids; the map is filled once when the
 * class is loaded.
 */
package app.binding;

import com.weldevik.langjing.R;

import java.util.HashMap;

public abstract class LayoutIdMap {
    /**
     * A capacity of 19 gives a 32-slot table with a resize threshold of 24, so the 19 entries
     * below fit without rehashing.
     */
    public static final HashMap layouts = new HashMap(19);

    static {
        layouts.put("layout/activity_main_0", R.layout.activity_main); layouts.put("layout/activity_splash_0", R.layout.activity_splash);
        layouts.put("layout/dialog_autostart_permission_0", R.layout.dialog_autostart_permission); layouts.put("layout/dialog_nz_recieve_0", R.layout.dialog_nz_recieve);
        layouts.put("layout/dialog_nz_recieve_sx_0", R.layout.dialog_nz_recieve_sx); layouts.put("layout/dialog_tag_edit_0", R.layout.dialog_tag_edit);
        layouts.put("layout/dialog_timer_delete_confirm_0", R.layout.dialog_timer_delete_confirm); layouts.put("layout/fragment_add_note_0", R.layout.fragment_add_note);
        layouts.put("layout/fragment_add_nz_0", R.layout.fragment_add_nz); layouts.put("layout/fragment_mine_0", R.layout.fragment_mine);
        layouts.put("layout/fragment_photo_picker_0", R.layout.fragment_photo_picker); layouts.put("layout/fragment_tab1_0", R.layout.fragment_tab1);
        layouts.put("layout/fragment_tab2_0", R.layout.fragment_tab2); layouts.put("layout/fragment_tab3_0", R.layout.fragment_tab3);
        layouts.put("layout/item_alarm_0", R.layout.item_alarm); layouts.put("layout/item_note_0", R.layout.item_note);
        layouts.put("layout/item_timer_record_0", R.layout.item_timer_record); layouts.put("layout/miaobiao_0", R.layout.miaobiao);
        // Explicit boxing here gives the same Integer value that the other lines get through
        // autoboxing.
        layouts.put("layout/timer_0", Integer.valueOf(R.layout.timer));
    }
}
