/*
 * Reacts to a finished system download. When the broadcast's download id equals the one stored in
 * AppSettings, it looks up the file's local URI through DownloadManager. It then passes the path
 * to FileUtils.installApk only if the archive has this app's package name and the same signatures
 * as the installed app. getLocalFileUri supplies the path, and isSignedLikeThisApp is the gate
 * before installing.
 */
package com.brarano.app.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.brarano.app.util.AppSettings;
import com.brarano.app.util.FileUtils;

import java.util.Arrays;

public class DownLoadBroadcastReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // 判断是否下载完成的广播
        long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (AppSettings.getDownloadId() == completeDownLoadId ){
            DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            Uri downloadUri = getLocalFileUri(downloadManager, completeDownLoadId);
            if (null != downloadUri && !TextUtils.isEmpty(downloadUri.getPath())
                    && isSignedLikeThisApp(context, downloadUri.getPath()) )
            FileUtils.installApk(downloadUri.getPath());
        }
    }

    private Uri getLocalFileUri(DownloadManager downloadManager, long id) {
        // Filtering by a single id gives at most one row; the finally block below closes the
        // cursor on both the early null return and the normal return.
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // COLUMN_LOCAL_URI can be null when the download has no local file, and that becomes a
            // null result.
            String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            return local == null ? null : Uri.parse(local);
        } finally {
            cursor.close();
        }
    }

    private boolean isSignedLikeThisApp(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        // Rejects an archive that cannot be parsed, has another package name or carries no
        // signatures, before any comparison is made.
        if (archive == null || !context.getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number and order of signatures, each compared with
            // Signature.equals; a missing installed package counts as a mismatch.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
