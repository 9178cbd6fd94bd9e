/*
 * Handles a button click on a dialog for a download task and picks one of three paths from
 * actionType and withWifi. It either calls DownloadTaskDeleteActivity.a with the stored info and
 * index, or switches the task to Wi-Fi only and pauses it. Every path ends by finishing the
 * activity.
 */
package app.download.ui;

import app.widget.DispatchRunnable;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.lorradex.ob.Downloader;
import com.lorradex.tx.DownloadInfo;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final DownloadTaskDeleteActivity activity;
    public final DownloadInfo info;
    public final int index;
    public final boolean withWifi;

    public DeleteConfirmListener(DownloadTaskDeleteActivity downloadTaskDeleteActivity, boolean withWifi, DownloadInfo downloadInfo, int index, int type) {
        this.actionType = type;
        this.activity = downloadTaskDeleteActivity;
        this.withWifi = withWifi;
        this.info = downloadInfo;
        this.index = index;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionType) {
            case 0:
                // For type 0, a is called only when withWifi is set; otherwise the click just
                // finishes the activity.
                if (this.withWifi) {
                    DownloadTaskDeleteActivity.a(this.activity, this.info, this.index);
                }
                this.activity.finish();
                break;
            default:
                if (this.withWifi) {
                    // Marks the task Wi-Fi only and pauses it by its id, then posts a
                    // DispatchRunnable built from this listener and 4 to the main looper, to run
                    // 100 ms later.
                    this.info.setOnlyWifi(true);
                    Downloader.getInstance(this.activity).pause(this.info.getId());
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 4), 100L);
                } else {
                    DownloadTaskDeleteActivity.a(this.activity, this.info, this.index);
                }
                this.activity.finish();
                break;
        }
    }
}
