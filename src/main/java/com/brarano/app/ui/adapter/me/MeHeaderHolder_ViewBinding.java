/*
 * Connects a MeHeaderHolder to its inflated view. The constructor finds each required child by id
 * and stores it in the holder's fields. It also attaches debounced click listeners to four views,
 * all calling the holder's onClickVideo. unbind reverses this by nulling the holder fields and
 * detaching the listeners. It works once per binding; a second call throws because the holder
 * reference is already cleared.
 */
package com.brarano.app.ui.adapter.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class MeHeaderHolder_ViewBinding implements Unbinder {
    private MeHeaderHolder holder;
    /**
     * The clickable views are kept here so unbind can detach their listeners; the holder has no
     * fields for them.
     */
    private View settingView;
    private View followingView;
    private View giftView;
    private View followView;

    @UiThread
    public MeHeaderHolder_ViewBinding(final MeHeaderHolder holder, View source) {
        this.holder = holder;
        // findRequiredViewAsType throws, naming the quoted field, if source lacks the id or the
        // view found has another type.
        holder.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", RelativeLayout.class);
        holder.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
        holder.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        holder.tvID = Utils.findRequiredViewAsType(source, R.id.tvID, "field 'tvID'", TextView.class);
        holder.tvGiftValue = Utils.findRequiredViewAsType(source, R.id.tvGiftValue, "field 'tvGiftValue'", TextView.class);
        holder.tvFollowValue = Utils.findRequiredViewAsType(source, R.id.tvFollowValue, "field 'tvFollowValue'", TextView.class);
        holder.tvFollowingValue = Utils.findRequiredViewAsType(source, R.id.tvFollowingValue, "field 'tvFollowingValue'", TextView.class);
        this.settingView = Utils.findRequiredView(source, R.id.ibSetting, "method 'onClickVideo'");
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
        // quick burst of taps reaches onClickVideo once.
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, and onClickVideo tells the four views apart by its id.
                holder.onClickVideo(p0);
            }
        });
        this.followingView = Utils.findRequiredView(source, R.id.followingLayout, "method 'onClickVideo'");
        followingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onClickVideo(p0);
            }
        });
        this.giftView = Utils.findRequiredView(source, R.id.giftLayout, "method 'onClickVideo'");
        giftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onClickVideo(p0);
            }
        });
        this.followView = Utils.findRequiredView(source, R.id.followLayout, "method 'onClickVideo'");
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onClickVideo(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeHeaderHolder holder = this.holder;
        // The holder reference doubles as a bound flag: null means unbind already ran.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first so any later unbind hits the check above.
        this.holder = null;
        holder.layoutHeader = null;
        holder.ivHeader = null;
        holder.tvNickName = null;
        holder.tvID = null;
        holder.tvGiftValue = null;
        holder.tvFollowValue = null;
        holder.tvFollowingValue = null;
        // Each anonymous listener captures the holder. Removing the listeners before dropping the
        // references means these views no longer reach it.
        this.settingView.setOnClickListener(null);
        settingView = null;
        this.followingView.setOnClickListener(null);
        followingView = null;
        this.giftView.setOnClickListener(null);
        giftView = null;
        this.followView.setOnClickListener(null);
        followView = null;
    }
}
