/*
 * Binds the views of a random-match screen to the fields of its RandomMatchActivity and routes
 * their clicks to its handler methods. The constructor looks up each view by id in the given
 * source view, casts it to the field's type and stores it on the target. Views that also have a
 * click handler are kept in fields of this class so that unbind can detach their listeners later.
 * unbind clears every field it set on the target, then removes those listeners, and can run only
 * once per binding.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.ui.video.view.VGGsyVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

public class RandomMatchActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; unbind sets it to null, and a second unbind call
     * checks this field to detect that the bindings are already cleared.
     */
    private RandomMatchActivity target;
    /**
     * Only views that received a click listener are kept here, so unbind can call
     * setOnClickListener(null) on each of them without looking them up again.
     */
    private View viewLayoutCardView;
    private View viewBtnNextWithVideo;
    private View viewCardContent;
    private View viewBtnNext;
    private View viewLlBack;
    private View viewBtnNextNoUser;

    /**
     * Runs on the UI thread before the activity uses any bound field. Each findRequired call
     * throws IllegalStateException with the quoted description if the id is absent from source, so
     * a layout without one of these ids fails here instead of leaving a field null.
     */
    @UiThread
    public RandomMatchActivity_ViewBinding(final RandomMatchActivity target, View source) {
        this.target = target;

        target.ivMatchAnim = Utils.findRequiredViewAsType(source, R.id.ivMatchAnim, "field 'ivMatchAnim'", ImageView.class);
        target.tvCardNumChat = Utils.findRequiredViewAsType(source, R.id.tvCardNumChat, "field 'tvCardNumChat'", TextView.class);
        View view;
        // The description names both the field and the method, so a lookup failure points at both
        // bindings that depend on this id.
        view = Utils.findRequiredView(source, R.id.layoutCardView, "field 'layoutCardView' and method 'onCardViewClicked'");
        target.layoutCardView = Utils.castView(view, R.id.layoutCardView, "field 'layoutCardView'", RelativeLayout.class);
        viewLayoutCardView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
        // tap on the card triggers onCardViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCardViewClicked();
            }
        });
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        // Three buttons (btn_next_no_user, btn_next_with_video and btn_next) all call the same
        // onBtnNextClicked, so that handler has to work for whichever layout variant is showing.
        view = Utils.findRequiredView(source, R.id.btn_next_no_user, "field 'btn_next_no_user' and method 'onBtnNextClicked'");
        target.btn_next_no_user = Utils.castView(view, R.id.btn_next_no_user, "field 'btn_next_no_user'", TextView.class);
        viewBtnNextNoUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnNextClicked();
            }
        });
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.card_content, "field 'cardContent' and method 'onCardContentClicked'");
        target.cardContent = Utils.castView(view, R.id.card_content, "field 'cardContent'", FrameLayout.class);
        viewCardContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCardContentClicked();
            }
        });
        target.flVip = Utils.findRequiredViewAsType(source, R.id.flVip, "field 'flVip'", FrameLayout.class);
        target.layoutMatchUserWithVideo = Utils.findRequiredViewAsType(source, R.id.layoutMatchUserWithVideo, "field 'layoutMatchUserWithVideo'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_next_with_video, "field 'btn_next_with_video' and method 'onBtnNextClicked'");
        target.btn_next_with_video = Utils.castView(view, R.id.btn_next_with_video, "field 'btn_next_with_video'", TextView.class);
        viewBtnNextWithVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnNextClicked();
            }
        });
        target.connecting_layout_with_video = Utils.findRequiredViewAsType(source, R.id.connecting_layout_with_video, "field 'connecting_layout_with_video'", LinearLayout.class);
        target.call_progress_with_video = Utils.findRequiredViewAsType(source, R.id.call_progress_with_video, "field 'call_progress_with_video'", ProgressBar.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VGGsyVideoView.class);
        target.iv_header_with_video = Utils.findRequiredViewAsType(source, R.id.iv_header_with_video, "field 'iv_header_with_video'", RoundedImageView.class);
        target.tv_name_age = Utils.findRequiredViewAsType(source, R.id.tv_name_age, "field 'tv_name_age'", TextView.class);
        target.tv_age_with_video = Utils.findRequiredViewAsType(source, R.id.tv_age_with_video, "field 'tv_age_with_video'", TextView.class);
        target.ivFlag_with_video = Utils.findRequiredViewAsType(source, R.id.ivFlag_with_video, "field 'ivFlag_with_video'", ImageView.class);
        target.layoutMatchUser = Utils.findRequiredViewAsType(source, R.id.layoutMatchUser, "field 'layoutMatchUser'", RelativeLayout.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onBtnNextClicked'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnNextClicked();
            }
        });
        target.connecting_layout = Utils.findRequiredViewAsType(source, R.id.connecting_layout, "field 'connecting_layout'", LinearLayout.class);
        target.call_progress = Utils.findRequiredViewAsType(source, R.id.call_progress, "field 'call_progress'", ProgressBar.class);
        // llBack has a click handler but no field on the target, so only the local reference is
        // stored; it exists just so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.llBack, "method 'onBackClicked'");
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is cleared before any other work, so a
        // repeated unbind call throws at the check below instead of clearing fields twice.
        RandomMatchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMatchAnim = null;
        target.tvCardNumChat = null;
        target.layoutCardView = null;
        target.tv_tips = null;
        target.btn_next_no_user = null;
        target.btnBack = null;
        target.cardContent = null;
        target.flVip = null;
        target.layoutMatchUserWithVideo = null;
        target.btn_next_with_video = null;
        target.connecting_layout_with_video = null;
        target.call_progress_with_video = null;
        target.videoView = null;
        target.iv_header_with_video = null;
        target.tv_name_age = null;
        target.tv_age_with_video = null;
        target.ivFlag_with_video = null;
        target.layoutMatchUser = null;
        target.ivHeader = null;
        target.tvNickname = null;
        target.ivCountry = null;
        target.tvAge = null;
        target.btn_next = null;
        target.connecting_layout = null;
        target.call_progress = null;

        // Removing the listeners matters because each anonymous listener holds a reference to the
        // activity; clearing them lets the activity be released even if the views outlive it.
        viewLayoutCardView.setOnClickListener(null);
        viewLayoutCardView = null;
        viewBtnNextNoUser.setOnClickListener(null);
        viewBtnNextNoUser = null;
        viewCardContent.setOnClickListener(null);
        viewCardContent = null;
        viewBtnNextWithVideo.setOnClickListener(null);
        viewBtnNextWithVideo = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
    }
}
