/*
 * Finishes the given DownloadTaskDeleteActivity whenever the dialog it is attached to is
 * cancelled, for example by the back key, so cancelling never leaves the activity open.
 */
package app.download.ui;

import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;

public final class CancelFinishListener implements DialogInterface.OnCancelListener {
    public final DownloadTaskDeleteActivity activity;

    public CancelFinishListener(DownloadTaskDeleteActivity downloadTaskDeleteActivity) {
        this.activity = downloadTaskDeleteActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
