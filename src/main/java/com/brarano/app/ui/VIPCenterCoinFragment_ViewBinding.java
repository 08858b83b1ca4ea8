/*
 * Binds seven views from the coin VIP fragment's layout into its fields and routes clicks on the
 * status label and the buy button to onBuyClicked. unbind clears all of it. ButterKnife.bind in
 * the fragment creates this object. It keeps the two clickable views so their listeners can be
 * removed later.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class VIPCenterCoinFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which rejects a second call through this field.
     */
    private VIPCenterCoinFragment target;

    private View viewVipStatus;
    private View viewBtnBuy;

    @UiThread
    public VIPCenterCoinFragment_ViewBinding(final VIPCenterCoinFragment target, View source) {
        this.target = target;

        View view;
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        // One lookup serves both the field and the listener. castView then checks the type, so a
        // view of the wrong type fails here with the field named.
        view = Utils.findRequiredView(source, R.id.tv_vip_status, "field 'tvVipStatus' and method 'onBuyClicked'");
        target.tvVipStatus = Utils.castView(view, R.id.tv_vip_status, "field 'tvVipStatus'", TextView.class);
        viewVipStatus = view;
        // Both views call the same method, so tapping the status label behaves like tapping the
        // buy button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyClicked();
            }
        });
        // Plain field bindings, each failing immediately if its id is absent from the layout.
        target.vipList = Utils.findRequiredViewAsType(source, R.id.vip_list, "field 'vipList'", LinearLayout.class);
        target.auto_cancel_desc = Utils.findRequiredViewAsType(source, R.id.auto_cancel_desc, "field 'auto_cancel_desc'", TextView.class);
        target.tv_vip_tips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tv_vip_tips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onBuyClicked'");
        target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", TextView.class);
        viewBtnBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VIPCenterCoinFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before anything else, so a repeated unbind throws at the check above.
        this.target = null;

        target.ivHeader = null;
        target.tvNickname = null;
        target.tvVipStatus = null;
        target.vipList = null;
        target.auto_cancel_desc = null;
        target.tv_vip_tips = null;
        target.btn_buy = null;

        // Clearing the listeners ends their hold on the fragment through the captured target.
        viewVipStatus.setOnClickListener(null);
        viewVipStatus = null;
        viewBtnBuy.setOnClickListener(null);
        viewBtnBuy = null;
    }
}
