// Stand-in for Firebase Messaging's RemoteMessage: a push message and its data map.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data != null ? new HashMap<>(data) : new HashMap<String, String>();
    }

    public Map<String, String> getData() {
        return data;
    }
}
