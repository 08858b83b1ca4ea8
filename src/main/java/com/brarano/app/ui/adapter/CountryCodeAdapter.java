/*
 * Shows the country list held by the CountryManager singleton as clickable "name (+code)" rows,
 * with sticky headers that show the first character of each group. No copy of the list is kept:
 * the row count, rows, header ids and headers are all read from the singleton on every call, so
 * they follow whatever list it returns at that moment. getHeaderId gives every row in a run of the
 * same first character one shared id. The sticky-header library uses those ids to decide where a
 * new header starts, and bindHeader fills that header with the letter. findPositionByLetter
 * returns the first row for a letter.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.brarano.app.R;
import com.brarano.app.logic.CountryManager;
import com.brarano.app.logic.model.CountryInfo;

import java.util.ArrayList;

public class CountryCodeAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Read when a row is tapped, not when the row is bound, so a listener set after binding still
     * gets clicks; while null, taps do nothing.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    /**
     * The cast holds because onCreateHeaderViewHolder only ever creates HeaderViewHolder
     * instances.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderViewHolder) holder, position);
    }

    /**
     * The cast holds because onCreateViewHolder ignores viewType and always returns an
     * ItemViewHolder, so there is a single row type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CountryCodeAdapter(Context context) {
        // One inflater serves both row and header layouts, so it is built once from the
        // constructor's context.
        inflater = LayoutInflater.from(context);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's own size attributes apply,
        // while the RecyclerView stays in charge of attaching the view.
        View view = inflater.inflate(R.layout.item_country_code_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        ArrayList<CountryInfo> all = CountryManager.getInstance().getCountryList();
        // A null or empty list leaves the row unbound; otherwise position is expected to be below
        // the size returned by getItemCount.
        if (all != null && all.size() > 0) {
            CountryInfo country = all.get(position);
            // For a country "Chile" with code "56" the label reads "Chile (+56)".
            holder.label.setText(country.getCountry() + " (+" + all.get(position).getCode() + ")");
            // The click reports the position captured at bind time, so after an insert or move it
            // stays stale until the row is bound again.
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClick(position, view);
                }
            });
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        ArrayList<CountryInfo> all = CountryManager.getInstance().getCountryList();
        // A null list and an empty list both give zero rows.
        if (all != null && all.size() > 0) {
            return all.size();
        }
        return 0;
    }

    /**
     * State for getHeaderId, rebuilt on every call from the rows before the requested position.
     * It assumes a list sorted by first letter.
     */
    private char lastLetter = '\0';
    private int sectionCount = 0;

    /**
     * Gives consecutive rows with the same first letter the same id, numbering sections from 0.
     * lastLetter and sectionCount are rebuilt from row 0 on every call, so repeated or out-of-order
     * calls, such as scrolling back up, give the same id for the same row.
     */
    @Override
    public long getHeaderId(int position) {
        ArrayList<CountryInfo> all = CountryManager.getInstance().getCountryList();
        if (all != null && all.size() > 0) {
            lastLetter = '\0';
            sectionCount = 0;
            // The walk covers every row before position, so each call costs time in proportion to
            // position. Example with Albania, Algeria, Belgium, Brazil, Chad and position 4: the
            // loop ends with lastLetter 'B' and sectionCount 1, and then 'C' differs, so the id is
            // 2.
            for (int i = 0; i < position; i++) {
                // Every country name must be non-empty, because charAt(0) throws
                // StringIndexOutOfBoundsException on an empty string.
                char previous = all.get(i).getCountry().charAt(0);
                if (lastLetter != '\0' && previous != lastLetter) {
                    sectionCount++;
                }
                lastLetter = previous;
            }
            char letter = all.get(position).getCountry().charAt(0);
            // After the loop, lastLetter is still '\0' only for position 0, so the first row
            // always gets id 0.
            if (lastLetter == '\0') {
                // 第一个
                lastLetter = letter;
                return sectionCount;
            } else {
                // A row that continues the previous row's letter keeps that section's id; a new
                // letter starts the next one. In the example above, position 3 (Brazil) matches
                // 'B' and gets id 1.
                if (lastLetter == letter) {
                    return sectionCount;
                } else {
                    lastLetter = letter;
                    sectionCount++;
                    return sectionCount;
                }
            }
        }
        // A null or empty list puts every row under id 0.
        return 0;
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_country_code_head, parent, false);
        return new HeaderViewHolder(view);
    }

    public void bindHeader(HeaderViewHolder holder, int position) {
        ArrayList<CountryInfo> all = CountryManager.getInstance().getCountryList();
        if (all != null && all.size() > 0) {
            CountryInfo country = all.get(position);
            // The header shows the first character of the row at the given position, which is the
            // same character that getHeaderId groups by, so it matches every row in that section.
            holder.label.setText(country.getCountry().charAt(0) + "");
        }
    }

    public int findPositionByLetter(char letter) {
        ArrayList<CountryInfo> all = CountryManager.getInstance().getCountryList();
        if (all != null && all.size() > 0) {
            // This is a linear, case-sensitive scan that returns the first match. It returns -1
            // when no name starts with the letter or the list is null or empty. The loop bound
            // re-reads the list through getItemCount on each pass.
            for (int i = 0; i < getItemCount(); i++) {
                if (all.get(i).getCountry().charAt(0) == letter) {
                    return i;
                }
            }
        }
        return -1;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The cast means the root view of item_country_code_item must be a TextView.
            label = (TextView) itemView;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Likewise, the root view of item_country_code_head must be a TextView.
            label = (TextView) itemView;
        }
    }
}
