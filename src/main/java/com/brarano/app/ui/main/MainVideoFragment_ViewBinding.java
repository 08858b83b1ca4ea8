/*
 * Binds a MainVideoFragment's stack view and sends its chat and call button taps to the fragment's
 * click methods. Both button views are kept so that unbind can detach their listeners. unbind then
 * nulls the stack field, and it throws IllegalStateException if called a second time.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.stackcardsview.StackCardsView;

public class MainVideoFragment_ViewBinding implements Unbinder {
  private MainVideoFragment target;

  private View btnChat;
  private View btnCall;

  @UiThread
  public MainVideoFragment_ViewBinding(final MainVideoFragment target, View source) {
    this.target = target;

    target.stackLayout = Utils.findRequiredViewAsType(source, R.id.stack_layout, "field 'stackLayout'", StackCardsView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_chat, "method 'onChatClicked'");
    btnChat = view;
    // ButterKnife's debouncing listener drops taps that follow in quick succession, so one burst
    // calls onChatClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onCallClicked'");
    btnCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCallClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stackLayout = null;

    // Listeners are removed so the button views, which may outlive this binding, no longer hold
    // and call the fragment.
    btnChat.setOnClickListener(null);
    btnChat = null;
    btnCall.setOnClickListener(null);
    btnCall = null;
  }
}
