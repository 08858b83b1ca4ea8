// Stand-in for the dpocket SSO SDK's sign-in client: no Google or Facebook service; it signs in the account that the system property "ssosdk.<platform>.account" names (e.g. ssosdk.google.account) with a fresh token, and reports a cancel when none is set.
package cn.dpocket.ssosdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class SsoClient {

    public interface SsoListener {
        /**
         * Google gives "email", "token", "nick_name", "picture"; Facebook gives "param_val" (the
         * user id), "param_val_extend" (the access token), "nick_name", "picture".
         */
        void onComplete(SsoPlatform platform, Map<String, String> params);

        void onCancel(SsoPlatform platform);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SsoListener listener;

    /** Runs the platform's sign-in; the result arrives later on the main thread. */
    public void login(Activity activity, final SsoPlatform platform, SsoListener listener) {
        this.listener = listener;
        final String account = System.getProperty("ssosdk." + platform.name().toLowerCase(Locale.US) + ".account");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SsoListener l = SsoClient.this.listener;
                SsoClient.this.listener = null;
                if (l == null) {
                    return;
                }
                if (account == null || account.trim().length() == 0) {
                    l.onCancel(platform);
                    return;
                }
                String name = account.contains("@") ? account.substring(0, account.indexOf('@')) : account;
                Map<String, String> params = new HashMap<String, String>();
                String token = UUID.randomUUID().toString();
                if (platform == SsoPlatform.GOOGLE) {
                    params.put("email", account);
                    params.put("token", token);
                } else {
                    params.put("param_val", account);
                    params.put("param_val_extend", token);
                }
                params.put("nick_name", name);
                params.put("picture", "");
                l.onComplete(platform, params);
            }
        });
    }

    /** The stand-in opens no sign-in screen, so no activity result is its own. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Drops a sign-in still running. */
    public void release() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
