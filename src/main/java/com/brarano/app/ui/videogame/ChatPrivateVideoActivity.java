/*
 * Plays one private video on a looping player and shows its diamond value, a save button and an
 * apply or withdraw button. The video and thumbnail URLs come from a Message2 decoded from the
 * "msg" extra when it has media, otherwise from the "thumbUrl" and "videoUrl" extras; getExtra
 * fills these fields and onCreate relies on them through setupVideoPlayer. setupVideoPlayer
 * registers this activity as the message handler's callback, asks for the stored message matching
 * the URL, builds the player and calls refreshViews. Saving goes out through requestAlbum and
 * comes back as a ResultEvent in onVGPhotoEvent, while onMessageLoaded refreshes the save and
 * purchase state when the handler answers.
 */
package com.brarano.app.ui.videogame;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.AmountFormatter;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.VideoGameManager3;
import com.brarano.app.logic.videogame.VideoGameMessageHandler;
import com.brarano.app.logic.videogame.VideoGameMessageLogic;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.view.VGBaseGsyVideoView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatPrivateVideoActivity extends BaseActivity implements VideoGameMessageLogic.MessageCallback {

    @BindView(R.id.videoView)
    VGBaseGsyVideoView videoView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDiamondDesc)
    TextView tvDiamondDesc;
    @BindView(R.id.tvDimond)
    TextView tvDimond;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvWithDraw)
    TextView tvWithDraw;
    @BindView(R.id.rlSave)
    RelativeLayout rlSave;
    @BindView(R.id.tvApplyDesc)
    TextView tvApplyDesc;

    private Message2 privateVideoMessage;
    private String thumbUrl = null;
    private String videoUrl = null;
    /**
     * diamondCount may be overwritten by refreshViews with the active profile's diamonds;
     * buyedState 1 means bought; sourceType 1 hides the save row.
     */
    int diamondCount = 0;
    int buyedState = 0;
    int sourceType = 0;//用来控制是否保存

    @OnClick(R.id.back)
    public void onClickBack() {
        finish();
    }

    /**
     * With no active profile, or one that is not identity-verified, this opens authentication;
     * otherwise it opens the web page at index 2.
     */
    @OnClick(R.id.tvWithDraw)
    public void onClickApplyOrWithdraw() {
        AnchorProfile tmpProfile = VideoGameManager.getInstance().getActiveProfile();
        if (tmpProfile == null || !tmpProfile.isIdentityVerified()) {
            PageRouter.openAuthHost();
        } else {
            PageRouter.openWebByIndex(2);
        }
    }

    /**
     * Chooses URLs the same way as setupVideoPlayer, message media first, and does nothing if
     * either URL is empty. The progress dialog stays up until onVGPhotoEvent dismisses it.
     */
    @OnClick(R.id.tvSave)
    public void onClickSave() {
        String thumb = thumbUrl;
        String url = videoUrl;
        if (privateVideoMessage != null) {
            Message2.MessageMedia media = privateVideoMessage.getMedia();
            if (media != null) {
                thumb = media.thumbnailUrl;
                url = media.videoUrl;
            }

        }
        if (StringUtils.isEmpty(thumb) || StringUtils.isEmpty(url)) return;
        VideoGameManager3.getInstance().requestAlbum(url, thumb, "1");
        showProcessDialogNoMsg();
    }

    @Override
    protected boolean registerEventBus() {
        return super.registerEventBus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("");//这部分永远保持消除状态

        setupVideoPlayer();
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        // Numeric extras are stored as strings and parsed; a null or non-numeric value throws, the
        // exception is swallowed and the field keeps 0, so "buyed"="1" gives 1 while "yes" leaves
        // 0. Malformed "msg" JSON likewise leaves privateVideoMessage null.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.containsKey("msg")) {
                try {
                    String msgStr = bundle.getString("msg");
                    privateVideoMessage = new Gson().fromJson(msgStr, Message2.class);
                } catch (Exception e) {
                }
            }
            if (bundle.containsKey("diamond")) {
                try {
                    diamondCount = Integer.parseInt(bundle.getString("diamond"));
                } catch (Exception e) {
                }

            }
            if (bundle.containsKey("buyed")) {
                try {
                    buyedState = Integer.parseInt(bundle.getString("buyed"));
                } catch (Exception e) {
                }
            }
            if (bundle.containsKey("sourceType")) {
                try {
                    sourceType = Integer.parseInt(bundle.getString("sourceType"));
                } catch (Exception e) {
                }
            }
            if (bundle.containsKey("thumbUrl")) {
                this.thumbUrl = bundle.getString("thumbUrl");
            }
            if (bundle.containsKey("videoUrl")) {
                this.videoUrl = bundle.getString("videoUrl");
            }


        }
    }

    /**
     * 往视频控件上设置播放的内容
     */
    private void setupVideoPlayer() {
        String thumb = thumbUrl;
        String url = videoUrl;
        if (privateVideoMessage != null) {
            Message2.MessageMedia media = privateVideoMessage.getMedia();
            if (media != null) {
                thumb = media.thumbnailUrl;
                url = media.videoUrl;
            }

        }
        // The callback is registered before the lookup so that onMessageLoaded can receive the
        // answer; onDestroy clears it again.
        VideoGameMessageHandler.getInstance().setMessageCallback(this);
        VideoGameMessageHandler.getInstance().getMessageByVideoUrl(url);

        Uri videoUri = null;
        if (url != null && !url.contains("http")) {
            try {
                videoUri = Uri.fromFile(new File(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ImageLoader.getInstance().loadImage(videoView.getCoverImage(), thumb, 0);


        videoOptionBuilder = new GSYVideoOptionBuilder();

        videoOptionBuilder.setIsTouchWiget(false)
                .setVideoTitle("")
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setHideKey(true)
                .setLooping(true)
                .setNeedShowWifiTip(false)
                .setShowFullAnimation(false)
                .setShowPauseCover(false)
                .setSoundTouch(false)
                .setIsTouchWiget(true)
                .setIsTouchWigetFull(false)
                .setNeedLockFull(true)
                .setVideoAllCallBack(new com.shuyu.gsyvideoplayer.c.b_2() {
                    @Override
                    public void a(String url, Object... objects) {
                        super.a(url, objects);
                    }

                    @Override
                    public void b(String url, Object... objects) {
                        super.b(url, objects);
                    }

                    @Override
                    public void c(String url, Object... objects) {
                        super.c(url, objects);
                    }
                });
        if (videoUri != null) {
            videoOptionBuilder.setUrl(videoUri.toString());
        } else {
            videoOptionBuilder.setUrl(url);
        }
        // Building applies the options to the view; refreshViews runs afterwards so the text
        // reflects the extras and the message.
        videoOptionBuilder.build(videoView);
        refreshViews();
    }

    /**
     * Bought is true if the extra said 1 or the message reports a purchase. Diamonds, saved state
     * and sourceType are taken from the profile and message only when both exist; otherwise the
     * values from the extras stand.
     */
    private void refreshViews() {
        boolean isBuyed = (buyedState == 1) ? true : false;
        boolean isSaved = false;
        int diamond = 0;
        boolean isAnchorAuthed = false;

        AnchorProfile anchorProfile = VideoGameManager.getInstance().getActiveProfile();
        if (anchorProfile != null) {
            isAnchorAuthed = anchorProfile.isIdentityVerified();
            if (privateVideoMessage != null) {
                diamondCount = anchorProfile.getDiamond();
                if (!isBuyed) {
                    isBuyed = privateVideoMessage.isHasBuyPrivateVideo();
                }
                isSaved = privateVideoMessage.isHasSavedPrivateVideo();
                if (privateVideoMessage.getExtra_params_video_game() != null) {
                    String sourceTypeStr = privateVideoMessage.getExtra_params_video_game().get("sourceType");
                    if (sourceTypeStr != null) {
                        try {
                            sourceType = Integer.parseInt(sourceTypeStr);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        diamond = diamondCount;
        // Verified anchors see withdraw and, unless sourceType is 1, the save row; everyone else
        // sees apply, never the save row, and the apply hint only when no message was passed.
        if (isAnchorAuthed) {
            tvApplyDesc.setVisibility(View.GONE);
            tvWithDraw.setText(R.string.dialog_withdraw);
            //这里需要根据sourceType判断是否保存
            boolean canSave = (sourceType == 1) ? false : true;
            if (canSave) {
                rlSave.setVisibility(View.VISIBLE);
                updateSaveButton(isSaved);
            } else {
                rlSave.setVisibility(View.GONE);
            }
        } else {
            tvWithDraw.setText(R.string.apply);
            //非主播要看到收藏按钮消失掉
            rlSave.setVisibility(View.GONE);
            if (privateVideoMessage != null) {
                tvApplyDesc.setVisibility(View.GONE);
            } else {
                tvApplyDesc.setVisibility(View.VISIBLE);
            }
        }
        // Whenever a message is present, the apply or withdraw button is hidden whatever the
        // verification state.
        if (privateVideoMessage != null) {
            tvWithDraw.setVisibility(View.GONE);
        } else {
            tvWithDraw.setVisibility(View.VISIBLE);
        }

        //设置钻石数和对应金额，并给金额着色
        String rmb = AmountFormatter.format(diamond);
        // Builds "<diamonds> = <amount>" and colours only the amount: for 50 diamonds the prefix
        // "50 = " is five characters, so indexOf finds the amount at 5 and the span runs from 5 to
        // 5 plus its length, unless the amount text already occurs earlier.
        String desc = diamond + " = " + rmb;
        int diamondEndPos = desc.indexOf(rmb);
        SpannableStringBuilder builder = new SpannableStringBuilder(desc);
        ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(R.color.font_color_2));
        builder.setSpan(span, diamondEndPos, diamondEndPos + rmb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDimond.setText(builder);

        updateDiamondDesc(isBuyed);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the shared video manager so playback pauses while the screen
        // is hidden and resumes on return.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the players and clears the handler callback so a later message lookup cannot
        // reach this finished activity.
        GSYVideoManager.releaseAllVideos();
        dismissProcessDialog();
        VideoGameMessageHandler.getInstance().setMessageCallback((VideoGameMessageLogic.MessageCallback) null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGPhotoEvent(VideoGameManager3.ResultEvent event) {
        dismissProcessDialog();
        boolean isSaved = false;
        if (event != null && event.getEventType() == 156 && event.getResult() == 0) {
            isSaved = true;
            if (event.video != null && event.video.originUrl != null) {
                VideoGameMessageHandler.getInstance().updateMessageSave(event.video.originUrl);
            }
        }
        updateSaveButton(isSaved);
    }

    /**
     * A saved video gets a disabled button so it cannot be requested again.
     */
    private void updateSaveButton(boolean isSaved) {
        if (isSaved) {
            tvSave.setText(R.string.saved_uper);
            tvSave.setBackgroundResource(R.drawable.bg_corner_6_font_color_4);
            tvSave.setEnabled(false);
        } else {
            tvSave.setText(R.string.save_uper);
            tvSave.setEnabled(true);
            tvSave.setBackgroundResource(R.drawable.bg_corner_6_font_color_7);
        }
    }

    /**
     * The resource text is formatted with diamondCount, and then its "[diamond]" token is drawn as
     * the diamond icon. If the token is missing, indexOf gives -1, setSpan throws, and the catch
     * leaves the previous text on screen.
     */
    private void updateDiamondDesc(boolean isBuyed) {
        String desc = "";
        if (isBuyed) {
            desc = StringUtils.format(getResources().getString(R.string.private_video_viewed_desc),
                    "" + diamondCount);
        } else {
            desc = StringUtils.format(getResources().getString(R.string.private_video_unviewed_desc),
                    "" + diamondCount);
        }
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(desc);
            ImageSpan diamondSpan = new ImageSpan(this, R.drawable.gameover_icon_dia, ImageSpan.ALIGN_BASELINE);
            int startIndex = desc.indexOf("[diamond]");
            builder.setSpan(diamondSpan, startIndex, startIndex + "[diamond]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDiamondDesc.setText(builder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onMessageLoaded(Message2 msg) {
        if (msg != null) {
            boolean isSaved = msg.isHasSavedPrivateVideo();
            boolean isBuyed = (buyedState == 1) ? true : false;
            if (!isBuyed) {
                isBuyed = msg.isHasBuyPrivateVideo();
            }
            updateSaveButton(isSaved);
            updateDiamondDesc(isBuyed);
        }
    }

    GSYVideoOptionBuilder videoOptionBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_private_video;
    }
}
