/*
 * Callback for a tap on the image row.
 */
package com.brarano.app.ui.adapter.me;

public interface MeImageListener {
    void onImageClick();
}
