/*
 * Binds views from the VIP center activity's layout into fields of a VIPCenterActivity and wires
 * three views to its click methods. unbind undoes both steps. The constructor runs on the UI
 * thread after the layout exists, with source as the root to search, and unbind should run once
 * when the activity is finished with its views. Five views are only stored in fields. The back
 * button and the two tab views also get listeners, and are kept here so unbind can detach them.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VIPCenterActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, so the check there turns a second unbind into an
     * IllegalStateException.
     */
    private VIPCenterActivity target;

    private View viewBtnBack;
    private View viewCoinVipTab;
    private View viewMatchVipTab;

    @UiThread
    public VIPCenterActivity_ViewBinding(final VIPCenterActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is missing from source or the
        // view has the wrong type, so layout mismatches surface at bind time.
        target.tv_coin_vip = Utils.findRequiredViewAsType(source, R.id.tv_coin_vip, "field 'tv_coin_vip'", TextView.class);
        target.tv_match_vip = Utils.findRequiredViewAsType(source, R.id.tv_match_vip, "field 'tv_match_vip'", TextView.class);
        target.coin_vip_bottom = Utils.findRequiredView(source, R.id.coin_vip_bottom, "field 'coin_vip_bottom'");
        target.match_vip_bottom = Utils.findRequiredView(source, R.id.match_vip_bottom, "field 'match_vip_bottom'");
        target.vipViewpager = Utils.findRequiredViewAsType(source, R.id.vip_viewpager, "field 'vipViewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        viewBtnBack = view;
        // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
        // fast double tap calls onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.coin_vip_tab, "method 'onCoinTabClick'");
        viewCoinVipTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCoinTabClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.match_vip_tab, "method 'onMatchTabClick'");
        viewMatchVipTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMatchTabClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VIPCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means the guard above rejects any later call, even if
        // the rest of unbind throws.
        this.target = null;

        target.tv_coin_vip = null;
        target.tv_match_vip = null;
        target.coin_vip_bottom = null;
        target.match_vip_bottom = null;
        target.vipViewpager = null;

        // Removing each listener drops the anonymous class's captured reference to the activity.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewCoinVipTab.setOnClickListener(null);
        viewCoinVipTab = null;
        viewMatchVipTab.setOnClickListener(null);
        viewMatchVipTab = null;
    }
}
