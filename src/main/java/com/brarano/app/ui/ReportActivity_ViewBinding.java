/*
 * Binds the report screen: a back button, the title, a right-hand text view, six report rows each
 * with a name text and a checkbox image, and a layoutReport container. The back button, the six
 * rows and layoutReport get debounced listeners that all call onClick(View). The names,
 * checkboxes, title and right-hand text are only stored for the activity to read or change. The
 * constructor keeps a handle to each of the eight clickable views, and unbind() uses them to
 * remove the listeners after nulling the activity's fields.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

/**
 * Binds the views of ReportActivity to its fields and click handlers; unbind() clears them and may run only once.
 */
public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(), so it marks whether the bindings are
   * still live.
   */
  private ReportActivity target;

  /**
   * This field and the seven below hold the clickable views, so their listeners can still be
   * removed after the activity's own fields are nulled.
   */
  private View viewBtnBack;

  private View viewLlReportVew1;

  private View viewLlReportVew2;

  private View viewLlReportVew3;

  private View viewLlReportVew4;

  private View viewLlReportVew5;

  private View viewLlReportVew6;

  private View viewLayoutReport;

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // Looked up untyped so one lookup serves both the cast into btnBack and the listener; a
    // missing id or a wrong view type makes Butter Knife throw with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here passes itself to the same onClick, so the activity has to
        // branch on the view's id.
        target.onClick(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'titleText'", TextView.class);
    // No listener is set on rightTextButton by this binder.
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.btn_right_text, "field 'rightTextButton'", TextView.class);
    // Each of the six rows follows the same steps: look up the row, cast it to RelativeLayout into
    // its field, keep it and attach the debounced listener; then its name text and checkbox image
    // are bound.
    view = Utils.findRequiredView(source, R.id.ll_report_vew1, "field 'llReportVew1' and method 'onClick'");
    target.llReportVew1 = Utils.castView(view, R.id.ll_report_vew1, "field 'llReportVew1'", RelativeLayout.class);
    viewLlReportVew1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tvName1'", TextView.class);
    // The checkbox is bound as an ImageView, which has no checked state of its own.
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox_1, "field 'checkbox1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_report_vew2, "field 'llReportVew2' and method 'onClick'");
    target.llReportVew2 = Utils.castView(view, R.id.ll_report_vew2, "field 'llReportVew2'", RelativeLayout.class);
    viewLlReportVew2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tvName2'", TextView.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox_2, "field 'checkbox2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_report_vew3, "field 'llReportVew3' and method 'onClick'");
    target.llReportVew3 = Utils.castView(view, R.id.ll_report_vew3, "field 'llReportVew3'", RelativeLayout.class);
    viewLlReportVew3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name_3, "field 'tvName3'", TextView.class);
    target.checkbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox_3, "field 'checkbox3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_report_vew4, "field 'llReportVew4' and method 'onClick'");
    target.llReportVew4 = Utils.castView(view, R.id.ll_report_vew4, "field 'llReportVew4'", RelativeLayout.class);
    viewLlReportVew4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName4 = Utils.findRequiredViewAsType(source, R.id.tv_name_4, "field 'tvName4'", TextView.class);
    target.checkbox4 = Utils.findRequiredViewAsType(source, R.id.checkbox_4, "field 'checkbox4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_report_vew5, "field 'llReportVew5' and method 'onClick'");
    target.llReportVew5 = Utils.castView(view, R.id.ll_report_vew5, "field 'llReportVew5'", RelativeLayout.class);
    viewLlReportVew5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName5 = Utils.findRequiredViewAsType(source, R.id.tv_name_5, "field 'tvName5'", TextView.class);
    target.checkbox5 = Utils.findRequiredViewAsType(source, R.id.checkbox_5, "field 'checkbox5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_report_vew6, "field 'llReportVew6' and method 'onClick'");
    target.llReportVew6 = Utils.castView(view, R.id.ll_report_vew6, "field 'llReportVew6'", RelativeLayout.class);
    viewLlReportVew6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName6 = Utils.findRequiredViewAsType(source, R.id.tv_name_6, "field 'tvName6'", TextView.class);
    target.checkbox6 = Utils.findRequiredViewAsType(source, R.id.checkbox_6, "field 'checkbox6'", ImageView.class);
    // layoutReport is the last clickable view and shares onClick with the back button and the
    // rows.
    view = Utils.findRequiredView(source, R.id.layoutReport, "field 'layoutReport' and method 'onClick'");
    target.layoutReport = Utils.castView(view, R.id.layoutReport, "field 'layoutReport'", RelativeLayout.class);
    viewLayoutReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // Calling unbind() twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-two bound fields so the activity holds no views after unbinding.
    target.btnBack = null;
    target.titleText = null;
    target.rightTextButton = null;
    target.llReportVew1 = null;
    target.tvName1 = null;
    target.checkbox1 = null;
    target.llReportVew2 = null;
    target.tvName2 = null;
    target.checkbox2 = null;
    target.llReportVew3 = null;
    target.tvName3 = null;
    target.checkbox3 = null;
    target.llReportVew4 = null;
    target.tvName4 = null;
    target.checkbox4 = null;
    target.llReportVew5 = null;
    target.tvName5 = null;
    target.checkbox5 = null;
    target.llReportVew6 = null;
    target.tvName6 = null;
    target.checkbox6 = null;
    target.layoutReport = null;

    // Detaching each listener drops the view's reference to the anonymous listener, which captures
    // the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLlReportVew1.setOnClickListener(null);
    viewLlReportVew1 = null;
    viewLlReportVew2.setOnClickListener(null);
    viewLlReportVew2 = null;
    viewLlReportVew3.setOnClickListener(null);
    viewLlReportVew3 = null;
    viewLlReportVew4.setOnClickListener(null);
    viewLlReportVew4 = null;
    viewLlReportVew5.setOnClickListener(null);
    viewLlReportVew5 = null;
    viewLlReportVew6.setOnClickListener(null);
    viewLlReportVew6 = null;
    viewLayoutReport.setOnClickListener(null);
    viewLayoutReport = null;
  }
}
