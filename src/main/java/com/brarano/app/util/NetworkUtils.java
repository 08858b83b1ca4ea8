package com.brarano.app.util;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {

    /**
     * Sends count HEAD requests to the url and returns the average round trip of the answered
     * ones in milliseconds, or -1 when none was answered. Blocks; call off the main thread.
     */
    public static int ping(String url, int count, int timeoutMillis) {
        long total = 0;
        int answered = 0;
        for (int i = 0; i < count; i++) {
            HttpURLConnection connection = null;
            try {
                // Timed from before the URL is opened until the response code arrives, so
                // connecting and any name lookup are included.
                long start = System.currentTimeMillis();
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                connection.setRequestMethod("HEAD");
                // Caching is off, so every round trip reaches the server.
                connection.setUseCaches(false);
                // Any status counts as an answer, 4xx and 5xx included; only an exception means no
                // answer.
                connection.getResponseCode();
                total += System.currentTimeMillis() - start;
                answered++;
            } catch (Exception e) {
                // not answered in time
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // Integer mean of the answered rounds: 120 ms and 131 ms give 125. A count of 0 or less
        // gives -1.
        return answered == 0 ? -1 : (int) (total / answered);
    }
}
