/*
 * Makes the image row clickable and reports taps to an optional MeImageListener.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.brarano.app.R;

public class MeImageHolder extends MeBaseHolder<MeImageData> {
    @BindView(R.id.rlImage)
    RelativeLayout rlImage;

    private MeImageListener listener;

    public MeImageListener getListener() {
        return listener;
    }

    public void setListener(MeImageListener listener) {
        this.listener = listener;
    }

    public MeImageHolder(View view) {
        super(view);
    }

    @Override
    public void bind(MeImageData data, int position) {
        // The click listener is attached only when data is non-null. The listener is looked up at
        // tap time, so one set after bind still receives the tap.
        if (data != null) {
            rlImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener() != null) {
                        getListener().onImageClick();
                    }
                }
            });
        }
    }
}
