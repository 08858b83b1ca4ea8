/*
 * Lists the app's languages with one checked row, and on a tap stores the chosen index and code in
 * AppSettings, tells listeners by local broadcast and reapplies the language. The names, codes and
 * selected index are read once from LanguageUtils in the constructor. When there are no names, a
 * single empty-view row stands in for the list.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.LanguageUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.VideoGameManager2;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String[] languageNames;
    String[] languageCodes;
    /**
     * Index that gets the check at bind time; only the constructor sets it.
     */
    int selectedIndex;
    private Context context;
    private LayoutInflater inflater;

    public LanguageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        languageNames = LanguageUtils.getLanguageNames();
        languageCodes = LanguageUtils.getLanguageCodes();
        selectedIndex = LanguageUtils.getSelectedLanguageIndex();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 2 comes from getItemViewType when languageNames is empty.
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.discover_empty_view, viewGroup, false);
            EmptyViewHolder emptyViewHolder = new EmptyViewHolder(view);
            return emptyViewHolder;
        } else {
            View view = inflater.inflate(R.layout.language_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder itemViewHolder = (ViewHolder) viewHolder;
            if (languageNames == null) {
                return;
            }
            // Positions index languageNames directly; an empty name leaves the row unbound.
            String languageName = languageNames[position];
            if (StringUtils.isEmpty(languageName)) {
                return;
            }
            itemViewHolder.name.setText(languageName);
            itemViewHolder.cbSelect.setChecked(false);

            if (position == selectedIndex) {
                itemViewHolder.cbSelect.setChecked(true);
            } else {
                itemViewHolder.cbSelect.setChecked(false);
            }

            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already checked does nothing.
                    if (itemViewHolder.cbSelect.isChecked()) {
                        return;
                    }
                    AppSettings.setLanguageIndex(position);
                    // The code is stored only when languageCodes reaches this position, so a
                    // shorter codes array keeps the previous code while the index still changes.
                    if (languageCodes != null && languageCodes.length > position) {
                        AppSettings.setLanguageCode(languageCodes[position]);
                    }
                    itemViewHolder.cbSelect.setChecked(true);
                    // notifyDataSetChanged rebinds the rows, which re-derive their checks from
                    // selectedIndex.
                    notifyDataSetChanged();
                    // The broadcast goes out before VideoGameManager2 is cleared and the language
                    // is applied to the app context.
                    Intent intent = new Intent("event_refresh_language");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    VideoGameManager2.getInstance().clear();
                    LanguageUtils.applyLanguage(MeowApp.getAppContext());
                }
            });
        } else {
            EmptyViewHolder headViewHolder = (EmptyViewHolder) viewHolder;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty array so the empty view has a row to occupy.
        if (languageNames == null || languageNames.length == 0) {
            return 1;
        }
        return languageNames.length;
    }

    @Override
    public int getItemViewType(int position) {
        if (ArrayUtils.isEmpty(languageNames)) {
            return 2;
        }
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.cb_select)
        CheckBox cbSelect;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Has no bound fields; it only holds the inflated empty view.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
