/*
 * Forwards the switch's new checked state to the adapter's onToggle, along with the item it was
 * created for.
 */
package app.adapter

import android.widget.CompoundButton
import com.weldevik.langjing.model.AlarmItem

internal class AlarmSwitchListener(val adapter: AlarmAdapter, val item: AlarmItem) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        adapter.onToggle(item, isChecked)
    }
}
