/*
 * Supplies the horizontal row of camera filter choices: it builds a fixed list of FilterItem
 * entries, binds each one to a FilterViewHolder showing a thumbnail, a label and a selection
 * marker, and reports taps through OnFilterClickListener. The list is built lazily on the first
 * getItemCount or getItems call. That first build also restores the selected row from the filter
 * type stored in AppSettings. selectedPosition is shared by binding, click handling and the public
 * getter and setter, and each change to it is followed by notifyDataSetChanged so every row
 * redraws its highlight. The adapter only tracks and shows the choice; callers apply the filter
 * themselves.
 */
package com.brarano.app.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.util.AppSettings;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.seu.magicfilter.filter.helper.MagicFilterType;

import java.util.ArrayList;

/*
 * 滤镜的适配器
 */
public class FilterAdapter extends RecyclerView.Adapter {

    /*
    *
 滤镜的数据类
    * */

    public class FilterItem {

        // 缩略图url
        public String imageUrl;
        /**
         * Text shown on the row; buildFilterList fills it from string resources.
         */
        public String label;
        /**
         * Drawable used when imageUrl is empty; buildFilterList sets no imageUrl, so its items
         * always load this resource, the same thumbnail for every entry.
         */
        public int imageResId;
        /**
         * Ordinal of a MagicFilterType, so MagicFilterType.values()[filterType] recovers the
         * filter; this value, not the list position, is what AppSettings keeps as the last filter.
         */
        public int filterType;


    }


    /*
    *
   滤镜的Holder
    * */
    public class FilterViewHolder extends RecyclerView.ViewHolder {

        // The root
        public View itemRoot;

        // The icon of filter
        public ImageView icon;

        // The label of filter
        public TextView nameText;

        // The loading indicator of filter
        public ProgressBar loadingBar;

        // The indicator of the filter if selected
        public View selectedIndicator;

