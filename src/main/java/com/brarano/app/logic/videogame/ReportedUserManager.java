/*
 * Collects reported users for the session, each one once.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.logic.videogame.model.ReportedUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Users reported during this session.
 */
public class ReportedUserManager {
    private static ReportedUserManager instance = new ReportedUserManager();

    public static ReportedUserManager getInstance() {
        return instance;
    }

    private final List<ReportedUser> users = new ArrayList<>();

    private ReportedUserManager() {
    }

    /**
     * Null is ignored, and so is a user equal by equals to one already held.
     */
    public synchronized void addUser(ReportedUser user) {
        if (user == null || users.contains(user)) {
            return;
        }
        users.add(user);
    }
}
