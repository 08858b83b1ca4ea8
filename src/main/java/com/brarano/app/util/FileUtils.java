package com.brarano.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.brarano.app.core.MeowApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static boolean exists(String path) {
        // A null or empty path counts as missing.
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Length in bytes; 0 when the file does not exist.
     */
    public static long getFileSize(String path) {
        if (StringUtils.isEmpty(path)) {
            return 0;
        }
        // File.length() is 0 for a missing file.
        return new File(path).length();
    }

    /**
     * Replaces the file's content with the bytes.
     */
    public static void writeBytes(String path, byte[] bytes) throws IOException {
        // false truncates the file instead of appending. This throws if the parent directory does
        // not exist.
        FileOutputStream out = new FileOutputStream(path, false);
        try {
            out.write(bytes);
            out.flush();
        } finally {
            // Closed in finally so the file handle is freed even when the write throws.
            out.close();
        }
    }

    /**
     * Opens the system installer for the APK. From N on the file is shared through the app's
     * FileProvider ("<package>.fileprovider").
     */
    public static void installApk(String path) {
        Context context = MeowApp.getInstance();
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity starts from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // Lets the installer read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
