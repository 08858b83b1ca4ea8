/*
 * Drives a segmented video recording screen for a chat conversation: a camera preview with
 * filters, a record button that starts, pauses and resumes recording, and undo and send buttons
 * for the recorded clips. recordState moves among normal, recording and recorded. record(), the
 * progress bar's onFinish, and the undo and send handlers each change it and then call
 * updateBottomButtons to match the buttons. Each stop adds a clip name to segmentPaths through
 * RecordVideoListener, and sending hands the conversation and that list to recordListener before
 * clearing it. The chosen filter is applied to CameraController and saved to AppSettings, and
 * onCreateView reads that back to set the preview's starting filters.
 */
package com.brarano.app.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.brarano.app.R;
import com.brarano.app.common.mcamera.CameraController;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.CountryManager;
import com.brarano.app.logic.MediaCache;
import com.brarano.app.logic.analytics.AnalyticsManager;
import com.brarano.app.logic.model.Conversation;
import com.brarano.app.logic.request.ChatMessageData;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.event.ExtraTextModel;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.RecordProgressBar;
import com.brarano.app.ui.widget.TipPopupManager;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DeviceUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.RandomUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.seu.magicfilter.filter.helper.MagicFilterType;
import com.seu.magicfilter.widget.MagicCameraView;
import com.seu.magicfilter.widget.base.MagicBaseView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/*
* 录制视频的Fragment
* */
public class RecordFragment extends VisibleFragmentBase {

	/**
	 * Plain strings compared with equals and switched on in record() and updateBottomButtons.
	 */
	private static final String RECORD_STATE_NORMAL = "normal";   //平时
	private static final String RECORD_STATE_RECORDING = "recording";     //录制中
	private static final String RECORD_STATE_RECORDED = "recorded";    //已录制

	@BindView(R.id.ccrv)
	public CCRecyclerView ccrv;
	@BindView(R.id.pbRecord)
	public RecordProgressBar pbRecord;
	@BindView(R.id.ivBottomLeft)
	public ImageView ivBottomLeft;
	@BindView(R.id.ivBottomRight)
	public ImageView ivBottomRight;
	@BindView(R.id.rlRecord)
	public View rlRecord;
	@BindView(R.id.rlFilter)
	public View rlFilter;
	@BindView(R.id.magicCameraView)
	public MagicCameraView magicCameraView;
	@BindView(R.id.operationLayout)
	public View operationLayout;

	@BindView(R.id.recordDot2)
	public ImageView recordDot2;

	@BindView(R.id.recordDot0)
	public ImageView recordDot0;
	@BindView(R.id.ivClose)
	public ImageView ivClose;

	@BindView(R.id.ivSwitchCamera)
	public ImageView ivSwitchCamera;
	@BindView(R.id.ivLight)
	public ImageView ivLight;
	@BindView(R.id.pbCenter)
	public ProgressBar pbCenter;
	@BindView(R.id.ivLomo)
	public ImageView ivLomo;

	/**
	 * Created in initFilterList during onCreateView; lomo() and setRandomFilter read it.
	 */
	public FilterAdapter filterAdapter;
	// 是否点亮过闪光灯
	public boolean flashOn;
	/**
	 * Passed to every setFilter call along with the lomo flag.
	 */
	public boolean isFrontCamera;
	// 录制状态 正常、录制中、已录制
	public String recordState = RECORD_STATE_NORMAL;
	// 是否可暂停
	boolean canPause;
	// 用于计时的Handler
	Handler handler = new Handler() {
		// Any message marks the recording as pausable; record() posts one 1000 ms after each start
		// or resume, so taps in the first second do not stop it.
		@Override
		public void handleMessage(Message msg) {
			canPause = true;
		}
	};
	// 是否启用lomo特效
	private boolean lomoEnabled;
	// 分段的视频片段，保存录制后分段视频的路径
	public ArrayList<String> segmentPaths = new ArrayList<>();
	// 摄像头
	public CameraController camera;
	// 滤镜列表的可见性
	public int filterVisibility;

	/**
	 * Receives the conversation and the segment list when the user sends.
	 */
	RecordFragment.OnRecordFinishedListener recordListener;

	//录制的信息

	public Conversation chatMessage;


	public interface OnRecordFinishedListener {

		void onRecordFinished(Conversation loreEntity, ArrayList<String> path);
	}

