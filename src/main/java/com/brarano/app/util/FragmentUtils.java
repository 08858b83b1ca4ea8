/*
 * Wraps FragmentManager transactions that each add, remove, replace, show or hide one fragment in
 * a container. showFragment and hideFragment pair up: hiding keeps the fragment added, so showing
 * it again only changes visibility, while a fragment not yet added is put in by replacing what the
 * container holds.
 */
package com.brarano.app.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment transactions on a container; all commit allowing state loss.
 */
public class FragmentUtils {

    public static void addFragment(FragmentManager manager, int containerId, Fragment fragment) {
        // commitAllowingStateLoss does not throw after the activity saved its state, but the
        // change can be lost if that state is later restored; the transaction runs asynchronously.
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager manager, int containerId, Fragment fragment) {
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Shows a fragment hidden by hideFragment again; one not added yet replaces the container's
     * content.
     */
    public static void showFragment(FragmentManager manager, int containerId, Fragment fragment) {
        if (fragment.isAdded()) {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            // Replace removes every fragment currently in the container, hidden ones included,
            // before adding this one.
            manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        }
    }

    public static void hideFragment(FragmentManager manager, Fragment fragment) {
        manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
