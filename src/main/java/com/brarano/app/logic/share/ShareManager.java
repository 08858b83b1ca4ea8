/*
 * Handles social sign-in and outgoing shares from one singleton. login gives the SSO client a
 * listener that turns completion or cancel into a SocialLoginEvent, and the hosting activity must
 * forward onActivityResult so the client can finish. Every direct share path builds an ACTION_SEND
 * intent, mostly through imageIntent, and ends in send, which posts a start event followed by one
 * result event. share() first asks the server for a link; its reply reaches onMainThread as
 * message 33, which shares the link and files a report whose own reply becomes a ShareEvent.
 * shareContext and pendingItem carry state from share() to that reply, so a second share() before
 * the reply replaces them.
 */
package com.brarano.app.logic.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.brarano.app.logic.MediaCache;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.request.ItemApi;
import com.brarano.app.logic.request.ShareApi;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.net.RequestManager;
import com.brarano.app.presenter.AsyncPresenter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

import cn.dpocket.ssosdk.SsoClient;
import cn.dpocket.ssosdk.SsoPlatform;

/**
 * Google/Facebook sign-in through the SSO SDK (result: ShareTypes.SocialLoginEvent) and sharing
 * through the apps on the device (ShareTypes.ShareStartEvent, then ShareResultEvent). Sharing a
 * profile or video asks the server for its share link (33) and reports the share back (167,
 * posted as ShareEvent).
 */
public class ShareManager extends AsyncPresenter {
    /**
     * send uses these package names through DirectSharer.packageOf, and checks with PackageManager
     * that the package is installed before pinning the intent to it.
     */
    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    private static final String PACKAGE_MESSENGER = "com.facebook.orca";

    /**
     * Created eagerly, and the private constructor keeps it the only instance, so shareContext and
     * pendingItem are shared by all callers.
     */
    private static final ShareManager instance = new ShareManager();

    public static ShareManager getInstance() {
        return instance;
    }

    /**
     * One SSO client serves every login; reset releases it.
     */
    private final SsoClient platform = new SsoClient();
    private final DirectSharer directSharer = new DirectSharer();
    /**
     * Held weakly so a pending server reply does not keep an activity alive; if the context is
     * collected before reply 33 arrives, that reply posts a failed result instead of sharing.
     */
    private WeakReference<Context> shareContext;
    /**
     * Set by each share() call and attached to the report request when reply 33 arrives; it is not
     * cleared afterwards.
     */
    private VideoItem pendingItem;

    private ShareManager() {

    }

    /**
     * The outcome is delivered only through EventBus: result 0 with the platform params on
     * completion, or result 1 with null params on cancel.
     */
    public void login(Activity activity, SsoPlatform type) {
        platform.login(activity, type, new SsoClient.SsoListener() {
            @Override
            public void onComplete(SsoPlatform p, Map<String, String> params) {
                EventBus.getDefault().post(new ShareTypes.SocialLoginEvent(p, 0, params));
            }

            @Override
            public void onCancel(SsoPlatform p) {
                EventBus.getDefault().post(new ShareTypes.SocialLoginEvent(p, 1, null));
            }
        });
    }

    public SsoClient getPlatform() {
        return platform;
    }

    /**
     * Must be called from the hosting activity's onActivityResult so the SSO client can read the
     * sign-in result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platform.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Drops a sign-in or share still running; called on logout.
     */
    public void reset() {
        // Clearing shareContext makes any later reply 33 take the failure branch, while
        // pendingItem stays set.
        platform.release();
        shareContext = null;
    }

    public DirectSharer getDirectSharer() {
        return directSharer;
    }

    /**
     * Shares the user's page, or the video when item is set, with the link the server makes for
     * it.
     */
    public void share(Context context, AnchorProfile profile, VideoItem item) {
        // A null profile does nothing: no request is sent and no event is posted.
        if (profile == null) {
            return;
        }
        shareContext = new WeakReference<Context>(context);
        pendingItem = item;
        ShareApi.ShareRequest request = new ShareApi.ShareRequest();
        request.setUid(profile.getUId());
        request.setNickname(profile.getNickName());
        // The type depends only on whether item is set, and it is copied into the report later
        // through req.getType().
        request.setType(item != null ? "video" : "profile");
        // This presenter is the callback, so the reply comes back through onAsynThread and then
        // onMainThread.
        RequestManager.getInstance().request(request, this);
    }

