/*
 * Connects the match fragment to its inflated layout. The constructor finds each required view by
 * id and stores it in the fragment's fields. It attaches debounced click handlers that call
 * onBtnFilterClicked and onMatchClicked. unbind undoes all of this and can run only once per
 * binding. The two clickable views are kept here so their listeners can be detached later.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.skyfishjy.library.RippleBackground;

public class MatchNativeFragment_ViewBinding implements Unbinder {
    private MatchNativeFragment target;

    /**
     * Kept only so unbind can remove the click listeners. bgView has no matching field on the
     * fragment.
     */
    private View btnFilterView;
    private View bgView;

    @UiThread
    public MatchNativeFragment_ViewBinding(final MatchNativeFragment target, View source) {
        this.target = target;

        View view;
        target.tvPriceChat = Utils.findRequiredViewAsType(source, R.id.tvPriceChat, "field 'tvPriceChat'", TextView.class);
        target.tvCoinNumber = Utils.findRequiredViewAsType(source, R.id.tvCoinNumber, "field 'tvCoinNumber'", TextView.class);
        // One lookup serves both the field and the click method, so the view is found as a plain
        // View and then cast to LinearLayout.
        view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btn_filter' and method 'onBtnFilterClicked'");
        target.btn_filter = Utils.castView(view, R.id.btn_filter, "field 'btn_filter'", LinearLayout.class);
        btnFilterView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onBtnFilterClicked();
                    }
                });
        target.match_vip_desc = Utils.findRequiredViewAsType(source, R.id.match_vip_desc, "field 'match_vip_desc'", LinearLayout.class);
        target.rippleBackground = Utils.findRequiredViewAsType(source, R.id.rippleBackground, "field 'rippleBackground'", RippleBackground.class);
        // Only a click handler is bound to this view, so no fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.bg, "method 'onMatchClicked'");
        bgView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onMatchClicked();
                    }
                });
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchNativeFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPriceChat = null;
        target.tvCoinNumber = null;
        target.btn_filter = null;
        target.match_vip_desc = null;
        target.rippleBackground = null;

        btnFilterView.setOnClickListener(null);
        btnFilterView = null;
        bgView.setOnClickListener(null);
        bgView = null;
    }
}
