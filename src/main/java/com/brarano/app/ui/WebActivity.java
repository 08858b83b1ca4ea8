/*
 * Shows a web page in a WebView under a title bar whose visibility, back button and title come
 * from intent extras, and links that page to the app. getExtra reads the extras and builds the URL
 * with language, country code and user id query parameters. onCreate then sets up the WebView,
 * loads that URL and installs clients that track the shown page and handle titles, JS alerts, file
 * choosers and image long-presses. The page calls the "jscall" bridge to navigate, share,
 * withdraw, clear cookies or report stats, and to read user data, which is released only while the
 * shown page matches the opened URL's scheme, host and port. Share and game results come back from
 * the event bus and reach the page as JavaScript calls.
 */
package com.brarano.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.net.DownloadListener;
import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DeviceUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.DownloadManager2;
import com.brarano.app.logic.share.ShareTypes;
import com.brarano.app.logic.request.MessageAttach;
import com.brarano.app.logic.videogame.GameStatsTracker;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogClickListener;
import com.brarano.app.ui.dialog.DialogUtils;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate reads the fields that getExtra fills, and only after super.onCreate returns.
 */
public class WebActivity extends BaseActivity {

	@BindView(R.id.myWebView)
	WebView myWebView;

	@BindView(R.id.btnBack)
	ImageButton btnBack;
	@BindView(R.id.btnRight)
	ImageButton btnRight;

	@BindView(R.id.btnWebBack)
	ImageButton btnWebBack;

	@BindView(R.id.titleLayout)
	RelativeLayout titleLayout;

