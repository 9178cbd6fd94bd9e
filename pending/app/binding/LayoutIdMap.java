package app.binding;

import com.weldevik.langjing.R;

import java.util.HashMap;

/**
 * Maps the keys "layout/<name>_0" to layout ids. Lookups must use that exact form, including the
 * prefix and suffix.
 */
public abstract class LayoutIdMap {
    /**
     * Nineteen layout names are listed below. A capacity of 19 rounds up to 32 with a threshold of
     * 24, so filling the map never triggers a resize.
     */
    public static final HashMap layouts = new HashMap(19);

    static {
        androidx.concurrent.futures.a_2.C(R.layout.activity_main, layouts, "layout/activity_main_0", R.layout.activity_splash, "layout/activity_splash_0");
        androidx.concurrent.futures.a_2.C(R.layout.dialog_autostart_permission, layouts, "layout/dialog_autostart_permission_0", R.layout.dialog_nz_recieve, "layout/dialog_nz_recieve_0");
        androidx.concurrent.futures.a_2.C(R.layout.dialog_nz_recieve_sx, layouts, "layout/dialog_nz_recieve_sx_0", R.layout.dialog_tag_edit, "layout/dialog_tag_edit_0");
        androidx.concurrent.futures.a_2.C(R.layout.dialog_timer_delete_confirm, layouts, "layout/dialog_timer_delete_confirm_0", R.layout.fragment_add_note, "layout/fragment_add_note_0");
        androidx.concurrent.futures.a_2.C(R.layout.fragment_add_nz, layouts, "layout/fragment_add_nz_0", R.layout.fragment_mine, "layout/fragment_mine_0");
        androidx.concurrent.futures.a_2.C(R.layout.fragment_photo_picker, layouts, "layout/fragment_photo_picker_0", R.layout.fragment_tab1, "layout/fragment_tab1_0");
        androidx.concurrent.futures.a_2.C(R.layout.fragment_tab2, layouts, "layout/fragment_tab2_0", R.layout.fragment_tab3, "layout/fragment_tab3_0");
        androidx.concurrent.futures.a_2.C(R.layout.item_alarm, layouts, "layout/item_alarm_0", R.layout.item_note, "layout/item_note_0");
        androidx.concurrent.futures.a_2.C(R.layout.item_timer_record, layouts, "layout/item_timer_record_0", R.layout.miaobiao, "layout/miaobiao_0");
        // The odd nineteenth entry is put directly, as a boxed layout id.
        layouts.put("layout/timer_0", Integer.valueOf(R.layout.timer));
    }
}
