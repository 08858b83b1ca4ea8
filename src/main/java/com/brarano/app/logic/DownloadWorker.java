/*
 * Streams an HTTP response body into the cache directory chosen by position and reports each stage
 * to DownloadManager2's handler. The body is written to a ".bak" file, which is renamed to the
 * final cache name only after the whole stream has been read and flushed. Each outcome is a
 * postStatus call: 0 when writing starts, 3 after each chunk, 2 with the path on success, and 1 on
 * any failure.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.ui.widget.ErrorDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DownloadWorker extends DownloadManager2.RequestCallback {
    final DownloadManager2 manager;

    DownloadWorker(DownloadManager2 manager, int position) {
        // Qualified superclass constructor call: RequestCallback is an inner class of
        // DownloadManager2 and needs an enclosing instance.
        manager.super(position);
        this.manager = manager;
    }

    /**
     * Fields that do not apply to a status are sent as null or 0.
     */
    private void postStatus(int status, String url, int progress, String path) {
        Message msg = manager.handler.obtainMessage();
        msg.what = status;
        Bundle data = new Bundle();
        msg.setData(data);
        data.putString("url", url);
        data.putString("path", path);
        data.putInt("progress", progress);
        manager.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        postStatus(1, call != null ? call.request().url().toString() : null, 0, null);
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        String url = call.request().url().toString();

        // A 403 response also shows the shared error dialog before the failure is reported.
        if (response.code() == 403) {
            ErrorDialog.getInstance().show();
            postStatus(1, url, 0, null);
            return;
        }
        if (!response.isSuccessful()) {
            response.close();
            postStatus(1, url, 0, null);
            return;
        }
        InputStream is = null;
        FileOutputStream os = null;
        byte[] buf = new byte[2048];
        String typeDir = MediaCache.getTypeDir(getPosition());
        String path = MediaCache.getCachePath(getPosition(), url);

        try {
            postStatus(0, url, 0, null);
            is = response.body().byteStream();
            long total = response.body().contentLength();
            // The file name is the part of the cache path after its last slash, so the temporary
            // and final files share typeDir.
            String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
            File bakFile = new File(typeDir, fileName + ".bak");
            // Clears leftovers from an earlier interrupted attempt so the new write starts from an
            // empty file.
            if (bakFile.exists()) {
                bakFile.delete();
            }
            os = new FileOutputStream(bakFile);

            long sum = 0;
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
                sum += len;

                // Percentage of bytes read so far over contentLength. For example, 51200 of 204800
                // bytes gives 25. A message is posted after every read of up to 2048 bytes.
                int progress = (int) (sum * 1.0f / total * 100);
                postStatus(3, url, progress, null);
            }
            os.flush();
            bakFile.renameTo(new File(typeDir, fileName));
            postStatus(2, url, 0, path);
        } catch (Exception e) {
            postStatus(1, url, 0, null);
            return;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }

    }
}
