package com.brarano.app.util;

import com.brarano.app.R;

public class AvatarUtils {

    private static final int[] DEFAULT_AVATARS = {
            R.drawable.def_header_icon_150_man,
            R.drawable.def_header_icon_150_female
    };

    /**
     * A default avatar picked by the uid, so one user always gets the same one.
     */
    public static int getDefaultAvatar(String uid) {
        // A null uid hashes to 0 and gets the first avatar.
        int hash = uid == null ? 0 : uid.hashCode();
        // Masking the sign bit keeps the index non-negative even for Integer.MIN_VALUE, where
        // Math.abs stays negative.
        return DEFAULT_AVATARS[(hash & 0x7fffffff) % DEFAULT_AVATARS.length];
    }
}