	@BindView(R.id.vStatusBar)
	View vStatusBar;

	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.tvRight)
	TextView tvRight;

	private String url;
	/**
	 * When false, onCreate hides the status bar and title bar and shows the floating web back
	 * button instead.
	 */
	private Boolean showNavigation = true;
	/**
	 * When true, onCreate hides btnBack.
	 */
	private boolean hiddenBack;
	private String title;

	/**
	 * Takes a downloaded file path in msg.obj and registers it with the media store. It runs on
	 * the looper of the thread that built the activity, so the toast is shown there.
	 */
	private static class SaveImageHandler extends Handler {
		//持有弱引用,WebActivity 被 GC 回收后不再处理.
		private final WeakReference<WebActivity> activityRef;

		public SaveImageHandler (WebActivity activity) {
			this.activityRef = new WeakReference<WebActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			WebActivity activity = this.activityRef.get();
			if (activity == null) {
				//引用不存在,GC
				return;
			}

			String path = (String) msg.obj;
			// The display name is the last path segment; for example "/data/x/pic.jpg" gives
			// "pic.jpg".
			String[] pathStr = path.split("/");
			String name = pathStr[pathStr.length - 1];
			try {
				MediaStore.Images.Media.insertImage(MeowApp.getAppContext().getContentResolver(), path, name, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}  // 保存图片后发送广播通知更新数据库
			// This scan broadcast and the toast run even when insertImage threw, because the
			// exception is only printed.
			MeowApp.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
			ToastUtils.show(R.string.save_image_success);
		}
	}

	/**
	 * sendEventToClient compares its eventId against these two values to pick a branch.
	 */
	private final String eventJump = "EVT_S2C_JUMP";//跳转事件
	private final String eventWebView = "EVT_S2C_WEBVIEW";//webview 操作: 关闭webview

	/**
	 * getDataFromClient compares its key argument against these keys.
	 */
	private final String keyUid = "DT_UID";
	private final String keyToken = "DT_TOKEN";
	private final String keySession = "DT_SESSION";
	private final String keyLocation = "DT_LOCATION";//经纬度信息获取
	private final String keyAllInfo = "DT_ALLINFO";
	private final String keyCver = "DT_CVER";
	private final String keyUtype = "DT_UTYPE";

	private final String actionWebBack = "webBack";
	private final String actionWebReload = "webReload";
	private final String actionWebForward = "webForward";

	private final SaveImageHandler handler = new SaveImageHandler(this);

	/**
	 * openFileChooser sets this; onActivityResult passes it a value and then clears it.
	 */
	public ValueCallback<Uri[]> fileCallback;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

	@Override
	protected int getLayoutId() {
		return R.layout.activity_web;
	}

	@OnClick(R.id.btnBack)
	public void onBack() {
		// closeMode is 1 only after the page sent EVT_S2C_WEBVIEW with close 1; any other value
		// leaves the screen on back.
		if (1 == closeMode) {
			myWebView.goBack();
		} else {
			onBackPressed();
		}
	}

	@Override
	protected void getExtra() {
		super.getExtra();

		String url = null;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The other extras are read only when a non-blank url is present; otherwise url stays
			// null and the flags keep their defaults.
			if (extras.containsKey("url") && !StringUtils.isBlank(extras.getString("url"))) {
				url = extras.getString("url");

				// 添加语言参数
				url = appendQuery(url, "language", AppSettings.getLanguage());

				// 添加国家代码参数
				url = appendQuery(url, "countrycode", AppSettings.getCountryCode());

				// 添加 uId
				String uid = MeowApp.getInstance().getUid();
				// An empty uid makes appendQuery return the URL unchanged, so no uId parameter is
				// added.
				if (uid == null) {
					uid = "";
				}
				url = appendQuery(url, "uId", uid);

				this.url = url;

				this.showNavigation = true;
				String nav = extras.getString("navigation");
				if (!StringUtils.isEmpty(nav)) {
					// Any non-empty value other than "1" (case-insensitive) hides the navigation.
					this.showNavigation = nav.equalsIgnoreCase("1");
				}

				this.hiddenBack = false;

				String hidden = extras.getString("hiddenBack");

				if (!StringUtils.isEmpty(hidden)) {
					this.hiddenBack = hidden.equalsIgnoreCase("1");
				}

				this.title = extras.getString("title");
			}
		}
	}

	public String appendQuery(String current, String key, String value) {
		if (StringUtils.isEmpty(current) || StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
			return current;
		}

		String queryBegin = "";
		if (current.contains("/")) {
			if (current.contains("?")) {
				if (current.contains("=")) {
					queryBegin = "&";
				} else {
					queryBegin = "";
				}
			} else {
				queryBegin = "?";
			}

		} else if (current.contains("%3F")) {
			// A URL without "/" counts as percent-encoded and takes the encoded separators: "%3F"
			// first, "%26" once "%3D" is present, and none when "%3F" is there without "%3D".
			if (current.contains("%3D")) {
				queryBegin = "%26";
			} else {
				queryBegin = "";
			}
		} else {
			queryBegin = "%3F";
		}

		return current + queryBegin + key + "=" + value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The web back button starts hidden and shows only without navigation; onReceivedTitle
		// applies the same rule again.
		btnWebBack.setVisibility(View.GONE);

		if (!showNavigation) {
			vStatusBar.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
			btnWebBack.setVisibility(View.VISIBLE);
		}

		btnBack.setVisibility(hiddenBack ? View.GONE : View.VISIBLE);

		tvTitle.setText(title);

		configureWebView();

		myWebView.loadUrl(url);

		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
				super.onPageStarted(view, pageUrl, favicon);
				// isOpenedSite checks each new page start, so the bridge's data follows whichever
				// page is loading.
				shownUrl = pageUrl;
			}
		};
		myWebView.setWebViewClient(webViewClient);
		WebChromeClient webChromeClient = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String showTitle) {
				super.onReceivedTitle(view, showTitle);
				// The page's own title replaces the title extra.
				tvTitle.setText(showTitle);
				btnWebBack.setVisibility(View.GONE);
				if (!showNavigation) {
					btnWebBack.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				DialogClickListener onClick = new DialogClickListener() {
					@Override
					public void onButtonClick(int arg0, int arg1) {

					}

					@Override
					public void onItemClick(int infoId, int type, int arg1) {

					}
				};
				// The alert shows as an app dialog. The JsResult is confirmed when that dialog is
				// dismissed, and returning true tells the WebView the alert is handled.
				DialogUtils.showDialog(MeowApp.getAppContext(), onClick, R.string.hint, message, R.string.confirm, 0, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						result.confirm();
					}
				});
				return true;
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
											 WebChromeClient.FileChooserParams fileChooserParams) {
				// Returning true obliges the app to call the callback later; onActivityResult does
				// this for request code 2.
				WebActivity.this.openFileChooser(filePathCallback, fileChooserParams);
				return true;
			}
		};
		myWebView.setWebChromeClient(webChromeClient);
		myWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Only image or image-link hits offer saving, and getExtra holds the image URL.
				// The listener returns true for every long press, image or not.
				final WebView.HitTestResult hitTestResult = myWebView.getHitTestResult();
				if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
						hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) { //如果是图片类型或者是带有图片链接的类型
					AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
					builder.setTitle(ResourceUtils.getString(R.string.hint));
					builder.setMessage(ResourceUtils.getString(R.string.save_image));
					builder.setPositiveButton(ResourceUtils.getString(R.string.confirm), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String url = hitTestResult.getExtra();

							DownloadManager2.getInstance().download(url, 0, new DownloadListener() {
								@Override
								public void onFail() {
									AppLog.debug("onFail");
								}

								@Override
								public void onProgress(int percent, String url) {
									AppLog.debug("onProgress" + percent);
								}

								@Override
								public void onComplete(String url, String result) {
									// Saving starts only for a non-null result. The message
									// carries the url argument, which SaveImageHandler reads as a
									// file path.
									if (result != null) {
										//保存图片
										Message msg = Message.obtain();
										msg.obj = url;
										handler.sendMessage(msg);
									}
								}

								@Override
								public void onStart() {

								}
							});
						}
					});
					builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.create().show();
				}
				return true;
			}
		});
	}

	private void openFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
		String type = "*/*";
		/** 获取 acceptType */
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			if (fileChooserParams.getAcceptTypes() != null
					&& fileChooserParams.getAcceptTypes().length > 0) {
				String[] types = fileChooserParams.getAcceptTypes();
				type = types[0];
			}
		}

		if (StringUtils.isBlank(type)) {
			type = "*/*";
		}

		fileCallback = filePathCallback;

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(type);

		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INTENT, intent);
		chooser.putExtra(Intent.EXTRA_TITLE, "Video Chooser");

		startActivityForResult(chooser, 2);
	}

	/**
	 * Removes session cookies only; any exception is ignored.
	 */
	private void clearCookies() {
		try {
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeSessionCookie();
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key first walks back through WebView history and leaves the activity
		// only when there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
			myWebView.goBack();// 返回前一个页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("deprecation")
	private void configureWebView() {
		WebSettings ws = myWebView.getSettings();
		try {
			ws.setDomStorageEnabled(true);
		} catch (Exception e) {
		}
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			ws.setMediaPlaybackRequiresUserGesture(false);
		}

		// No cache, so every load goes to the network.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置缓存模式
		//设置WebView的User-Agent
		String baseUA = ws.getUserAgentString();

		// The contains check keeps the marker from being appended a second time.
		if (!baseUA.contains("ZumiWebView")) {
			baseUA += " ZumiWebView";
		}

		ws.setUserAgentString(baseUA);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);

		ws.setJavaScriptEnabled(true);
		ws.setBlockNetworkImage(false);
		if (Build.VERSION.SDK_INT >= 21) {
			// Pages on API 21+ load no HTTP content inside HTTPS pages.
			ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		// Every page loaded here can call the bridge as window.jscall. getDataFromClient,
		// getSession and getUserId return null unless isOpenedSite passes.
		myWebView.addJavascriptInterface(new JsBridge(this), "jscall");
	}

	@OnClick(R.id.btnWebBack)
	public void buttonWebBackOnClick() {
		onBack();
	}

	/**
	 * The bridge sets this to 1 for share and 2 for withDraw; onVideoGameMgrEvent uses it to label
	 * its result.
	 */
	private int resultType;
	/**
	 * Holds the diamonds argument of the last withDraw jump.
	 */
	private String diamonds;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVideoGameMgrEvent(VideoGameManager.ResultEvent resultEvent) {
		AppLog.debug("onVideoGameMgrEvent");

		// A null event or a negative type is ignored. Only type 127 is forwarded, with result 0
		// sent as "1", any other result as "0", and no message.
		if (resultEvent == null || resultEvent.getEventType() < 0) return;

		if (resultEvent.getEventType() == 127) {
			sendResultToWeb(resultType, resultEvent.getResult() == 0 ? "1" : "0", null);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShareResultEvent(ShareTypes.ShareResultEvent event) {
		// Share results are always sent as type 1, whatever resultType holds.
		if (event != null) {
			//分享
			sendResultToWeb(1, event.getResult() + "", event.getMessage());
		}
	}


	/**
	 * Builds a javascript: URL with the values inside single quotes. For example, (1, "1", null)
	 * loads javascript:sendServiceResultToWeb('share', '1', 'null'). Types other than 1 and 2 do
	 * nothing.
	 */
	public void sendResultToWeb(int type, String result, String message) {
		switch (type) {
			case 1:
				myWebView.loadUrl("javascript:sendServiceResultToWeb(" + "'share'" + ", " + "'" + result + "'" + ", " + "'" + message + "'" + ")");
				break;
			case 2:
				myWebView.loadUrl("javascript:sendServiceResultToWeb(" + "'withDraw'" + ", " + "'" + result + "'" + ", " + "'" + message + "'" + ")");
				break;
		}
	}

	/**
	 * Only vip_click and card_click are tracked, both under "Web_Pay"; result is not read. A null
	 * type throws, and the bridge's catch swallows it.
	 */
	public void reportPayEvent(String type, String result, String name, String amount) {
		if (type.equals("card_result")) {

		} else if (type.equals("vip_result")) {

		} else if (type.equals("vip_click")) {
			GameStatsTracker.getInstance().trackBuyVipStart("", "Web_Pay", name, amount);
		} else if (type.equals("card_click")) {
			GameStatsTracker.getInstance().trackBuyCardStart("", "Web_Pay", name, amount);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chosen Uri counts only when the result is RESULT_OK and comes with data.
		Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;

		if (requestCode == 2) {
			// A cancelled chooser gets an empty array. Any other request code clears a pending
			// callback with null.
			if (fileCallback == null) return;

			if (result != null) {
				fileCallback.onReceiveValue(new Uri[]{result});
			} else {
				fileCallback.onReceiveValue(new Uri[]{});
			}

			fileCallback = null;
		} else {
			if (fileCallback != null) {
				fileCallback.onReceiveValue(null);
				fileCallback = null;
			}
		}
	}

	public class JsBridge {

		Context context;

		JsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void showToast(String message) {
			ToastUtils.show(message);
		}

		@JavascriptInterface
		public void sendEventToClient(String eventId, String param) {
			// param is JSON parsed into MessageAttach, and page_id is matched case-insensitively.
			// A parse failure or any exception in a branch is ignored.
			if (eventJump.equals(eventId)) {
				try {
					Gson gson = new Gson();
					MessageAttach attach = gson.fromJson(param, MessageAttach.class);
					if (attach == null || attach.jumpui == null || attach.jumpui.page_id == null) return;

					if (attach.jumpui.page_id.equalsIgnoreCase("share")) {
						resultType = 1;
						PageRouter.shareLink(attach.jumpui, context);
					} else if (attach.jumpui.page_id.equalsIgnoreCase("withDraw")) {
						//体现
						resultType = 2;
						if (attach.jumpui.arguments != null) {
							// The diamonds value is kept only when the jump carries arguments.
							diamonds = attach.jumpui.arguments.get("diamonds");
						}
						VideoGameManager.getInstance().requestAccountInfo();
						PageRouter.showImage(R.drawable.with_share, context);
					} else if (attach.jumpui.page_id.equalsIgnoreCase("webBack")) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// webBack steps back through history, or closes the screen when
								// there is none.
								if (myWebView != null && myWebView.canGoBack()) {
									myWebView.goBack();
								} else {
									finish();
								}
							}
						});
					} else if (attach.jumpui.page_id.equalsIgnoreCase("webReload")) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (myWebView != null) {
									myWebView.reload();
								}
							}
						});
					} else if (attach.jumpui.page_id.equalsIgnoreCase("webForward")) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (myWebView.canGoForward()) {
									myWebView.goForward();
								}
							}
						});
					} else if (attach.jumpui.page_id.equalsIgnoreCase("clearCookies")) {
						// Runs directly on the bridge thread, not through runOnUiThread.
						clearCookies();
					} else if (attach.jumpui.page_id.equalsIgnoreCase("browser")) {
						if (attach.jumpui.arguments != null) {
							// Opens the given url with ACTION_VIEW in another app; without a url
							// argument nothing happens.
							if (attach.jumpui.arguments.containsKey("url")) {
								String url = attach.jumpui.arguments.get("url");
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								Uri uri = Uri.parse(url);
								intent.setData(uri);
								startActivity(intent);
							}
						}
					} else if (attach.jumpui.page_id.equalsIgnoreCase("webEvent")) {
						if (attach.jumpui.arguments != null) {
							String name  = attach.jumpui.arguments.get("name");
							String amount = attach.jumpui.arguments.get("amount");
							String type = attach.jumpui.arguments.get("type");
							String result = attach.jumpui.arguments.get("result");
							// Forwards the payment fields to reportPayEvent for click tracking.
							reportPayEvent(type, result, name , amount);
						}
					} else {
						// Any page_id not matched above goes to PageRouter.navigate.
						PageRouter.navigate(attach.jumpui);
					}
				} catch (Exception ex) {
				}
			} else if (eventWebView.equals(eventId)) {
				try {
					// A param such as {"close":1} sets closeMode to 1. optInt gives 0 for a
					// non-numeric value, which behaves like close; a missing key keeps the old
					// mode.
					JSONObject jsonObject = new JSONObject(param);
					if (jsonObject.has("close")) {
						closeMode = jsonObject.optInt("close");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@JavascriptInterface
		public String getDataFromClient(String key) {
			// Returns null for an empty key, an unknown key, or a page off the opened site.
			if (key == null || key.length() == 0 || !isOpenedSite(shownUrl)) {
				return null;
			}

			if (keyUid.equals(key)) {
				return getUserId();
			} else if (keySession.equals(key)) {
				return getSession();
			} else if (keyLocation.equals(key)) {
				// Formatted as "longitude,latitude,location".
				return AppSettings.getLongitude() + "," + AppSettings.getLatitude() + "," + AppSettings.getLocation();
			} else if (keyAllInfo.equals(key)) {
				// Joined with "##": session, uid, the fixed type "3", app version, device id and
				// channel. The session and uid parts re-check the site.
				return getSession() + "##" + getUserId() + "##" + "3" + "##" + AppUtils.getAppVersion() + "##" + AppSettings.getDeviceId() + "##" + AppUtils.getGooglePlayChannel();
			} else if (keyCver.equals(key)) {
				return AppUtils.getAppVersion();
			} else if (keyUtype.equals(key)) {
				return "3"; //app
			}

			return null;
		}

		@JavascriptInterface
		public String getSession() {
			if (!isOpenedSite(shownUrl)) {
				return null;
			}
			return MeowApp.getInstance().getSession();
		}

		@JavascriptInterface
		public String getUserId() {
			if (!isOpenedSite(shownUrl)) {
				return null;
			}
			// Concatenating with "" turns a null uid into the string "null".
			return MeowApp.getInstance().getUid() + "";
		}
	}

	/**
	 * The default 2 makes btnBack leave the screen; only exactly 1 makes it step back.
	 */
	private int closeMode = 2; // 1为后退；2为关闭页面

	// The page the WebView shows, set on the main thread; the bridge runs on another one.
	private volatile String shownUrl;

	// The bridge hands the session and user id only to pages of the site this screen was opened on.
	private boolean isOpenedSite(String pageUrl) {
		if (pageUrl == null || url == null) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri opened = Uri.parse(url);
		return opened.getScheme() != null && opened.getScheme().equalsIgnoreCase(page.getScheme())
				&& opened.getHost() != null && opened.getHost().equalsIgnoreCase(page.getHost())
				&& opened.getPort() == page.getPort();
	}
}
