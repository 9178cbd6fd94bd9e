/*
 * Routes one View.OnClickListener to four unrelated click actions, chosen by the integer type, and
 * casts bean, payload and target to whatever that branch needs. Type 0 toggles an AudioPlayer
 * between pausing, resuming and starting fresh. Type 1 confirms an auto-start dialog for
 * AddNzFragment. Type 2 deletes a world clock from a HomeFragment row, and any other value deletes
 * a TimerItem. The casts are unchecked, so callers must pass objects that match the type. A
 * mismatch throws ClassCastException, which only branch 0 catches, and only for bean and payload.
 */
package app.click

import android.app.Dialog
import android.view.View
import app.autostart.AutoStartHelper
import com.ixvivan.common.dialog.CommonBindDialog
import com.ixvivan.common.utils.CommonUtil
import com.weldevik.langjing.R
import com.weldevik.langjing.data.WorldClockStore
import com.weldevik.langjing.databinding.ItemHomeBinding
import com.weldevik.langjing.fragment.AddNzFragment
import com.weldevik.langjing.fragment.HomeFragment
import com.weldevik.langjing.fragment.TimerFragment
import com.weldevik.langjing.model.TimerItem
import com.weldevik.langjing.model.WorldClockItem
import com.weldevik.langjing.view.SlideItemView
import media.MediaItem
import picture.PictureUtils

/**
 * Shared click listener; [type] picks the action:
 * 0 audio play/pause, 1 auto-start dialog confirm, 2 world clock delete, other timer delete.
 */
class ClickActionListener(val type: Int, val bean: Any?, val payload: Any?, val target: Any?) : View.OnClickListener {

    /**
     * Constructor for audio rows: it fixes type 0 and stores the item as bean, the file path as
     * payload and the player as target.
     */
    constructor(
        a: AudioPlayer, item: MediaItem, path: String,
    ) : this(0, item, path, a)

    override fun onClick(v: View?) {

        when (type) {
            0 -> {
                // This cast runs before the try, so a wrong target type is not caught below.
                val player = target as AudioPlayer
                try {

                    // 避免重复点击
                    if (PictureUtils.isRapidClick()) {
                        return
                    }

                    val item = bean as MediaItem
                    // The source is set on every tap, including taps that pause, before the state
                    // is checked.
                    player.mediaSource.setSource(item.source)
                    val playing = player.isPlaying()
                    val handler = player.handler
                    // Three states: playing pauses and stops progress updates, paused resumes, and
                    // anything else starts fresh from the path.
                    if (playing) {
                        player.mediaPlayer.pause()
                        player.isPaused = true
                        player.showPlayingState(false)
                        // Removing the runnable stops progress updates while paused; it is posted
                        // again when playback resumes.
                        handler.removeCallbacks(player.progressRunnable)
                        return
                    }
                    if (player.isPaused) {
                        // Resumes from the seek bar's current progress, so a change made to the
                        // seek bar while paused decides where playback continues.
                        player.mediaPlayer.seekTo(player.seekBar.progress)
                        player.mediaPlayer.start()
                        handler.post(player.progressRunnable)
                        handler.post(player.progressRunnable)
                        player.setProgressEnabled(true)
                        player.playButton.setImageResource(R.drawable.ps_ic_audio_stop)
                        return
                    }

                    // Reached only when the player is neither playing nor paused.
                    val path: String = payload as String
                    AudioPlayer.startPlay(player, path)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1 -> {
                // CommonUtil.isFastClick with 500 drops repeated taps; v must be non-null here or
                // the !! throws.
                if (CommonUtil.isFastClick(v!!, 500)) {
                    return
                }

                val f = bean as AddNzFragment
                // The fragment gets the confirm result first, then settings open and the dialog
                // closes; saveAlarmFromDelay runs last.
                f.onAutoStartResult(true)

                // The context comes from the CommonBindDialog in payload, while the dialog that is
                // dismissed is target, which may be null.
                AutoStartHelper.openAutoStartSettings((payload as CommonBindDialog).requireContext())
                (target as Dialog?)?.dismiss()

                f.saveAlarmFromDelay()
            }

            2 -> {
                if (CommonUtil.isFastClick(v!!, 500)) {
                    return
                }

                // This shadows the clicked view v with the row binding.
                val v = bean as ItemHomeBinding
                val slideView: SlideItemView = v.slideView
                // Resets the slide row to closed at scroll 0 before its clock is removed.
                slideView.isOpen = false
                slideView.smoothScrollTo(0, 0)
                val f = payload as HomeFragment
                // Removes the clock by zoneId from WorldClockStore, then reloadItems rebuilds the
                // fragment's list.
                WorldClockStore.remove(f.requireContext(), (target as WorldClockItem).zoneId)
                f.reloadItems()
            }

            else -> {
                if (CommonUtil.isFastClick(v!!, 500)) {
                    return
                }
                val f = bean as TimerFragment
                // The delete goes through the fragment's view model; the dialog in target is
                // dismissed only if it is non-null.
                f.mViewModel.delete(payload as TimerItem)
                (target as Dialog?)?.dismiss()
            }
        }
    }
}