	/**
	 * Set on the camera view in onCreateView; the view asks it for the output path and reports
	 * each start and stop.
	 */
	public class RecordVideoListener implements MagicBaseView.VideoRecordListener {

		String videoPath;

		@Override
		public void onStartRecord(String localVideoPath) {
			// State is set here as well as in record(), so both paths agree on recording.
			recordState = RECORD_STATE_RECORDING;
		}

		@Override
		public void onStopRecord(String localVideoPath) {
			// One entry per stopped segment, taken from the videoPath field last set in
			// getVideoPath; undo removes entries from the end.
			segmentPaths.add(videoPath);
		}

		@Override
		public void onVideoPrepared() {

		}

		@Override
		public String getLocalAudioPathName() {
			return null;
		}

		@Override
		public String getVideoPath() {
			AnchorProfile anchorProfile=  UserManager.getInstance().getCurrentUser();
			String uid = anchorProfile == null ? "" : anchorProfile.getUId() + "_";
			videoPath = uid + AppUtils.getTimeMillis();
			// The name is the app uid, an underscore and the current time, e.g. uid 42 at time
			// 1000 gives 42_1000; MediaCache.getCachePath builds the returned path from it.
			videoPath = MeowApp.getInstance().getUid() + "_" + AppUtils.getTimeMillis();
			return MediaCache.getCachePath(22, videoPath);
		}

		@Override
		public void onRecordError(String msg) {

		}
	}


	@OnClick(R.id.toChat)
	public void toChat() {
		// Posts a show-chat event on EventBus. The extra is forceShowStatus when AppSettings
		// reports the status shown for this conversation id, otherwise forceShowPb, which also
		// covers a null chatMessage.
		ExtraTextModel extraTextModel = new ExtraTextModel();
		extraTextModel.text = "EVENT_TYPE_SHOW_CHAT";

		if (chatMessage != null && AppSettings.isStatusShown(chatMessage.getId())) {
			extraTextModel.extra = "forceShowStatus";
		} else {
			extraTextModel.extra = "forceShowPb";
		}
		EventBus.getDefault().post(extraTextModel);
	}


	@OnClick(R.id.ivBottomLeft)
	void onBottomLeftClick(View view) {
		AnalyticsManager.getInstance().logEvent(getActivity(), "取消录制");

		//录制完成后，点了取消
		if (RECORD_STATE_RECORDED.equals(recordState)) {
			//删除最后一个片段，如果只剩下一个片段则删除该片段视频
			if (segmentPaths.size() > 1) {
				// With several segments, undo drops only the newest from both the progress bar and
				// the path list and stays recorded; three clips become two.
				pbRecord.removeLastSegment();
				segmentPaths.remove(segmentPaths.size() - 1);
			} else {
				// With one segment or none left, undo returns to the normal state and resets the
				// bar, so the next record tap starts fresh.
				recordState = RECORD_STATE_NORMAL;
				segmentPaths.clear();
				updateBottomButtons();
				resetRecordProgress();
			}
		}
	}

	protected void resetRecordProgress() {
		pbRecord.reset();
	}

	@OnClick(R.id.ivBottomRight)
	void onBottomRightClick(View view) {
		// Only acts once recording has stopped; while recording, both bottom buttons are hidden.
		if (RECORD_STATE_RECORDED.equals(recordState)) {
			AnalyticsManager.getInstance().logEvent(getActivity(), "发送录制");
			// pbCenter stays visible until onResume hides it again.
			pbCenter.setVisibility(View.VISIBLE);
			recordState = RECORD_STATE_NORMAL;
			updateBottomButtons();

			if (recordListener != null) {
				// Runs before segmentPaths is cleared below, and the listener is given that same
				// list object.
				recordListener.onRecordFinished(chatMessage, segmentPaths);
			}
			segmentPaths.clear();
			resetRecordProgress();
			toChat();
			// Marking the tip seen stops updateBottomButtons from scheduling it again.
			if (!AppSettings.isSendTipShown()) {
				AppSettings.setSendTipShown(true);
			}
		}
	}

