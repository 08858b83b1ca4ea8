/*
 * Binds RecordFragment's recording screen. It fills fifteen view fields, attaches ten debounced
 * click listeners and one plain touch listener on the camera preview, and keeps the eleven views
 * that have listeners. Three of those views (toChat, setRandomFilter, randomFilter) have no field
 * on the fragment and are reachable only through this binding. unbind() nulls all fields, detaches
 * every listener and throws if it is called again.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.RecordProgressBar;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;
import com.seu.magicfilter.widget.MagicCameraView;

/**
 * Binds the views of RecordFragment to its fields and click handlers; unbind() clears them and may run only once.
 */
public class RecordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which turns a second unbind() into an exception.
   */
  private RecordFragment target;

  /**
   * This view and the two random filter views have no fragment field, so these references are the
   * only way to detach their listeners.
   */
  private View viewToChat;

  private View viewIvBottomLeft;

  private View viewIvBottomRight;

  private View viewIvLomo;

  private View viewIvSwitchCamera;

  private View viewIvLight;

  private View viewRlFilter;

  private View viewSetRandomFilter;

  /**
   * Holds a touch listener rather than a click listener, so unbind() clears it with
   * setOnTouchListener.
   */
  private View viewMagicCameraView;

  private View viewRlRecord;

  private View viewRandomFilter;

  @UiThread
  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a CCRecyclerView.
    target.ccrv = Utils.findRequiredViewAsType(source, R.id.ccrv, "field 'ccrv'", CCRecyclerView.class);
    target.pbRecord = Utils.findRequiredViewAsType(source, R.id.pbRecord, "field 'pbRecord'", RecordProgressBar.class);
    // Looked up once because the view is both a field and a click target; the same object is then
    // cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.ivBottomLeft, "field 'ivBottomLeft' and method 'onBottomLeftClick'");
    target.ivBottomLeft = Utils.castView(view, R.id.ivBottomLeft, "field 'ivBottomLeft'", ImageView.class);
    viewIvBottomLeft = view;
    // Debounced, so two taps before the next frame give only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler receives the clicked view; switchLight, toChat and setRandomFilter are
        // called without one.
        target.onBottomLeftClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBottomRight, "field 'ivBottomRight' and method 'onBottomRightClick'");
    target.ivBottomRight = Utils.castView(view, R.id.ivBottomRight, "field 'ivBottomRight'", ImageView.class);
    viewIvBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomRightClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRecord, "field 'rlRecord' and method 'record'");
    // rlRecord and rlFilter are stored as plain View with no cast, so any view type in the layout
    // is accepted.
    target.rlRecord = view;
    viewRlRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.record(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFilter, "field 'rlFilter' and method 'switchFilter'");
    target.rlFilter = view;
    viewRlFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.magicCameraView, "field 'magicCameraView' and method 'onMagicCameraViewTouch'");
    target.magicCameraView = Utils.castView(view, R.id.magicCameraView, "field 'magicCameraView'", MagicCameraView.class);
    viewMagicCameraView = view;
    // A plain touch listener, not debounced, so every event of a gesture (down, moves, up) reaches
    // the handler.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The handler's return value is passed to Android: true consumes the event, false lets the
        // view's own handling run.
        return target.onMagicCameraViewTouch(v, event);
      }
    });
    // Stored as a plain View, so the layout may use any view type for it.
    target.operationLayout = Utils.findRequiredView(source, R.id.operationLayout, "field 'operationLayout'");
    target.recordDot2 = Utils.findRequiredViewAsType(source, R.id.recordDot2, "field 'recordDot2'", ImageView.class);
    target.recordDot0 = Utils.findRequiredViewAsType(source, R.id.recordDot0, "field 'recordDot0'", ImageView.class);
    // ivClose gets a field but no listener here; its click handling is set elsewhere.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "field 'ivSwitchCamera' and method 'switchCamera'");
    target.ivSwitchCamera = Utils.castView(view, R.id.ivSwitchCamera, "field 'ivSwitchCamera'", ImageView.class);
    viewIvSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCamera(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLight, "field 'ivLight' and method 'switchLight'");
    target.ivLight = Utils.castView(view, R.id.ivLight, "field 'ivLight'", ImageView.class);
    viewIvLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // switchLight takes no argument, unlike most of the other handlers.
        target.switchLight();
      }
    });
    target.pbCenter = Utils.findRequiredViewAsType(source, R.id.pbCenter, "field 'pbCenter'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivLomo, "field 'ivLomo' and method 'lomo'");
    target.ivLomo = Utils.castView(view, R.id.ivLomo, "field 'ivLomo'", ImageView.class);
    viewIvLomo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lomo(v);
      }
    });
    // The error text names only the method, because the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.toChat, "method 'toChat'");
    viewToChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.setRandomFilter, "method 'setRandomFilter'");
    viewSetRandomFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRandomFilter();
      }
    });
    // Distinct from setRandomFilter above: this id calls randomFilter(v), which receives the view.
    view = Utils.findRequiredView(source, R.id.randomFilter, "method 'randomFilter'");
    viewRandomFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.randomFilter(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so an exception while detaching listeners below still leaves the binding
    // marked as released.
    this.target = null;

    target.ccrv = null;
    target.pbRecord = null;
    target.ivBottomLeft = null;
    target.ivBottomRight = null;
    target.rlRecord = null;
    target.rlFilter = null;
    target.magicCameraView = null;
    target.operationLayout = null;
    target.recordDot2 = null;
    target.recordDot0 = null;
    target.ivClose = null;
    target.ivSwitchCamera = null;
    target.ivLight = null;
    target.pbCenter = null;
    target.ivLomo = null;

    // Listeners are detached in a different order than they were attached; each view is
    // independent, so the order does not matter.
    viewToChat.setOnClickListener(null);
    viewToChat = null;
    viewIvBottomLeft.setOnClickListener(null);
    viewIvBottomLeft = null;
    viewIvBottomRight.setOnClickListener(null);
    viewIvBottomRight = null;
    viewIvLomo.setOnClickListener(null);
    viewIvLomo = null;
    viewIvSwitchCamera.setOnClickListener(null);
    viewIvSwitchCamera = null;
    viewIvLight.setOnClickListener(null);
    viewIvLight = null;
    viewRlFilter.setOnClickListener(null);
    viewRlFilter = null;
    viewSetRandomFilter.setOnClickListener(null);
    viewSetRandomFilter = null;
    // The camera preview's touch listener is removed with setOnTouchListener, matching how it was
    // attached.
    viewMagicCameraView.setOnTouchListener(null);
    viewMagicCameraView = null;
    viewRlRecord.setOnClickListener(null);
    viewRlRecord = null;
    viewRandomFilter.setOnClickListener(null);
    viewRandomFilter = null;
  }
}
