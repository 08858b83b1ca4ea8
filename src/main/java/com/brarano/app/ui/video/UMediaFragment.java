/*
 * Shows one media item either as a looping video over a cover image or, when the item has no video
 * URL, as a still image. The item travels through the fragment arguments and is read back in
 * onViewCreated. Both onViewCreated and notifyVisible call loadIfReady, so playback begins only
 * once the view is bound and the fragment has been marked visible, whichever happens last.
 * Playback runs on an IjkMediaPlayer drawing into the SurfaceView: onPrepared sizes the surface
 * and starts it, and onInfo hides the cover when the first frame renders. Pausing, losing
 * visibility or destroying the view releases the player entirely rather than pausing it.
 */
package com.brarano.app.ui.video;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.common.AppLog;
import com.brarano.app.logic.message.MessagePacket;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.util.StringUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 单图视频播放
 */

public class UMediaFragment extends VisibleFragmentBase implements IMediaPlayer.OnCompletionListener , IMediaPlayer.OnErrorListener,  IMediaPlayer.OnInfoListener,  IMediaPlayer.OnPreparedListener,  IMediaPlayer.OnVideoSizeChangedListener{
    // 真实数据
    private MessagePacket.MediaItem item;
    /**
     * Holds the live player, or null when nothing plays. releasePlayer resets it to null, and
     * playUrl releases any existing player before creating another, so at most one player is
     * attached to the surface.
     */
    private IjkMediaPlayer player;

    @BindView(R.id.rlImage)
    RelativeLayout rlImage;

    @BindView(R.id.ivImg)
    ImageView ivImg;

    @BindView(R.id.rlVideo)
    RelativeLayout rlVideo;

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;

    @BindView(R.id.ivCover)
    ImageView ivCover;

    @BindView(R.id.ivPlay)
    ImageView ivPlay;

    /**
     * Set by notifyVisible and cleared by onVisibilityLost; loadIfReady starts the video only
     * while it is true.
     */
    private boolean visible;

    /**
     * True from binding in onViewCreated until unbinding in onDestroyView. loadIfReady and
     * onVisibilityLost check it so that bound views are not touched before they exist.
     */
    private boolean viewCreated;

    // 第一次加载
    private boolean firstLoad = true;

    private Unbinder unbinder;

    /**
     * A non-null item is stored in the arguments, and the item is also kept in the field.
     * onViewCreated replaces the field with the arguments value, so a null item stays null there.
     */
    public static UMediaFragment newInstance(MessagePacket.MediaItem item) {
        UMediaFragment f = new UMediaFragment();
        Bundle args = new Bundle();
        if (item != null) {
            args.putSerializable("item", item);
        }
        f.item = item;
        f.setArguments(args);

        return f;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_umedia, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        // Reading the item here keeps it available when the system has recreated the fragment
        // through its no-argument constructor and only the arguments were preserved.
        item = (MessagePacket.MediaItem) getArguments().getSerializable("item");
        // Covers the order in which the fragment was made visible before its view existed:
        // notifyVisible then found viewCreated false and did nothing.
        loadIfReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // viewCreated is cleared only when a binding existed. pausePlayback runs afterwards
        // because it touches the player but no bound views.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
            viewCreated = false;
        }
        pausePlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the player; a new one is built only on the next loadIfReady, so playback then
        // restarts from the beginning.
        pausePlayback();
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();
        visible = true;

