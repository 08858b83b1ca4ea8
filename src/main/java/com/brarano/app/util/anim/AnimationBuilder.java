/*
 * Builds and plays frame-by-frame animations: from(context).builder() gives a Builder that
 * collects the array resource, target view, per-frame time and loop flag, and build() resolves the
 * array into drawable ids for a FrameAnimation. The FrameAnimation plays by re-posting one
 * Runnable on a main-looper Handler, so every frame change and the end callback run on the main
 * thread.
 */
package com.brarano.app.util.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Frame animations: the frames are the drawables of an array resource, shown one after another
 * on an ImageView, each for the frame duration.
 */
public class AnimationBuilder {

    private Context context;

    private AnimationBuilder(Context context) {
        this.context = context;
    }

    public static AnimationBuilder from(Context context) {
        return new AnimationBuilder(context);
    }

    public Builder builder() {
        return new Builder(context);
    }

    public interface EndCallback {
        void onEnd();
    }

    public static class Builder {
        private Context context;
        private int arrayResId;
        private ImageView target;
        private int duration;
        private boolean loop;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setArray(int arrayResId) {
            this.arrayResId = arrayResId;
            return this;
        }

        public Builder setTarget(ImageView target) {
            this.target = target;
            return this;
        }

        /**
         * Time each frame is shown, in ms.
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public void setLoop(boolean loop) {
            this.loop = loop;
        }

        public FrameAnimation build() {
            // Entries that carry no resource id become 0.
            TypedArray array = context.getResources().obtainTypedArray(arrayResId);
            int[] frames = new int[array.length()];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = array.getResourceId(i, 0);
            }
            // The TypedArray is recycled once the ids are copied out; the copied ids stay usable.
            array.recycle();
            // The values are copied at build time, so setter calls made afterwards do not change
            // this animation.
            return new FrameAnimation(target, frames, duration, loop);
        }
    }

    public static class FrameAnimation {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final ImageView target;
        private final int[] frames;
        private final int duration;
        private final boolean loop;
        private EndCallback endCallback;
        /**
         * Next frame to show; it equals frames.length once the last frame has been set.
         */
        private int index;
        /**
         * Checked by the Runnable so that a pass already running after stop does nothing.
         */
        private boolean running;

        private final Runnable nextFrame = new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                // Reached one duration after the last frame was set, so with 3 frames at 100 ms
                // the frames show at 0, 100 and 200 ms and the end comes at 300 ms.
                if (index >= frames.length) {
                    if (!loop) {
                        running = false;
                        if (endCallback != null) {
                            endCallback.onEnd();
                        }
                        return;
                    }
                    // Looping wraps to the first frame and never reaches the end callback.
                    index = 0;
                }
                // Sets the frame, then schedules the next pass after duration ms; with 0 it
                // advances on each pass of the queue.
                target.setImageResource(frames[index++]);
                handler.postDelayed(this, duration);
            }
        };

        FrameAnimation(ImageView target, int[] frames, int duration, boolean loop) {
            this.target = target;
            this.frames = frames;
            this.duration = duration;
            this.loop = loop;
        }

        public void setEndCallback(EndCallback endCallback) {
            this.endCallback = endCallback;
        }

        public void start() {
            // A second start while running is ignored, and an empty array never starts, so its end
            // callback never fires.
            if (running || frames.length == 0) {
                return;
            }
            running = true;
            // Starts from the first frame again even after stop, since stop leaves index where it
            // was.
            index = 0;
            handler.post(nextFrame);
        }

        /**
         * Stops on the frame shown; the end callback is not called.
         */
        public void stop() {
            running = false;
            // Drops the queued pass so the chain of posts ends here.
            handler.removeCallbacks(nextFrame);
        }
    }
}
