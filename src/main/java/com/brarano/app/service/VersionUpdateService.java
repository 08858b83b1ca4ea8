/*
 * Downloads an update APK from the "url" extra through DownloadManager2 and shows the progress in
 * a notification. On completion it installs the file with FileUtils.installApk only if the package
 * name and signatures match the installed app. Binding returns null, so it only works through
 * start commands. The notification manager and builder are created on the first progress callback
 * and reused after that.
 */
package com.brarano.app.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.brarano.app.R;
import com.brarano.app.net.DownloadListener;
import com.brarano.app.util.FileUtils;
import com.brarano.app.logic.DownloadManager2;

import java.util.Arrays;

public class VersionUpdateService extends Service {

    /**
     * Null until the first progress update; updateNotificationProgress uses that as its signal to
     * build both this and the builder.
     */
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    int notificationId =0;
    @Override
    public void onCreate() {
     super.onCreate();
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      // The download starts only for a non-empty "url" extra; a null intent starts nothing.
      Bundle bundle = intent == null ? null : intent.getExtras();
      String url = null;
      if (bundle != null){
          url = bundle.getString("url");
      }
         if (!TextUtils.isEmpty(url)){
           // The 4 is passed to DownloadManager2 as is. Only progress and completion do anything;
           // start and failure are empty.
           DownloadManager2.getInstance().download(url, 4, new DownloadListener() {
               @Override
               public void onStart() {

               }

               @Override
               public void onProgress(int percentage, String speed) {
                   updateNotificationProgress(percentage);
               }

               @Override
               public void onComplete(String path, String name) {
                   // An empty path or a signature mismatch skips the install without any notice.
                   if (!TextUtils.isEmpty(path) && isSignedLikeThisApp(path)) {
                       FileUtils.installApk(path);
                   }
               }

               @Override
               public void onFail() {

               }
           });
        }
     // Returns the start result of Service's default implementation.
     return super.onStartCommand(intent,flags,startId);
    }
    private boolean isSignedLikeThisApp(String path) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        // Refuses a file that cannot be parsed, has another package name or has no signatures.
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals requires the same number and order of signatures; a missing installed
            // package returns false.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    private void updateNotificationProgress(int progress){
        if (notificationManager == null){
            // Built without a channel id.
            notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(getString(R.string.found_new_version));
            notificationBuilder.setAutoCancel(false);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        notificationBuilder.setContentText(progress+"%");
        notificationBuilder.setProgress(100,progress,false);
        // At 100 the notification is cancelled instead of shown; e.g. 37 shows "37%" with the bar
        // at 37 of 100.
        if (progress == 100){
            notificationBuilder.setProgress(0,0,false);
            notificationManager.cancel(notificationId);
        }else {
            notificationManager.notify(notificationId,notificationBuilder.build());
        }
    }

}