        /**
         * Looks up the child views once so bindItem can reuse them whenever the RecyclerView
         * recycles this row.
         */
        public FilterViewHolder(View itemView) {
            super(itemView);

            this.itemRoot = itemView;
            icon = (ImageView) itemRoot.findViewById(R.id.ivIcon);
            selectedIndicator = itemRoot.findViewById(R.id.vSelected);
            nameText = (TextView) itemRoot.findViewById(R.id.tvName);
            loadingBar = (ProgressBar) itemRoot.findViewById(R.id.pbLoading);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FilterViewHolder instances.
        bindItem((FilterViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used; every row is inflated from the same layout.
        return createItemViewHolder(parent, viewType);
    }

    /*
 *
点击滤镜的事件监听器
    * */

    public interface OnFilterClickListener {

        /**
         * position is the adapter index captured at bind time, and it has already been stored as
         * the selection when this runs.
         */
        void onItemClick(View itemRoot, int position);
    }

    /**
     * Also gates selection: while no listener is set, tapping a row changes nothing.
     */
    private OnFilterClickListener listener;

    /**
     * Kept so setSelectedPosition can scroll the chosen row into view.
     */
    private RecyclerView recyclerView;

    //数据集
    private ArrayList<FilterItem> items = null;

    // 当前的选中项

    private int selectedPosition = 0;

    public FilterAdapter(RecyclerView rv) {
        recyclerView = rv;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself.
     */
    public FilterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        //获得容器视图
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_item, parent, false);
        //实例化 holder
        FilterViewHolder holder = new FilterViewHolder(view);
        return holder;
    }


    @Override
    public int getItemCount() {
        // Going through getItems means the first layout pass builds the list and restores the
        // saved selection.
        ArrayList list = getItems(false);
        return list != null ? list.size() : 0;
    }

    public void bindItem(final FilterViewHolder itemView, final int position) {
        // Null for a position at or past the end of the list, and the method then draws nothing.
        final FilterItem item = getItemOrNull(position);

        if (itemView == null || item == null) {
            return;
        }

        // 显示封面图
        if (!StringUtils.isEmpty(item.imageUrl)) {
            //加载网络图片
            ImageLoader.getInstance().loadImage(itemView.icon, item.imageUrl);
        } else {
            //加载本地图片
            ImageLoader.getInstance().loadImage(itemView.icon,
                    null,
                    item.imageResId);
        }

        //当前选中的项目
        if (selectedPosition == position) {
            // Selected row gets the bg_color_4 label background and a visible indicator. Example:
            // with selectedPosition 3, only row 3 takes this branch; row 0 falls to bg_color_8 and
            // the rest to bg_color_1.
            itemView.nameText.setBackgroundColor(ResourceUtils.getColor(R.color.bg_color_4));
            itemView.selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            if (position == 0) {//第一项特殊背景
                itemView.nameText.setBackgroundColor(ResourceUtils.getColor(R.color.bg_color_8));

            } else {
                itemView.nameText.setBackgroundColor(ResourceUtils.getColor(R.color.bg_color_1));
            }
            // Hidden explicitly because a recycled row may still show the indicator from an
            // earlier bind.
            itemView.selectedIndicator.setVisibility(View.GONE);
        }
        itemView.nameText.setText(item.label);
        // A new click listener is set on each bind so the captured position matches the row's
        // current data.
        itemView.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {

                    // Stored before the refresh so the redraw moves the highlight, and before the
                    // callback so the caller sees the new selection.
                    selectedPosition = position;
                    // A full refresh is used because both the old and the new selected rows must
                    // redraw.
                    notifyDataSetChanged();//刷新选中的项目
                    listener.onItemClick(itemView.itemRoot, position);
                }
            }
        });

    }

    /*
 *
设置滤镜的点击监听器
    * */
    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.listener = listener;
    }


    /*
      *
     获取滤镜数据
       * */
    public ArrayList getItems(boolean force) {
        // force rebuilds even an existing list; each build re-reads the saved filter type.
        // Example: a saved type equal to MagicFilterType.RISE.ordinal() matches index 2 in
        // buildFilterList's order, so selectedPosition becomes 2.
        if (items == null || force) {
            buildFilterList();

            // -1 means no filter has been saved; a saved type that matches no item leaves
            // selectedPosition at its earlier value.
            if (AppSettings.getLastFilter() != -1) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).filterType == AppSettings.getLastFilter()) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }

        return items;
    }


    /*
          *
         获取指定位置的数据项目
           * */
    private FilterItem getItemOrNull(int position) {
        // Null when the list has not been built yet or position is at or past its size.
        return items != null && items.size() > position
                && items.size() >= 0 ? items.get(position) : null;
    }


    /**
     * 构造数据集
     */

    private void buildFilterList() {
        // Clears instead of replacing, so a list returned earlier by getItems is refilled in
        // place.
        clearItems();
        // The order of these additions defines the adapter positions: index 0 is the unfiltered
        // entry, which bindItem gives its own background when it is not selected, and the list
        // ends with 15 entries.
        FilterItem original = new FilterItem();
        original.imageResId = R.drawable.filter_thumb_original;
        original.label = ResourceUtils.getString(R.string.filter_original);
        original.filterType = MagicFilterType.NONE.ordinal();
        addItem(original);

        FilterItem nashville = new FilterItem();
        nashville.imageResId = R.drawable.filter_thumb_original;
        nashville.label = ResourceUtils.getString(R.string.filter_nashville);
        nashville.filterType = MagicFilterType.NASHVILLE.ordinal();
        addItem(nashville);


        FilterItem rise = new FilterItem();
        rise.imageResId = R.drawable.filter_thumb_original;
        rise.label = ResourceUtils.getString(R.string.filter_rise);
        rise.filterType = MagicFilterType.RISE.ordinal();
        addItem(rise);

        FilterItem sierra = new FilterItem();
        sierra.imageResId = R.drawable.filter_thumb_original;
        sierra.label = ResourceUtils.getString(R.string.filter_sierra);
        sierra.filterType = MagicFilterType.SIERRA.ordinal();
        addItem(sierra);


        FilterItem walden = new FilterItem();
        walden.imageResId = R.drawable.filter_thumb_original;
        walden.label = ResourceUtils.getString(R.string.filter_walden);
        walden.filterType = MagicFilterType.WALDEN.ordinal();
        addItem(walden);


        FilterItem xproii = new FilterItem();
        xproii.imageResId = R.drawable.filter_thumb_original;
        xproii.label = ResourceUtils.getString(R.string.filter_xproii);
        xproii.filterType = MagicFilterType.XPROII.ordinal();
        addItem(xproii);


        FilterItem brannan = new FilterItem();
        brannan.imageResId = R.drawable.filter_thumb_original;
        brannan.label = ResourceUtils.getString(R.string.filter_brannan);
        brannan.filterType = MagicFilterType.BRANNAN.ordinal();
        addItem(brannan);

        FilterItem inkwell = new FilterItem();
        inkwell.imageResId = R.drawable.filter_thumb_original;
        inkwell.label = ResourceUtils.getString(R.string.filter_inkwell);
        inkwell.filterType = MagicFilterType.INKWELL.ordinal();
        addItem(inkwell);

        FilterItem valencia = new FilterItem();
        valencia.imageResId = R.drawable.filter_thumb_original;
        valencia.label = ResourceUtils.getString(R.string.filter_valencia);
        valencia.filterType = MagicFilterType.VALENCIA.ordinal();
        addItem(valencia);


        FilterItem toaster = new FilterItem();
        toaster.imageResId = R.drawable.filter_thumb_original;
        toaster.label = ResourceUtils.getString(R.string.filter_toaster);
        toaster.filterType = MagicFilterType.TOASTER2.ordinal();
        addItem(toaster);


        FilterItem amaro = new FilterItem();
        amaro.imageResId = R.drawable.filter_thumb_original;
        amaro.label = ResourceUtils.getString(R.string.filter_amaro);
        amaro.filterType = MagicFilterType.AMARO.ordinal();
        addItem(amaro);


        FilterItem lomo = new FilterItem();
        lomo.imageResId = R.drawable.filter_thumb_original;
        lomo.label = ResourceUtils.getString(R.string.filter_lomo);
        lomo.filterType = MagicFilterType.LOMO.ordinal();
        addItem(lomo);


        FilterItem n1977 = new FilterItem();
        n1977.imageResId = R.drawable.filter_thumb_original;
        n1977.label = ResourceUtils.getString(R.string.filter_1977);
        n1977.filterType = MagicFilterType.N1977.ordinal();
        addItem(n1977);


        FilterItem hudson = new FilterItem();
        hudson.imageResId = R.drawable.filter_thumb_original;
        hudson.label = ResourceUtils.getString(R.string.filter_hudson);
        hudson.filterType = MagicFilterType.HUDSON.ordinal();
        addItem(hudson);


        FilterItem earlybird = new FilterItem();
        earlybird.imageResId = R.drawable.filter_thumb_original;
        earlybird.label = ResourceUtils.getString(R.string.filter_earilybird);
        earlybird.filterType = MagicFilterType.EARLYBIRD.ordinal();
        addItem(earlybird);


    }

    /**
     * 清理数据项目

     */
    private void clearItems() {
        // Needed because clearItems runs before the first addItem has created the list.
        if (null != items) {
            items.clear();
        }
    }


    /**
     * 添加数据项目

     */
    private void addItem(FilterItem item) {
        // Creates the list on first use; null items are dropped.
        if (null == items) {
            items = new ArrayList<FilterItem>();
        }
        if (item != null) {
            items.add(item);
        }
    }

    public FilterItem getFilterItem(int selectedPosition) {
        // Null for an empty or unbuilt list or a position at or past the end.
        if (!ListUtils.isEmpty(items) && selectedPosition < items.size()) {
            return items.get(selectedPosition);
        }

        return null;
    }

    public int getSelectedPosition() {
        // An index into the list, not a filter type; pass it to getFilterItem to get filterType.
        return selectedPosition;
    }

    public void setSelectedPosition(int pos) {
        // Does not apply the filter or call the listener; RecordFragment calls applyFilter itself
        // after this.
        selectedPosition = pos;
        recyclerView.scrollToPosition(pos);
        notifyDataSetChanged();
    }
}
