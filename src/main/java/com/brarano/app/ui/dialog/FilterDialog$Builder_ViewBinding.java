/*
 * Connects a FilterDialog.Builder to its inflated views. It looks up five rows (star, female,
 * male, all, free), each made of a label, a coin-count text and a RelativeLayout container, and
 * stores them in the Builder's fields. Clicks on the five containers and on the OK text are routed
 * to Builder.onViewClicked. The binding keeps its own references to the clickable views so
 * unbind() can detach their listeners. unbind() clears both the Builder fields and the listeners,
 * and it may succeed only once.
 */
package com.brarano.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class FilterDialog$Builder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(); the guard in unbind relies on this to detect a second call.
   */
  private FilterDialog.Builder target;

  /**
   * These private copies of the clickable views exist because tvOk has no Builder field, and
   * because the row containers are nulled on the target before their listeners are removed.
   */
  private View starView;

  private View femaleView;

  private View maleView;

  private View allView;

  private View freeView;

  private View okView;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type; the
   * description string names the field or method in that error. Every row follows the same order:
   * label, coin text, then the container and its click listener.
   */
  @UiThread
  public FilterDialog$Builder_ViewBinding(final FilterDialog.Builder target, View source) {
    this.target = target;

    View view;
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tvStar, "field 'tvStar'", TextView.class);
    target.tvStarCoinNum = Utils.findRequiredViewAsType(source, R.id.tvStarCoinNum, "field 'tvStarCoinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlStar, "field 'rlStar' and method 'onViewClicked'");
    target.rlStar = Utils.castView(view, R.id.rlStar, "field 'rlStar'", RelativeLayout.class);
    starView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a rapid
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tvFemale, "field 'tvFemale'", TextView.class);
    target.tvFemaleCoinNum = Utils.findRequiredViewAsType(source, R.id.tvFemaleCoinNum, "field 'tvFemaleCoinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlFemale, "field 'rlFemale' and method 'onViewClicked'");
    target.rlFemale = Utils.castView(view, R.id.rlFemale, "field 'rlFemale'", RelativeLayout.class);
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tvMale, "field 'tvMale'", TextView.class);
    target.tvMaleCoinNum = Utils.findRequiredViewAsType(source, R.id.tvMaleCoinNum, "field 'tvMaleCoinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlMale, "field 'rlMale' and method 'onViewClicked'");
    target.rlMale = Utils.castView(view, R.id.rlMale, "field 'rlMale'", RelativeLayout.class);
    maleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.tvAllCoinNum = Utils.findRequiredViewAsType(source, R.id.tvAllCoinNum, "field 'tvAllCoinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlAll, "field 'rlAll' and method 'onViewClicked'");
    target.rlAll = Utils.castView(view, R.id.rlAll, "field 'rlAll'", RelativeLayout.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tvFree, "field 'tvFree'", TextView.class);
    target.tvFreeCoinNum = Utils.findRequiredViewAsType(source, R.id.tvFreeCoinNum, "field 'tvFreeCoinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlFree, "field 'rlFree' and method 'onViewClicked'");
    target.rlFree = Utils.castView(view, R.id.rlFree, "field 'rlFree'", RelativeLayout.class);
    freeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // OK is bound only for its click; the Builder holds no field for this view.
    view = Utils.findRequiredView(source, R.id.tvOk, "method 'onViewClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the Builder's fields first, then removes the listeners through the locally held views,
   * which still point at the real views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FilterDialog.Builder target = this.target;
    // A second unbind() stops here with an exception instead of reaching view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStar = null;
    target.tvStarCoinNum = null;
    target.rlStar = null;
    target.tvFemale = null;
    target.tvFemaleCoinNum = null;
    target.rlFemale = null;
    target.tvMale = null;
    target.tvMaleCoinNum = null;
    target.rlMale = null;
    target.tvAll = null;
    target.tvAllCoinNum = null;
    target.rlAll = null;
    target.tvFree = null;
    target.tvFreeCoinNum = null;
    target.rlFree = null;

    // Removing each listener drops the reference from the view back to the Builder, which the
    // anonymous click listeners hold.
    starView.setOnClickListener(null);
    starView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
    maleView.setOnClickListener(null);
    maleView = null;
    allView.setOnClickListener(null);
    allView = null;
    freeView.setOnClickListener(null);
    freeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