	@OnClick(R.id.ivLomo)
	void lomo(View view) {
		AnalyticsManager.getInstance().logEvent(getActivity(), "滤镜");
		// Toggled and saved first, so the flag onCreateView reads next time matches the current
		// state.
		lomoEnabled = !lomoEnabled;
		AppSettings.setLomoEnabled(lomoEnabled);
		//一旦修改lomo状态，立刻应用
		if (camera != null) {
			//从filter列表获取保存的滤镜
			int position = filterAdapter.getSelectedPosition();
			// Re-applies the current row's filter with the new lomo flag; a missing item or a
			// filterType below 0 leaves the camera unchanged.
			FilterAdapter.FilterItem item = filterAdapter.getFilterItem(position);
			if (item != null && item.filterType >= 0) {
				camera.setFilter(MagicFilterType.values()[item.filterType], isFrontCamera, lomoEnabled);
			}
		}
	}

	@OnClick(R.id.ivSwitchCamera)
	void switchCamera(View view) {
		AnalyticsManager.getInstance().logEvent(getActivity(), "前后摄像头");
		if (camera != null) {
			camera.switchCamera();
			// Switching to the front camera turns the flag off, in line with switchLight, which
			// won't toggle the flash on the front camera.
			if (camera.isFrontCamera()) {
				flashOn = false;
			}
			updateFlashIcon();
		}
	}

	@OnClick(R.id.ivLight)
	void switchLight() {
		AnalyticsManager.getInstance().logEvent(getActivity(), "闪光灯按钮");
		if (camera != null && !camera.isFrontCamera()) {
			// flashOn flips only when the camera reports that it accepted the change.
			if (camera.setFlashOn(!flashOn)) {
				flashOn = !flashOn;
			}
		}
		// The icon is refreshed even when nothing changed.
		updateFlashIcon();
	}

