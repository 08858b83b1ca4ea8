/*
 * A full-screen video page view that shows a player and its owner's profile and counters, and
 * turns taps into calls on a VGVideoActionListener. initView inflates the layout, looks up every
 * child with findViews, then binds click handlers, so the fields are filled before any listener is
 * attached. Setters push data into the inherited state and the matching child views. Playback
 * methods wrap the player and start or stop a rotation of the avatar. An unpurchased overlay
 * covers the page when needed and forwards its back, buy and card taps to the same listener.
 */
package com.brarano.app.ui.video.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.ui.video.purchase.VGVideoUnpurchasedView;
import com.brarano.app.ui.widget.LikeAnimatorView;

/**
 * Acts as the single click listener for its children and as the unpurchased overlay's listener,
 * routing both to the inherited listener field.
 */
public class VGVideoPlayerView extends VGVideoView implements View.OnClickListener,VGVideoUnpurchasedView.UnpurchasedListener {


    /**
     * The player itself; the cover image, start, pause, resume and release all delegate to it.
     */
    private VGGsyVideoView videoView;
    
    /**
     * A double-tap overlay that reports a like; setVideoType hides it for type 1.
     */
    private LikeAnimatorView likeAnimator;

    private TextView tvName;

    private RatingBar rbScore;
    //签名
    private TextView tvIntro;

    private TextView tvLocation;

    /**
     * setPriceDesc hides this tag when there is no text, and a tap reports onPriceClick.
     */
    private TextView tvPrice;
    

    /**
     * Rotates continuously while playback started through startPlayback is active.
     */
    private RoundedImageView ivUserAvatar;

    /**
     * Hidden on one's own videos and on users already followed.
     */
    private ImageView ivFollow;

    private LinearLayout llChat;

    private LinearLayout llComment;

    private TextView tvCommentNum;

    private LinearLayout llLike;

    private ImageView ivLike;

    private TextView tvLikeNum;

    private LinearLayout llShare;

    private TextView tvShareNum;
    
    private ImageView ivCall;

    private RelativeLayout rlTop;

    private ImageView ivBack;

    private ImageView ivMore;
    
    private ImageView ivAddVideo;
    
    /**
     * Overlay shown over the player until the video is bought; it gets the same thumbnail and
     * back-button state as this view.
     */
    private VGVideoUnpurchasedView unpurchasedView;

    /**
     * Non-null only while the avatar rotation runs, so it also serves as the running flag.
     */
    private ObjectAnimator rotateAnimator;

    public VGVideoPlayerView(Context context) {
        super(context);
    }

