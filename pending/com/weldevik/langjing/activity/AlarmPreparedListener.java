/*
 * Forwards a MediaPlayer's prepared callback, with its player, to the static
 * AlarmRingingActivity.onPlayerPrepared; the listener holds no state.
 */
package com.weldevik.langjing.activity;

import android.media.MediaPlayer;

public final class AlarmPreparedListener implements MediaPlayer.OnPreparedListener {
    public AlarmPreparedListener() {
        super();
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        AlarmRingingActivity.onPlayerPrepared(player);
    }
}
