/*
 * Supplies wheel row text from an integer range: row index i stands for minValue + i, printed with
 * the optional pattern and followed by the label. The count comes from the range, so WheelView's
 * index arithmetic maps straight onto values.
 */
package com.brarano.app.ui.widget.wheelview.adapters;

import android.content.Context;

/**
 * Wheel items for the numbers minValue..maxValue, each printed with the format (e.g. "%02d") and
 * followed by the label.
 */
public class NumericWheelAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public int getItemsCount() {
        // Inclusive range: 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    public String getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            // Rows outside the range give null instead of throwing.
            return null;
        }
        int value = minValue + index;
        // With minValue 1, format "%02d" and label "h", index 4 gives "05h"; without a format it
        // would be "5h".
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }
}
