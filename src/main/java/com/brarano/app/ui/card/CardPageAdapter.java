/*
 * Feeds one page of a card grid: each instance shows a window of pageSize cards, starting at
 * pageIndex * pageSize, from one static VipProduct array. That array is shared by all pages and is
 * set through setCards before the adapters are built. Positions are turned into indexes of that
 * array, and the card at each index picks one of three tile layouts and fills in its count and
 * price.
 */
package com.brarano.app.ui.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.ViewUtil;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.logic.videogame.model.VipProduct;

import java.util.Arrays;

/**
 * {@link CardFlowAdapter}的每一页
 */
public class CardPageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Zero-based page number; together with pageSize it fixes which card this page starts at.
	 */
	private int pageIndex;
	private int pageSize;
	private CardPageAdapter.PageCallback listener;

	@Override
	public Object getItem(int arg0) {
		return getCard(arg0);
	}

	/**
	 * 点击卡片后，购买页的fragment需要读取卡片数据，这里用静态变量来传递。
	 */
	private static VipProduct[] cards = null;

	/**
	 * Replaces the array for every page adapter at once; call it before constructing adapters,
	 * because the constructor reads the array's length.
	 */
	public static void setCards(VipProduct[] cs) {
		cards = cs;
	}

	public static VipProduct[] getCards() {
		return cards;
	}

	public CardPageAdapter(Context context, int pageIndx, int pageSize, CardPageAdapter.PageCallback listener) {

		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.pageIndex = pageIndx;
		this.pageSize = pageSize;
		this.listener = listener;
		getPageCards();
	}

	/**
	 * 返回当前页的卡片
	 */
	private VipProduct[] getPageCards() {
		// Example: 7 cards, pageSize 6, page 1: start is 6 and end is 12; 7 < 12, so end becomes 6
		// + 7 % 6 = 7, giving one card.
		int start = pageIndex * pageSize;
		int end = start + pageSize;
		if (cards.length < end) {
			end = start + cards.length % pageSize;
		}
		return Arrays.copyOfRange(cards, start, end);
	}

	@Override
	public int getCount() {
		VipProduct[] rt = getPageCards();
		return rt == null ? 0 : rt.length;
	}

	/**
	 * 获取全局itemindx对应的卡片数据
	 * @param relativeIdx 当前CardPageAdapter相对idx
	 */
	public VipProduct getCard(int relativeIdx) {
		if (cards == null || cards.length == 0) {
			return null;
		}
		// Indexes past the end of the array, as on a short last page, give null.
		int absoluteIdx = toAbsoluteIndex(relativeIdx);
		return absoluteIdx < cards.length ? cards[absoluteIdx] : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getViewTypeCount() {
		// The three types match the three layouts inflated in getView: 0 for a match card or no
		// card, 1 for VIP, 2 for other cards.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		VipProduct card = getCard(position);
		if (card == null || card.isMatch()) {
			return 0;
		}
		return card.isVip() ? 1 : 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rt = null;
		VipProduct card = getCard(position);
		if(card == null) {
			return null;
		}
		// The layout is picked only when a new view is inflated; a recycled view comes from a card
		// of the same view type, so it already has the right layout.
		if (convertView == null) {
			// 为匹配加的
			if(card.isMatch()){
				convertView = inflater.inflate(R.layout.item_vip_gridview_match, parent, false);
			}else if(card.isVip()){
				convertView = inflater.inflate(R.layout.item_vip_gridview_wallet, parent, false);
			} else{
				convertView = inflater.inflate(R.layout.item_card_gridview_wallet, parent, false);
			}
			//==================加行高代码 Begin==========================
			int width = (DensityUtils.getScreenWidth(MeowApp.getInstance()) - DensityUtils.dp2px(45.0F)) / 3;
			// Each tile takes a third of the screen width less 45 dp and is 170 dp tall; if the
			// screen is 1080 px and dp2px(45) is 135, each tile is 315 px wide.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, DensityUtils.dp2px(170.0F));
			convertView.setLayoutParams(params);
			//==================加行高代码 End============================
		}
		rt = convertView;
		// Only non-VIP cards fill in their card count; VIP tiles show just the price.
		if(!card.isVip()) {
			TextView cardNum = ViewUtil.find(rt, R.id.tv_card_num);
			cardNum.setText(card.getCardCount() + "");
		}
		TextView price = ViewUtil.find(rt, R.id.tv_point);
		price.setText(card.getPrice());

		return rt;
	}

	/**
	 * 将当前页面的card index转化为完整页面的绝对index
	 * @param relativeIdx 当前CardPageAdapter相对idx
	 */
	private int toAbsoluteIndex(int relativeIdx) {
		// Example: page 1 with pageSize 6 maps relative index 2 to card 8.
		return relativeIdx + pageIndex * pageSize;
	}

	public interface PageCallback {
	}

	@Override
	public void notifyDataSetChanged() {
		getPageCards();
		super.notifyDataSetChanged();
	}
}
