/*
 * Connects VideoOtherSettingActivity to its settings layout. Four fields get the back button,
 * language label, title and location switch, and six views get debounced click listeners that call
 * the activity's navigation and action methods. The language, block list, about and quit rows have
 * no field on the activity. They are reachable only through the private view fields here, which is
 * how unbind() later detaches their listeners.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of VideoOtherSettingActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class VideoOtherSettingActivity_ViewBinding implements Unbinder {
  private VideoOtherSettingActivity target;

  /**
   * This and the next three fields are the only references to the rows bound for clicks alone.
   */
  private View viewBtnLanguage;

  private View viewBtnBlock;

  private View viewLlAbout;

  private View viewTvQuit;

  private View viewBtnBack;

  private View viewScLocationSwitch;

  @UiThread
  public VideoOtherSettingActivity_ViewBinding(final VideoOtherSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The switch gets an OnClickListener, not a checked-change listener. SwitchCompat toggles its
    // checked state during the click before the listener runs, so scLocationSwitchOnClick sees the
    // new state.
    view = Utils.findRequiredView(source, R.id.scLocationSwitch, "field 'scLocationSwitch' and method 'scLocationSwitchOnClick'");
    target.scLocationSwitch = Utils.castView(view, R.id.scLocationSwitch, "field 'scLocationSwitch'", SwitchCompat.class);
    viewScLocationSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scLocationSwitchOnClick();
      }
    });
    // The description names only a method because no field receives this view; a missing
    // btnLanguage id still throws here.
    view = Utils.findRequiredView(source, R.id.btnLanguage, "method 'goToLanguageScreen'");
    viewBtnLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToLanguageScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBlock, "method 'goToBlockList'");
    viewBtnBlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToBlockList();
      }
    });
    view = Utils.findRequiredView(source, R.id.llAbout, "method 'goToAbout'");
    viewLlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToAbout();
      }
    });
    // Binding order decides which missing id is reported. If several are absent, only the first
    // one reached in the order above is named in the exception.
    view = Utils.findRequiredView(source, R.id.tvQuit, "method 'quitClick'");
    viewTvQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.quitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoOtherSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvLanguage = null;
    target.tvTitle = null;
    target.scLocationSwitch = null;

    // All six listeners are removed, including those on views the activity never held, since each
    // anonymous listener captures target.
    viewBtnLanguage.setOnClickListener(null);
    viewBtnLanguage = null;
    viewBtnBlock.setOnClickListener(null);
    viewBtnBlock = null;
    viewLlAbout.setOnClickListener(null);
    viewLlAbout = null;
    viewTvQuit.setOnClickListener(null);
    viewTvQuit = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewScLocationSwitch.setOnClickListener(null);
    viewScLocationSwitch = null;
  }
}
