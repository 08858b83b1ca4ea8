/*
 * Detects double taps on itself and answers each one with a like icon that pops, drifts up and
 * fades at the touch point. onTouchEvent counts ACTION_DOWN events. When two downs are less than
 * 500 ms apart, it calls the DoubleClickCallback and then addLikeIcon. addLikeIcon adds a new
 * ImageView, animates it, and removes it when the animation set ends.
 */
package com.brarano.app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarano.app.R;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.anim.AnimUtils;

import java.util.Random;

/**
 * 用户双击点赞动画处理类
 */
public class LikeAnimatorView extends RelativeLayout {

    /**
     * Serves as the double-tap window in milliseconds, not as an animation length.
     */
    private final int animDuration = 500;
    private int iconSize = 100;

    private Context context;
    private float[] rotationAngles = {-20f,-10f,0,10f,20f};

    /**
     * Keeps the uptimes of the two most recent like icons, oldest first.
     */
    private long[] clickTimes = new long[2];
    private int clickCount = 0;
    private long firstClickTime = 0;
    private long secondClickTime = 0;
    private DoubleClickCallback doubleClickCallback;


    public LikeAnimatorView(Context context) {
        super(context);
        initView(context);
    }

    public LikeAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setDoubleClickCallback(DoubleClickCallback doubleClickCallback) {
        this.doubleClickCallback = doubleClickCallback;
    }

    public LikeAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LikeAnimatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Replaces the default of 100 with 80 dp in pixels, used as both the width and height of
        // each icon.
        iconSize = DensityUtils.dp2px(80);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            clickCount++;
            if (1 == clickCount){
                firstClickTime = System.currentTimeMillis();
            }else if (2 == clickCount){
                secondClickTime = System.currentTimeMillis();
                // Downs at 1000 and 1400 ms are 400 apart and count as a double tap. At 1000 and
                // 1600, the second down becomes the new first and the count goes back to 1.
                if (secondClickTime - firstClickTime < animDuration){
                    if(doubleClickCallback != null) {
                        doubleClickCallback.onDoubleClick();
                    }
                    addLikeIcon(event);
                    clickCount = 0;
                    firstClickTime = 0;
                }else{
                    firstClickTime = secondClickTime;
                    clickCount = 1;
                }
                secondClickTime = 0;
            }
        }
        return super.onTouchEvent(event);
    }

    public void addLikeIcon(MotionEvent event){

        //将点击时间存储到数组
        System.arraycopy(clickTimes,1,clickTimes,0,clickTimes.length-1);
        // After the shift, the last slot takes the newest uptime, so {a, b} becomes {b, now}.
        clickTimes[clickTimes.length-1] = SystemClock.uptimeMillis();

        //创建ImageView
        final ImageView likeView = new ImageView(context);

        //设置布局
        int startX = iconSize;
        int startY = iconSize;
        LayoutParams layoutParams = new LayoutParams(startX, startY);
        // The margins put the icon's bottom-right corner at the touch point, so a tap at (300,
        // 500) with a 200 px icon gives margins 100 and 300.
        layoutParams.leftMargin = (int) event.getX()-startX;
        layoutParams.topMargin = (int) event.getY()-startY;

        //将图片放进View中
        likeView.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_anim));
        likeView.setLayoutParams(layoutParams);


        //将View添加进布局中
        addView(likeView);

        //启动动画
        AnimatorSet animatorSet = new AnimatorSet();
        // All animators join one set and are started together, each with its own timing given
        // through AnimUtils, and the set ends when the last of them ends.
        animatorSet.play(AnimUtils.scaleAnimator(likeView,"scaleX",2.0f,0.9f,100,50))      //缩放动画 由大变小
                .with(AnimUtils.scaleAnimator(likeView,"scaleY",2.0f,0.9f,100,50))      //缩放动画 由大变小
                .with(AnimUtils.rotateAnimator(likeView,0,0,rotationAngles[new Random().nextInt(4)]))       //旋转动画
                .with(AnimUtils.alphaAnimator(likeView,0.0f,1.0f,100,0))     //渐变动画 由0变1
                .with(AnimUtils.scaleAnimator(likeView,"scaleX",0.9f,1.0f,50,150)) //缩放动画 由小变大
                .with(AnimUtils.scaleAnimator(likeView,"scaleY",0.9f,1.0f,50,150)) //缩放动画 由小变大
                .with(AnimUtils.translateYAnimator(likeView,0,-600,800,400))      //平移动画
                .with(AnimUtils.alphaAnimator(likeView,1.0f,0.0f,300,400))        //渐变动画 由1变0
                .with(AnimUtils.scaleAnimator(likeView,"scaleX",1.0f,3.0f,700,400)) //缩放动画 放大
                .with(AnimUtils.scaleAnimator(likeView,"scaleY",1.0f,3.0f,700,400)); //缩放动画 放大
        animatorSet.start();
        // Removes the icon once the whole set has ended, so finished icons do not pile up in the
        // layout.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                removeViewInLayout(likeView);
            }
        });
    }

    public interface DoubleClickCallback {
        void onDoubleClick();
    }
}
