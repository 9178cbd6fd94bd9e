package keyboard

import android.app.Activity
import android.view.View
import com.ixvivan.common.base.EmptyActivityLifecycleCallbacks

/**
 * Removes [layoutListener] from [root], and itself from the application, when [activity] is
 * destroyed.
 */
class KeyboardLifecycleCallbacks(
    private val activity: Activity,
    private val root: View,
    private val layoutListener: KeyboardLayoutListener,
) : EmptyActivityLifecycleCallbacks() {
    override fun onActivityDestroyed(activity: Activity) {
        if (activity !== this.activity) return
        root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        activity.application.unregisterActivityLifecycleCallbacks(this)
    }
}
