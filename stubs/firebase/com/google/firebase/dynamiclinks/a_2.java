// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (kept under its obfuscated name a_2): no dynamic-link service
// exists here, so there is never a pending link; the task succeeds with null.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    /** getInstance */
    public static a_2 a() {
        return INSTANCE;
    }

    /** getDynamicLink: the pending link in the intent, of which there is none */
    public Task<b_2> a(Intent intent) {
        return Tasks.forResult(null);
    }
}
