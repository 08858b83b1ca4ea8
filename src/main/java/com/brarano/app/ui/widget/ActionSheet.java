/*
 * Builds its whole view tree in code: a vertical root holding a title row, a container for the
 * item rows and a cancel row. addItem inflates one row per item into that container. showAt wraps
 * the root in a new PopupWindow. The background and the width are read only in showAt, so
 * setBackgroundRes and setMenuWidth must be called before it. The title and cancel visibility
 * setters act at once.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.util.DensityUtils;

/**
 * Menu of PopupMenuItems. Style STYLE_POPUP drops it below the anchor view; any other style
 * shows it at the bottom of the screen with a cancel row. A tap on an item closes the menu and
 * reports the item's index and command.
 */
public class ActionSheet {

    public static final int STYLE_SHEET = 0;
    public static final int STYLE_POPUP = 1;

    private final Context context;
    private final int style;
    private final LinearLayout root;
    private final LinearLayout itemsLayout;
    private final TextView titleView;
    private final TextView cancelView;
    /**
     * Starts as MATCH_PARENT and is narrowed to WRAP_CONTENT by the constructor for STYLE_POPUP.
     * setMenuWidth overrides either value.
     */
    private int menuWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * A value of 0 leaves the root without a background.
     */
    private int backgroundRes;
    private OnActionClickListener listener;
    /**
     * Stays null until the first showAt, and each showAt replaces it.
     */
    private PopupWindow popup;

    public interface OnActionClickListener {
        /**
         * index is the 0-based position of the row in the order it was added, and command is the
         * item's getAction().
         */
        void onActionClick(ActionSheet as, int index, int command);
    }

    public ActionSheet(Context context, int style) {
        this.context = context;
        this.style = style;
        if (style == STYLE_POPUP) {
            menuWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(12);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsLayout);
        cancelView = new TextView(context);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(pad, pad, pad, pad);
        cancelView.setText(R.string.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancelView);
        // Popup menus hide the cancel row by default, and setCancelVisible(true) can bring it
        // back.
        if (style == STYLE_POPUP) {
            cancelView.setVisibility(View.GONE);
        }
    }

    /**
     * layoutRes must contain an ImageView with id action_icon and a TextView with id action_title.
     * findViewById returns null if either is absent, and the setText or setVisibility call then
     * throws.
     */
    public void addItem(final PopupMenuItem item, int layoutRes) {
        View view = LayoutInflater.from(context).inflate(layoutRes, itemsLayout, false);
        ImageView icon = (ImageView) view.findViewById(R.id.action_icon);
        TextView title = (TextView) view.findViewById(R.id.action_title);
        title.setText(item.getTitle());
        if (item.getIcon() != null) {
            icon.setImageDrawable(item.getIcon());
        } else {
            icon.setVisibility(View.GONE);
        }
        // Read before addView, so the first item gets 0, the second gets 1, and so on.
        final int index = itemsLayout.getChildCount();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the listener runs, so the listener sees it already
                // dismissed.
                dismiss();
                if (listener != null) {
                    listener.onActionClick(ActionSheet.this, index, item.getAction());
                }
            }
        });
        itemsLayout.addView(view);
    }

    public void setBackgroundRes(int resId) {
        this.backgroundRes = resId;
    }

    public void setCancelVisible(boolean visible) {
        cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMenuWidth(int width) {
        this.menuWidth = width;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public void showAt(View anchor) {
        if (backgroundRes != 0) {
            root.setBackgroundResource(backgroundRes);
        }
        popup = new PopupWindow(root, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is given, here fully transparent, so the PopupWindow honours
        // outside touches and closes when tapped outside.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        if (style == STYLE_POPUP) {
            popup.showAsDropDown(anchor);
        } else {
            popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Does nothing before the first showAt or when the popup is already hidden.
     */
    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
