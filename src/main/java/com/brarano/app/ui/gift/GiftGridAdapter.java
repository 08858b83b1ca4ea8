/*
 * Supplies one page of the gift grid. Every instance reads one static gift list and exposes the
 * slice that starts at page * pageSize. getCount sizes the page from ListUtils.subList, while
 * getGift and getView map a grid position to an absolute index in the shared list. Because the
 * list is static, setGifts must run before adapters are built, and release clears it for every
 * instance.
 */
package com.brarano.app.ui.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ViewUtil;
import com.brarano.app.logic.videogame.model.GiftItem;

import java.util.List;

public class GiftGridAdapter extends BaseAdapter {

	public interface GiftGridCallback {
	}

	private LayoutInflater inflater;

	/**
	 * Static, so all page adapters share one list; replacing or clearing it affects each of them.
	 */
	private static List<GiftItem> gifts;

	private Context context;

	private int page;

	private int pageSize;

	public GiftGridAdapter(Context context, int page, int pageSize,
			GiftGridCallback callback) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.page = page;
		this.pageSize = pageSize;
		getPageGifts();
	}

	// Replaces the shared gift list for every adapter
	public static void setGifts(List<GiftItem> gifts) {
		// A new list takes effect at once, so the grid and taps index the same list.
		if (gifts != GiftGridAdapter.gifts)
			GiftGridAdapter.gifts = gifts;
	}

	private List<GiftItem> getPageGifts() {
		// Page 1 with pageSize 6 starts at index 6; ListUtils.subList takes the list, this start
		// and pageSize.
		int begin = page * pageSize;
		return ListUtils
				.subList(gifts, begin, pageSize);
	}

	@Override
	public int getCount() {
		List<GiftItem> list = getPageGifts();
		// A null slice counts as an empty page.
		if (null == list)
			return 0;
		else
			return list.size();
	}

	@Override
	public Object getItem(int position) {
		return getGift(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public GiftItem getGift(int position) {
		int absIndex = toAbsoluteIndex(position);
		// Positions at or beyond the end of the shared list give null, and getView then does not
		// fill the view.
		if (!ListUtils.isEmpty(gifts)
				&& absIndex < gifts.size())
			return gifts.get(absIndex);
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycle view.
		GiftItem gift = getGift(position);
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_gift_gridview, parent,
					false);
		}
		ImageView ivImg = (ImageView) ViewUtil.find(convertView,
				R.id.iv_gift_img);
		TextView giftPoint = (TextView) ViewUtil.find(convertView,
				R.id.txt_gift_point);

		if (null != gift) {
			// Glide is bound to the application instance rather than the activity, so loads are
			// not tied to the fragment's lifecycle.
			Glide.with(MeowApp.getInstance())
					.load(gift.imageUrl).into(ivImg);
			giftPoint.setText(gift.price);
		}
		return convertView;
	}

	/**
	 * Position 2 on page 1 with pageSize 6 maps to 2 + 6 = 8.
	 */
	private int toAbsoluteIndex(int position) {
		int begin = page * pageSize;
		return position + begin;
	}

	@Override
	public void notifyDataSetChanged() {
		getPageGifts();
		super.notifyDataSetChanged();
	}

	/**
	 * Clears the shared list for every adapter and drops this adapter's context and inflater.
	 * After this, getView needs a convertView to avoid using the null inflater.
	 */
	public void release() {
		gifts = null;
		context = null;
		inflater = null;
	}
}
