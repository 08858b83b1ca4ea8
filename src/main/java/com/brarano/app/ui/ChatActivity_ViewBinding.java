/*
 * Wires the chat screen's layout views into fields of a ChatActivity and routes taps on ten of
 * them to the activity's single onViewClicked(View) handler, which must tell them apart by the
 * view it is passed. The constructor looks up every view in source, casting where a specific type
 * is needed. For each clickable view it keeps a private reference so that its listener can be
 * detached later. unbind() reverses this: it nulls every bound field on the activity, clears the
 * ten click listeners and then drops its own references, and it can run only once per binding.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.ui.widget.KeyboardLayout;

/**
 * Butter Knife's Unbinder contract: the activity calls unbind() when its views go away, so that
 * neither side keeps the other alive.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Each of these holds a clickable view only so that unbind() can remove its listener; once the
   * activity's own fields are nulled, these are the remaining handles.
   */
  private View btnBackView;
  private View sendmsgView;
  private View btnTranslateView;
  private View btnCallView;
  private View btnTakePhotoView;
  private View btnVideoView;
  private View btnVipView;
  private View giftContentView;
  private View btnRightView;
  private View cardContentView;

  /**
   * Must run on the UI thread because it touches views and sets listeners. Butter Knife's
   * findRequiredView throws if an id is missing from source, and the quoted description names the
   * field and method in that error. A layout edit that drops one of these ids therefore fails here
   * during binding, rather than later with a null field.
   */
  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run the
    // re-enable step it posts after each click, so a fast double tap normally reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the constructor parameter captured by this listener, so each clickable view
        // holds a reference to the activity until unbind() clears the listener.
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sendmsg, "field 'sendmsg' and method 'onViewClicked'");
    target.sendmsg = Utils.castView(view, R.id.sendmsg, "field 'sendmsg'", TextView.class);
    sendmsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputmsg = Utils.findRequiredViewAsType(source, R.id.inputmsg, "field 'inputmsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnTranslate, "field 'btnTranslate' and method 'onViewClicked'");
    target.btnTranslate = Utils.castView(view, R.id.btnTranslate, "field 'btnTranslate'", ImageView.class);
    btnTranslateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type can carry this id.
    target.recordView = Utils.findRequiredView(source, R.id.recode_view, "field 'recordView'");
    target.dialogImg = Utils.findRequiredViewAsType(source, R.id.dialog_img, "field 'dialogImg'", ImageView.class);
    target.dialogImgCancel = Utils.findRequiredViewAsType(source, R.id.dialog_img_cancel, "field 'dialogImgCancel'", ImageView.class);
    target.dialogCloseImg = Utils.findRequiredViewAsType(source, R.id.dialog_close_img, "field 'dialogCloseImg'", ImageView.class);
    target.dialogRecText = Utils.findRequiredViewAsType(source, R.id.dialog_rec_text, "field 'dialogRecText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", ImageView.class);
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_takePhoto, "field 'btnTakePhoto' and method 'onViewClicked'");
    target.btnTakePhoto = Utils.castView(view, R.id.btn_takePhoto, "field 'btnTakePhoto'", ImageView.class);
    btnTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onViewClicked'");
    target.btnVideo = Utils.castView(view, R.id.btn_video, "field 'btnVideo'", ImageView.class);
    btnVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vip, "field 'btnVip' and method 'onViewClicked'");
    target.btnVip = Utils.castView(view, R.id.btn_vip, "field 'btnVip'", ImageView.class);
    btnVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_content, "field 'giftContent' and method 'onViewClicked'");
    target.giftContent = Utils.castView(view, R.id.gift_content, "field 'giftContent'", FrameLayout.class);
    giftContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chatmenubar = Utils.findRequiredViewAsType(source, R.id.chatmenubar, "field 'chatmenubar'", KeyboardLayout.class);
    view = Utils.findRequiredView(source, R.id.card_content, "field 'cardContent' and method 'onViewClicked'");
    target.cardContent = Utils.castView(view, R.id.card_content, "field 'cardContent'", FrameLayout.class);
    cardContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.top_tip_bar = Utils.findRequiredViewAsType(source, R.id.top_tip_bar, "field 'top_tip_bar'", RelativeLayout.class);
    target.btn_top_bar = Utils.findRequiredViewAsType(source, R.id.btn_top_bar, "field 'btn_top_bar'", TextView.class);
    target.tv_top_bar = Utils.findRequiredViewAsType(source, R.id.tv_top_bar, "field 'tv_top_bar'", TextView.class);
    target.flVip = Utils.findRequiredViewAsType(source, R.id.flVip, "field 'flVip'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is needed because this.target is cleared before the activity's fields are
    // nulled through it.
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind() fail fast instead of nulling the
    // fields twice.
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.recyclerView = null;
    target.sendmsg = null;
    target.inputmsg = null;
    target.btnTranslate = null;
    target.recordView = null;
    target.dialogImg = null;
    target.dialogImgCancel = null;
    target.dialogCloseImg = null;
    target.dialogRecText = null;
    target.refreshLayout = null;
    target.btnCall = null;
    target.btnTakePhoto = null;
    target.btnVideo = null;
    target.btnVip = null;
    target.giftContent = null;
    target.btnRight = null;
    target.chatmenubar = null;
    target.cardContent = null;
    target.top_tip_bar = null;
    target.btn_top_bar = null;
    target.tv_top_bar = null;
    target.flVip = null;

    // Removing each listener breaks the view-to-listener-to-activity chain set up in the
    // constructor; only after that is the stored view reference dropped.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    sendmsgView.setOnClickListener(null);
    sendmsgView = null;
    btnTranslateView.setOnClickListener(null);
    btnTranslateView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
    btnTakePhotoView.setOnClickListener(null);
    btnTakePhotoView = null;
    btnVideoView.setOnClickListener(null);
    btnVideoView = null;
    btnVipView.setOnClickListener(null);
    btnVipView = null;
    giftContentView.setOnClickListener(null);
    giftContentView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    cardContentView.setOnClickListener(null);
    cardContentView = null;
  }
}
