/*
 * RecyclerView adapter for the call records of one call type, read live from CallRecordManager on
 * each count and bind, using a single row layout. setCallType chooses the record list. setFilter
 * switches between normal mode, where a row tap opens the caller's profile, and selection mode,
 * where taps toggle check boxes and post the selection list on EventBus. Each row also has a
 * slide-out delete button that removes only that record through the manager. Selections persist in
 * selectedItems across binds and are cleared when the adapter leaves selection mode.
 */
package com.brarano.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.CallRecordManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.SlideLayout;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CallHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Passed unchanged to CallRecordManager.getRecords and deleteRecords; the values 0 and 3 also
     * change the no-call icon, and 0 enables the rich badge.
     */
    private int callType;
    /**
     * Null, empty or "normal" means normal mode; any other value shows the check boxes.
     */
    private String filter;
    /**
     * The same list object is returned by getSelectedItems and posted on EventBus, so holders of
     * it see later toggles and clears.
     */
    private List<CallRecord> selectedItems;

    public CallHistoryAdapter() {
        selectedItems = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUserLevelViewHolder(((UserLevelViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserLevelViewHolder(parent, viewType);
    }

    public UserLevelViewHolder createUserLevelViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but attachToRoot false, so the row keeps its layout params and
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_history, parent, false);
        return new UserLevelViewHolder(view);
    }

    public void bindUserLevelViewHolder(final UserLevelViewHolder holder, int position) {
        final List<CallRecord> records = CallRecordManager.getInstance().getRecords(callType);
        // Out-of-range positions and missing lists leave the holder unchanged instead of throwing.
        if (position < 0 || records == null || position >= records.size()) {
            return;
        }
        final CallRecord record = records.get(position);
        if (record == null) {
            return;
        }
        ImageLoader.getInstance().loadAvatar(holder.ivHeader, record.headUrl);
        holder.tvName.setText(record.nickName);

        AnchorProfile activeProfile = VideoGameManager.getInstance().getActiveProfile();
        boolean isAnchor = activeProfile != null ? activeProfile.isIdentityVerified() : false;
        // The badge shows only for callType 0 with a verified active profile whose gender is 0.
        // activeProfile cannot be null here, because isAnchor is false whenever it is null.
        if (callType == 0 && isAnchor && activeProfile.getGender() == 0) {
            // State 1 shows is_rich_man, 2 shows not_rich_man, and any other value clears the
            // badge. setBounds is required because setCompoundDrawables draws with the drawable's
            // own bounds.
            int richState = UserManager.getInstance().getRichState(record.uId);
            if (richState == 1) {
                Drawable drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.is_rich_man);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.tvName.setCompoundDrawables(null, null, drawable, null);
            } else if (richState == 2) {
                Drawable drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.not_rich_man);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.tvName.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Clearing is needed so a recycled holder does not keep a badge from an earlier
                // row.
                holder.tvName.setCompoundDrawables(null, null, null, null);
            }
        } else {
            // Clears any badge left by an earlier bind of this recycled holder.
            holder.tvName.setCompoundDrawables(null, null, null, null);
        }

        // An endType of "1", "2" or "3" shows the no-call row instead of the duration; callType 0
        // or 3 picks follow_icon_call_s, any other type picks follow_icon_call_n.
        if ("1".equals(record.endType) || "2".equals(record.endType) || "3".equals(record.endType)) {
            holder.tvCallTime.setVisibility(View.GONE);
            holder.llUnCall.setVisibility(View.VISIBLE);
            if (callType == 0 || callType == 3) {
                holder.ivUnCall.setImageDrawable(ResourceUtils.getDrawable(R.drawable.follow_icon_call_s));
            } else {
                holder.ivUnCall.setImageDrawable(ResourceUtils.getDrawable(R.drawable.follow_icon_call_n));
            }
        } else {
            holder.tvCallTime.setVisibility(View.VISIBLE);
            holder.llUnCall.setVisibility(View.GONE);
            String min = DateUtils.getMinutes(record.playTime);
            String second = DateUtils.getSeconds(record.playTime);
            // The format depends on which part is "0": min "0" uses seconds only, otherwise second
            // "0" uses minutes only, otherwise both. Example: min "2" and second "5" give
            // call_time_format_min_sec with 2 and 5; min "0" and second "0" give the seconds
            // format with "0".
            if ("0".equals(min) || "0".equals(second)) {
                if ("0".equals(min)) {
                    holder.tvCallTime.setText(ResourceUtils.getString(R.string.call_time_format_sec, second));
                } else {
                    holder.tvCallTime.setText(ResourceUtils.getString(R.string.call_time_format_min, min));
                }
            } else {
                holder.tvCallTime.setText(ResourceUtils.getString(R.string.call_time_format_min_sec, min, second));
            }
        }

        holder.tvDate.setText(DateUtils.format(record.startTime, "yyyy-MM-dd HH:mm:ss"));
        holder.tvCallId.setText(record.gid);
        // Check state is reset on each bind from selectedItems, so recycled rows show the right
        // mark.
        if (filter != null && !filter.equals("normal")) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (selectedItems.contains(record)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the slide layout is not in state 0, and for records whose
                // isHost is not 1.
                if (holder.slidLayout.getSlideState() != 0) {
                    return;
                }
                if (1 != record.isHost) {
                    return;
                }
                if (!"normal".equals(filter) && !StringUtils.isEmpty(filter)) {
                    // Looks the record up by the holder's current adapter position rather than the
                    // position captured at bind time; a stale or missing position is ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION || pos >= records.size()) {
                        return;
                    }
                    CallRecord selectedItem = records.get(pos);
                    // Toggles membership; contains and remove compare by CallRecord equality. The
                    // whole list is posted after each toggle.
                    if (selectedItems.contains(selectedItem)) {
                        holder.checkBox.setChecked(false);
                        selectedItems.remove(selectedItem);
                    } else {
                        holder.checkBox.setChecked(true);
                        if (!selectedItems.contains(selectedItem)) {
                            selectedItems.add(selectedItem);
                        }
                    }
                    EventBus.getDefault().post(selectedItems);
                } else {
                    // In normal mode a tap opens the profile for record.uId.
                    PageRouter.openUserProfile(record.uId);
                }
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteRecords takes a list, so the single record is wrapped in one. The adapter
                // sends no notification here; it only closes the slide layout.
                List<CallRecord> arrayList = new ArrayList<>();
                arrayList.add(record);
                CallRecordManager.getInstance().deleteRecords(callType, arrayList);
                holder.slidLayout.close();
            }
        });
    }

    @Override
    public int getItemCount() {
        final List<CallRecord> list = CallRecordManager.getInstance().getRecords(callType);
        // ListUtils.isEmpty gives zero rows for an empty list and, as the size call after it
        // implies, for a null one.
        return ListUtils.isEmpty(list) ? 0 : list.size();
    }

    public List<CallRecord> getSelectedItems() {
        return selectedItems;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * Leaving selection mode (normal, null or empty) drops any selection; every call then rebinds
     * all rows so the check boxes show or hide.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        if ("normal".equals(filter) || StringUtils.isEmpty(filter)) {
            if (selectedItems != null) {
                selectedItems.clear();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Field names and ids must match CallHistoryAdapter$UserLevelViewHolder_ViewBinding;
     * ButterKnife.bind fills the fields in the constructor.
     */
    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvCallTime)
        TextView tvCallTime;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvCallId)
        TextView tvCallId;
        @BindView(R.id.ivHeader)
        CCCircleImageView ivHeader;
        @BindView(R.id.checkBox)
        CheckBox checkBox;
        @BindView(R.id.llUnCall)
        LinearLayout llUnCall;
        @BindView(R.id.ivUnCall)
        ImageView ivUnCall;
        @BindView(R.id.btn_delete)
        TextView btnDelete;
        @BindView(R.id.slidLayout)
        SlideLayout slidLayout;

        public UserLevelViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
