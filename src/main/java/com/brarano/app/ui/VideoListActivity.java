/*
 * Shows a user's video album as two grids of square thumbnails, one for group type "1" and one for
 * group type "2", drawn from lists cached by VideoGameManager3. The grids are rebuilt whenever its
 * ResultEvent arrives on the event bus. Lists are reloaded on create, on pull-down refresh, and
 * after results of types 156 and 155; pulling up pages only group "1". Uploading runs in three
 * steps: a menu starts picking or recording a video, onActivityResult saves a JPEG thumbnail and
 * starts two uploads, and onFileUploadEvent collects both remote URLs before submitting them
 * through requestAlbum. In private mode, tapping a video hands its URLs back to the calling
 * activity instead of opening another page.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.FileUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.permission.PermissionHelper;
import com.brarano.app.permission.PermissionUtils;
import com.brarano.app.logic.MediaCache;
import com.brarano.app.logic.UploadManager;
import com.brarano.app.logic.event.AddButtonEvent;
import com.brarano.app.logic.videogame.VideoGameManager3;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogCallback;
import com.brarano.app.ui.dialog.DialogClickListener;
import com.brarano.app.ui.dialog.DialogFactory;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.widget.RefreshViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own refresh delegate, so pulling down reloads both groups and pulling up
 * pages group "1" only while the manager reports more cached data.
 */
