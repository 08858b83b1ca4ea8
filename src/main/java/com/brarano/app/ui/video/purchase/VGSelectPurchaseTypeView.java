/*
 * Builds its content in code: a centred price line above a vertical list of rows, one per payment
 * type. Callers set the price and the items, then call show(). The selection callback receives the
 * row's index in the list last given to setData.
 */
package com.brarano.app.ui.video.purchase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.DensityUtils;

import java.util.List;

/**
 * Sheet that lists the payment types for the chosen VIP package; a tap on a type hides the sheet
 * and reports its position.
 */
public class VGSelectPurchaseTypeView extends LinearLayout {

    public interface VipTypeSelectListener {
        void onPurchaseTypeSelected(int position);
    }

    private TextView tvPrice;
    private LinearLayout typeList;
    private VipTypeSelectListener listener;

    public VGSelectPurchaseTypeView(Context context) {
        super(context);
        initView(context);
    }

    public VGSelectPurchaseTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VGSelectPurchaseTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        tvPrice = new TextView(context);
        tvPrice.setGravity(Gravity.CENTER);
        addView(tvPrice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        typeList = new LinearLayout(context);
        typeList.setOrientation(VERTICAL);
        addView(typeList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden; nothing appears until show() is called.
        setVisibility(GONE);
    }

    public void setListener(VipTypeSelectListener listener) {
        this.listener = listener;
    }

    public void setPriceText(String price) {
        tvPrice.setText(price);
    }

    public void setData(List<VipTypeItem> items) {
        // Old rows are dropped first, so each call replaces the list, and a null list leaves it
        // empty.
        typeList.removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            typeList.addView(createTypeRow(items.get(i), i));
        }
    }

    /**
     * Each row holds a 28dp square logo, loaded by the ImageLoader from the item's logo, then the
     * item's name, with 12dp of padding around the row and between logo and name. The captured
     * position is the item's index in the list given to setData, so the third item reports 2.
     */
    private View createTypeRow(VipTypeItem item, final int position) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp2px(12);
        row.setPadding(padding, padding, padding, padding);
        ImageView logo = new ImageView(getContext());
        int size = DensityUtils.dp2px(28);
        row.addView(logo, new LayoutParams(size, size));
        ImageLoader.getInstance().loadImage(logo, item.getLogo());
        TextView name = new TextView(getContext());
        name.setText(item.getName());
        name.setPadding(padding, 0, 0, 0);
        row.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is hidden before the callback runs, so a listener that calls show()
                // again keeps it visible; with no listener set, a tap only hides it.
                hide();
                if (listener != null) {
                    listener.onPurchaseTypeSelected(position);
                }
            }
        });
        return row;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
