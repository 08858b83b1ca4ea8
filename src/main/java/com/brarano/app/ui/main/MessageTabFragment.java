/*
 * Holds the message list as a child fragment in its own container and forwards the tab's
 * visibility changes to it as its user-visible hint. The child is found again after recreation or
 * added once if it is missing, and the field holding it stays null until onCreateView has run.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarano.app.R;
import com.brarano.app.ui.base.VisibleFragmentBase;

/**
 * The Messages tab of the home screen: holds the message list (MessageFragment) and passes the
 * tab's visibility on to it.
 */
public class MessageTabFragment extends VisibleFragmentBase {

    /**
     * Null until onCreateView runs, so both visibility callbacks check for null first.
     */
    private MessageFragment messageFragment;

    public MessageTabFragment() {
    }

    /**
     * Returns false to the base class hook; this class declares no event handlers of its own.
     */
    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_tab, container, false);
        // An existing child is looked up first, so a fragment restored after recreation is reused
        // instead of a second one being added to the container.
        messageFragment = (MessageFragment) getChildFragmentManager().findFragmentById(R.id.messageContainer);
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
            // commit() is asynchronous, but the field already holds the instance, so visibility
            // hints sent before the transaction runs still reach it.
            getChildFragmentManager().beginTransaction().add(R.id.messageContainer, messageFragment).commit();
        }
        return view;
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();
        if (messageFragment != null) {
            // Hints are forwarded in both directions, so the child sees the tab as visible only
            // while the tab itself is.
            messageFragment.setUserVisibleHint(true);
        }
    }

    @Override
    protected void onVisibilityLost() {
        super.onVisibilityLost();
        if (messageFragment != null) {
            messageFragment.setUserVisibleHint(false);
        }
    }
}
