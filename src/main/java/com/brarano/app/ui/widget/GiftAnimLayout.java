/*
 * Stacks gift notices vertically; each slides in from the left, stays for three seconds, fades out
 * and then removes itself. addGiftMessage builds each notice with createGiftView. That method
 * fills the sender avatar, the gift image and a row of digit images for the combo count. When
 * VideoGameManager reports the target as self, it also sets a diamond total and a frame animation.
 * That frame animation is kept in a single field shared by all notices, and it is stopped when a
 * notice's fade ends.
 */
package com.brarano.app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.VideoGameManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class GiftAnimLayout extends LinearLayout {

    public GiftAnimLayout(Context context) {
        super(context);
        init();
    }

    public GiftAnimLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftAnimLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        setOrientation(VERTICAL);
    }

    public void addGiftMessage(String avatarUrl, String giftUrl, String comboCount, int diamonds) {
        // With two or more children the oldest is dropped first, so this method keeps the layout
        // at two notices or fewer.
        if(getChildCount() > 1) {
            removeViewAt(0);
        }
        final View giftView = createGiftView(avatarUrl, giftUrl, comboCount, diamonds);
        addView(giftView);
        AnimatorSet animatorSet = new AnimatorSet();


        // Slides from X -500 px to the layout's left edge in 300 ms.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(giftView, "X", -500, 0);
        transAnimator.setDuration(300);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(giftView, "alpha", 1, 0);
        alphaAnimator.setDuration(500);
        // Played after the slide, so the notice shows fully from 300 ms until 3300 ms and is faded
        // and removed at 3800 ms.
        alphaAnimator.setStartDelay(3000);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(frameAnimation != null) {
                    frameAnimation.stop();
                }
                // The notice removes itself, which also frees a place under the two-notice limit.
                removeView(giftView);
            }
        });
        animatorSet.playSequentially(transAnimator, alphaAnimator);
        animatorSet.start();
    }
    private AnimationDrawable frameAnimation;

    private View createGiftView(String avatarUrl, String giftUrl, String comboCount, int diamonds) {
        // Inflated with no parent, so it gets explicit wrap-content params with a 15 dp top gap
        // between stacked notices.
        View giftView = LayoutInflater.from(getContext()).inflate(R.layout.chat_gift_message_anim_view, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dp2px(15);
        giftView.setLayoutParams(lp);
        CircleImageView avatarImageView = (CircleImageView) giftView.findViewById(R.id.sender_avatar);
        ImageView giftImageView = (ImageView) giftView.findViewById(R.id.gift_image);
        LinearLayout comboCountView = (LinearLayout) giftView.findViewById(R.id.combo_count);
        TextView tvGiftDiamonds = (TextView) giftView.findViewById(R.id.tv_gift_diamonds);
        ImageView ivAnimGiftDiamond = (ImageView) giftView.findViewById(R.id.iv_anim_gift_diamonds);
        LinearLayout giftDiamonds = (LinearLayout) giftView.findViewById(R.id.recv_diamonds_layout);

        if(VideoGameManager.getInstance().isTargetSelf()){
            giftDiamonds.setVisibility(View.GONE);
            int tempGiftNum;
            // Multiplies the combo count by the per-gift diamonds, so "12" and 5 give 60. A count
            // that is not an integer is treated as 1.
            try{
                tempGiftNum = Integer.parseInt(comboCount);
            }catch (NumberFormatException ne){
                tempGiftNum=1;
            }
            tvGiftDiamonds.setText(""+tempGiftNum*diamonds);
            ivAnimGiftDiamond.setImageResource(R.drawable.anim_recv_diamonds);
            // The drawable set from anim_recv_diamonds is cast to an AnimationDrawable, so that
            // resource has to be a frame animation.
            frameAnimation = (AnimationDrawable) ivAnimGiftDiamond.getDrawable();
            frameAnimation.start();
        }else{
            giftDiamonds.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().loadAvatar(avatarImageView, avatarUrl);
        ImageLoader.getInstance().loadImage(giftImageView, giftUrl);
        if(!StringUtils.isEmpty(comboCount)) {
            // Adds one image per character, so "25" shows the 2 image followed by the 5 image. A
            // character other than 0 to 9 matches no case and still adds an ImageView with no
            // image.
            for (int i = 0; i < comboCount.length(); i++) {
                ImageView levelImageView = new ImageView(getContext());
                switch (comboCount.charAt(i)) {
                    case '0':
                        levelImageView.setImageResource(R.drawable.gift_send_00);
                        break;
                    case '1':
                        levelImageView.setImageResource(R.drawable.gift_send_01);
                        break;
                    case '2':
                        levelImageView.setImageResource(R.drawable.gift_send_02);
                        break;
                    case '3':
                        levelImageView.setImageResource(R.drawable.gift_send_03);
                        break;
                    case '4':
                        levelImageView.setImageResource(R.drawable.gift_send_04);
                        break;
                    case '5':
                        levelImageView.setImageResource(R.drawable.gift_send_05);
                        break;
                    case '6':
                        levelImageView.setImageResource(R.drawable.gift_send_06);
                        break;
                    case '7':
                        levelImageView.setImageResource(R.drawable.gift_send_07);
                        break;
                    case '8':
                        levelImageView.setImageResource(R.drawable.gift_send_08);
                        break;
                    case '9':
                        levelImageView.setImageResource(R.drawable.gift_send_09);
                        break;
                }
                comboCountView.addView(levelImageView);
            }
        }
        return giftView;
    }
}
