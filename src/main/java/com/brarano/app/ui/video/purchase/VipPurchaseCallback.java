/*
 * Lets the purchase screen's host close it and set the payment panel's bottom margin.
 */
package com.brarano.app.ui.video.purchase;

public interface VipPurchaseCallback {
	void onClose();
	int getBottomMargin();
}
