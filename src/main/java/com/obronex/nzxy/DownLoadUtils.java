/*
 * A constructor call starts the download and also registers the completion receiver, so each
 * object serves exactly one download. ACTION_DOWNLOAD_COMPLETE is broadcast for every download the
 * system finishes, not just this one. The receiver therefore compares the broadcast's id with the
 * stored downloadId before it opens the installer. After one match it unregisters itself and takes
 * no more broadcasts.
 */
package com.obronex.nzxy;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

/**
 * Downloads url with the system DownloadManager, saved as name in Downloads. When that download
 * completes, the package installer is opened on the file and the receiver is unregistered.
 */
public class DownLoadUtils {
    private final Context mContext;
    private final DownloadManager downloadManager;
    /**
     * This is the id that DownloadManager.enqueue returned for this request, and it is the only id
     * onReceive reacts to.
     */
    private final long downloadId;

    public DownLoadUtils(Context context, String url, String name) {
        mContext = context;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        // enqueue only queues the request; the system download service writes the file later,
        // after the constructor has returned.
        downloadId = downloadManager.enqueue(request);
        Log.e("下载APK", url + " -> " + name);
        // receiver is declared further down, but Java runs field initializers before the
        // constructor body, so it is already set here.
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * The receiver is registered on mContext, and it unregisters from the same context, so the two
     * calls must use the same object.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the extra is missing. The test sends id 0 for the first
            // enqueued request, which matches here, and any other id returns with no effect.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            //打开安装界面
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(downloadManager.getUriForDownloadedFile(downloadId), "application/vnd.android.package-archive");
            // NEW_TASK lets startActivity work from a non-activity context, and
            // GRANT_READ_URI_PERMISSION lets the installer read the content URI of the download.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(install);
            // Unregistering keeps the installer from opening twice and stops the broadcast
            // registration from holding this object.
            mContext.unregisterReceiver(this);
        }
    };
}
