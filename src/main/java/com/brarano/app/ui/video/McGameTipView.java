/*
 * Inflates a small tip layout with an icon and a text view and keeps references to both; hide
 * simply sets the view to GONE.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;

public class McGameTipView extends RelativeLayout {

    private ImageView iconImage;
    private TextView tipText;

    public McGameTipView(Context context) {
        super(context);
        initView(context);
    }

    public McGameTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McGameTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public McGameTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The layout is attached to this view, so the child lookups search the inflated tip.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_mc_game_tip, this);
        iconImage = (ImageView) view.findViewById(R.id.ivIcon);
        tipText = (TextView) view.findViewById(R.id.tvTip);
    }

    public void hide() {
        setVisibility(GONE);
    }

}
