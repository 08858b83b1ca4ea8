/*
 * Hosts the VIP package view and the payment type picker. Creating the view starts package and
 * check-in requests; their results come back as pay result events on the event bus and drive
 * onChargeCoreEvent. A buy click remembers the chosen package and starts a purchase with the first
 * payment channel. A later pick in the type picker starts it with the channel at that position.
 * Each started purchase is also reported to the stats tracker, using the "from" and "send2UserID"
 * arguments.
 */
package com.brarano.app.ui.video.purchase;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarano.app.R;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.request2.PayChannel;
import com.brarano.app.logic.videogame.GameStatsTracker;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.VipProduct;
import com.brarano.app.ui.base.VisibleFragmentBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class VipPurchaseFragment extends
		VisibleFragmentBase
		implements VGSelectPurchaseTypeView.VipTypeSelectListener,
		VGVideoVipPurchaseView.OnVipPurchaseListener {
	@BindView(R.id.sptView)
	VGSelectPurchaseTypeView sptView;
	@BindView(R.id.vipView)
	VGVideoVipPurchaseView vipView;
	private Unbinder unbinder;
	/**
	 * Optional. Every use checks it for null, so the screen works without a host.
	 */
	private VipPurchaseCallback callback;
	public VipPurchaseCallback getCallback() {
		return callback;
	}

	public void setCallback(VipPurchaseCallback callback) {
		this.callback = callback;
	}

	//是否需要加载完成后立刻选择支付方式
	private boolean showOnLoad = false;
	/**
	 * Set by onBuyClicked and read by showPurchaseTypes and onPurchaseTypeSelected. Until a buy
	 * click it is null and no purchase can start.
	 */
	private VipProduct selectedVip;
	private List<VipTypeItem> purchaseTypes;

	/**
	 * The two arguments are read back with getArguments() when a purchase starts. A fragment made
	 * without this factory has no arguments bundle there.
	 */
	public static VipPurchaseFragment newInstance(String send2UserID,String from ) {
		Bundle args = new Bundle();
		args.putString("send2UserID",send2UserID);
		args.putString("from",from);
		VipPurchaseFragment fragment = new VipPurchaseFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// Kept so that onDestroyView can release the bindings.
		unbinder = ButterKnife.bind(this, view);
		initViews();
		return view;
	}

	private void initViews() {
		// Starts the package and check-in requests whose results come back as pay result events handled below.
		VipPaymentManager.getInstance().requestPackages();
		VipPaymentManager.getInstance().requestCheckIn();
		vipView.setListener(this);
		// Applies a value given through setVirtualCall before the view existed.
		vipView.setIsVirtualCall(virtualCall);
		sptView.setListener(this);
		// Uses packages that are already cached. Events 102 and 158 apply them again once a
		// request finishes.
		applyAutoRenew();
		if(getCallback() != null){
			((RelativeLayout.LayoutParams)sptView.getLayoutParams()).bottomMargin = getCallback().getBottomMargin();
		}
	}

	/**
	 * The first product marked auto-renew wins. If there is none, or the list is empty, the view
	 * keeps whatever it had.
	 */
	private void applyAutoRenew(){
		VipProduct[] vipProducts = VipPaymentManager.getInstance().getVipPackages();
		if (vipProducts != null && vipProducts.length > 0) {
			//从套餐列表中查找自动续费的套餐
			for (VipProduct product : vipProducts) {
				if(product.isAutoRenew()){
					vipView.setAutoRenewVipData(product);
					return;
				}
			}
		}
	}
	/**
	 * Rebuilds the type list from the current channels, in channel order. When there are no
	 * channels, the old list is left untouched.
	 */
	private void loadPurchaseTypes(){
		PayChannel.Channel[] channels = VipPaymentManager.getInstance().getChannels();
		if(channels != null && channels.length > 0){
			if(purchaseTypes == null){
				purchaseTypes = new ArrayList<>();
			}
			purchaseTypes.clear();
			VipTypeItem item;
			for(PayChannel.Channel channel : channels){
				item = new VipTypeItem();
				item.setType(channel.getType());
				item.setLogo(channel.getLogo());
				item.setName(channel.getName());
				purchaseTypes.add(item);
			}
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(unbinder != null){
			unbinder.unbind();
			unbinder = null;
		}
		if(vipView != null){
			// Drops the auto-renew product, so a recreated view starts without it.
			vipView.setAutoRenewVipData(null);
		}
	}

	@Override
	protected void notifyVisible() {

	}

	protected int getLayoutId() {
		return R.layout.fragment_vip_purchase;
	}

	@Subscribe
	public void onChargeCoreEvent(VipPaymentManager.PayResultEvent payResultEvent) {
		// Code 80 refreshes user info. Code 103 rebuilds the payment types, may show them, and
		// closes the loading dialog. Codes 102 and 158 reapply auto-renew and report the first
		// package's id.
		switch (payResultEvent.getEventType()) {
			case 80:
				UserManager.getInstance().refreshUserInfo();
				break;
			case 103:
				loadPurchaseTypes();
				if(showOnLoad){
					showPurchaseTypes();
				}
				// Cleared either way, so a later 103 event does not open the picker again.
				showOnLoad = false;
				dismissLoadingDialog();
				break;
				case 102:
				case 158:
					applyAutoRenew();
					queryVipInfo();
					break;
		}
	}

	@Override
	public void onCloseClicked() {
		if(getCallback() != null){
			getCallback().onClose();
		}
		vipView.setAutoRenewVipData(null);
	}

	@Override
	public void onBuyClicked(VipProduct product) {
		selectedVip = product;
		// Set before the channel check, so the id changes even when no purchase starts.
		VipPaymentManager.getInstance().setIosId(product.getIosId());
		PayChannel.Channel[] channels = VipPaymentManager.getInstance().getChannels();
		if(channels != null && channels.length > 0&&selectedVip != null){
			// Skips the picker and pays with the first channel directly.
			PayChannel.Channel payChannel = channels[0];
			VipPaymentManager.getInstance().purchase(selectedVip,payChannel.getType(),payChannel.geteType(),getActivity());
			// Read only after a purchase has started, and used only for tracking.
			String from =getArguments().getString("from");
            String  send2UserID= getArguments().getString("send2UserID");
			GameStatsTracker.getInstance().trackBuyVipStart(send2UserID,GameStatsTracker.mapSceneCode(from),selectedVip.getName(),selectedVip.getPrice());
		}
	}
	private boolean showPurchaseTypes(){
		if(purchaseTypes == null || purchaseTypes.size() <= 0){
			return false;
		}
		sptView.setData(purchaseTypes);
		// The price line and id are updated only when a package with a price is chosen.
		if(selectedVip != null && selectedVip.getPrice() != null){
			sptView.setPriceText(selectedVip.getPrice());
			VipPaymentManager.getInstance().setIosId(selectedVip.getIosId());
		}
		sptView.show();
		return true;
	}
	private void queryVipInfo() {
		VipProduct[] vipPackages = VipPaymentManager.getInstance().getVipPackages();
		if(vipPackages!= null && vipPackages.length > 0){
			// Only the first package's id is reported, as a decimal string.
			VipProduct product = vipPackages[0];
			VipPaymentManager.getInstance().onOrderNoReported(product.getId()+"");
		}
	}
	@Override
	public void onPurchaseTypeSelected(int position) {

		PayChannel.Channel[] channels = VipPaymentManager.getInstance().getChannels();
		// The position must index an existing channel. For example, with 3 channels, position 3 is
		// rejected.
		if (channels != null && position >= 0 && channels.length > position && selectedVip !=null) {
			PayChannel.Channel payChannel = channels[position];
			VipPaymentManager.getInstance().purchase(selectedVip,payChannel.getType(),payChannel.geteType(),getActivity());
			String from =getArguments().getString("from");
			String  send2UserID= getArguments().getString("send2UserID");
			GameStatsTracker.getInstance().trackBuyVipStart(send2UserID,GameStatsTracker.mapSceneCode(from),selectedVip.getName(),selectedVip.getPrice());
		}
	}

	/**
	 * Stores the value and forwards it at once if the view exists. Otherwise initViews forwards it
	 * later.
	 */
	public void setVirtualCall(boolean virtualCall) {
		this.virtualCall = virtualCall;
		if(vipView != null){
			vipView.setIsVirtualCall(virtualCall);
		}
	}

	public boolean isVirtualCall() {
		return virtualCall;
	}

	private boolean virtualCall;
	@Override
	protected boolean registerEventBus() {
		return true;
	}
}
