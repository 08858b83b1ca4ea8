/*
 * Lays out its children in code: a centre-cropped thumbnail filling the view, a 48dp back icon,
 * and a centred column with a state line, an unlock button and a card button. Callers set the
 * thumbnail URL, the card text and visibility, and the gift state. Each of the three taps is
 * forwarded to the listener only if one is set.
 */
package com.brarano.app.ui.video.purchase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.DensityUtils;

/**
 * Cover shown over a private video that is not bought yet: the blurred thumbnail, a buy button
 * and, when allowed, a buy-with-card button; taps go to the UnpurchasedListener.
 */
public class VGVideoUnpurchasedView extends RelativeLayout {

    public interface UnpurchasedListener {
        void onUnpurchasedBackClick();

        void onUnpurchasedBuyClick();

        void onUnpurchasedCardClick();
    }

    private ImageView ivThumb;
    private ImageView ivBack;
    private TextView tvState;
    private Button btnBuy;
    private Button btnCard;
    private UnpurchasedListener listener;

    public VGVideoUnpurchasedView(Context context) {
        super(context);
        initView(context);
    }

    public VGVideoUnpurchasedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VGVideoUnpurchasedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ivThumb = new ImageView(context);
        ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so it is drawn below the back icon and the centre column.
        addView(ivThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.profile_icon_back);
        // With no position rules, the RelativeLayout places the back icon at its top left.
        addView(ivBack, new LayoutParams(DensityUtils.dp2px(48), DensityUtils.dp2px(48)));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Keeps the column centred both ways over the thumbnail.
        centerParams.addRule(CENTER_IN_PARENT);
        addView(center, centerParams);

        // The state line stays empty until updatePurchaseState sets one of its two strings.
        tvState = new TextView(context);
        center.addView(tvState);
        btnBuy = new Button(context);
        btnBuy.setText(R.string.unlock);
        center.addView(btnBuy);
        btnCard = new Button(context);
        // The card button has no text and stays visible until setPurchaseByCardDesc and
        // setShowBuyWithCard are called.
        center.addView(btnCard);

        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before a listener is set are ignored rather than failing.
                if (listener != null) {
                    listener.onUnpurchasedBackClick();
                }
            }
        });
        btnBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUnpurchasedBuyClick();
                }
            }
        });
        btnCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUnpurchasedCardClick();
                }
            }
        });
    }

    public void setUnpurchasedViewListener(UnpurchasedListener listener) {
        this.listener = listener;
    }

    public void setThumbUrl(String thumbUrl) {
        // Only the image is loaded; this view does not keep the URL.
        ImageLoader.getInstance().loadImage(ivThumb, thumbUrl);
    }

    public void setHideBack(boolean hideBack) {
        ivBack.setVisibility(hideBack ? GONE : VISIBLE);
    }

    public void setShowBuyWithCard(boolean show) {
        // GONE takes the card button out of the column, which leaves the unlock button as its last
        // item.
        btnCard.setVisibility(show ? VISIBLE : GONE);
    }

    public void setPurchaseByCardDesc(String desc) {
        btnCard.setText(desc);
    }

    /**
     * A gift video is unlocked by a gift, so the state line says so instead of asking to buy.
     */
    public void updatePurchaseState(boolean giftVideo) {
        tvState.setText(giftVideo ? R.string.video_unlock_by_gift : R.string.video_private_locked);
    }
}
