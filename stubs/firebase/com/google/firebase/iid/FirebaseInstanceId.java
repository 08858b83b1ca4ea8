// Stand-in for Firebase's FirebaseInstanceId: hands out a random token made once per process; no push
// service is contacted, so no push is ever sent to it.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private InstanceIdResult result;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * This completes at once and never fails, unlike Firebase, which gets the token over the
     * network.
     */
    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (result == null) {
            result = new InstanceIdResult(UUID.randomUUID().toString().replace("-", ""));
        }
        return Tasks.forResult(result);
    }
}
