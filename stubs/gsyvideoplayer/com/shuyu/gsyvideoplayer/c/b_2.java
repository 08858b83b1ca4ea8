// Stand-in for GSYVideoPlayer's GSYSampleCallBack (kept under its obfuscated name c.b_2): the player calls a() when the
// video is prepared, b() when it starts playing and c() when it plays to its end; each does nothing unless overridden.
package com.shuyu.gsyvideoplayer.c;

public class b_2 {

    /** prepared */
    public void a(String url, Object... objects) {
    }

    /** started */
    public void b(String url, Object... objects) {
    }

    /** played to its end */
    public void c(String url, Object... objects) {
    }
}
