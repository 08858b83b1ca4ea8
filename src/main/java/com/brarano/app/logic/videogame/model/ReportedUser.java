package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * A user the current user has reported.
 */
public class ReportedUser implements Serializable {

    private static final long serialVersionUID = 2963048310278152077L;

    /**
     * The uid can be set but has no getter, so only serialization reads it back.
     */
    private String uid;

    public ReportedUser() {
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