        loadIfReady();

    }

    @Override
    protected void onVisibilityLost() {
        visible = false;
        // Puts the views back in their initial state, so a video item shows its cover again until
        // its next first frame renders.
        if(viewCreated && unbinder != null) {
            reloadContent();
        }

        pausePlayback();
    }

    private void reloadContent() {
        updateView();
    }

    /**
     * Returns false and does nothing before the view is bound. Otherwise it starts the video only
     * when visible, and it refreshes the views in both cases.
     */
    private boolean loadIfReady() {
        if(!viewCreated) {
            return false;
        }

        firstLoad = false;
        if(visible) {
            startLoad();
        }
        updateView();
        return true;
    }

    private void startLoad() {
        loadVideo();
    }

    private void loadVideo() {
        playItemVideo();
    }

    private void pausePlayback() {
        // Releases rather than pauses, so resuming requires preparing the source again from the
        // start.
        AppLog.logMessage("UMediaFragmentisVisible=" + visible);
        releasePlayer();
    }

    /**
     * Scales the surface to the largest size that fits the screen while keeping the video's aspect
     * ratio. Example: a 1080x1920 screen and a 640x360 video give factor1 = 1.6875 and factor2 ≈
     * 5.33. factor1 is smaller, so the surface becomes 1080 wide and (int)(1.6875*360) = 607 high.
     */
    protected void adjustSurfaceSize(IMediaPlayer mp, SurfaceView surfaceView) {
        if(mp == null || surfaceView == null) {
            return;
        }
        
        int width = mp.getVideoWidth();
        int height = mp.getVideoHeight();
        int screenWidth = DensityUtils.getScreenWidth(getActivity());
        int screenHeight = ScreenUtils.getScreenHeight(getActivity());

        // Skips resizing until the screen and video sizes are all positive, which also keeps a
        // zero video size out of the divisions below.
        if(screenWidth <= 0 || screenHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }

        float factor1 = 1.0f * screenWidth / width;
        float factor2 = 1.0f * screenHeight / (float) height;
        // The cast requires the SurfaceView to sit directly inside a RelativeLayout; the new width
        // and height are written into this existing params object.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
        if(factor1 < factor2) {
            width = screenWidth;
            height = (int) (factor1 * height);
        } else {
            width = (int) (factor2 * width);
            height = screenHeight;
        }
        layoutParams.width = width;
        layoutParams.height = height;
    }


    private void playItemVideo() {
        if (item == null) {
            return;
        }

        String url = item.video_url;
        // The local URL is used when the remote one is null or empty.
        if (StringUtils.isEmpty(url)) {
            url = item.local_video_url;
        }

        playUrl(url);
    }

    private void playUrl(String url) {
        // A blank URL plays nothing and leaves any current player untouched.
        if(StringUtils.isBlank(url)) {
            return;
        }

        try {
            if(player != null) {
                releasePlayer();
            }
            final SurfaceHolder surfaceHolder = surfaceView.getHolder();
            // The callback reads the player field when the surface changes, so it attaches
            // whichever player is current at that moment, not necessarily the one created in this
            // call.
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {


                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    Log.e("UMediaFragment","surfaceCreated");
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    Log.e("UMediaFragment","surfaceChanged");
                    if(getPlayer() != null) {
                        getPlayer().setDisplay(holder);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    Log.e("UMediaFragment","surfaceDestroyed");
                }
            });

            // All listeners are set before prepareAsync, so the prepared, info and size callbacks
            // reach this fragment.
            player = new IjkMediaPlayer();
            player.setOnCompletionListener(this);
            player.setOnInfoListener(this);
            player.setOnErrorListener(this);
            player.setOnPreparedListener(this);
            player.setDisplay(surfaceHolder);
            player.setOnVideoSizeChangedListener(this);
            player.setLooping(true);
            player.setDataSource(url);
            // Returns at once; playback starts later, in onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if(player != null) {
                releasePlayer();
            }
        }
    }

    private void releasePlayer() {
        if(player != null){
            // Stops playback, detaches the surface and releases the player before clearing the
            // field, so later null checks see no player.
            player.stop();
            player.setDisplay(null);
            player.release();
            player = null;
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        // The first rendered frame hides the cover and the play icon that updateView left in
        // place.
        if(i == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            ivCover.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Uses the player passed in, which is the one just prepared, to size the surface before
        // starting it.
        IMediaPlayer player = iMediaPlayer;
        if(player != null) {
            adjustSurfaceSize(iMediaPlayer, surfaceView);
            player.start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
    }

    private IjkMediaPlayer getPlayer() {
        return player;
    }

    /**
     * True when either the remote or the local video URL is non-empty; this decides which
     * container updateView shows.
     */
    private boolean hasVideo() {
        return item != null && (!StringUtils.isEmpty(item.video_url) || !StringUtils.isEmpty(item.local_video_url));
    }

    /**
     * Shows the video container with its cover thumbnail when hasVideo is true, and the image
     * container with the item image otherwise. In the image branch, a null item passes a null URL
     * to the image loader.
     */
    private void updateView() {
        // 是否有视频
        boolean hasVideo = hasVideo();
        if(hasVideo) {
            rlVideo.setVisibility(View.VISIBLE);
            rlImage.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            // The cover stays visible until onInfo reports that rendering has started.
            ivCover.setVisibility(View.VISIBLE);

            String thumbnailsUrl = item != null ? item.thumbnails_url : null;
            // When the item has a video, the local thumbnail is used when the remote one is null or
            // empty.
            if (StringUtils.isEmpty(thumbnailsUrl)) {
                thumbnailsUrl = item.local_thumbnails_url;
            }

            ImageLoader.getInstance().loadImage(ivCover, thumbnailsUrl);
        }else {
            rlVideo.setVisibility(View.GONE);
            rlImage.setVisibility(View.VISIBLE);

            String imgUrl = item != null ? item.img_url : null;
            if (StringUtils.isEmpty(imgUrl) && item != null) {
                imgUrl = item.local_img_url;
            }

            ImageLoader.getInstance().loadImage(ivImg, imgUrl);
        }
    }
}
