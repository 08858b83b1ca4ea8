package com.brarano.app.logic.share;

import com.brarano.app.logic.event.BaseEvent;

import java.util.Map;

import cn.dpocket.ssosdk.SsoPlatform;

/**
 * Share sources and the events ShareManager posts.
 */
public class ShareTypes {

    /**
     * A page's "sourcetype" that shares straight into the Facebook app, or into Messenger (ALT),
     * instead of through the system chooser.
     */
    public static final String DIRECT_SOURCE = "facebook";
    /**
     * Compared with equals, so the match is case-sensitive; any other value shares into Facebook.
     */
    public static final String DIRECT_SOURCE_ALT = "messenger";

    /**
     * Posted when a share starts.
     */
    public static class ShareStartEvent extends BaseEvent {
    }

    /**
     * Result 0 when the share was handed to the sharing app; otherwise code 2000 when the app to
     * share into is not installed, 1 when no app can share it.
     */
    public static class ShareResultEvent extends BaseEvent {
        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * Result 0 with the platform's params when the user signed in, 1 when sign-in was cancelled.
     */
    public static class SocialLoginEvent extends BaseEvent {
        private SsoPlatform platform;
        private Map<String, String> params;

        /**
         * params is null when result is 1.
         */
        public SocialLoginEvent(SsoPlatform platform, int result, Map<String, String> params) {
            this.platform = platform;
            this.params = params;
            setResult(result);
        }

        public SsoPlatform getPlatform() {
            return platform;
        }

        public Map<String, String> getParams() {
            return params;
        }
    }
}