    public VGVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VGVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VGVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflating into this view attaches the layout's children directly, and findViews must run
     * before bindClickListeners because binding reads the fields it fills.
     */
    @Override
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_vg_video_player, this);
        findViews();
        bindClickListeners();
    }

    public RoundedImageView getIvUserAvtar() {
        return ivUserAvatar;
    }

    public ImageView getCoverImage() {
        return videoView.getCoverImage();
    }

    public VGGsyVideoView getVideoView() {
        return videoView;
    }

    public ImageView getIvLike() {
        return ivLike;
    }

    /**
     * May return null before a listener is set, which is why the click paths check it first.
     */
    private VGVideoActionListener getVGVideoListener() {
        return listener;
    }

    /**
     * Each view is null-checked, so a layout without one of them leaves it unbound instead of
     * throwing. The overlay gets this view as a plain click listener too; its id matches no case
     * in onClick, so its taps are consumed without reaching the player beneath and nothing is
     * reported.
     */
    private void bindClickListeners() {
        if (likeAnimator != null) {
            likeAnimator.setDoubleClickCallback(new LikeAnimatorView.DoubleClickCallback() {
                @Override
                public void onDoubleClick() {
                    if (getVGVideoListener() != null) {
                        getVGVideoListener().onLikeClick(getVid(), false);
                    }
                }
            });
        }
        if (ivBack != null) {
            ivBack.setOnClickListener(this);
        }
        if (ivMore != null) {
            ivMore.setOnClickListener(this);
        }
        if (ivAddVideo != null) {
            ivAddVideo.setOnClickListener(this);
        }
        if (ivUserAvatar != null) {
            ivUserAvatar.setOnClickListener(this);
        }
        if (ivFollow != null) {
            ivFollow.setOnClickListener(this);
        }
        if (llChat != null) {
            llChat.setOnClickListener(this);
        }
        if (llComment != null) {
            llComment.setOnClickListener(this);
        }
        if (llLike != null) {
            llLike.setOnClickListener(this);
        }
        if (llShare != null) {
            llShare.setOnClickListener(this);
        }
        if (ivCall != null) {
            ivCall.setOnClickListener(this);
        }
        if (tvPrice != null) {
            tvPrice.setOnClickListener(this);
        }
        if (tvIntro != null) {
            tvIntro.setOnClickListener(this);
        }
        if (unpurchasedView != null) {
            unpurchasedView.setUnpurchasedViewListener(this);
            unpurchasedView.setOnClickListener(this);
        }
    }

    /**
     * Dispatches on the tapped view's id, pulling uid, vid and profile fields from the inherited
     * state at the moment of the tap; a null listener makes every tap a no-op.
     */
    @Override
    public void onClick(View view) {
        if (getVGVideoListener() != null) {
            switch (view.getId()) {
                case R.id.ivBack:
                    getVGVideoListener().onBackClick();
                    break;
                case R.id.ivMore:
                    // Concatenating with an empty string turns moreInfo into a String whatever its
                    // type.
                    getVGVideoListener().onMoreClick(view, mine, getUid(), getVid(), moreInfo + "");
                    break;
                case R.id.ivAddVideo:
                    getVGVideoListener().onAddVideoClick();
                    break;
                case R.id.ivUserAvtar:
                    getVGVideoListener().onAvatarClick(getUid());
                    break;
                case R.id.ivFollow:
                    getVGVideoListener().onFollowClick(getUid());
                    break;
                case R.id.llChat:
                    getVGVideoListener().onChatClick(getUid());
                    break;
                case R.id.llComment:
                    getVGVideoListener().onCommentClick(getUid(), getVid());
                    break;
                case R.id.llLike:
                    getVGVideoListener().onLikeClick(getVid(), true);
                    break;
                case R.id.llShare:
                    // Sends the seven profile and media fields held by the base class so the share
                    // target has text, video link and thumbnail.
                    getVGVideoListener().onShareClick(
                            getUid(),getVid(),getNickName(),getAge(),getCountryName(),getVideoUrl(),getThumbUrl()
                    );
                    break;
                case R.id.ivCall:
                    getVGVideoListener().onCallClick(getUid());
                    break;
                case R.id.tvPrice:
                    getVGVideoListener().onPriceClick();
                    break;
                case R.id.tvIntro:
                    getVGVideoListener().onIntroClick();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the name in the base class, which share later reads, and shows it, with null shown as
     * empty text.
     */
    @Override
    public void setNickName(String nickName) {
        super.setNickName(nickName);
        if (tvName != null) {
            tvName.setText(nickName == null ? "" : nickName);
        }
    }

    /**
     * Styled-text overload that only changes the label; the base class keeps its previous name, so
     * share still sends the old plain value.
     */
    public void setNickName(SpannableStringBuilder nickName) {
        if (tvName != null) {
            tvName.setText(nickName == null ? "" : nickName);
        }
    }

    /**
     * The overlay receives the same URL, so both show the same thumbnail.
     */
    @Override
    public void setThumbUrl(String thumbUrl) {
        super.setThumbUrl(thumbUrl);
        if (unpurchasedView != null) {
            unpurchasedView.setThumbUrl(thumbUrl);
        }
    }

    public void setScore(float score) {
        if (rbScore != null) {
            rbScore.setRating(score);
        }
    }

    public void setSignure(String signure) {
        if (tvIntro != null) {
            tvIntro.setText(signure == null ? "": signure);
        }
    }

    @Override
    public void setLocation(String location) {
        super.setLocation(location);
        if (tvLocation != null) {
        }
    }

    /**
     * Null or empty text removes the tag from layout; for example "20 coins" makes it visible with
     * that text.
     */
    public void setPriceDesc(String priceDesc) {
        if (tvPrice != null) {
            if (TextUtils.isEmpty(priceDesc)) {
                tvPrice.setVisibility(View.GONE);
            } else {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(priceDesc);
            }
        }
    }

    /**
     * Shown as plain decimal text, so 1200 appears as "1200" with no abbreviation.
     */
    public void setLikeNum(int likeNum) {
        if (tvLikeNum != null) {
            tvLikeNum.setText(likeNum + "");
        }
    }

    public void setCommentNum(int commentNum) {
        if (tvCommentNum != null) {
            tvCommentNum.setText(commentNum + "");
        }
    }

    public void setShareNum(int shareNum) {
        if (tvShareNum != null) {
            tvShareNum.setText(shareNum + "");
        }
    }

    /**
     * The four views are used without null checks, so findViews must have found them.
     */
    @Override
    public void setVideoType(int videoType) {
        super.setVideoType(videoType);
        // Type 1 hides like, share, comment and the double-tap overlay. Other types restore
        // all four.
        if (videoType == 1) {
            llLike.setVisibility(GONE);
            llShare.setVisibility(GONE);
            llComment.setVisibility(GONE);
            likeAnimator.setVisibility(GONE);
        } else {
            llLike.setVisibility(VISIBLE);
            llShare.setVisibility(VISIBLE);
            llComment.setVisibility(VISIBLE);
            likeAnimator.setVisibility(VISIBLE);
        }
    }

    /**
     * For others' videos it restores follow and call and reapplies the stored chat flag through
     * setIsShowChat.
     */
    @Override
    public void setIsMe(boolean mine) {
        super.setIsMe(mine);
        if (mine) {
            ivFollow.setVisibility(GONE);
            // INVISIBLE rather than GONE keeps the call button's space, so the layout does not
            // shift for one's own videos. Its box holds the button and its word.
            ((View) ivCall.getParent()).setVisibility(INVISIBLE);
        } else {
            ivFollow.setVisibility(VISIBLE);
            ((View) ivCall.getParent()).setVisibility(VISIBLE);
            setIsShowChat(chatShown);
        }
    }

    @Override
    public void setIsShowChat(boolean showChat) {
        super.setIsShowChat(showChat);
        if (showChat) {
            llChat.setVisibility(VISIBLE);
        } else {
            llChat.setVisibility(GONE);
        }
    }

    /**
     * Being one's own video wins over the follow flag: follow=false with mine=true still hides the
     * button. The result relies on setIsMe having set mine first.
     */
    public void setIsFollow(boolean follow) {
        if (follow || mine) {
            ivFollow.setVisibility(GONE);
        } else {
            ivFollow.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setHideTop(boolean hideTop) {
        if (hideTop) {
            rlTop.setVisibility(GONE);
        } else {
            rlTop.setVisibility(VISIBLE);
        }
    }

    /**
     * The overlay gets the same flag, so its back button matches the page's.
     */
    @Override
    public void setHideBack(boolean hideBack) {
        if (hideBack) {
            ivBack.setVisibility(GONE);
        } else {
            ivBack.setVisibility(VISIBLE);
        }
        unpurchasedView.setHideBack(hideBack);
    }

    @Override
    public void setHideMore(boolean hideMore) {
        if (hideMore) {
            ivMore.setVisibility(GONE);
        } else {
            ivMore.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setHideAddVideo(boolean hideAddVideo) {
        if (hideAddVideo) {
            ivAddVideo.setVisibility(GONE);
        } else {
            ivAddVideo.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setIsCanChangeMyInfo(boolean canChangeMyInfo) {
        super.setIsCanChangeMyInfo(canChangeMyInfo);
    }
    
    /**
     * Starting only when not already playing keeps repeated calls from restarting the video; the
     * animator has its own guard as well.
     */
    public void startPlayback() {
        if (videoView != null && !videoView.isInPlayingState()) {
            videoView.startPlay();
            startRotateAnimation();
        }
    }

    /**
     * Ends and drops the animator, so the next startPlayback builds a new one from 0°.
     */
    public void releasePlayer() {
        if (videoView != null) {
            videoView.release();
            stopRotateAnimation();
        }
    }

    /**
     * The avatar rotation is left running.
     */
    public void pausePlayback() {
        if (videoView != null) {
            videoView.pausePlay();
        }
    }

    public void resumePlayback() {
        if (videoView != null) {
            videoView.resumePlay();
        }
    }

    @Override
    public void onUnpurchasedBackClick() {
        getVGVideoListener().onBackClick();
    }

    @Override
    public void onUnpurchasedBuyClick() {
        getVGVideoListener().onBuyClick();
    }

    @Override
    public void onUnpurchasedCardClick() {
        getVGVideoListener().onBuyByCardClick(getUid());
    }

    /**
     * The flag is passed to the overlay so it can switch its purchase content for gift videos.
     */
    public void showUnpurchasedView(boolean giftVideo) {
        if (unpurchasedView != null) {
            unpurchasedView.setVisibility(VISIBLE);
            unpurchasedView.updatePurchaseState(giftVideo);
        }
    }

    public void hideUnpurchasedView() {
        if (unpurchasedView != null) {
            unpurchasedView.setVisibility(GONE);
        }
    }

    public void setBuyWithCardVisible(boolean visible) {
        if (unpurchasedView != null) {
            unpurchasedView.setShowBuyWithCard(visible);
        }
    }

    public void setPurchaseByCardDesc(String desc) {
        if (unpurchasedView != null) {
            unpurchasedView.setPurchaseByCardDesc(desc);
        }
    }

    //开始旋转动画
    private void startRotateAnimation() {
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(ivUserAvatar, "rotation", 0f, 360f);
            rotateAnimator.setDuration(5000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.start();
        }
    }

    //停止旋转动画
    private void stopRotateAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator = null;
        }
    }

    /**
     * The same layout that initView inflates.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.view_vg_video_player;
    }

    /**
     * Looks up every child by id; the overlay view is found under vFliter and the avatar under
     * ivUserAvtar. A missing id yields null, which the null checks elsewhere tolerate.
     */
    public void findViews() {
        videoView = (VGGsyVideoView) findViewById(R.id.videoView);
        likeAnimator = (LikeAnimatorView) findViewById(R.id.vFliter);
        tvName = (TextView) findViewById(R.id.tvName);
        rbScore = (RatingBar) findViewById(R.id.rbScore);
        tvIntro = (TextView) findViewById(R.id.tvIntro);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        ivUserAvatar = (RoundedImageView) findViewById(R.id.ivUserAvtar);
        ivFollow = (ImageView) findViewById(R.id.ivFollow);
        llChat = (LinearLayout) findViewById(R.id.llChat);
        llComment = (LinearLayout) findViewById(R.id.llComment);
        tvCommentNum = (TextView) findViewById(R.id.tvCommentNum);
        llLike = (LinearLayout) findViewById(R.id.llLike);
        ivLike = (ImageView) findViewById(R.id.ivLike);
        tvLikeNum = (TextView) findViewById(R.id.tvLikeNum);
        llShare = (LinearLayout) findViewById(R.id.llShare);
        tvShareNum = (TextView) findViewById(R.id.tvShareNum);
        ivCall = (ImageView) findViewById(R.id.ivCall);
        rlTop = (RelativeLayout) findViewById(R.id.rlTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        ivAddVideo = (ImageView) findViewById(R.id.ivAddVideo);
        unpurchasedView = (VGVideoUnpurchasedView) findViewById(R.id.unpurchasedView);
        
    }
    
    
}
