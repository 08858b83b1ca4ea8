/*
 * Connects FriendListActivity's annotated fields and click methods to views in a layout. The
 * constructor looks up each required view by id and casts it to the field's type. It wires the OK
 * and back views to btnOKOnClick and onBtnBackClicked through debouncing listeners, and keeps
 * those two views so unbind can detach the listeners. unbind clears the fields and listeners, and
 * a second call throws because target is already null.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.brarano.app.R;
import com.brarano.app.ui.widget.QuickIndexBar;

public class FriendListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and so it also serves as the already-unbound flag.
     */
    private FriendListActivity target;

    private View btnOKView, backView;

    /**
     * Each lookup fails when a required id is missing from source or has the wrong type. The
     * description strings name the field or method for that error.
     */
    @UiThread
    public FriendListActivity_ViewBinding(FriendListActivity target, View source) {
        this.target = target;
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view1 = Utils.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'btnOKOnClick'");
        target.btnOK = Utils.castView(view1, R.id.btnOK, "field 'btnOK'", Button.class);
        btnOKView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOKOnClick();
            }
        });
        target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'quickIndexBar'", QuickIndexBar.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'rlEmpty'", RelativeLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClicked'");
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.recyclerView = null;
        target.btnOK = null;
        target.quickIndexBar = null;
        target.rlEmpty = null;
        target.tvEmpty = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbind.
        btnOKView.setOnClickListener(null);
        btnOKView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
