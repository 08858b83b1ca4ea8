/*
 * Builds a read-only dialog for one rating record. The Builder creates the dialog and inflates its
 * layout once, and the confirm button only closes the dialog. setData copies avatar, name, score
 * and tags from the record into that same view, and build() makes the view the dialog's content.
 * Because setData and build() work on the same view instance, setData can be called before or
 * after build().
 */
package com.brarano.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.widget.TagGroup;

/**
 * Shows the host the rating a caller gave after a call: the caller's avatar and name, the score
 * as stars and the tags chosen.
 */
public class VideoGameReceviedJudgeDialog extends Dialog {

    /**
     * Theme constructor used by the Builder, which always passes R.style.CommonDialog.
     */
    public VideoGameReceviedJudgeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        /**
         * Created once per Builder; build() returns this same instance on every call.
         */
        private final VideoGameReceviedJudgeDialog dialog;
        private final View view;

        public Builder(Context context) {
            dialog = new VideoGameReceviedJudgeDialog(context, R.style.CommonDialog);
            // Inflated without a parent, so the root's own layout attributes are not applied
            // during inflation.
            view = LayoutInflater.from(context).inflate(R.layout.dialog_received_judge, null);
            ((TextView) view.findViewById(R.id.btn_judge_ok)).setText(R.string.confirm);
            // Confirm only dismisses the dialog; nothing is reported back to the caller.
            view.findViewById(R.id.btn_judge_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        /**
         * record must not be null, since its getters are called directly; each call overwrites
         * what an earlier call showed.
         */
        public void setData(VideoGameManager.GameRecord record, AnchorProfile profile) {
            // The avatar URL is handed to the shared ImageLoader, which puts the image into the
            // avatar view.
            ImageLoader.getInstance().loadImage((ImageView) view.findViewById(R.id.iv_judge_avatar), record.getAvatarUrl());
            ((TextView) view.findViewById(R.id.tv_judge_name)).setText(record.getNickName());
            ((RatingBar) view.findViewById(R.id.rb_judge_score)).setRating(record.getScore());
            ((TagGroup) view.findViewById(R.id.tg_judge_tags)).setTags(record.getTags());
        }

        /**
         * setContentView runs on every call, so calling build() twice sets the same view as
         * content again.
         */
        public VideoGameReceviedJudgeDialog build() {
            dialog.setContentView(view);
            return dialog;
        }
    }
}