public class VideoListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.notificationBar)
    View notificationBar;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.inreviewVideoGrid)
    GridLayout inreviewVideoGrid;
    @BindView(R.id.approvedVideoGrid)
    GridLayout approvedVideoGrid;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.btn_upload)
    LinearLayout btnUpload;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tvUpload)
    TextView tvUpload;
    /**
     * Stays null when the "uid" extra is absent, and is passed unchanged to every manager and
     * router call.
     */
    private String userId;
    /**
     * Decides titles, tap behaviour and the album submitted after upload; "2" selects the plain
     * video texts, and any other value selects the private video texts.
     */
    private String albumType;
    private final int videoRequestCode = PermissionHelper.REQUEST_CODE_TAKE_VIDEO;
    /**
     * Turned on by the mere presence of the "isPrivateVideo" key, so even an extra holding false
     * enables it.
     */
    private boolean privateMode = false;
    @Override
    protected int getLayoutId() {
        return R.layout.video_list_activity;
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle bundle = getIntent().getExtras();
        // The default is set before the bundle is read, so a missing or blank extra keeps "1". For
        // example, {"albumType": ""} leaves album as "", which is blank, and albumType stays "1".
        albumType = "1";
        String album = null;
        if (bundle != null) {
            if (bundle.containsKey("uid"))
                userId = bundle.getString("uid");
            if (bundle.containsKey("albumType"))
                album = bundle.getString("albumType");
            if (bundle.containsKey("isPrivateVideo"))
                privateMode = true;
        }

        if (!StringUtils.isBlank(album))
            albumType = album;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRefreshLayout();
        // albumType.equals needs getExtra to have set the field first, or this line throws.
        if (albumType.equals("2")) {
            titleText.setText(R.string.video);
            tvUpload.setText(R.string.upload_video);
            tvTips.setText(R.string.normal_video_top_tips);
        } else {
            titleText.setText(R.string.title_private_video);
            tvUpload.setText(R.string.upload_private_video);
            tvTips.setText(R.string.video_activity_top_tips);
        }
        // Only the grid is hidden; loadVideoLists still requests group "2", and its results are
        // rendered into the hidden grid.
        if (privateMode) {
            inreviewVideoGrid.setVisibility(View.GONE);
        }
        loadVideoLists();

        initPrivateFlag();
    }

    /**
     * Both requests return asynchronously as ResultEvent type 181, which onRecvList routes to the
     * grid matching the event's group type.
     */
    private void loadVideoLists() {
        VideoGameManager3.getInstance().reloadList(userId, albumType, "1");
        VideoGameManager3.getInstance().reloadList(userId, albumType, "2");
    }

    private void loadMoreApproved() {
        VideoGameManager3.getInstance().loadNextPage(userId, albumType, "1");
    }

    private void showInReview() {
        renderVideoList("2", inreviewVideoGrid);
    }

    private void showApproved() {
        renderVideoList("1", approvedVideoGrid);
    }

    /**
     * Each call clears the grid and inflates one cell per cached item, so calling it repeatedly
     * never duplicates cells.
     */
    private void renderVideoList(final String type, GridLayout videoGrid) {
        if (StringUtils.isEmpty(type))
            return;
        // Group types other than "1" and "2" have no grid and are ignored.
        if (!type.equals("1") && !type.equals("2")) {
            return;
        }
        ArrayList<VideoItem> videoList = VideoGameManager3.getInstance().getCachedList(userId, albumType, type);
        // A null or empty list still clears the grid, so the last deleted item disappears from the
        // screen.
        if (videoList == null || videoList.size() <= 0) {
            videoGrid.removeAllViews();
            return;
        }
        videoGrid.removeAllViews();

        int padding = DensityUtils.dp2px(6.0f);
        // Three cells share the screen width minus 6dp. For example, a 1080px screen at density 3
        // gives padding 18, so each cell is (1080 - 18) / 3 = 354px square, plus 9px right and
        // bottom margins.
        int itemWidth = (DensityUtils.getScreenWidth(this) - padding) / 3;

        for (int i = 0; i < videoList.size(); i++) {
            final VideoItem item = videoList.get(i);
            // The view is inflated with no parent, so the layout params set below decide its size.
            View view = getLayoutInflater().inflate(R.layout.video_list_item, null);

            TextView timeTxt = (TextView) view.findViewById(R.id.tv_time);
            ImageView img = (ImageView) view.findViewById(R.id.image);
            ImageView deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
            TextView deleteWord = (TextView) view.findViewById(R.id.tv_delete);
            ImageLoader.getInstance().loadImage(img, item.thumbUrl);
            if (StringUtils.isEmpty(item.getDuration())) {
                timeTxt.setVisibility(View.GONE);
            } else {
                timeTxt.setVisibility(View.VISIBLE);
                timeTxt.setText(item.getDuration());
            }

            // A video serving as the cover cannot be deleted, so its button is disabled and shows
            // the cover icon and word instead.
            if ("1".equals(item.getIsCover())) {
                // A disabled view does not deliver clicks, so the delete listener set below never
                // runs for the cover video.
                deleteButton.setEnabled(false);
                deleteButton.setImageResource(R.drawable.icon_video_is_cover);
                deleteWord.setText(R.string.label_cover);
            } else {
                deleteButton.setEnabled(true);
                deleteButton.setImageResource(R.drawable.icon_video_delete);
                deleteWord.setText(R.string.label_delete);
            }
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogFactory.showCancelableHintDialog(VideoListActivity.this, getString(R.string.delete_video), true, new DialogCallback() {
                        @Override
                        public void onDialogClick(int index, DialogCallback.DialogItem menuItem) {
                            // The manager takes a list, so the single item is wrapped; the redrawn
                            // grid comes back through onRecvList.
                            ArrayList<VideoItem> items = new ArrayList<>();
                            items.add(item);
                            VideoGameManager3.getInstance().deleteItems(albumType, items);
                        }
                    });
                }
            });

            // A final copy is needed for the anonymous listener; it is the item's index within
            // this group's cached list and is sent as a string together with the group type.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picked video's image and video URLs go back to the caller as the result,
                    // and this screen closes.
                    if (privateMode) {
                        Intent intent = new Intent();
                        intent.putExtra("imageUrl", item.getImageUrl());
                        intent.putExtra("videoUrl", item.getVideoUrl());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Album "1" opens the short video page at this position; any other album
                        // opens the report page with the owner's cached user info.
                        if (albumType.equals("1")) {
                            PageRouter.openShortVideo(userId, position + "", type, true);
                        } else {
                            PageRouter.openReport(userId, position + "", MeowApp.getInstance().getUserInfo(userId), type);
                        }
                    }
                }
            });

            // Width and height are both itemWidth, so every cell is square.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            params.bottomMargin = DensityUtils.dp2px(3.0f);
            params.rightMargin = DensityUtils.dp2px(3.0f);
            videoGrid.addView(view, params);
        }
    }

    @Subscribe
    public void onRecvList(VideoGameManager3.ResultEvent event) {
        // Both the refresh and load-more indicators are stopped, because either gesture can have
        // caused this result.
        if (event.getEventType() == 181) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            if (event.groupType.equals("1")) {
                showApproved();
            } else if (event.groupType.equals("2")) {
                showInReview();
            }
        } else if (event.getEventType() == 156) {
            // The set-as-profile prompt appears only for a successful result (0) that carries a
            // video while album "2" is shown.
            if (event.getResult() == 0 && event.video != null &&
                albumType != null && albumType.equals("2")) {
                DialogFactory.showHintDialog(this, ResourceUtils.getString(R.string.set_profile_tip), new DialogCallback() {
                    @Override
                    public void onDialogClick(int index, DialogCallback.DialogItem menuItem) {
                        // Only dialog index 0 sets the head video; any other index just closes the
                        // dialog.
                        if (index == 0) {
                            VideoGameManager3.getInstance().setHeadVideo(event.video);
                        }
                    }
                });
            }
            // The lists reload whatever the result was, so a failed action still leaves the grids
            // up to date.
            loadVideoLists();
        } else if (event.getEventType() == 155) {
            // A type 155 result only triggers a reload of both groups.
            loadVideoLists();
        }
    }

    /**
     * The back button finishes the activity, and the upload button opens the same menu that an
     * AddButtonEvent opens.
     */
    @OnClick({R.id.btn_back, R.id.btn_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_upload:
                showUploadChoices();
                break;
        }
    }

    /**
     * Lets another screen open the upload menu by posting an AddButtonEvent.
     */
    @Subscribe
    public void onAddButtonClick(AddButtonEvent event) {
        showUploadChoices();
    }

    private void showUploadChoices() {
        // Menu index 0 starts creating a video and index 1 uploads an existing one; the two
        // requestMedia calls differ only in their third argument.
        int[] menuItems = {R.string.create_video, R.string.video_upload};
        VideoListActivity activity = this;
        DialogUtils.showMenuDialog(activity, new DialogClickListener() {
            @Override
            public void onItemClick(int type, int index, int extra) {
                // Only menu type 0 is acted on; selection changes are ignored.
                switch (type) {
                    case 0:
                        if (index == 0) {
                            PermissionUtils.requestMedia(activity, true, true, false);
                        } else if (index == 1) {
                            PermissionUtils.requestMedia(activity, true, false, false);
                        }
                        break;
                }
            }

            @Override
            public void onItemSelected(int type, int index) {

            }
        }, menuItems, 0);
    }

    /**
     * These fields are shared by onActivityResult and onFileUploadEvent; the two local paths
     * identify which upload finished, and the two URLs collect results until both are set.
     */
    String uploadedVideoUrl;
    String uploadedThumbUrl;
    String videoPath;
    String thumbPath;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first entry of the "SELECTED_PHOTOS" list is taken as the video path; any further
        // entries are ignored.
        if (requestCode == 233) {
            if (resultCode != RESULT_OK)
                return;
            if (data != null) {
                ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (ListUtils.isEmpty(selectedPhotos)) {
                    return;
                }
                if (StringUtils.isEmpty(selectedPhotos.get(0)))
                    return;
                videoPath = selectedPhotos.get(0);
                long fileSize = FileUtils.getFileSize(videoPath);
                // The limit is 20 * 1024 * 1024 = 20,971,520 bytes. A 25 MB file, or a size of 0
                // or less, shows the toast and uploads nothing.
                if (fileSize <= 0 || fileSize > 20 * 1024 * 1024) {
                    Toast.makeText(this, R.string.video_too_large, Toast.LENGTH_LONG).show();
                    return;
                }

                // If no frame can be extracted the bitmap is null and nothing is written, so the
                // check below skips both uploads.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 2);

                // The timestamp gives each thumbnail its own cache name, and any file already at
                // that path is deleted before writing.
                thumbPath = MediaCache.getCachePath(0, "thumb_" + System.currentTimeMillis() + ".jpg");
                if (bitmap != null) {
                    try {
                        File f = new File(thumbPath);
                        if (f.exists()) {
                            f.delete();
                        }
                        FileOutputStream out = new FileOutputStream(f);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                        out.close();
                    }catch (Exception ex) {
                        ex.printStackTrace();
                        // A failed write clears thumbPath, so the check below returns before any
                        // upload starts.
                        thumbPath = null;
                    }
                }

                if (bitmap == null || thumbPath == null) {
                    return;
                }

                // The thumbnail upload starts before the video upload, but they may finish in
                // either order; onFileUploadEvent matches each one by its local path.
                UploadManager.getInstance().uploadFile((byte) 1, thumbPath, false);
                UploadManager.getInstance().uploadFile((byte) 3, videoPath, false);
                showProcessDialog();
            }
        } else if (requestCode == videoRequestCode) {
            if (resultCode != RESULT_OK)
                return;
            String recPath = data.getStringExtra("recPath");
            data.getStringExtra("picPath");
            // A missing or empty "recPath" means nothing was recorded, so no thumbnail or upload
            // is attempted.
            if (recPath == null || recPath.length() == 0)
                return;
            videoPath = recPath;
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 2);

            thumbPath = MediaCache.getCachePath(0, "thumb_" + System.currentTimeMillis() + ".jpg");
            if (bitmap != null) {
                try {
                    File f = new File(thumbPath);
                    if (f.exists()) {
                        f.delete();
                    }
                    FileOutputStream out = new FileOutputStream(f);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                }catch (Exception ex) {
                    ex.printStackTrace();
                    thumbPath = null;
                }
            }

            if (bitmap == null || thumbPath == null) {
                return;
            }

            UploadManager.getInstance().uploadFile((byte) 1, thumbPath, false);
            UploadManager.getInstance().uploadFile((byte) 3, videoPath, false);
            showProcessDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadManager.UploadTask task) {
        // Runs on the main thread, so it can close the progress dialog directly.
        if (task == null)
            return;

        if (StringUtils.isEmpty(task.getFilePath())|| StringUtils.isEmpty(task.getPath()))
            return;

        AppLog.logMessage("onFileUploadEvent getProgress:" + task.getResult());

        // An event whose local path matches neither stored path changes nothing and ends at the
        // check below.
        if (task.getFilePath().equals(videoPath)) {
            uploadedVideoUrl = task.getPath();
        }

        if (task.getFilePath().equals(thumbPath)) {
            uploadedThumbUrl = task.getPath();
        }

        // Submit only once both the video and its thumbnail are uploaded
        if (StringUtils.isEmpty(uploadedVideoUrl) || StringUtils.isEmpty(uploadedThumbUrl)) {
            return;
        }

        // For example, if the thumbnail finishes first, only uploadedThumbUrl is set and the
        // method returns; when the video then finishes, both URLs are set and the pair is
        // submitted.
        dismissProcessDialog();
        VideoGameManager3.getInstance().requestAlbum(uploadedVideoUrl, uploadedThumbUrl, albumType);
        // Both URLs are cleared after submitting, so the next upload pair must collect them again.
        uploadedVideoUrl = null;
        uploadedThumbUrl = null;
    }


    private void initPrivateFlag() {
        boolean isPrivate = privateMode;
    }

    /**
     * Pulling down reloads both groups from the first page.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadVideoLists();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false stops the load-more state at once; returning true keeps the indicator
        // showing until onRecvList calls endLoadingMore.
        if (VideoGameManager3.getInstance().hasMoreCached(userId, albumType, "1")) {
            loadMoreApproved();
        } else {
            return false;
        }
        return true;
    }

    /**
     * The delegate is set before beginRefreshing, so the first refresh already reaches
     * onBGARefreshLayoutBeginRefreshing.
     */
    protected void initRefreshLayout() {
        refreshLayout.setDelegate(this);

        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingText(ResourceUtils.getString(R.string.pull_to_refresh_refreshing_label));
        // A spring scale of 0 keeps the header from stretching past its refresh height.
        refreshViewHolder.setSpringDistanceScale(0.0f);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        // Starts in the refreshing state, so the indicator shows while the first lists load.
        refreshLayout.beginRefreshing();
    }
}