	@OnClick(R.id.rlFilter)
	void switchFilter(View view) {
		// filterVisibility starts at 0, which equals View.VISIBLE, so the first tap takes the
		// hiding branch unless a camera touch has already set it to GONE.
		if (filterVisibility == View.GONE) {
			filterVisibility = View.VISIBLE;
			rlFilter.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in));

		} else {
			rlFilter.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out));
			filterVisibility = View.GONE;
		}
		rlFilter.setVisibility(filterVisibility);
		// The record panel is always shown opposite to the filter panel.
		if (filterVisibility == View.VISIBLE) {
			rlRecord.setVisibility(View.GONE);
			rlRecord.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out));

		} else {
			rlRecord.setVisibility(View.VISIBLE);
			rlRecord.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in));
		}
	}

	@OnClick(R.id.setRandomFilter)
	void setRandomFilter() {
		if (filterAdapter == null) {
			return;
		}

		ArrayList items = filterAdapter.getItems(false);
		if (ListUtils.isEmpty(items)) {
			return;
		}

		// Selecting the row scrolls to it and redraws; applyFilter then sets the camera filter and
		// saves it.
		int pos = RandomUtils.randomInt(0, items.size() - 1);
		filterAdapter.setSelectedPosition(pos);
		applyFilter(pos);
	}

	@OnTouch(R.id.magicCameraView)
	boolean onMagicCameraViewTouch(View view, MotionEvent event) {
		// A touch while the filter panel is up swaps back to the record panel; returning false
		// leaves the event to the view.
		if (rlRecord.getVisibility() != View.VISIBLE) {
			rlFilter.setVisibility(View.GONE);
			rlRecord.setVisibility(View.VISIBLE);
			filterVisibility = View.GONE;
			rlRecord.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in));
			rlFilter.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out));
		}
		return false;
	}

	@OnClick(R.id.rlRecord)
	void record(View view) {

		// Normal and recorded both start or resume recording; a tap while recording stops it only
		// after canPause is set.
		switch (recordState) {
			//开始录制
			case RECORD_STATE_NORMAL:
				AnalyticsManager.getInstance().logEvent(getActivity(), "开始/继续录制");
				camera.setRecording(true);
				recordState = RECORD_STATE_RECORDING;
				pbRecord.start();
				// canPause is cleared and the delayed message sets it again, so each segment runs
				// about a second before a tap can pause it.
				canPause = false;
				handler.sendEmptyMessageDelayed(0, 1000);
				hideOperationLayout();
				if (chatMessage != null && chatMessage.getUser() != null && !StringUtils.isEmpty(chatMessage.getUser().getUid())) {
					ChatMessageData.ChatUser user = chatMessage.getUser();
					// Status 1 is reported on start or resume and 0 on stop, only when the
					// conversation has a user with a non-empty uid.
					CountryManager.getInstance().reportRecordStatus(MeowApp.getInstance().getUid(), user.getUid(), 1);
				}

				break;
			case RECORD_STATE_RECORDING:
				// 如果能暂停
				AnalyticsManager.getInstance().logEvent(getActivity(), "暂停录制");
				// Before the timer fires, the tap leaves recording running but still shows the
				// operation layout and reports status 0.
				if (canPause) {
					camera.setRecording(false);
					recordState = RECORD_STATE_RECORDED;
					pbRecord.pause();
				}
				showOperationLayout();
				if (chatMessage != null && chatMessage.getUser() != null && !StringUtils.isEmpty(chatMessage.getUser().getUid())) {
					ChatMessageData.ChatUser user = chatMessage.getUser();
					CountryManager.getInstance().reportRecordStatus(MeowApp.getInstance().getUid(), user.getUid(), 0);
				}
				break;
			case RECORD_STATE_RECORDED:
				AnalyticsManager.getInstance().logEvent(getActivity(), "开始/继续录制");
				//继续录制
				camera.setRecording(true);
				recordState = RECORD_STATE_RECORDING;
				pbRecord.start();
				canPause = false;
				handler.sendEmptyMessageDelayed(0, 1000);
				hideOperationLayout();
				if (chatMessage != null && chatMessage.getUser() != null && !StringUtils.isEmpty(chatMessage.getUser().getUid())) {
					ChatMessageData.ChatUser user = chatMessage.getUser();
					CountryManager.getInstance().reportRecordStatus(MeowApp.getInstance().getUid(), user.getUid(), 1);
				}
				break;
		}
		// Runs after every branch so the bottom buttons track the new state.
		updateBottomButtons();

	}

	private void showOperationLayout() {
		operationLayout.setVisibility(View.VISIBLE);
	}

	private void hideOperationLayout() {
		operationLayout.setVisibility(View.GONE);
	}

	@OnClick(R.id.randomFilter)
	void randomFilter(View view) {
		setRandomFilter();
	}

	/**
	 * 应用选中的滤镜
	 *
	 *
	 * @param position
	 */
	private void applyFilter(int position) {
		FilterAdapter.FilterItem item = filterAdapter.getFilterItem(position);
		if (item != null && item.filterType >= 0) {
			// Maps the stored ordinal back to the enum and saves the type, which
			// FilterAdapter.getItems and onCreateView use to restore the choice.
			camera.setFilter(MagicFilterType.values()[item.filterType], isFrontCamera, lomoEnabled);
			AppSettings.setLastFilter(item.filterType);
		}
	}

	/**
	 * 更新闪光灯图标
	 */
	private void updateFlashIcon() {
		if (flashOn) {
			ivLight.setImageResource(R.mipmap.fragment_record_flash_on);
		} else {
			ivLight.setImageResource(R.mipmap.fragment_record_flash_off);
			if (camera.isFrontCamera()) {
				// Front camera with the flash off dims the icon to 255 * 3 / 10, which is 76 in
				// integer math; the rear camera keeps full 255.
				ivLight.setImageAlpha(255 * 3 / 10);
			} else {
				ivLight.setImageAlpha(255);
			}
		}
	}

	/**
	 * 根据录制状态，显示底部操作按钮
	 */
	public void updateBottomButtons() {
		switch (recordState) {
			case RECORD_STATE_RECORDED:
				ivBottomLeft.setVisibility(View.VISIBLE);
				ivBottomRight.setVisibility(View.VISIBLE);
				ivBottomLeft.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.fragment_message_undo));
				ivBottomRight.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.fragment_message_send));

				// 延迟显示发送提示
				if (!AppSettings.isSendTipShown()) {
					// A fresh Handler shows the tip 500 ms later, on each entry into recorded
					// until sending marks the tip seen.
					Handler handler1 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							TipPopupManager.getInstance().show(getActivity(), ivBottomRight, 5, 6);
						}
					};
					handler1.sendEmptyMessageDelayed(0, 500);
				}
				break;
			case RECORD_STATE_RECORDING:
				ivBottomLeft.setVisibility(View.GONE);
				ivBottomRight.setVisibility(View.GONE);
				if (!AppSettings.isSendTipShown()) {
					// Tip 5 is the one shown over the send button in the recorded state.
					TipPopupManager.getInstance().dismiss(5);
				}
				break;
			default:
				ivBottomLeft.setVisibility(View.GONE);
				ivBottomRight.setVisibility(View.GONE);
				if (!AppSettings.isSendTipShown()) {
					TipPopupManager.getInstance().dismiss(5);
				}
				break;
		}
	}

	private void initFilterList() {
		//数据适配器
		filterAdapter = new FilterAdapter(ccrv);
		//横向的线性布局
		CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		ccrv.setLayoutManager(layoutManager);
		ccrv.setAdapter(filterAdapter);
		ccrv.setStopGlideWhenScrolling(false);
		ccrv.addOnScrollListener(new RecyclerView.OnScrollListener() {

			// Set from the last horizontal scroll delta: true only when dx was positive.
			private boolean scrollingDown = false;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
					// When scrolling stops, the last fully visible row is compared with itemCount
					// - 1 to detect the end of the list.
					int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
					int itemCount = layoutManager.getItemCount();
					if (itemCount > 0) {
						itemCount--;
						if (lastCompletelyVisibleItemPosition == itemCount) {
							boolean reachedEndForward = scrollingDown;
						}
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (dx > 0) {
					scrollingDown = true;
				} else {
					scrollingDown = false;
				}
			}
		});

		//点击滤镜时应用
		filterAdapter.setOnFilterClickListener(new FilterAdapter.OnFilterClickListener() {

			@Override
			public void onItemClick(View itemRoot, int position) {
				// The adapter has already stored position as selected before this runs.
				applyFilter(position);
			}
		});
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.bind(this, view);


		// Requires an arguments bundle; the Conversation under chatMessage may be null, and every
		// later use checks for that.
		chatMessage = (Conversation) getArguments().getSerializable("chatMessage");

		camera = new CameraController();
		camera.init(magicCameraView, true);

		ArrayList<MagicFilterType> filters = new ArrayList<>();
		// The saved ordinal is matched against the enum, and a value with no match adds nothing.
		// Example: a saved MagicFilterType.RISE.ordinal() adds RISE, and with lomo enabled
		// Vignette follows it.
		int lastSelectedFilter = AppSettings.getLastFilter();
		// 如果上次选中了滤镜
		if (lastSelectedFilter != -1) {
			MagicFilterType[] types = MagicFilterType.values();
			for (int i = 0; i < types.length; i++) {
				if (types[i].ordinal() == lastSelectedFilter) {
					filters.add(types[i]);
					break;
				}
			}
		}

		// 如果上次选中了Lomo滤镜
		if (AppSettings.isLomoEnabled()) {
			filters.add(MagicFilterType.Vignette);
		}

		magicCameraView.setDefaultFilterList(filters);
		magicCameraView.setVideoRecordListener(new RecordVideoListener());


		// 初始化滤镜列表
		initFilterList();

		pbRecord.setOnProgressBarListener(new RecordProgressBar.OnProgressBarListener() {
			@Override
			public void onTick(int millisUntilFinished) {

			}

			@Override
			public void onProgress(float progress) {

			}

			// Reaching the bar's max is handled like a pause: recording stops, the state goes to
			// recorded and status 0 is reported.
			@Override
			public void onFinish() {
				camera.setRecording(false);
				recordState = RECORD_STATE_RECORDED;
				showOperationLayout();
				updateBottomButtons();

				if (chatMessage != null && chatMessage.getUser() != null && !StringUtils.isEmpty(chatMessage.getUser().getUid())) {
					ChatMessageData.ChatUser user = chatMessage.getUser();
					CountryManager.getInstance().reportRecordStatus(MeowApp.getInstance().getUid(), user.getUid(), 0);
				}
			}
		});
		// Maximum for the bar, in the bar's own units; onFinish fires when it is reached.
		pbRecord.setMax(30);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// setImageAlpha exists from API 16 (JELLY_BEAN); the flash icon starts dimmed to 76.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ivLight.setImageAlpha(255 * 3 / 10);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the spinner that sending shows.
		pbCenter.setVisibility(View.GONE);
		// Paired with stopPreview in onPause, so the camera runs only while the fragment is
		// resumed.
		camera.startPreview();
		// Keeps the camera surface beneath the fragment's other views.
		magicCameraView.setZOrderOnTop(false);
		magicCameraView.setZOrderMediaOverlay(false);
	}


	@Override
	public void onPause() {
		super.onPause();
		camera.stopPreview();
	}

	@Override
	protected boolean registerEventBus() {
		return false;
	}

	public int getLayoutId() {
		return R.layout.fragment_video_record;
	}



}
