// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (kept under its obfuscated name b_2): the deep link of a pending dynamic link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class b_2 {

    private final Uri link;

    b_2(Uri link) {
        this.link = link;
    }

    /** the deep link */
    public Uri a() {
        return link;
    }
}
