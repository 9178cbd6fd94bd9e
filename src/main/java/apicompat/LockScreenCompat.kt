package apicompat

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Lets an activity show over the lock screen and turn the screen on (API 27+).
 */
@RequiresApi(Build.VERSION_CODES.O_MR1)
object LockScreenCompat {
    fun showWhenLocked(activity: Activity) = activity.setShowWhenLocked(true)

    fun turnScreenOn(activity: Activity) = activity.setTurnScreenOn(true)
}
