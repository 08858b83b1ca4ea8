/*
 * Shows server popups carried in a MessageAttach. showAttach wraps the attach in a BaseResponse;
 * dispatchAttach then handles popup type "1" in place while the app is in the foreground, and
 * opens ShowDialogActivity for every other attach. showPopupOptions branches on popup_type: "1"
 * (only when dispatch is true) shows a toast, "2" and "4" show one- or two-button dialogs whose
 * clicks PopupButtonListener turns into PageRouter navigation, and "3" navigates at once. A
 * caller's DoneCallback signals that the popup is finished; some paths call it more than once and
 * some never call it.
 */
package com.brarano.app.logic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.analytics.AnalyticsManager;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request.MessageAttach;
import com.brarano.app.logic.request.MessageAttach.PopupButton;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.ShowDialogActivity;
import com.brarano.app.ui.dialog.DialogClickListener;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupManager {

	private static PopupManager instance = new PopupManager();
	public static PopupManager getInstance() {
		return instance;
	}
	
	private PopupManager() {
		
	}
	
	public void showAttach(MessageAttach attach) {	
		BaseResponse resp = new BaseResponse();
		resp.setAttach(attach);
		
		dispatchAttach(resp);

	}
	
	// Popup type "1" is shown in place only while the app is in the foreground; others open ShowDialogActivity.
	private void dispatchAttach(BaseResponse resp) {
		if (resp == null || resp.getAttach() == null)
			return;
		MessageAttach attach = resp.getAttach();

		Context context = MeowApp.getAppContext();
		Intent intent = new Intent();
		// A popup with no type is not treated as type "1".
		if(attach.popup!=null&&"1".equals(attach.popup.popup_type)){
			// A type "1" popup that arrives while the app is in the background is dropped.
			if(PageRouter.isAppInForeground()){
				try{
					// dispatch is true so type "1" becomes a toast; any exception is swallowed.
					getInstance().showPopupOptions(null, context, attach, true);

				}catch(Exception e){
					
				}
				
			}
			return;
		}
		intent.putExtra("attach", attach);
		intent.setClass(context, ShowDialogActivity.class);
		// The application context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
		// to start an activity from such a context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}
	
	public void showAttachInContext(Context context, MessageAttach attach) {
		// dispatch is false here, so a type "1" popup shows nothing; only attach.jumpui is still
		// followed.
		showPopup(null, context, attach);
	}
	
	/**
	 * type is the number passed to the DialogUtils call: 0 for the one-button dialogs and 1 for
	 * the two-button ones. clickId says which button was pressed.
	 */
	class PopupButtonListener implements DialogClickListener {

		
		private List<PopupButton> buttons = null;
		private DoneCallback doneCallback = null;
		public PopupButtonListener(List<PopupButton> buttons, DoneCallback doneCallback) {
			this.buttons = buttons;
			this.doneCallback = doneCallback;
		}


		@Override
		public void onDialogClick(int clickId, int type) {
			// The callback runs before any navigation, on every click.
			if (doneCallback != null)
				doneCallback.onDone();
			if(type==0){
				// The one-button dialog always navigates with the first button's jumpui.
				PageRouter.navigate(buttons.get(0).jumpui);
			}else if (type == 1) {
				// In the two-button dialog, clickId 0 is the first button and any other value is
				// the second.
				if (clickId == 0) {
					if (buttons.get(0).jumpui != null) {
						PageRouter.navigate(buttons.get(0).jumpui);

						// The event name uses the first button's page_id, so it is logged only
						// when the button has a jump.
						AnalyticsManager
								.getInstance()
								.logEvent(MeowApp.getInstance(),
										"zhuboshouyitankuang_"
												+ buttons.get(0).jumpui.page_id);
					}
				} else {
					if (buttons.get(1).jumpui !=null) {
						PageRouter.navigate(buttons.get(1).jumpui);

						AnalyticsManager
								.getInstance()
								.logEvent(MeowApp.getInstance(),
										"zhuboshouyitankuang_"
												+ buttons.get(1).jumpui.page_id);
					}
				}
			} else if (type == 2) {
				if (clickId == 0) {
					if (buttons.get(0).jumpui != null)
						PageRouter.navigate(buttons.get(0).jumpui);
				} else if (clickId == 1) {
					if (buttons.get(1).jumpui != null)
						PageRouter.navigate(buttons.get(1).jumpui);
				} else {
					if (buttons.get(2).jumpui != null)
						PageRouter.navigate(buttons.get(2).jumpui);
				}
			}

		}

		@Override
		public void onDialogSelect(int clickId, int type, int select) {

		}
		
	}
	
	public interface DoneCallback {
		public void onDone();
	}

	public void showPopup(DoneCallback doneCallback, Context context, MessageAttach attach) {
		showPopupOptions(doneCallback, context, attach, false);
	}
	
	public void showPopupOptions(DoneCallback doneCallback, Context context, MessageAttach attach, boolean dispatch) {
		if (attach == null) {
			if (doneCallback != null)
				doneCallback.onDone();
			return;
		}
		
		// These stay empty strings when the attach has no popup.
		String popupType = "";
	
		String title = "";
	
		String text = "";
		String popupRet = "";
		if(attach.popup!=null){
		popupType = attach.popup.popup_type;
	
		title = attach.popup.title;
	
		// The server marks line breaks as "<br>": "a<br>b" is shown as "a\nb".
		text = TextUtils.isEmpty(attach.popup.text) ? ""
				: attach.popup.text.replaceAll("<br>", "\n");
		popupRet = attach.popup.popup_ret;
		// With dispatch false, type "1" matches none of the branches below, so no dialog is shown
		// and the callback is not called there.
		if(dispatch&&"1".equals(popupType)){
			ToastUtils.show(text);
			if (doneCallback != null)
				doneCallback.onDone();
			if(attach.popup.jumpui!=null){
				PageRouter.navigate(attach.popup.jumpui);	
			}
		}
		if ("2".equals(popupType)) {
			List<PopupButton> buttons = new ArrayList<>();
			if (attach.popup != null && attach.popup.buttons != null) {
				for (int i = 0; i < attach.popup.buttons.length; i++) {
					buttons.add(attach.popup.buttons[i]);
				}
				// One button gives a one-button dialog with the icon, and two buttons give a
				// two-button dialog. Three buttons show nothing and do not call the callback, and
				// any other count calls the callback at once.
				if (attach.popup.buttons.length == 1) {
					PopupButton button = attach.popup.buttons[0];					
					DialogUtils.showOneButtonDialog(context,  
							new PopupButtonListener(buttons, doneCallback),
							title,
							text,
							attach.popup.icon_url,
							button.text,
							0,
							false
					);
				} else if (attach.popup.buttons.length == 2) {
					PopupButton button1 = attach.popup.buttons[0],
							button2 = attach.popup.buttons[1];
					DialogUtils.showTwoButtonDialog(context,  
							new PopupButtonListener(buttons, doneCallback),
							title,
							text,
							button1.text,
							button2.text,
							1,
							false
					);

				} else if (attach.popup.buttons.length == 3) {
				} else {
					if (doneCallback != null)
						doneCallback.onDone();
				}
			} else {
				if (doneCallback != null)
					doneCallback.onDone();
			}

		} else if ("3".equals(popupType)) {
			// Type "3" has no dialog: it finishes at once and goes to the popup's own jump.
			if (doneCallback != null)
				doneCallback.onDone();
			if(attach.popup.jumpui!=null){
				PageRouter.navigate(attach.popup.jumpui);	
			}
		} else if ("4".equals(popupType)) {
			List<PopupButton> buttons = new ArrayList<>();
			if (attach.popup != null && attach.popup.buttons != null) {
				for (int i = 0; i < attach.popup.buttons.length; i++) {
					buttons.add(attach.popup.buttons[i]);
				}
				// Same button-count rules as type "2", but the rich dialogs also take richList and
				// leave out the title.
				if (attach.popup.buttons.length == 1) {
					PopupButton button = attach.popup.buttons[0];					
					DialogUtils.showRichOneButtonDialog(context,  
							new PopupButtonListener(buttons, doneCallback),
							attach.popup.icon_url,
							text,
							attach.popup.richList,
							button.text,
							0,
							false
					);
				} else if (attach.popup.buttons.length == 2) {
					PopupButton button1 = attach.popup.buttons[0],
							button2 = attach.popup.buttons[1];
					DialogUtils.showRichTwoButtonDialog(context,  
							new PopupButtonListener(buttons, doneCallback),
							attach.popup.icon_url,
							text,
							attach.popup.richList,
							button1.text,
							button2.text,
							1,
							false
					);

				} else if (attach.popup.buttons.length == 3) {
				} else {
					if (doneCallback != null)
						doneCallback.onDone();
				}
			} else {
				if (doneCallback != null)
					doneCallback.onDone();
			}

		}
		
	
		} else {
			// An attach with no popup finishes at once.
			if (doneCallback != null)
				doneCallback.onDone();
		}
		// Followed after any popup handling, so the callback can fire twice: type "3" with both
		// jumps set calls onDone twice and navigates twice.
		if(attach.jumpui!=null){
			if (doneCallback != null)
				doneCallback.onDone();
			PageRouter.navigate(attach.jumpui);
		}
	}

}
