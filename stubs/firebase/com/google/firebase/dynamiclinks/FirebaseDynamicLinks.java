// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks: no dynamic-link service
// exists here, so there is never a pending link; the task succeeds with null.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /** The pending link in the intent, of which there is none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        // The intent is ignored here; Firebase reads the pending link from it.
        return Tasks.forResult(null);
    }
}
