/*
 * Shows video items as thumbnail cells with a play icon and a blur mask over locked items. The
 * constructor creates the inflater and setPhotos supplies the list. Each bind passes one item, its
 * position and the click listener to VgPhotoHolder.bind, which sets the mask, loads the thumbnail
 * and reports taps on the thumbnail to the listener.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mmin18.widget.RealtimeBlurView;
import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.VideoItem;

import java.util.List;

public class VgPhotoListAdpater extends RecyclerView.Adapter {
    private List<VideoItem> photos;
    private LayoutInflater inflater;
    private OnPhotoClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((VgPhotoHolder) holder, position);
    }

    /**
     * The listener is handed to each holder at bind time, so rows already bound keep the old
     * listener until they are bound again.
     */
    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    /**
     * Stores the list without notifying the adapter, so the caller must refresh the RecyclerView
     * after setting or changing it.
     */
    public void setPhotos(List<VideoItem> photos) {
        this.photos = photos;
    }

    public VgPhotoListAdpater(Context context) {
        // Every holder this adapter creates is inflated with this one context.
        inflater = LayoutInflater.from(context);
    }

    public VgPhotoHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_vg_photo, parent, false);
        return new VgPhotoHolder(view);
    }

    public void bindPhoto(VgPhotoHolder holder, int position) {
        // getItemCount is zero while photos is null, so binding normally happens only once a list
        // is set. A null element is passed on to bind, which handles it.
        holder.bind(photos.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }

    public static class VgPhotoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivVideoThumb)
        ImageView ivVideoThumb;
        @BindView(R.id.ibPlay)
        ImageView ibPlay;
        @BindView(R.id.ivMask)
        RealtimeBlurView ivMask;

        public VgPhotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(VideoItem item, final int position, final OnPhotoClickListener listener) {
            // A null item loads a null URL and counts as locked.
            String url = null;
            if (item != null) {
                url = item.thumbUrl;
            }

            // The mask is set both ways because holders are recycled.
            if (isLocked(item)) {
                ivMask.setVisibility(View.VISIBLE);
            } else {
                ivMask.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().loadImage(ivVideoThumb, url);
            ivVideoThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Reports the position captured at bind time, not the holder's live
                        // adapter position.
                        listener.onPhotoClick(position);
                    }
                }
            });
        }

        // Items are blurred unless the current profile or the item itself unlocks them
        private boolean isLocked(VideoItem item) {
            AnchorProfile profile = UserManager.getInstance().getCurrentUser();
            // Trace: with a VIP profile every item is unlocked. Without one, an unlocked item
            // returns false, while a locked item or a null item returns true.
            if (profile != null && profile.isVip()) {
                return false;
            }

            if (item != null) {
                return !item.isUnlocked();
            }

            return true;
        }
    }
}
