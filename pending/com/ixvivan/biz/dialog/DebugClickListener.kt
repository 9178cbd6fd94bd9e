/*
 * Routes a debug dialog click to one of two XHDebugDialogClicks handlers, chosen by an integer
 * kind, and passes the three stored values cast to that handler's parameter types.
 */
package com.ixvivan.biz.dialog

import android.view.View
import android.widget.TextView
import com.ixvivan.biz.databinding.DialogXhDebugBinding
import kotlin.jvm.internal.Ref

class DebugClickListener(
    val kind: Int,
    val target: Any,
    val state: Any,
    val argument: Any,
) : View.OnClickListener {
  override fun onClick(view: View?) {
    // Kind 0 selects the ad handler, and every other value falls to the channel handler. A stored
    // value of the wrong class makes its cast throw when the click happens.
    when (kind) {
      0 -> XHDebugDialogClicks.onAdClick(
        target as TextView,
        state as () -> Unit,
        argument as (String) -> Unit,
        view,
      )

      else -> XHDebugDialogClicks.onChannelClick(
        target as DialogXhDebugBinding,
        state as Ref.ObjectRef<String>,
        argument as String,
        view,
      )
    }
  }
}
