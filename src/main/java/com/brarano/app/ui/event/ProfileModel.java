/*
 * Event wrapping a single Message2 profile behind a getter and setter; the profile is null until
 * setProfile is called.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.message.Message2;

public class ProfileModel extends BaseEvent {
    private Message2 profile;

    public Message2 getProfile() {
        return profile;
    }

    public void setProfile(Message2 profile) {
        this.profile = profile;
    }


}
