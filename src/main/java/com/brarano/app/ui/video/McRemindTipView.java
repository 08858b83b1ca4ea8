/*
 * Builds a horizontal row in code: a tip text that fills the free width and a tappable add-time
 * label at its end. show() sets the text and makes the row visible, hide() sets it GONE, and
 * isHidden() reads that visibility back, so no separate flag is kept. A tap on the label hides the
 * row before it tells the listener.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.R;

/**
 * Tip bar that tells the caller the paid time is nearly used up, with a button to add time;
 * visibility is the state.
 */
public class McRemindTipView extends LinearLayout {

    public interface AddTimeListener {
        void onAddTime();
    }

    private TextView tipText;
    private TextView addButton;
    private AddTimeListener listener;

    public McRemindTipView(Context context) {
        super(context);
        initView(context);
    }

    public McRemindTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McRemindTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tipText = new TextView(context);
        // Zero width with weight 1 lets the tip take whatever space the label leaves, so the label
        // keeps its natural size.
        addView(tipText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addButton = new TextView(context);
        addButton.setText(R.string.call_add_time);
        addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (listener != null) {
                    listener.onAddTime();
                }
            }
        });
    }

    public void setListener(AddTimeListener listener) {
        this.listener = listener;
    }

    public void show(String tip) {
        tipText.setText(tip);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Only GONE counts as hidden: a newly built row is VISIBLE until hide() is called, and an
     * INVISIBLE row would also read as not hidden.
     */
    public boolean isHidden() {
        return getVisibility() == GONE;
    }
}
