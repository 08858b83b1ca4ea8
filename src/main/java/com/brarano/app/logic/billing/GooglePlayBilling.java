/*
 * Runs in-app purchases through the Play billing helper and reports each outcome to analytics, the
 * payment server and the UI. initBilling must run first: it builds the helper, starts asynchronous
 * setup, and on success queries owned items and consumes the first verified one-time item.
 * startPurchase launches a subscription or one-time flow and stores the order number. The hosting
 * activity forwards results through handleActivityResult, and purchaseListener then posts an
 * EnabledTextModel event, sends tracking data, consumes one-time items and reports the result with
 * the stored order number. The purchasing flag blocks a second launch until the purchase callback
 * clears it.
 */
package com.brarano.app.logic.billing;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.logic.billing.iab.BillingHelper;
import com.brarano.app.logic.billing.iab.BillingInventory;
import com.brarano.app.logic.billing.iab.BillingPurchase;
import com.brarano.app.logic.billing.iab.BillingResult;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.request.pay.VipPayApi;
import com.brarano.app.logic.videogame.GameStatsTracker;
import com.brarano.app.logic.videogame.model.VipProduct;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.VIPCenterActivity;
import com.brarano.app.ui.event.EnabledTextModel;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.brarano.app.ui.videogame.VideoPlayerActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GooglePlayBilling {
	/**
	 * Created in initBilling and dereferenced by startPurchase and every listener, so
	 * startPurchase needs initBilling to have run first.
	 */
	BillingHelper helper;
	/**
	 * Set by startPurchase from the server order and read later by the purchase callback, so it
	 * always belongs to the most recent launch.
	 */
	private String orderNo = null;
	/**
	 * Held weakly so this object does not keep a finished activity alive; it is the fallback when
	 * startPurchase gets a null activity, and it is used to tag events and show error dialogs.
	 */
	private WeakReference<Activity> activityRef = null;

	public boolean initBilling(Activity activity) {
		// A null activity keeps the reference from an earlier call instead of clearing it.
		if (null != activity) {
			activityRef = new WeakReference<Activity>(activity);
		}
		Log.d(TAG, "Creating IAB helper.");
		String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApJ2LUAoEYKXcZdwc8/NqoNBcPSEyZ4YwASpD0HWYgpiJpz7RnkStO+hvGJgO+J30zH9uSu4Rv64otAa4+3yViAdfQuKe5t/YRulc4zBC17IHXliZthPAS5l1xIY+RtHO0Gbx5wky+snM7VpKQQeJUFuBMPcbBw0TyK53Y6MBnKvUAecS6nnsexR5JeVth6sVBZXpd3FOUwzR6Is6EcEnjISjz+FhO589b7i6gTGKP+U88oVZtfF2JMOVFuPnDomgh2pM5bwx2+Sr4oySMTchRFLAL3ZFicaaoHveAV9mqahuILduZhPPml5Tt1hwrIyjneT2n7BgCstu+NdSw3w0ywIDAQAB";

		// Create the helper, passing it our context and the public key to verify
		// signatures with
		helper = new BillingHelper(MeowApp.getAppContext(), base64EncodedPublicKey);
		// enable debug logging
		helper.enableDebugLogging(true);
		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		// The listener runs later on the helper's schedule, so initBilling returns before setup is
		// known to succeed.
		helper.startSetup(new BillingHelper.SetupFinishedListener() {
			public void onSetupFinished(BillingResult result) {
				Log.d(TAG, "Setup finished.");
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					logError("Problem setting up in-app billing: " + result);
					return;
				}
				// Have we been disposed of in the meantime? If so, quit.
				if (helper == null) {
					return;
				}

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				Log.d(TAG, "Setup successful. Querying inventory.");
				// An exception from the inventory query is only logged, so owned items then stay
				// unconsumed until initBilling runs again.
				try {
					helper.queryInventoryAsync(queryInventoryListener);
				} catch (Exception e) {
					Log.d(TAG, "Setup successful. queryInventoryAsync exception.");
				}
			}
		});

		// Always returns false; whether setup worked shows only in the logs and later callbacks.
		return false;
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	BillingHelper.QueryInventoryListener queryInventoryListener = new BillingHelper.QueryInventoryListener() {
		public void onQueryInventoryFinished(BillingResult result, BillingInventory inventory) {
			Log.d(TAG, "Query inventory finished.");
			// Have we been disposed of in the meantime? If so, quit.
			if (helper == null) {
				return;
			}

			// Is it a failure?
			if (result.isFailure()) {
				logError("Failed to query inventory: " + result);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			// At most one purchase is consumed per query: the loop returns after the first
			// verified one-time item, skips subscriptions, and any exception ends the pass
			// silently.
			try {
				// Consume the first owned purchase that is not a subscription
				for(Map.Entry<String, BillingPurchase> m : inventory.getPurchaseMap().entrySet()) {
					BillingPurchase gasPurchase = m.getValue();
					if (gasPurchase != null) {
						if (verifyPurchase(gasPurchase)) {
							if(isSubscription(gasPurchase)) {
								continue;
							}
							Log.d(TAG, "We have gas. Consuming it.");
							helper.consumeAsync(gasPurchase, consumeListener);
							//消耗商品
							return;
						}
					}
				}
			} catch (Exception e) {
				// ignored
			}
        }
    };

	void logError(String msg) {
		Log.e(TAG, "**** TrivialDrive Error: " + msg);
	}

	static final String TAG = "googlewallet";

	// Will be called when a product is consumed
	BillingHelper.ConsumeFinishedListener consumeListener = new BillingHelper.ConsumeFinishedListener() {
		public void onConsumeFinished(BillingPurchase purchase, BillingResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
			if (helper == null) {
				return;
			}
			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Provisioning.");
			} else {
				logError("Error while consuming: " + result);
			}
			Log.d(TAG, "End consumption flow.");
		}
	};

	// Callback for when a purchase is finished
	BillingHelper.PurchaseFinishedListener purchaseListener = new BillingHelper.PurchaseFinishedListener() {
		public void onPurchaseFinished(BillingResult result, BillingPurchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
			// Cleared before anything else so a new purchase can start whatever the outcome,
			// including the early returns below.
			purchasing = false;

			// The event text names the hosting screen by its class; for example, a purchase
			// started from VIPCenterActivity posts text VIP_CENTER with enabled equal to the
			// result's success. Other activities, or a cleared reference, leave the text unset.
			EnabledTextModel enabledTextModel = new EnabledTextModel();
			if (null != activityRef && null != activityRef.get()) {
				if(activityRef.get() instanceof CallChatActivity){
					enabledTextModel.text = "CALL_CHAT";
				} else if (activityRef.get() instanceof VideoCardPayActivity) {
					enabledTextModel.text = "CARD_PAY";
				} else if (activityRef.get() instanceof VIPCenterActivity) {
					enabledTextModel.text = "VIP_CENTER";
				} else if (activityRef.get() instanceof VideoPlayerActivity) {
					enabledTextModel.text = "VPRIVATE_VIDEO";
				} else if (activityRef.get() instanceof MainTabActivity) {
					enabledTextModel.text = "MAIN_TAB";
				} else if (activityRef.get() instanceof RandomMatchActivity) {
					enabledTextModel.text = "MATCH";
				} else if (activityRef.get() instanceof ChatActivity) {
					enabledTextModel.text = "CHAT";
				}
			}
			enabledTextModel.enabled = result.isSuccess();
			EventBus.getDefault().post(enabledTextModel);

			// Tracking runs before the helper check. A sku containing vip counts as a VIP
			// purchase: a sku such as monthly_vip goes to the VIP trackers, and anything else goes
			// to the card trackers.
			if (null != purchase && !TextUtils.isEmpty(purchase.getSku())) {
				boolean isVip = purchase.getSku().contains("vip");
				reportPurchase(isVip, result.isSuccess(), purchase.getPurchaseData(), orderNo);
				if (enabledTextModel.enabled) {
					GameStatsTracker.getInstance().trackBuySuccess(purchase);
				}
			}

			if (helper == null) {
				return;
			}

			if (result.isFailure()) {
				logError("Error purchasing: " + result);
				showPurchaseError(result);
				return;
			}
			if (!verifyPurchase(purchase)) {
				logError("Error purchasing. Authenticity verification failed.");
				return;
			}

			Log.d(TAG, "Purchase successful.");

			// 不是订阅商品才需要消耗掉，否者一直可以累计，这次消耗，是让他可以重新购买。
			if (!isSubscription(purchase)) {
				// 非订阅商品消耗商品
				Log.d(TAG, "Purchase is gas. Starting gas consumption.");
				helper.consumeAsync(purchase, consumeListener);
			}

			// Sends 0 for success and 1 otherwise, together with the order number from
			// startPurchase and the purchase serialized to JSON by Gson.
			VipPaymentManager.getInstance().reportPayResult(orderNo, "" + (result.isSuccess() ? 0 : 1), VipPaymentManager.GOOGLEPAY, new Gson().toJson(purchase));
		}
	};

	private boolean isSubscription(BillingPurchase purchase) {
		// Only the exact item type subs counts as a subscription; a null purchase or a null type
		// is treated as one-time and gets consumed.
		return (purchase != null && null != purchase.getItemType() && "subs".equals(purchase.getItemType()));
	}

	/**
	 * 上报支付结果
	 */
	private void reportPurchase(boolean isVip, boolean isSuccess, String purchaseData, String orderNo) {
		// Product id and name come from the package VipPaymentManager currently holds, not from
		// the purchase, and fall back to empty strings when none is set.
		VipProduct vipProduct = VipPaymentManager.getInstance().getCurrentPackage();
		String googlePlayId = "";
		if (null != vipProduct) {
			googlePlayId = vipProduct.getGooglePlayId();
		}
		String vipName = "";
		if (null != vipProduct) {
			vipName = vipProduct.getVipName();
		}
		if (isVip) {
			if (isSuccess) {
				GameStatsTracker.getInstance().trackBuyVipSuccess(googlePlayId, vipName, purchaseData, orderNo);
			} else {
				GameStatsTracker.getInstance().trackBuyVipFailed(googlePlayId, vipName, purchaseData, orderNo);
			}
		} else {
			if (isSuccess) {
				GameStatsTracker.getInstance().trackBuyCardSuccess(googlePlayId, vipName, purchaseData, orderNo);
			} else {
				GameStatsTracker.getInstance().trackBuyCardFailed(googlePlayId, vipName, purchaseData, orderNo);
			}
		}
	}

	private void showPurchaseError(BillingResult error) {
		switch (error.getResponse()) {
			// billing unavailable
			case 3: {
				// For billing unavailable, a live activity gets the Play Services check and dialog
				// instead of a toast; the generic failure toast appears only when no activity is
				// available.
				if(!checkPlayServices(activityRef == null ? null : activityRef.get())) {
					ToastUtils.show(R.string.upluspayfail);
				}
				break;
			}
			// cancelled by the user
			case -1005:
			case 1: {
				ToastUtils.show(R.string.payment_cancelled);
				break;
			}
			default:
				ToastUtils.show(R.string.upluspayfail);
		}
	}

	private boolean checkPlayServices(Activity activity) {
		if(activity != null) {
			// Shows the library's error dialog for any code other than success, and returns true
			// whenever an activity was given, even when services are fine; the result therefore
			// means an activity was present, not that services work.
			final int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
			if (resultCode != ConnectionResult.SUCCESS) {
				GoogleApiAvailability.getInstance().getErrorDialog(activity, resultCode, 0).show();
			}
			return true;
		}
		return false;
	}

	/** Reads the developer payload of a purchase without checking it; every purchase is accepted. */
	boolean verifyPurchase(BillingPurchase p) {
		String payload = p.getDeveloperPayload();

		return true;
	}

	/**
	 * 发起购买的请求
	 * 
	 * @param activity activity that starts the flow, or null to use the one from initBilling
	 * @param goods goods to buy
	 */
	public boolean startPurchase(Activity activity, VipPayApi.PayResponse goods) {
		// Returns false whether it refuses or launches, so the flag is the only guard against
		// overlapping flows.
		if(purchasing){
			return false;
		}
		
		orderNo = goods.getOrder_no();
		try {
			// Subscriptions and one-time goods use separate helper flows. Both pass the goods'
			// ios_id as the product id, the same request code, and the order number as the last
			// argument.
			if(goods.isAutoSubs()) {
				helper.launchSubscriptionPurchaseFlow(activity==null ? activityRef.get() : activity, //
						goods.getIos_id(), //
						10001, //
						purchaseListener, //
						goods.getOrder_no());
			} else {
				helper.launchPurchaseFlow(activity==null ? activityRef.get() : activity, //
						goods.getIos_id(), //
						10001, //
						purchaseListener, //
						goods.getOrder_no());
			}
			// Set only after the launch call returns without throwing.
			purchasing = true;
		} catch (IllegalStateException confuse){
			checkPlayServices(activity==null ? activityRef.get() : activity);
			purchasing = false;
		}
		
		return false;
	}

	/**
	 * True from a successful launch until onPurchaseFinished runs; only that callback and the
	 * launch failure path clear it.
	 */
	private boolean purchasing = false;

	/**
	 * 参考OnActivityResult回调
	 * 
	 * @param requestCode request code of the activity result
	 * @param resultCode result code of the activity result
	 * @param data result data
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Returns false when no helper exists. Otherwise it returns the negation of the helper's
		// answer: true when the helper did not take the result, and false when it did.
		if (helper == null) {
			return false;
		}
        // Pass on the activity result to the helper for handling
		if (!helper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the helper
			return true;
		}
        else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
			return false;
		}
	}

}
