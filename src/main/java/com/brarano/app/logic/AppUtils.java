/*
 * Static helpers used across the app: device and screen queries, clock and version values, image
 * downsampling and re-encoding, media duration lookup, posting notification requests, and
 * extracting emoticon tokens from message text. Most context-dependent calls get the application
 * context through getContext, which delegates to MeowApp. showNotification builds a Bundle and
 * sends it to LaunchActivity's handler, and the shared lastNotifyTime field throttles those posts.
 * extractTokens runs collectMatches twice over the same text, so bracketed and parenthesised
 * tokens land in one SparseArray keyed by position. Many lookups catch their exceptions and return
 * a fallback such as false, 0 or null.
 */
package com.brarano.app.logic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.WindowManager;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.filter.ContentFilter;
import com.brarano.app.util.FileUtils;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.request.MessageAttach;
import com.brarano.app.logic.videogame.ChatFriendManager;
import com.brarano.app.service.LaunchActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Filled by the first successful lookup in getAppVersion; if that lookup fails it stays null
     * and the next call tries again.
     */
    private static String appVersion;
    private static long cachedTime = -1;
    private static int cachedCount = 0;
    private static boolean cachedFlag = false;
    private static String cachedLabel;
    private static String cachedKey;
    /**
     * Wall-clock time of the last posted notification, 0 before the first. Every showNotification
     * overload shares it, so the 10-second throttle applies across all senders, not per chat.
     */
    private static long lastNotifyTime = 0;


    public synchronized static Context getContext() {
        return MeowApp.getAppContext();
    }


    /**
     * Reports an emulator only when Build.MODEL is exactly "sdk" or "google_sdk"; any exception
     * leaves the result false.
     */
    public static boolean isEmulator() {
        boolean isEmulator = false;
        try {
            TelephonyManager tm = (TelephonyManager) MeowApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);

            if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")) {
                isEmulator = true;
            }
        } catch (Exception ex) {
        }
        return isEmulator;
    }

    public static synchronized long getTimeMillis() {
        Date now = new Date();
        return now.getTime();
    }

    /**
     * Keeps only the low nine decimal digits of the millisecond clock so the value fits in an int.
     * For example, 1700000123456 % 1000000000 = 123456. The value wraps roughly every 11.6 days.
     */
    public static synchronized int getShortTime() {
        return (int) (getTimeMillis() % 1000000000);
    }

    /**
     * Reads versionName from the package manager once and reuses it; returns null while the lookup
     * keeps failing.
     */
    public static String getAppVersion() {
        if (appVersion == null) {
            try {
                appVersion = getContext().getPackageManager().getPackageInfo(
                        getContext().getPackageName(), 0).versionName;
            } catch (Exception e) {
            }
        }

        return appVersion;
    }

    /**
     * Width in pixels of the default display. The Point starts at (0,0), so a missing window
     * service yields 0, as does any exception.
     */
    public static int getScreenWidth() {
        try {
            WindowManager w = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            if (w != null) {
                w.getDefaultDisplay().getSize(size);
            }
            return size.x;
        } catch (Exception ex) {
            return 0;
        }
    }


    /**
     * Same as getScreenWidth but also skips the size query when the default display is null.
     */
    public static int getScreenHeight() {
        try {
            WindowManager w = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            if (w != null && w.getDefaultDisplay() != null) {
                w.getDefaultDisplay().getSize(size);
            }
            return size.y;
        } catch (Exception ex) {
            return 0;
        }
    }

    public static boolean isHttpUrl(String url) {
        try {
            if (url.substring(0, 4).equals("http")) {
                return true;
            }
        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * Does nothing for a null path, an empty path or a missing file; the result of delete is
     * ignored.
     */
    public static void deleteFile(String filePath) {
        if (filePath == null || "".equals(filePath)) {
            return;
        } else {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * Downsamples the source through decodeSampledBitmap, compresses it to JPEG at quality 80 in
     * memory, and writes the bytes to destPath with FileUtils.writeBytes. Returns false when
     * decoding yields null or any step throws.
     */
    public static boolean saveScaledImage(String sourcePath, String destPath, int reqWidth, int reqHeight) {
        File destFile = new File(destPath);// 缩小后的存放路径
        boolean success = false;
        try {
            // The destination file is created before decoding, so it exists even when the method
            // later returns false.
            destFile.createNewFile();

            Bitmap destBitmap = decodeSampledBitmap(sourcePath, reqWidth, reqHeight);
            if (destBitmap == null) {
                return false;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            destBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] destByte = baos.toByteArray();
            FileUtils.writeBytes(destPath, destByte);
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Returns the clip length in whole seconds, capped by limit, which is passed in milliseconds.
     * Example: limit 60000 and a 75500 ms clip give limit 60 and length 75, so the result is 60.
     * If extraction fails, the result is 0.
     */
    public static synchronized int getMediaDuration(String mediaPath, int limit) {
        limit = limit / 1000;
        int min_length = 0;
        // Released in the finally block so the retriever is freed whether or not setDataSource or
        // extraction throws.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mediaPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                min_length = Integer.parseInt(duration);
            }
        } catch (Exception ex) {
            AppLog.logException("getMediaTimeLen: ", ex);
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                AppLog.logException("getMediaTimeLen: ", ex);
            }
        }
        // From here min_length is in seconds; a clip shorter than the limit keeps its truncated
        // seconds.
        min_length /= 1000;
        if (min_length > limit) {
            min_length = limit;
        }
        return min_length;
    }

    /**
     * Decodes in two passes. The first pass uses inJustDecodeBounds to read only outWidth and
     * outHeight. The second pass decodes pixels from a FileInputStream with inSampleSize set. A
     * requested size of 0 becomes 640. Returns null on OutOfMemoryError or any exception.
     */
    public static Bitmap decodeSampledBitmap(String url, int reqWidth, int reqHeight) {
        FileInputStream fis = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, options);
            // Must be cleared before the second pass; otherwise decodeStream would again return
            // only bounds and no bitmap.
            options.inJustDecodeBounds = false;
            fis = new FileInputStream(url);
            options.inPurgeable = true;
            if (reqWidth == 0) {
                reqWidth = 640;
            }
            if (reqHeight == 0) {
                reqHeight = 640;
            }
            if (options.outWidth > reqHeight || options.outHeight > reqWidth) {
                // Integer division rounds the factor down. Example: a 3000x2000 image at 640x640
                // gives max(3000/640, 2000/640) = max(4, 3) = 4, so it decodes to about 750x500.
                int sampleSize = Math.max(options.outWidth / reqWidth, options.outHeight / reqHeight);
                options.inSampleSize = sampleSize;
            }

            options.inInputShareable = true;

            return BitmapFactory.decodeStream(fis, null, options);
        } catch (OutOfMemoryError error) {
        } catch (Exception e) {
        } finally {
            // Runs after the return value of decodeStream is computed, so the stream is closed on
            // success as well as failure.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }

        return null;
    }

    /**
     * Sends an intent that holds only the action string and no extras.
     */
    public synchronized static void sendUpdateBroadcast() {
        Intent intent = new Intent("com.brarano.receiver.action.update_num");
        getContext().sendBroadcast(intent);
    }

    /**
     * Delegates with isGroup false.
     */
    public static void showNotification(String nick, String content, int type, boolean isHide, MessageAttach attach) {
        showNotification(nick, content, type, isHide, false, attach);
    }

    /**
     * Delegates with day 0 and no attachment.
     */
    public static void showNotification(String nick, String content, int type, boolean isHide, boolean isGroup) {
        showNotification(nick, content, type, isHide, isGroup, 0, null);
    }

    public static void showNotification(String nick, String content, int type, boolean isHide, boolean isGroup, MessageAttach attach) {
        showNotification(nick, content, type, isHide, isGroup, 0, attach);
    }

    /**
     * Sends a what=1 message to LaunchActivity's handler whose Bundle holds "title", "text" and
     * "isSound" = true. The call is dropped when the handler is null or the previous post was
     * under 10000 ms ago.
     */
    public static void showNotification(String nick, String content, int type, boolean isHide, boolean isGroup, int day, MessageAttach attach) {
        if (LaunchActivity.getHandler() == null) return;
        if (lastNotifyTime != 0 && System.currentTimeMillis() - lastNotifyTime < 10000)  //10秒只提示一次
            return;
        // The timestamp is recorded before the message is built, so the throttle counts this call
        // even if a later step throws.
        lastNotifyTime = System.currentTimeMillis();
        Message msg = LaunchActivity.getHandler().obtainMessage();
        Bundle data = new Bundle();
        msg.setData(data);
        StringBuffer nm = new StringBuffer("");

        // The title count is at least 1 and shows "99+" above 99. For example, 0 unread shows "1"
        // and 150 shows "99+".
        int unread = ChatFriendManager.getInstance().getTotalUnread();
        if (unread <= 0) {
            unread = 1;
        }
        String message_num = String.format(getContext().getResources().getString(R.string.noticemaneger_msg_num), unread > 99 ? "99+" : unread + "");
        data.putString("title", nm.append(message_num).toString());

        StringBuffer sb = new StringBuffer("");
        // In hidden mode the raw content is used. Type 1 shows "[nick] content" in groups and a
        // formatted text template otherwise. Types 2, 3, 6, 9 and 13 use templates that contain
        // only the nick. Any other type sends empty text.
        if (isHide) {
            sb.append(content);
        } else if (type == 1) {
            if (isGroup) {
                sb.append("[").append(nick).append("] ").append(content);
            } else {
                sb.append(String.format(getContext().getString(R.string.msgtype_text), nick, content));
            }
        } else if (type == 2) {
            sb.append(String.format(getContext().getString(R.string.msgtype_pic), nick));
        } else if (type == 3) {
            sb.append(String.format(getContext().getString(R.string.msgtype_voice), nick));
        } else if (type == 9 || type == 13) {
            sb.append(String.format(getContext().getString(R.string.msgtype_action), nick));
        } else if (type == 6) {
            sb.append(String.format(getContext().getString(R.string.msgtype_dynexp), nick));
        }
        data.putString("text", sb.toString());
        data.putBoolean("isSound", true);
        msg.what = 1;
        LaunchActivity.getHandler().sendMessage(msg);
    }

    /**
     * Returns null for null or empty content; otherwise returns whatever extractTokens gives,
     * which may also be null.
     */
    synchronized public static SparseArray<String> extractMessageTokens(Message2 message) {
        if (message.getContent() != null && message.getContent().length() != 0) {
            return extractTokens(message.getContent());
        } else
            return null;
    }

    /**
     * Each match that ContentFilter allows is stored under its index, found with indexOf starting
     * just after the previous stored token. Example: in "hi[a][a]" the first "[a]" is stored at 2,
     * the offset moves to 5, and the second is stored at 5.
     */
    private static void collectMatches(String expression, String text, SparseArray<String> tokens) {
        Pattern pattern = Pattern.compile(expression);
        if (pattern == null) return;
        Matcher match = pattern.matcher(text);
        if (match == null) return;
        int offset = 0;
        while (match.find()) {
            String token = match.group(0);
            if (!ContentFilter.getInstance().isAllowed(token)) {
                continue;
            }
            int pos = text.indexOf(token, offset);
            tokens.put(pos, token);
            offset = pos + token.length();
        }
    }

    /**
     * The lazy ".+?" stops at the first closing bracket, so "[a][b]" yields two tokens, not
     * "[a][b]". Both passes write into one array, so a parenthesis token at the same index as a
     * bracket token would replace it. Returns null instead of an empty array when nothing is kept.
     */
    synchronized public static SparseArray<String> extractTokens(String text) {
        SparseArray<String> tokens = new SparseArray<String>();
        collectMatches("\\[.+?\\]", text, tokens); //[表情]
        collectMatches("\\(.+?\\)", text, tokens);  //(动态表情)
        if (tokens.size() > 0) {
            return tokens;
        }
        return null;
    }

    public static String getGooglePlayChannel() {
        return "com.example.app#gplay";
    }

    /**
     * Returns true unconditionally, so the guard in DynamicLinkManager.handleIntent never exits
     * early.
     */
    public static boolean isSupported() {
        return true;
    }

    public static boolean isAvailable() {
        return true;
    }

}
