package com.brarano.app.net;

/**
 * Progress of one file download.
 */
public interface DownloadListener {

    void onStart();

    void onProgress(int progress, String info);

    /**
     * Both the local path and the source url are given, so one listener can tell its downloads
     * apart.
     */
    void onComplete(String path, String url);

    void onFail();
}
