/*
 * Connects MeFragment to its inflated layout. The constructor assigns seventeen view fields and
 * attaches debounced click listeners to ten views. Those listeners forward to onItemClick,
 * onEditClick or onFollowClick. Each clickable view is also held in a field here so unbind can
 * remove its listener. unbind nulls the fragment's fields and listeners exactly once; a second
 * call throws.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    /**
     * Holds every clickable view for unbind. Four of them (rl_vip, ibSetting, followingLayout and
     * followLayout) have click handlers but no fragment field.
     */
    private View rlVipCoinView;
    private View rlVipMatchView;
    private View rlWalletView;
    private View rlCalllogView;
    private View rlSettingView;
    private View rlTalkView;
    private View rlVipView;
    private View ibSettingView;
    private View followingLayoutView;
    private View followLayoutView;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. A layout that drops one of these ids therefore fails at bind time, not
        // later.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
        target.tvID = Utils.findRequiredViewAsType(source, R.id.tvID, "field 'tvID'", TextView.class);
        target.tvFollowingValue = Utils.findRequiredViewAsType(
                source, R.id.tvFollowingValue, "field 'tvFollowingValue'", TextView.class);
        target.tvFollowValue = Utils.findRequiredViewAsType(source, R.id.tvFollowValue, "field 'tvFollowValue'", TextView.class);
        // A view that is both a field and a click target is looked up once, cast for the field,
        // and stored for later listener removal.
        view = Utils.findRequiredView(source, R.id.rl_vip_coin, "field 'rl_vip_coin' and method 'onItemClick'");
        target.rl_vip_coin = Utils.castView(view, R.id.rl_vip_coin, "field 'rl_vip_coin'", RelativeLayout.class);
        rlVipCoinView = view;
        // Butter Knife's DebouncingOnClickListener drops a click that arrives before the previous
        // click's handling has been posted back through the main looper. This keeps a fast double
        // tap from opening two pages.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The clicked view is passed on so onItemClick can switch on its id. The
                        // seven rows from rl_vip_coin to rl_vip all share this one method.
                        target.onItemClick(v);
                    }
                });
        target.tv_vip_coin_desc = Utils.findRequiredViewAsType(source, R.id.tv_vip_coin_desc, "field 'tv_vip_coin_desc'", TextView.class);
        target.iv_vip_coin_go = Utils.findRequiredViewAsType(source, R.id.iv_vip_coin_go, "field 'iv_vip_coin_go'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_vip_match, "field 'rl_vip_match' and method 'onItemClick'");
        target.rl_vip_match = Utils.castView(view, R.id.rl_vip_match, "field 'rl_vip_match'", RelativeLayout.class);
        rlVipMatchView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onItemClick(v);
                    }
                });
        target.tv_vip_match_desc = Utils.findRequiredViewAsType(source, R.id.tv_vip_match_desc, "field 'tv_vip_match_desc'", TextView.class);
        target.iv_vip_match_go = Utils.findRequiredViewAsType(source, R.id.iv_vip_match_go, "field 'iv_vip_match_go'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_wallet, "field 'rl_wallet' and method 'onItemClick'");
        target.rl_wallet = Utils.castView(view, R.id.rl_wallet, "field 'rl_wallet'", RelativeLayout.class);
        rlWalletView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onItemClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.rl_calllog, "field 'rl_calllog' and method 'onItemClick'");
        target.rl_calllog = Utils.castView(view, R.id.rl_calllog, "field 'rl_calllog'", RelativeLayout.class);
        rlCalllogView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onItemClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rl_setting' and method 'onItemClick'");
        target.rl_setting = Utils.castView(view, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
        rlSettingView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onItemClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.rl_talk, "field 'rl_talk' and method 'onItemClick'");
        target.rl_talk = Utils.castView(view, R.id.rl_talk, "field 'rl_talk'", RelativeLayout.class);
        rlTalkView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onItemClick(v);
                    }
                });
        // rl_vip gets only a click binding, because MeFragment declares no field for it.
        view = Utils.findRequiredView(source, R.id.rl_vip, "method 'onItemClick'");
        rlVipView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onItemClick(v);
                    }
                });
        // The edit button calls onEditClick without the view, since that handler has a single
        // destination.
        view = Utils.findRequiredView(source, R.id.ibSetting, "method 'onEditClick'");
        ibSettingView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onEditClick();
                    }
                });
        view = Utils.findRequiredView(source, R.id.followingLayout, "method 'onFollowClick'");
        followingLayoutView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // followingLayout and followLayout both pass the view to onFollowClick,
                        // which chooses "1" or "0" from its id.
                        target.onFollowClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.followLayout, "method 'onFollowClick'");
        followLayoutView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onFollowClick(v);
                    }
                });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call hits the check above.
        this.target = null;

        // Nulling the fields drops the fragment's references to views that no longer belong to a
        // live layout.
        target.ivHeader = null;
        target.tvNickName = null;
        target.tvAge = null;
        target.ivCountry = null;
        target.tvID = null;
        target.tvFollowingValue = null;
        target.tvFollowValue = null;
        target.rl_vip_coin = null;
        target.tv_vip_coin_desc = null;
        target.iv_vip_coin_go = null;
        target.rl_vip_match = null;
        target.tv_vip_match_desc = null;
        target.iv_vip_match_go = null;
        target.rl_wallet = null;
        target.rl_calllog = null;
        target.rl_setting = null;
        target.rl_talk = null;

        // Each anonymous listener holds the fragment, so detaching it breaks that link from the
        // old views.
        rlVipCoinView.setOnClickListener(null);
        rlVipCoinView = null;
        rlVipMatchView.setOnClickListener(null);
        rlVipMatchView = null;
        rlWalletView.setOnClickListener(null);
        rlWalletView = null;
        rlCalllogView.setOnClickListener(null);
        rlCalllogView = null;
        rlSettingView.setOnClickListener(null);
        rlSettingView = null;
        rlTalkView.setOnClickListener(null);
        rlTalkView = null;
        rlVipView.setOnClickListener(null);
        rlVipView = null;
        ibSettingView.setOnClickListener(null);
        ibSettingView = null;
        followingLayoutView.setOnClickListener(null);
        followingLayoutView = null;
        followLayoutView.setOnClickListener(null);
        followLayoutView = null;
    }
}
