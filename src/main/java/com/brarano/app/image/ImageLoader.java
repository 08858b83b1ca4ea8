package com.brarano.app.image;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brarano.app.R;
import com.brarano.app.util.StringUtils;

/**
 * Loads images (URLs or local paths) into views through Glide. An ImageView gets the image as its
 * content, any other view as its background.
 */
public class ImageLoader {

    private static ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    private ImageLoader() {
    }

    public void loadImage(View view, String url) {
        loadImage(view, url, 0);
    }

    /**
     * With no url the resource resId is shown (0 clears the view); with a url, resId (if not 0)
     * is shown while loading and when loading fails.
     */
    public void loadImage(View view, String url, int resId) {
        if (StringUtils.isEmpty(url)) {
            if (view instanceof ImageView) {
                // Cancels any pending Glide request first, so a late load cannot overwrite the
                // resource set here.
                Glide.clear(view);
                ((ImageView) view).setImageResource(resId);
            } else {
                // A resId of 0 removes the background.
                view.setBackgroundResource(resId);
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(view.getContext()).load(url);
        // With 0 no placeholder or error image is set.
        if (resId != 0) {
            request = request.placeholder(resId).error(resId);
        }
        into(request, view);
    }

    /**
     * Loads the image scaled to width x height pixels.
     */
    public void loadImage(ImageView view, String url, int width, int height) {
        // Unlike the other loadImage, sets no placeholder and does not check for an empty url.
        Glide.with(view.getContext()).load(url).override(width, height).into(view);
    }

    /**
     * Like loadImage, with the default avatar while loading and when there is none.
     */
    public void loadAvatar(View view, String url) {
        loadImage(view, url, R.drawable.ic_default_avatar);
    }

    private void into(DrawableRequestBuilder<String> request, final View view) {
        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else {
            // Other views get every state as their background: placeholder on start, error image
            // on failure, the image when ready.
            request.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // placeholder is null when no resId was given, which clears the background.
                    view.setBackground(placeholder);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    view.setBackground(errorDrawable);
                }

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    view.setBackground(resource);
                }
            });
        }
    }
}
