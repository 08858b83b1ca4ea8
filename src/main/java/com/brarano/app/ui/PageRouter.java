/*
 * Turns named page requests into Activity launches, and also handles some sharing and analytics
 * titles. Each static open helper builds a PageRequest with a page_id string and a map of string
 * arguments, using Gson JSON for whole objects, then passes it to navigate. navigate builds the
 * page_id-to-route table on first use and handles a few ids itself: back, dialing, app store,
 * system share and the diamond_account redirect. For any other id it starts the mapped Activity
 * from the singleton's current Activity, putting the arguments into Intent extras. A static stack
 * of weak references records pushed Activities for top-Activity lookup, bulk finishing and removal
 * by class.
 */
package com.brarano.app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.chatparty.io.ui.SplashActivity;
import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.net.DownloadListener;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.DownloadManager2;
import com.brarano.app.logic.SessionCleaner;
import com.brarano.app.logic.analytics.AnalyticsManager;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.share.ShareTypes;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.message.MessagePacket;
import com.brarano.app.logic.request.PageRequest;
import com.brarano.app.logic.videogame.model.ChatItem;
import com.brarano.app.ui.videogame.AboutActivity;
import com.brarano.app.ui.videogame.ApplyMasterActivity;
import com.brarano.app.ui.videogame.ApplyMasterSuccessActivity;
import com.brarano.app.ui.videogame.BindPaypalActivity;
import com.brarano.app.ui.videogame.BusyBackCallActivity;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.videogame.CallHistoryActivity;
import com.brarano.app.ui.videogame.ChatPrivateVideoActivity;
import com.brarano.app.ui.videogame.DailyEarnActivity;
import com.brarano.app.ui.videogame.FriendListActivity;
import com.brarano.app.ui.videogame.GameCallingActivity;
import com.brarano.app.ui.videogame.MyFollowsActivity;
import com.brarano.app.ui.videogame.PerfectInfoActivity;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.app.ui.videogame.RegisterActivity;
import com.brarano.app.ui.videogame.ShotVideoActivity;
import com.brarano.app.ui.videogame.UMediaPreviewActivity;
import com.brarano.app.ui.videogame.VGFeedVideoActivity;
import com.brarano.app.ui.videogame.VideoCardDetailActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.brarano.app.ui.videogame.VideoCardRecordListActivity;
import com.brarano.app.ui.videogame.VideoDiamondDetailActivity;
import com.brarano.app.ui.videogame.VideoDiamondListActivity;
import com.brarano.app.ui.videogame.VideoExChangeCodeActivity;
import com.brarano.app.ui.videogame.VideoMessageActivity;
import com.brarano.app.ui.videogame.VideoOtherSettingActivity;
import com.brarano.app.ui.videogame.VideoPlayerActivity;
import com.brarano.app.ui.videogame.VideoSearchActivity;
import com.brarano.app.ui.videogame.VideoUserProfileActivity;
import com.brarano.app.ui.videogame.VideoUserProfileLevelActivity;
import com.brarano.app.ui.videogame.VideoUserProfileModifyActivity;
import com.brarano.app.ui.videogame.VideoWithdrawActivity;
import com.brarano.app.ui.videogame.WndVideoGameResult;
import com.brarano.app.util.NetworkState;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class PageRouter {
	/**
	 * Created lazily by the first getInstance call, with no locking.
	 */
	private static PageRouter instance;
	/**
	 * The Activity that navigate launches from and finishes for back, tab and login requests. It
	 * is only changed through setCurrentActivity, and a mapped route is not launched while it is
	 * null.
	 */
	private Activity currentActivity;
	/**
	 * Stays null until the first pushActivity. Entries hold weak references, so a referent can be
	 * collected and read back as null; every reader checks for that.
	 */
	private static Stack<WeakReference<Activity>> activityStack; // 页面栈结构
	/**
	 * Analytics titles keyed by Activity class. getPageTitle fills the map the first time it finds
	 * it empty.
	 */
	static HashMap<Class<?>, String> titleByClass = new HashMap<Class<?>, String>();

	/**
	 * Only getInstance creates the single instance.
	 */
	private PageRouter() {
	}

	/**
	 * 返回上一页
	 */
	public static void goBack() {
		// navigate treats "back" before any route lookup and simply finishes the current Activity.
		PageRequest request = new PageRequest();
		request.page_id = "back";
		navigate(request);
	}

	/**
	 * 按视频id打开短视频
	 */
	public static void openVideo(String vid) {
		// Sends the id under the "vid" key, whereas openShortVideoPage sends the video id under
		// "index"; both go to the same short_video route.
		PageRequest request = new PageRequest();
		request.page_id = "short_video";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("vid", vid);
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * 打开忙线回拨
	 */
	public static void openBusyBackCall() {
		// busy_back_call is registered with closeExisting, so navigate also adds the
		// reorder-to-front flag.
		PageRequest request = new PageRequest();
		request.page_id = "busy_back_call";
		PageRouter.navigate(request);
	}

	/**
	 * 打开随机匹配界面
	 */
	public static void openRandomMatch() {
		PageRequest request = new PageRequest();
		request.page_id = "random_match";
		PageRouter.navigate(request);
	}

	/**
	 * 打开私密视频封面
	 */
	public static void openPrivateVideoDetail(Message2 item) {
		// A null message opens nothing. Otherwise the whole Message2 travels as JSON in the "msg"
		// extra, and the receiving page has to parse it back into the same class.
		if (item != null) {
			PageRequest req = new PageRequest();
			req.page_id = "chat_privateVideoDetail";
			Gson gson = new Gson();
			String strMsg = gson.toJson(item, Message2.class);
			HashMap<String, String> arg = new HashMap<String, String>();
			arg.put("msg", strMsg);
			req.arguments = arg;
			navigate(req);
		}
	}

	/**
	 * 打开feed流的视频
	 */
	public static void openFeedVideo(int index) {
		// The int is sent as its decimal string, for example 3 becomes "3", because every argument
		// value is a String.
		PageRequest request = new PageRequest();
		request.page_id = "feed_video";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("index", index + "");
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * 打开个人信息设置
	 */
	public static void openSetUserInfo() {
		PageRequest request = new PageRequest();
		request.page_id = "set_userinfo";
		navigate(request);
	}

	/**
	 * 消息
	 */
	public static void openVideoMessage(String type) {
		// The type string is forwarded unchanged as the "type" extra.
		PageRequest req = new PageRequest();
		req.page_id = "video_message";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("type", type);
		req.arguments = argument;
		navigate(req);
	}

	/**
	 * 图片和视频浏览页面
	 */
	public static void openMediaPreview(int mediaIndex,
			List<Message2> msgList) {
		// mediaIndex counts positions in the full msgList, but the preview page needs a position
		// in the filtered media list. For example, with message types [1, 2, 1, 4] and mediaIndex
		// 3, the video is the second collected item, so index becomes 1. If mediaIndex points at a
		// non-media message, or at one without media, index stays 0. With a null or empty msgList,
		// mList stays null and Gson writes the text "null".
		List<MessagePacket.MediaItem> mList = null;
		int index = 0;
		if (msgList != null && msgList.size() > 0) {
			mList = new ArrayList<MessagePacket.MediaItem>();
			int i = 0;
			for (Message2 item : msgList) {
				// 只收集图片(2)和视频(4)消息
				if (item.getMsgType() == 2
						|| item.getMsgType() == 4) {
					Message2.MessageMedia media = item.getMedia();
					if (media != null) {
						mList.add(MessagePacket.MediaItem.createFromUMedia(media));
						// This runs only after the add, so size minus one is the position of the
						// item just added.
						if(mediaIndex == i){
							index = mList.size() - 1;
						}						
					}
				}
				// i is incremented for every message, not only media ones, so it keeps matching
				// positions in msgList.
				i++;
			}
		}
		PageRequest req = new PageRequest();
		req.page_id = "media_preview";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("m_index", index + "");
		argument.put("m_list", new Gson().toJson(mList));
		req.arguments = argument;
		navigate(req);
	}

	/**
	 * 打开私聊
	 * 
	 * @param user
	 */
	public static void openChat(ChatItem user) {
		// A null user leaves strUser null. The "user" key is still put, and navigate copies it
		// into the bundle with a null value.
		String strUser = null;
		if (user != null) {
			Gson gson = new Gson();
			strUser = gson.toJson(user, ChatItem.class);
		}
		PageRequest req = new PageRequest();
		req.page_id = "chat";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("user", strUser);
		req.arguments = argument;
		navigate(req);
	}

	/**
	 * 从Feed流列表中打开视频播放页面
	 * 
	 * @param uid
	 * @param vid
	 * @param showBuyWithCard
	 * @param ext
	 */
	public static void openShortVideoFromFeed(String uid, String vid,
			boolean showBuyWithCard, String ext) {
		// Always sends type "2" and passes true for showBuyWithCard, so the extra is "1". ext
		// becomes group_type only when it is non-empty.
		openShortVideoPage(uid, vid, "2", ext, null, true);
	}

	/**
	 * 打开视频评论列表
	 * 
	 * @param uid
	 * @param vid
	 */
	public static void openVideoComments(String uid, String vid) {
		// Both ids go as plain string extras to the comment list page.
		PageRequest request = new PageRequest();
		request.page_id = "video_comment";
		HashMap<String, String> arg = new HashMap<String, String>();
		arg.put("vid", vid);
		arg.put("uid", uid);
		request.arguments = arg;
		navigate(request);
	}

	/**
	 * 打开用户主页
	 * 
	 * @param uid
	 */
	public static void openProfile(String uid) {
		// Goes through openProfileAt, which ends in openNewProfile with the uid alone.
		openProfileAt(uid, 0);
	}

	/**
	 * 打开短视频
	 * 
	 * @param uid
	 * @param vid
	 * @param ext
	 * @param showBuyWithCard
	 */
	public static void openShortVideo(String uid, String vid, String ext,
			boolean showBuyWithCard) {
		// Type "1" marks this entry point, while the feed variant sends "2".
		openShortVideoPage(uid, vid, "1", ext, null, showBuyWithCard);
	}

	public static void openShortVideoWithMessage(String uid, String msg) {
		// Sends "0" as the video index with type "1". The msg text is attached under "msg" only
		// when it is non-empty.
		openShortVideoPage(uid, "0", "1", null, msg, true);
	}

	/**
	 * 打开短视频播放列表
	 * 
	 * @param uid
	 * @param showBuyWithCard
	 * @param ext
	 */
	public static void openShortVideoPage(String uid, String vid, String type,
			String ext, String msg, boolean showBuyWithCard) {
		// Central builder for the short_video route. The video id goes under "index". group_type
		// and msg are added only when they are non-empty, and the boolean becomes "1" or "0".
		PageRequest request = new PageRequest();
		request.page_id = "short_video";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("uid", uid);
		argument.put("index", vid);
		argument.put("type", type);
		if (!StringUtils.isEmpty(ext))
			argument.put("group_type", ext);
		if(!StringUtils.isEmpty(msg)){
			argument.put("msg", msg);
		}
		argument.put("showBuyWithCard", showBuyWithCard ? "1" : "0");
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * 打开个人相册
	 * 
	 * @param uid
	 */
	public static void openAlbum(String uid) {
		// Passes a null request code, so navigate uses startActivity rather than
		// startActivityForResult.
		openAlbumPage(uid, "1", null);
	}

	/**
	 * Same as openAlbum, but the code makes navigate start the album for a result.
	 */
	public static void openAlbumForRequest(String uid, String request_code) {
		openAlbumPage(uid, "1", request_code);
	}

	/**
	 * 打开个人相册
	 * 
	 * @param uid
	 * @param isPrivateVideo
	 *            相册类型
	 */
	public static void openAlbumPage(String uid, String isPrivateVideo,
			String request_code) {
		// When request_code is non-empty, navigate pulls it out of the extras and uses it for
		// startActivityForResult. In that case isPrivateVideo "1" is also sent. For example,
		// openAlbumForRequest("u", "7") starts the album for result 7 with extras uid "u",
		// albumType "1" and isPrivateVideo "1".
		PageRequest request = new PageRequest();
		request.page_id = "album";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("uid", uid);
		argument.put("albumType", isPrivateVideo);
		if (StringUtils.isNotEmpty(request_code)) {
			argument.put("request_code", request_code);
			argument.put("isPrivateVideo", "1");
		}
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * 打开VIP购买页面
	 * 
	 * @param forUserId
	 * @param sceneType
	 * @param page
	 */
	public static void openVipBuy(String forUserId, String sceneType, int page) {
		// A null or empty forUserId is sent as "" so the key is always present. page goes as a
		// decimal string under "index".
		PageRequest request = new PageRequest();
		request.page_id = "vip_buy";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("forUserId", StringUtils.isEmpty(forUserId) ? "" : forUserId);
		argument.put("sceneType", sceneType);
		argument.put("index", page + "");
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * 打开VIP购买页面
	 * 
	 * @param forUserId
	 * @param sceneType
	 */
	public static void openVipBuyScene(String forUserId, String sceneType) {
		// Opens the VIP page at index 0.
		openVipBuy(forUserId, sceneType, 0);
	}

	/**
	 * 打开收到的礼物列表
	 * @param uid
	 */
	public static void openGiftReceived(String uid) {
		// Sends the uid of the user whose received gifts are listed.
		PageRequest request = new PageRequest();
		request.page_id = "gift_recv";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("uid", uid);
		request.arguments = argument;
		navigate(request);		
	}

	/**
	 * 打开个人标签
	 */
	public static void openPersonalTag() {
		PageRequest request = new PageRequest();
		request.page_id = "personal_tag";
		navigate(request);
	}

	/**
	 * 打开呼叫历史
	 * 
	 * @param type
	 */
	public static void openCallHistory(int type) {
		// The int type is sent under the "index" key, not under "type".
		PageRequest request = new PageRequest();
		request.page_id = "call_history";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("index", type + "");
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * 打开钻石详情
	 * 
	 * @param historyId
	 */
	public static void openDiamondDetail(String historyId) {
		// The record id goes under "history_id", the same key the card detail page uses.
		PageRequest request = new PageRequest();
		request.page_id = "diamond_detail";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("history_id", historyId);
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * 打开喵喵卡详情
	 * 
	 * @param historyId
	 */
	public static void openCardDetail(String historyId) {
		// Same argument shape as openDiamondDetail, but on the card_detail route.
		PageRequest request = new PageRequest();
		request.page_id = "card_detail";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("history_id", historyId);
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * 打开钻石账单
	 * 
	 */
	public static void openDiamondTransaction() {
		// Route with no arguments, so navigate adds no extras.
		PageRequest request = new PageRequest();
		request.page_id = "diamond_transaction";
		navigate(request);
	}

	/**
	 * 打开喵喵卡交易记录
	 * 
	 */
	public static void openCardTransaction() {
		// Route with no arguments, mapped to the card record list page.
		PageRequest request = new PageRequest();
		request.page_id = "card_transaction";
		navigate(request);
	}

	/**
	 * 打开提现web页面
	 */
	public static void openWebByIndex(int index) {
	    // Opens the web route with the withdraw page URL taken from ApiUrls. navigate also
	    // redirects any "diamond_account" request here, passing 1.
	    String url = ApiUrls.withdrawPageUrl;
		openWeb(url);
	}

	/**
	 * 打开购买喵喵卡页面
	 * 
	 * @param forUserId
	 * @param sceneType
	 */
	public static void openCardBuy(String forUserId, String sceneType) {
		// Same forUserId handling as openVipBuy, with no page index.
		PageRequest request = new PageRequest();
		request.page_id = "card_buy";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("forUserId", StringUtils.isEmpty(forUserId) ? "" : forUserId);
		argument.put("sceneType", sceneType);
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * 打开手机号注册页面
	 * 
	 * @param countryCode
	 * @param phoneNumber
	 * @param password
	 */
	public static void openPhoneRegister(String countryCode,
			String phoneNumber, String password) {
		// The three register helpers share the "register" route and differ in loginType: "1" here,
		// "6" for third-party and "7" for account name.
		PageRequest request = new PageRequest();
		request.page_id = "register";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("countryCode", countryCode);
		argument.put("phoneNumber", phoneNumber);
		argument.put("password", password);
		argument.put("loginType", "1");
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * 打开第三方账号注册页面
	 * 
	 * @param openId
	 * @param accessToken
	 */
	public static void openThirdPartyRegister(String openId, String accessToken) {
		// The openId and accessToken keys are added only when their values are non-null, so the
		// register page may receive loginType alone.
		PageRequest request = new PageRequest();
		request.page_id = "register";
		HashMap<String, String> argument = new HashMap<String, String>();
		if (openId != null)
			argument.put("openId", openId);
		if (accessToken != null)
			argument.put("accessToken", accessToken);
		argument.put("loginType", "6");
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * 打开账号注册页面
	 * 
	 * @param accountName
	 * @param password
	 */
	public static void openAccountRegister(String accountName, String password) {
		// Account-name registration, marked by loginType "7".
		PageRequest request = new PageRequest();
		request.page_id = "register";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("accountName", accountName);
		argument.put("password", password);
		argument.put("loginType", "7");
		request.arguments = argument;
		navigate(request);
	}

	public static void openMainMatches() {
		// main_matchs is one of four page ids that map to MainTabActivity.
		PageRequest request = new PageRequest();
		request.page_id = "main_matchs";
		navigate(request);
	}

	public static void openUserProfile(String uid) {
		// Identical path to openProfile.
		openProfileAt(uid, 0);
	}

	/**
	 * 打开用户详细信息
	 * 
	 * @param uid
	 *            用户ID
	 * @param index
	 */
	public static void openProfileAt(String uid, int index) {
		// The index is not forwarded. Every profile open ends in the new_profile route.
		openNewProfile(uid);
	}

	public static void openCallChatRecovery(String autoVideo, int callType) {
		// autoVideo is sent as "type", and callType as a decimal string under "recovery".
		PageRequest request = new PageRequest();
		request.page_id = "call_chat";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("type", autoVideo);
		argument.put("recovery", "" + callType);
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * Sends only the call type, without a user id or a recovery flag.
	 */
	public static void openCallChat(String type) {
		PageRequest request = new PageRequest();
		request.page_id = "call_chat";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("type", type);
		request.arguments = argument;
		navigate(request);
	}

	public static void openCallChatFrom(String type, String strFrom) {
		// Delegates with callFrom 0, so callFromType is "0".
		openCallChatWithUser(type, strFrom, 0);
	}

	public static void openCallChatWithUser(String type, String strFrom,
			int callFrom) {
		// strFrom is sent as "user_id", and callFrom as a decimal string under "callFromType".
		PageRequest request = new PageRequest();
		request.page_id = "call_chat";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("type", type);
		argument.put("user_id", strFrom);
		argument.put("callFromType", "" + callFrom);
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * The list type is forwarded as the "type" extra.
	 */
	public static void openFriendsList(String type) {
		PageRequest request = new PageRequest();
		request.page_id = "friends_list";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("type", type);
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * truthGame maps to MainTabActivity. The page_id is copied into the arguments so the tab page
	 * can read it as a "page_id" extra, together with type "scan" and the user id.
	 */
	public static void openTruthGame(String user_id) {
		PageRequest request = new PageRequest();
		request.page_id = "truthGame";

		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("user_id", user_id);
		argument.put("type", "scan");
		argument.put("page_id", request.page_id);
		request.arguments = argument;

		navigate(request);
	}

	/**
	 * Chooses google_login when AppUtils.isSupported() is true or when MeowApp enables Google
	 * login, and plain login otherwise. For both ids, navigate clears session data first and
	 * finishes the current Activity after the launch.
	 */
	public static void openLogin() {
		PageRequest request = new PageRequest();
		if(AppUtils.isSupported()){
			request.page_id = "google_login";
		} else if(MeowApp.getInstance().isGoogleLoginEnabled()){
			request.page_id = "google_login";
		} else {
			request.page_id = "login";
		}

		navigate(request);
	}

	/**
	 * account_login is not one of the ids that clear session data or finish the caller.
	 */
	public static void openAccountLogin() {
		PageRequest request = new PageRequest();
		request.page_id = "account_login";
		navigate(request);
	}

	/**
	 * For "tab", navigate replaces the intent flags with clear-top and finishes the current
	 * Activity after starting the tab page.
	 */
	public static void openMainTab() {
		PageRequest request = new PageRequest();
		request.page_id = "tab";
		navigate(request);
	}

	public static void openFindFriend() {
		PageRequest request = new PageRequest();
		request.page_id = "find_friend";
		navigate(request);
	}

	public static void openFindPassword() {
		PageRequest request = new PageRequest();
		request.page_id = "find_pwd";
		navigate(request);
	}

	public static void openFindPasswordByEmail() {
		PageRequest request = new PageRequest();
		request.page_id = "find_pwd_by_email";
		navigate(request);
	}

	/**
	 * The fixed request_code "10001" makes navigate start the country picker with
	 * startActivityForResult, converting the code through NetworkState.toInt.
	 */
	public static void openCountryCode() {
		PageRequest request = new PageRequest();
		request.page_id = "country_code";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("request_code", "10001");
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * 打开个人主页
	 * 
	 * @param uid
	 */
	public static void openNewProfile(String uid) {
		// String concatenation turns a null uid into the text "null" rather than a missing value.
		PageRequest request = new PageRequest();
		request.page_id = "new_profile";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("uid", "" + uid);
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * 打开WebView
	 * 
	 * @param url
	 */
	public static void openWeb(String url) {
		// The url goes as a string extra to WebActivity.
		PageRequest request = new PageRequest();
		request.page_id = "web";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("url", url);
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * profile_edit maps to VideoUserProfileActivity.
	 */
	public static void openProfileEdit() {
		PageRequest request = new PageRequest();
		request.page_id = "profile_edit";
		navigate(request);
	}

	/**
	 * 打开小主报名页面
	 */
	public static void openAuthHost() {
		// No arguments, so the apply page gets no "isLogin" extra.
		PageRequest request = new PageRequest();
		request.page_id = "auth_host";
		navigate(request);
	}

	/**
	 * 打开小主报名页面
	 */
	public static void openAuthHostLogin() {
		// Same page as openAuthHost, with "isLogin" set to "1".
		PageRequest request = new PageRequest();
		request.page_id = "auth_host";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("isLogin", "1");
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * modify
	 * 
	 * @param type
	 * @param isFemale
	 * @param isLogin
	 */
	public static void openModifyVideoProfile(String type, boolean isFemale,
			boolean isLogin) {
		// isLogin is encoded as "1" or "2", while isFemale is encoded as "1" or "0".
		PageRequest request = new PageRequest();
		request.page_id = "modify_video_profile";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("type", type);
		hashMap.put("isLogin", isLogin ? "1" : "2");
		hashMap.put("isFemale", isFemale ? "1" : "0");
		request.arguments = hashMap;
		navigate(request);
	}

	/**
	 * Opens the language settings route with no arguments.
	 */
	public static void openLanguage() {
		PageRequest request = new PageRequest();
		request.page_id = "language";
		navigate(request);
	}

	/**
	 * Uses the same "chat" route as openChat, but sends a bare "uid" instead of a JSON "user".
	 */
	public static void openChatByUid(String uid) {
		PageRequest request = new PageRequest();
		request.page_id = "chat";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("uid", uid);
		request.arguments = argument;
		navigate(request);
	}

    /**
     * report the abuser
     */
    public static void openReport(String user_id, String from_type,
            String content_id, String report_content) {
        // The argument names do not match their keys: from_type goes under "from", content_id
        // under "type" and report_content under "content".
        PageRequest request = new PageRequest();
        request.page_id = "report";
        HashMap<String, String> argument = new HashMap<String, String>();
        argument.put("user_id", user_id);
        argument.put("from", from_type);
        argument.put("type", content_id);
        argument.put("content", report_content);
        request.arguments = argument;
        navigate(request);
    }

	/**
	 * Does not navigate. It only reports a page open to analytics, and only for classes that
	 * getPageTitle knows; other classes produce no event.
	 */
	public static void openPageByClass(Context context, Class<?> clazz) {
		String pageName = getPageTitle(clazz, context);
		if (StringUtils.isNotEmpty(pageName))
			AnalyticsManager.getInstance().trackPageOpen(context, pageName);
	}

	/**
	 * Same title lookup as openPageByClass, but reported as a page replace.
	 */
	public static void replacePageByClass(Context context, Class<?> clazz) {
		String pageName = getPageTitle(clazz, context);
		if (StringUtils.isNotEmpty(pageName))
			AnalyticsManager.getInstance().trackPageReplace(context, pageName);
	}

	/**
	 * Tracks a page by an explicit name and skips empty names.
	 */
	public static void openPage(Context context, String pageName) {
		if (StringUtils.isNotEmpty(pageName))
			AnalyticsManager.getInstance().trackPage(context, pageName);
	}

    /**
     * Wraps navigate so that an exception from an unknown or failing id is logged under the tag
     * "APP" instead of propagating.
     */
    public static void openPageById(String page_id) {
        try {
            PageRequest request = new PageRequest();
            request.page_id = page_id;
            navigate(request);
		} catch (Exception e) {
		    Log.e("APP",e.getMessage());
        }
    }

	/**
	 * 打开录视频界面
	 * 
	 * @param request_code
	 *            Intent.startActivityForResult()时需要的请求码
	 * @param isBack
	 */
	public static void openMediaRecorder(int request_code, boolean isBack) {
		// The numeric request_code becomes a string, which navigate later turns back into the
		// startActivityForResult code. min_time is fixed at "5000", and video_type is "1" when
		// isBack is true and "2" otherwise.
		PageRequest request = new PageRequest();
		request.page_id = "media_recorder";
		HashMap<String, String> argument = new HashMap<String, String>();
		argument.put("request_code", request_code + "");
		argument.put("min_time", "5000");
		argument.put("video_type", isBack ? "1" : "2");
		request.arguments = argument;
		navigate(request);
	}

	/**
	 * 打开拉黑名单
	 */
	public static void openBlockList() {
		// Opens the block list page with no arguments.
		PageRequest request = new PageRequest();
		request.page_id = "block_list";
		navigate(request);
	}

	// *************************************** 路由映射 ******************
	private static class PageRoute {
		/**
		 * Pairs a target Activity class with a flag. When the flag is true, navigate calls
		 * closeActivitiesOf and adds FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing
		 * instance of that Activity to the front of its task instead of stacking a new one.
		 */
		public PageRoute(Class<?> _class, boolean _closeActivity) {
			activityClass = _class;
			closeExisting = _closeActivity;
		}

		public Class<?> activityClass;
		/**
		 * The false default is always overwritten by the constructor.
		 */
		public boolean closeExisting = false;;

	}

	/**
	 * 获取可以跳转的Activity class
	 */
	private static HashMap<String/* page_id */, PageRoute> routes = null;

	/**
	 * Builds the table once, on the first navigate call. Several ids share a class: truthGame,
	 * waitCall, main_matchs and tab all map to MainTabActivity, and profile and call_chat both map
	 * to CallChatActivity. diamond_account is registered, but navigate redirects it before the
	 * lookup.
	 */
	static private void registerRoutes() {
		if (routes == null) {
			routes = new HashMap<String, PageRoute>();
			routes.put("video_game_result", new PageRoute(
					WndVideoGameResult.class, false));
			routes.put("truthGame", new PageRoute(
					MainTabActivity.class, true));

			// waitCall shares MainTabActivity; navigate replaces its arguments with a fixed
			// waiting set.
			routes.put("waitCall", new PageRoute(
					MainTabActivity.class, true));
			routes.put("truth_game_calling", new PageRoute(
					GameCallingActivity.class, true));
			routes.put("register", new PageRoute(
					RegisterActivity.class, false));
			routes.put("card_buy", new PageRoute(
					VideoCardPayActivity.class, false));
			routes.put("diamond_account", new PageRoute(
					VideoWithdrawActivity.class, false));
			routes.put("diamond_transaction", new PageRoute(
					VideoDiamondListActivity.class, false));
			routes.put("card_transaction", new PageRoute(
					VideoCardRecordListActivity.class, false));
			routes.put("diamond_detail", new PageRoute(
					VideoDiamondDetailActivity.class, false));
			routes.put("card_detail", new PageRoute(
					VideoCardDetailActivity.class, false));
			routes.put("call_history", new PageRoute(
					CallHistoryActivity.class, false));
			routes.put("my_diamond", new PageRoute(
					WndMyDiamond.class, true));
			routes.put("profile_edit", new PageRoute(
					VideoUserProfileActivity.class, true));
			routes.put("modify_video_profile", new PageRoute(
					VideoUserProfileModifyActivity.class, true));
			routes.put("video_profile_level", new PageRoute(
					VideoUserProfileLevelActivity.class, true));
			routes.put("auth_host", new PageRoute(
					ApplyMasterActivity.class, true));
			routes.put("auth_approved", new PageRoute(
					ApplyMasterSuccessActivity.class, true));
			routes.put("web", new PageRoute(WebActivity.class, true));
			routes.put("other_setting", new PageRoute(
					VideoOtherSettingActivity.class, true));
			routes.put("video_message", new PageRoute(
					VideoMessageActivity.class, true));
			routes.put("video_search", new PageRoute(
					VideoSearchActivity.class, true));
			routes.put("account_login", new PageRoute(
					LoginActivity.class, true));
			// "login" and "google_login" map to different start pages but get the same session
			// clearing and finish behaviour in navigate.
			routes.put("login", new PageRoute(StartActivity.class,
					true));
			routes.put("google_login", new PageRoute(
					GoogleStartActivity.class, true));
			routes.put("signup", new PageRoute(SignUpActivity.class,
					true));
			routes.put("country_code", new PageRoute(
					CountryCodeActivity.class, true));
			routes.put("search_contacts", new PageRoute(
					SearchMyContactsActivity.class, true));
			routes.put("report", new PageRoute(ReportActivity.class,
					true));
			routes.put("about",
					new PageRoute(AboutActivity.class, true));
			routes.put("language", new PageRoute(
					LanguageActivity.class, true));

			// media_recorder does not close an existing instance, so each open can start a new
			// recorder.
			routes.put("media_recorder", new PageRoute(
					WndMediaRecorder.class, false));
			routes.put("video_ex_code", new PageRoute(
					VideoExChangeCodeActivity.class, true));
			routes.put("find_pwd", new PageRoute(
					FindPasswordActivity.class, true));
			routes.put("find_pwd_by_email", new PageRoute(
					FindPasswordByEmailActivity.class, true));
			routes.put("search_local_friend", new PageRoute(
					SearchLocalFriendActivity.class, true));
			routes.put("bind_paypal", new PageRoute(
					BindPaypalActivity.class, true));
			routes.put("personal_tag", new PageRoute(
					PersonalTagActivity.class, true));
			routes.put("gift_recv", new PageRoute(
					UserGiftList.class, true));
			routes.put("vip_buy", new PageRoute(
					VIPCenterActivity.class, true));
			// "profile" maps to CallChatActivity, while the profile helpers use "new_profile"
			// instead.
			routes.put("profile", new PageRoute(
					CallChatActivity.class, true));
			routes.put("main_matchs", new PageRoute(
					MainTabActivity.class, true));
			routes.put("tab", new PageRoute(
					MainTabActivity.class, true));
			routes.put("album", new PageRoute(
					VideoListActivity.class, true));
			routes.put("call_chat", new PageRoute(
					CallChatActivity.class, true));
			routes.put("short_video", new PageRoute(
					VideoPlayerActivity.class, true));
			routes.put("new_profile", new PageRoute(
					UserProfileActivity.class, true));
			routes.put("video_comment", new PageRoute(
					VideoCommentActivity.class, true));
			routes.put("shot_video_preview", new PageRoute(
					ShotVideoActivity.class, true));
			routes.put("chat", new PageRoute(
					ChatActivity.class, true));
			routes.put("media_preview", new PageRoute(
					UMediaPreviewActivity.class, true));
			routes.put("set_userinfo", new PageRoute(
					PerfectInfoActivity.class, true));
			routes.put("feed_video", new PageRoute(
					VGFeedVideoActivity.class, true));
			routes.put("daily_earning", new PageRoute(
					DailyEarnActivity.class, true));
			routes.put("chat_privateVideoDetail", new PageRoute(
					ChatPrivateVideoActivity.class, true));
			routes.put("video_set_cover", new PageRoute(
					VideoCoverActivity.class, true));
			routes.put("my_follower", new PageRoute(
					MyFollowsActivity.class, true));
			routes.put("random_match", new PageRoute(
					RandomMatchActivity.class, true));
			routes.put("block_list", new PageRoute(
					BlockListActivity.class, true));
			routes.put("contribution_list", new PageRoute(
					ContributionListActivity.class, true));
			routes.put("friends_list", new PageRoute(
					FriendListActivity.class, true));
			routes.put("busy_back_call", new PageRoute(
					BusyBackCallActivity.class, true));

			// reversed class to page_id

			pageIdByClass = new HashMap<Class<?>, String>();
			// Inverts the route table. A class registered under several ids keeps whichever id the
			// HashMap iteration reaches last, and that order is not defined; MainTabActivity ends
			// up with one of its four ids.
			for (String key : routes.keySet()) {
				pageIdByClass.put(routes.get(key).activityClass, key);
			}
		}
	}

	/**
	 * 获取可以跳转的Activity page id
	 */
	private static HashMap<Class<?>/* activity class */, String/* page_id */> pageIdByClass = null;

	/**
	 * Returns whatever setCurrentActivity stored last, or null before the first call.
	 */
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * 栈顶的Activity；栈为空时为当前Activity
	 */
	public Activity getTopActivity() {
		// Scans from the newest entry down and skips referents that were collected or are
		// finishing. For example, with a stack [A, B] where B is finishing, the result is A. If no
		// live entry exists, or the stack was never created, it falls back to currentActivity.
		if (activityStack != null) {
			for (int i = activityStack.size() - 1; i >= 0; i--) {
				Activity activity = activityStack.get(i).get();
				if (activity != null && !activity.isFinishing()) {
					return activity;
				}
			}
		}
		return currentActivity;
	}

	/**
	 * Plain assignment. The field keeps a strong reference until it is replaced.
	 */
	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	/**
	 * Compares by identity and returns false when either side is null.
	 */
	public boolean isCurrentActivity(Activity activity) {
		if (this.currentActivity != null && activity != null
				&& this.currentActivity == activity)
			return true;
		return false;
	}

	// *************************************** singleton ******************
	static public PageRouter getInstance() {
		// Lazy creation of the single instance that holds currentActivity.
		if (instance == null) {
			instance = new PageRouter();
		}
		return instance;
	}

	/**
	 * Expects request.arguments to be non-null, since it reads five keys straight away. With an
	 * "img" URL it downloads the image and shares from the download callback. Without one it uses
	 * the bundled with_share drawable right away. In both cases a "direct" sourcetype goes to the
	 * direct sharer.
	 */
	public static void shareLink(PageRequest request, final Context context) {
		final String link = request.arguments.get("link");
		final String title = request.arguments.get("title");
		final String desc = request.arguments.get("desc");
		final String sourcetype = request.arguments.get("sourcetype");
		final String imgurl = request.arguments.get("img");
		
		if(StringUtils.isNotEmpty(imgurl)){
			// The share happens later on completion; a failed download only logs and shares
			// nothing.
			DownloadManager2.getInstance().download(imgurl, 23, new DownloadListener() {
				
				@Override
				public void onStart() {
				}
				
				@Override
				public void onProgress(int percent, String filePath) {
					AppLog.logMessage("onProgress" + percent);
					
				}
				
				@Override
				public void onFail() {
					AppLog.logMessage("onFail");
				}
				
				@Override
				public void onComplete(String filePath, String url) {
					// A null url from the downloader skips sharing entirely.
					if (url != null) {
						if (StringUtils.isNotEmpty(link)) {
							if (sourcetype != null
									&& (sourcetype.equals(ShareTypes.DIRECT_SOURCE) || sourcetype
											.equals(ShareTypes.DIRECT_SOURCE_ALT))) {
								// Direct-source link shares pass the downloaded image's url, not
								// the local file.
								ShareManager.getInstance().getDirectSharer().shareWithUrl(context, title, desc, link, url, sourcetype);							
							} else {
								// Other link shares send the downloaded file path together with
								// the title and description.
								ShareManager.getInstance().shareImageFile(context, filePath, title,
										desc, true, url);
							}
						} else {
							// Without a link, the file is decoded to a Bitmap, and nothing is
							// shared if decoding returns null.
							Bitmap bit = BitmapFactory.decodeFile(filePath);
							if (bit != null) {
								if (sourcetype != null
										&& (sourcetype.equals(ShareTypes.DIRECT_SOURCE) || sourcetype
												.equals(ShareTypes.DIRECT_SOURCE_ALT))) {
									ShareManager.getInstance().getDirectSharer().shareWithBitmap(context, title, desc, link, url, bit, sourcetype);
								} else {
									ShareManager.getInstance().shareLink(context, bit,
											title, desc, link,
											true, url, 0);
								}
							}
						}
					}
				}
			});
		
		} else {
			// Assumes the with_share resource is a BitmapDrawable, since both no-image branches
			// take its Bitmap.
			BitmapDrawable img = (BitmapDrawable) ResourceUtils
					.getDrawable(R.drawable.with_share);
			
			if (StringUtils.isNotEmpty(link)) {
				
				if (sourcetype != null
						&& (sourcetype.equals(ShareTypes.DIRECT_SOURCE) || sourcetype
								.equals(ShareTypes.DIRECT_SOURCE_ALT))) {
					// The direct sharer still receives imgurl, which is empty on this branch.
					ShareManager.getInstance().getDirectSharer().shareWithUrl(context, title, desc, link, imgurl, sourcetype);
				} else {
					// Link shares with other source types send only desc as text; title and link
					// are not passed.
					ShareManager.getInstance().shareText(context, desc, true);
				}
			} else {
				if (sourcetype != null
						&& (sourcetype.equals(ShareTypes.DIRECT_SOURCE) || sourcetype
								.equals(ShareTypes.DIRECT_SOURCE_ALT))) {
					ShareManager.getInstance().getDirectSharer().shareWithBitmap(context, title, desc, link, imgurl, img.getBitmap(), sourcetype);
				} else {
					// The resource id of the default image goes along with its Bitmap.
					ShareManager.getInstance().shareLink(context, img.getBitmap(), title, desc, link, true, imgurl, R.drawable.with_share);
				}
			}
		}
	}

	/**
	 * The resource must be a BitmapDrawable for the cast. The image is handed to ShareManager with
	 * a null title and description.
	 */
	public static void showImage(int resImg, Context context) {
		BitmapDrawable img = (BitmapDrawable) ResourceUtils.getDrawable(resImg);
		ShareManager.getInstance().shareImage(context, img.getBitmap(), null, null, true, resImg);
	}

	/**
	 * 按page_id跳转到对应页面
	 */
	public static void navigate(PageRequest request) {
		// A null request is ignored. registerRoutes must run before any lookup, because routes
		// starts out null.
		if (request == null)
			return;

		registerRoutes();

		if ("back".equals(request.page_id)) {
			// "back" finishes the current Activity directly and does not use the route table.
			getInstance().getCurrentActivity().finish();
			return;
		}

		if ("local".equals(request.page_id)) {
			if (request.arguments != null
					&& request.arguments.get("call") != null) {
				// The number is appended to a tel: URI, for example "123" becomes "tel:123".
				// ACTION_DIAL opens the dialer with that number without placing the call. A
				// missing "call" argument does nothing.
				Uri telUri = Uri.parse("tel:"
						+ request.arguments.get("call"));
				Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
				getInstance().getCurrentActivity().startActivity(intent);
			}
			return;
		}

		if ("appstore".equals(request.page_id)) {
			if (request.arguments != null
					&& request.arguments.get("and_package") != null) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Builds a market details URI from "and_package". Exceptions such as having no
					// store app installed are swallowed.
					intent.setData(Uri.parse("market://details?id="
							+ request.arguments.get("and_package")));
					getInstance().getCurrentActivity().startActivity(intent);
				} catch (Exception e) {
				}
			}
			return;
		}

		if ("system_share".equals(request.page_id)) {
			if (request.arguments != null
					&& request.arguments.get("content") != null) {
				try {
					// Sends the "content" text as plain text with ACTION_SEND. Failures are
					// printed and not rethrown.
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_TEXT,
							request.arguments.get("content"));
					sendIntent.setType("text/plain");
					getInstance().getCurrentActivity()
							.startActivity(sendIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return;
		}
		
		if ("system_share_video".equals(request.page_id)) {
			if (request.arguments != null
					&& request.arguments.get("content") != null) {
				try {
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					// Here "content" is a local file path, sent as a file URI stream with a video
					// MIME type.
					sendIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(request.arguments.get("content"))));
					sendIntent.setType("video/*");
					getInstance().getCurrentActivity()
							.startActivity(sendIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return;
		}

		if("diamond_account".equals(request.page_id)){
			// diamond_account never reaches the route table; it always opens the withdraw web
			// page.
			openWebByIndex(1);
			return;
		}

		// Session data is cleared before the route and current-Activity checks, so it runs even if
		// the launch below is skipped.
		if ("login".equals(request.page_id) || "google_login".equals(request.page_id)) {
			// 进入登录页前清理会话数据
			SessionCleaner.clearAppData();
		}
		
		// Any caller arguments are replaced entirely by the fixed waiting pair.
		if("waitCall".equals(request.page_id)){
			// for wait game
			request.arguments = new HashMap<String, String>();
			request.arguments.put("waite", "1");
			request.arguments.put("type", "inOrder");
		}

		Bundle bundle = new Bundle();
		// An unknown page_id, or a null current Activity, ends the call silently with nothing
		// launched.
		PageRoute route = routes.get(request.page_id);
		if (route == null)
			return;
		if (getInstance().getCurrentActivity() == null)
			return;
		Intent intent = new Intent();
		if (route.closeExisting) {
			// For routes flagged closeExisting, the reorder flag reuses a running instance of the
			// target.
			closeActivitiesOf(route.activityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		if ("tab".equals(request.page_id)) {
			// setFlags overwrites the flags, so for "tab" the reorder flag added above is dropped
			// and only clear-top remains.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		String request_code = null;
		// Two keys are treated specially: "intent_action" becomes the Intent action and
		// "request_code" selects a result launch. Neither reaches the extras; every other key
		// becomes a String extra.
		if (request.arguments != null && request.arguments.size() > 0) {
			Iterator<String> keys = request.arguments.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				if (key.equals("intent_action"))
					intent.setAction(request.arguments.get(key));
				else if (key.equals("request_code"))
					request_code = request.arguments.get(key);
				else
					bundle.putString(key, request.arguments.get(key));
			}
		}
		// Extras are attached only when at least one ordinary key was copied.
		if (!bundle.isEmpty())
			intent.putExtras(bundle);

		intent.setClass(getInstance().getCurrentActivity(),
				route.activityClass);
		// Without a request_code the page starts normally. Otherwise the code string is converted
		// through NetworkState.toInt and used for startActivityForResult.
		if (request_code == null)
			getInstance().getCurrentActivity().startActivity(intent);
		else
			getInstance().getCurrentActivity().startActivityForResult(
					intent, NetworkState.toInt(request_code));

		// The calling Activity is finished after the launch for tab and the two login ids, so
		// pressing back from the new page does not return to it.
		if ("tab".equals(request.page_id)
				|| "login".equals(request.page_id)
				|| "google_login".equals(request.page_id)) {
			getInstance().getCurrentActivity().finish();
		}
	}

	private static void closeActivitiesOf(Class<?> activityClass) {
	}

	public static boolean isAppInForeground() {
		// Asks ActivityManager for the single most recent task and checks whether its top Activity
		// belongs to this app's package. An empty task list gives false.
		ActivityManager activityManager = (ActivityManager) MeowApp
				.getInstance().getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> services = activityManager
				.getRunningTasks(1);
		return !services.isEmpty()
				&& services.get(0).topActivity.getPackageName().equals(
						MeowApp.getAppContext().getPackageName());
	}

	// 跳转关于页面
	public static void openAbout() {
		// Opens the about page through the same routing path as every other helper.
		PageRequest request = new PageRequest();
		request.page_id = "about";
		navigate(request);
	}

	/**
	 * 压入一个Activity
	 * 
	 * @param activity
	 *            待压入的Activity
	 */
	public static void pushActivity(Activity activity) {
		// Creates the stack on first use. Pushes are not de-duplicated, so the same Activity
		// pushed twice appears twice.
		if (activityStack == null) {
			activityStack = new Stack<WeakReference<Activity>>();
		}
		activityStack.push(new WeakReference<Activity>(activity));
	}

	/**
	 * 关闭所有Activity
	 */
	public static void finishAllActivities() {
		// Pops every entry and finishes those still alive. It leaves an empty stack, not null, and
		// does not touch currentActivity.
		while (activityStack != null && activityStack.size() > 0) {
			WeakReference<Activity> rt = activityStack.pop();
			if (rt != null && rt.get() != null) {
				rt.get().finish();
			}
		}
	}

	/**
	 * Removes every entry whose live Activity has the same class name. For example, [A, B, A]
	 * becomes [B]. Entries whose referent was collected are kept.
	 */
	public static void removeActivity(Class cls) {
		if (activityStack != null && activityStack.size() > 0) {
			for (int i = 0; i < activityStack.size(); i++) {
				WeakReference<Activity> rt = activityStack.get(i);
				if (rt != null && rt.get() != null
						&& rt.get().getClass().getName().equals(cls.getName())) {
					activityStack.remove(i);
					// Stepping the index back after a removal makes the loop re-check the element
					// that shifted into slot i.
					i--;
				}
			}
		}
	}

	/**
	 * Returns the analytics title for an Activity class, or null when the class has none. The map
	 * is filled only while it is empty.
	 */
	public static String getPageTitle(Class<?> clazz, Context context) {
		if (titleByClass.size() == 0) {
			titleByClass.put(CallChatActivity.class, "首页");
			titleByClass.put(CallHistoryActivity.class, "呼叫历史");
			titleByClass.put(ReportActivity.class, "举报");
			titleByClass.put(VideoUserProfileActivity.class, "个人资料");
			titleByClass.put(VideoUserProfileLevelActivity.class, "等级信息");
			titleByClass.put(LanguageActivity.class, "语言设置");
			titleByClass.put(VideoExChangeCodeActivity.class, "邀请码兑换");
			titleByClass.put(VideoCardPayActivity.class, "喵喵卡列表");
			titleByClass.put(VideoWithdrawActivity.class, "提现页面");
			titleByClass.put(VideoDiamondListActivity.class, "钻石明细");
			titleByClass.put(BindPaypalActivity.class, "Paypal提现");	
			titleByClass.put(WndMediaRecorder.class, "视频录制");		
			titleByClass.put(ApplyMasterActivity.class, "小主认证");
			titleByClass.put(SplashActivity.class, "启动页");
			titleByClass.put(StartActivity.class, "登录注册");
			titleByClass.put(CountryCodeActivity.class, "选择国家");
			titleByClass.put(FindPasswordActivity.class, "手机号找回密码");
			titleByClass.put(FindPasswordByEmailActivity.class, "邮箱找回密码");
			titleByClass.put(WebActivity.class, "网页浏览");
			titleByClass.put(GoogleStartActivity.class, "google登录注册");
			titleByClass.put(VideoDiamondDetailActivity.class, "钻石详情");
			titleByClass.put(VideoCardDetailActivity.class, "喵喵卡详情");
			titleByClass.put(VideoCardRecordListActivity.class, "账单");
			titleByClass.put(PersonalTagActivity.class, "小主设置标签");
			titleByClass.put(VIPCenterActivity.class, "VIP中心");
			titleByClass.put(UserGiftList.class, "收到礼物列表");
			titleByClass.put(VideoListActivity.class, "上传私密视频");
			titleByClass.put(MainTabActivity.class, "喵聊小主列表");
			titleByClass.put(VideoPlayerActivity.class, "私密视频预览");
			titleByClass.put(PerfectInfoActivity.class, "完善用户资料");
			titleByClass.put(ChatActivity.class, "私聊");
			// VideoPlayerActivity is put a second time, and HashMap keeps the later value, so its
			// title is "短视频浏览".
			titleByClass.put(VideoPlayerActivity.class, "短视频浏览");
			titleByClass.put(UserProfileActivity.class, "视频主页");
			titleByClass.put(VideoCommentActivity.class, "评论列表");
			titleByClass.put(UMediaPreviewActivity.class, "图片视频浏览器");	
			titleByClass.put(FriendListActivity.class, "好友和粉丝");
		}
		
		if (titleByClass.containsKey(clazz)) {
			// When this branch runs for VideoUserProfileModifyActivity, the title depends on the
			// Activity's modifyType, so the context passed in must be that Activity for the cast
			// to work.
			if (clazz.equals(VideoUserProfileModifyActivity.class)) {
				VideoUserProfileModifyActivity activity = (VideoUserProfileModifyActivity) context;
				if (activity.modifyType.equals("nickname")) {
					return "修改昵称";
				}
				if (activity.modifyType.equals("age")) {
					return "修改年龄";
				}
				if (activity.modifyType.equals("mobile_num")) {
					return "修改手机号";
				}
			}
			// Classes without a specific modifyType match fall through to their stored title.
			return titleByClass.get(clazz);
		}
		return null;
	}
}
