/*
 * Shows a dismissible reminder tip whose confirm button notifies a ConfirmListener and then hides
 * the view. Visibility GONE is the hidden state, and show and hide move only between GONE and
 * VISIBLE, with isShown mirroring the result.
 */
package com.brarano.app.ui.video;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;

public class McAutoRemindTipView extends RelativeLayout {

    private TextView tipText;
    private TextView confirmButton;
    private ObjectAnimator showAnimator = null;
    private ObjectAnimator hideAnimator = null;
    private ObjectAnimator blinkAnimator = null;
    private boolean isShown = false;//标识是够显示
    private ConfirmListener listener;


    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public McAutoRemindTipView(Context context) {
        super(context);
        initView(context);
    }

    public McAutoRemindTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McAutoRemindTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public McAutoRemindTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_auto_remind_tip, this);
        tipText = (TextView) view.findViewById(R.id.tvRemindTip);
        confirmButton = (TextView) view.findViewById(R.id.tvRemindOne);
        // isShown is cleared here only when a listener is set, but hide() runs on every click
        // regardless.
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    isShown = false;
                    listener.onConfirm();
                }
                hide();
            }
        });
        if (getVisibility() == View.VISIBLE) {
            show();
        }
    }


    /**
     * Does nothing when the view is already GONE. An INVISIBLE view counts as not hidden, so
     * hide() turns it GONE.
     */
    public void hide() {
        if (isHidden()) {
            return;
        }
        isShown = false;
        setVisibility(View.GONE);
    }

    /**
     * Acts only from GONE. An INVISIBLE view counts as shown, so show() leaves it invisible.
     */
    public void show() {
        if (!isHidden()) {
            return;
        }
        isShown = true;
        setVisibility(View.VISIBLE);
    }


    public boolean isHidden() {
        return (getVisibility() == View.GONE);
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