    public void shareText(Context context, String text, boolean chooser) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        send(context, intent, chooser, null);
    }

    public void shareImage(Context context, Bitmap bitmap, String title, String desc, boolean chooser, int resId) {
        // With no bitmap it falls back to the drawable resId; BitmapFactory returns null if that
        // cannot be decoded, in which case saveImage returns null and the share goes out as text
        // only.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        send(context, imageIntent(context, saveImage(bitmap), title, desc), chooser, null);
    }

    public void shareImageFile(Context context, String filePath, String title, String desc, boolean chooser, String url) {
        // filePath is used as given; if no file exists there, imageIntent sends text only, with
        // url appended after desc.
        send(context, imageIntent(context, filePath, title, join(desc, url)), chooser, null);
    }

    public void shareLink(Context context, Bitmap bitmap, String title, String desc, String link, boolean chooser, String imgUrl, int resId) {
        // A resId of 0 means no fallback image, so with neither a bitmap nor a resId the share is
        // text only.
        if (bitmap == null && resId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        String path = bitmap == null ? null : saveImage(bitmap);
        send(context, imageIntent(context, path, title, join(desc, link)), chooser, null);
    }

    /**
     * Shares straight into the Facebook app (DIRECT_SOURCE) or Messenger (DIRECT_SOURCE_ALT).
     */
    public class DirectSharer {

        public void shareWithUrl(Context context, String title, String desc, String link, String url, String source) {
            // Shares desc and link as text straight into the app chosen by source, without the
            // system chooser.
            send(context, imageIntent(context, null, title, join(desc, link)), false, packageOf(source));
        }

        public void shareWithBitmap(Context context, String title, String desc, String link, String url, Bitmap bitmap, String source) {
            // The bitmap is first written to the share cache, and if that write fails the share
            // goes out as text.
            String path = bitmap == null ? null : saveImage(bitmap);
            send(context, imageIntent(context, path, title, join(desc, link)), false, packageOf(source));
        }

        private String packageOf(String source) {
            // Only DIRECT_SOURCE_ALT maps to Messenger; every other value, including DIRECT_SOURCE
            // and null, maps to Facebook, and equals on the constant cannot throw on null.
            return ShareTypes.DIRECT_SOURCE_ALT.equals(source) ? PACKAGE_MESSENGER : PACKAGE_FACEBOOK;
        }
    }

    /**
     * Appends the link after a space. For example, text "Watch me" and link "L" give "Watch me L",
     * empty text gives the link alone, and an empty link returns text unchanged, even if it is
     * null.
     */
    private static String join(String text, String link) {
        if (TextUtils.isEmpty(link)) {
            return text;
        }
        return TextUtils.isEmpty(text) ? link : text + " " + link;
    }

    private static Intent imageIntent(Context context, String imagePath, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (imagePath != null && new File(imagePath).exists()) {
            // The authority is built as the package name plus ".fileprovider", and getUriForFile
            // throws IllegalArgumentException if no provider with that authority covers the file.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(imagePath));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI; without this grant it could not open
            // the image.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        return intent;
    }

    /**
     * Saves the bitmap as a PNG in the share cache (type 23); null when it cannot be written.
     */
    private static String saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The file name is "share" followed by the current time in milliseconds, so successive
        // shares write separate files.
        String path = MediaCache.getCachePath(23, "share" + System.currentTimeMillis());
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // The stream is closed even if compress throws, and any failure, including one on
                // close, makes the method return null.
                out.close();
            }
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts the sharing app and posts the result: 0 once it has the content, code 2000 when
     * the app to share into is missing, code 1 when no app can take it.
     */
    private boolean send(Context context, Intent intent, boolean chooser, String targetPackage) {
        // Posted before any check, so every call yields a start event followed by exactly one
        // result event.
        EventBus.getDefault().post(new ShareTypes.ShareStartEvent());
        ShareTypes.ShareResultEvent result = new ShareTypes.ShareResultEvent();
        // The default is 1, and each path below sets its own code before posting.
        result.setResult(1);
        if (targetPackage != null) {
            try {
                // Throws NameNotFoundException when the package is missing; the result is then
                // 2000 with a message naming the package, and nothing is started.
                context.getPackageManager().getPackageInfo(targetPackage, 0);
                intent.setPackage(targetPackage);
            } catch (PackageManager.NameNotFoundException e) {
                result.setResult(2000);
                result.setMessage(targetPackage + " is not installed");
                EventBus.getDefault().post(result);
                return false;
            }
        }
        Intent start = chooser ? Intent.createChooser(intent, null) : intent;
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(start);
            // Result 0 means the intent was started, not that the user completed the share.
            result.setResult(0);
        } catch (ActivityNotFoundException e) {
            result.setResult(1);
            result.setMessage(e.getMessage());
        }
        EventBus.getDefault().post(result);
        // True only for result 0; the report in onMainThread turns this into "1" or "0".
        return result.getResult() == 0;
    }

    @Override
    public void onAsynThread(Message msg) {
        // The reply is passed to the main thread unchanged, and all handling happens in
        // onMainThread.
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        Bundle data = msg.getData();
        // A missing bundle or a missing result key counts as failure (1).
        int result = data == null ? 1 : data.getInt("result", 1);
        if (msg.what == 33) {
            ShareApi.ShareRequest req = (ShareApi.ShareRequest) data.getSerializable("req");
            ShareApi.ShareResponse resp = (ShareApi.ShareResponse) data.getSerializable("resp");
            Context context = shareContext == null ? null : shareContext.get();
            // Any failure here (request failed, req, resp or its data missing, or context gone)
            // posts a ShareResultEvent of 1 with no start event, and no report is sent.
            if (result != 0 || req == null || resp == null || resp.getData() == null || context == null) {
                ShareTypes.ShareResultEvent event = new ShareTypes.ShareResultEvent();
                event.setResult(1);
                event.setResult(1);
                EventBus.getDefault().post(event);
                return;
            }
            ShareApi.ShareInfo info = resp.getData();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, info.getTitle());
            // The text is the title followed by the link, so title "T" and url "U" give "T U";
            // this share always goes through the chooser.
            intent.putExtra(Intent.EXTRA_TEXT, join(info.getTitle(), info.getUrl()));
            boolean shared = send(context, intent, true, null);

            // The report is sent whatever the outcome, with result "1" when the chooser started
            // and "0" otherwise.
            ItemApi.ItemParamsRequest report = new ItemApi.ItemParamsRequest();
            report.setUrl(info.getUrl());
            report.setType(req.getType());
            report.setResult(shared ? "1" : "0");
            report.setItem(pendingItem);
            RequestManager.getInstance().request(report, this);
        } else if (msg.what == 167) {
            // Passes the report's reply on as a ShareEvent with type 167 and the request result.
            ShareEvent event = new ShareEvent();
            event.setEventType(167);
            event.setResult(result);
            EventBus.getDefault().post(event);
        }
    }

    public static class ShareEvent extends BaseEvent {
    }
}
