/*
 * Binds the four fields of a TouziItemHolder to the layout ids header, tvDesc, tvTranslate and
 * ll_content. Butter Knife's findRequiredViewAsType throws when a view is missing or has the wrong
 * type. unbind nulls those fields and the target.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class VideoTextChatMessageAdapter$TouziItemHolder_ViewBinding implements Unbinder {
    private VideoTextChatMessageAdapter.TouziItemHolder target;

    @UiThread
    public VideoTextChatMessageAdapter$TouziItemHolder_ViewBinding(VideoTextChatMessageAdapter.TouziItemHolder target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CCCircleImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tvTranslate, "field 'tvTranslate'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayoutCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoTextChatMessageAdapter.TouziItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind call hit the IllegalStateException above.
        this.target = null;

        target.header = null;
        target.tvDesc = null;
        target.tvTranslate = null;
        target.ll_content = null;
    }
}
