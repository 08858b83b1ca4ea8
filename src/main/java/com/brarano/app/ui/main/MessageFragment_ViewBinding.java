/*
 * Connects MessageFragment to its layout. The constructor assigns the list and the three
 * notification-row fields, and sends debounced clicks on rl_notify to onClickNotify. unbind nulls
 * those fields and removes the listener. It may run only once, because the target is cleared on
 * the first call.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    /**
     * Kept so unbind can detach the notification row's listener, since the fragment has no field
     * for it.
     */
    private View rlNotifyView;

    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvNotifyUnReadCount = Utils.findRequiredViewAsType(source, R.id.tv_unReadCount, "field 'tvNotifyUnReadCount'", TextView.class);
        target.tvNotifyDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvNotifyDesc'", TextView.class);
        target.tvNotifyDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvNotifyDate'", TextView.class);
        // rl_notify gets only a click binding.
        view = Utils.findRequiredView(source, R.id.rl_notify, "method 'onClickNotify'");
        rlNotifyView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClickNotify();
                    }
                });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.tvNotifyUnReadCount = null;
        target.tvNotifyDesc = null;
        target.tvNotifyDate = null;

        rlNotifyView.setOnClickListener(null);
        rlNotifyView = null;
    }
}
