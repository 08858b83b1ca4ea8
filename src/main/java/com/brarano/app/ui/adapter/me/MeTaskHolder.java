/*
 * Binds a task row from MeTaskData: title, diamond count, a status text with its background, and a
 * row click routed to an optional MeTaskListener. The task type decides three things together:
 * which text shows, which background is used and which callback a tap calls. With no data, no
 * click listener is attached, and the row shows empty texts, 0 and the default background.
 */
package com.brarano.app.ui.adapter.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.R;

public class MeTaskHolder extends MeBaseHolder<MeTaskData> {
    @BindView(R.id.rlTask)
    RelativeLayout rlTask;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDiamond)
    TextView tvDiamond;
    @BindView(R.id.tvValue)
    TextView tvValue;
    @BindView(R.id.vLine)
    View vLine;
    private MeTaskListener listener;

    public MeTaskListener getListener() {
        return listener;
    }

    public void setListener(MeTaskListener listener) {
        this.listener = listener;
    }

    public MeTaskHolder(View view) {
        super(view);
    }

    @Override
    public void bind(MeTaskData data, int position) {
        int diamond = 0;
        String title = "";
        String valueText = "";
        int background = R.drawable.me_task_font4;
        if (data != null) {
            if (data.getTitle() != null) {
                title = data.getTitle();
            }
            diamond = data.getDiamond();
            final int type = data.getType();
            // Type 0 shows the done text and every other type shows the undone text. A null text
            // leaves the value empty.
            if (type == 0) {
                if (data.getDoneText() != null) {
                    valueText = data.getDoneText();
                }
            } else {
                if (data.getUndoneText() != null) {
                    valueText = data.getUndoneText();
                }
            }
            final String taskId = data.getTaskId();
            // type and taskId are captured at bind time. Tapping a type 0 row calls onTaskClick
            // and a type 1 row calls onTaskReward. Any other type does nothing on tap, though it
            // still shows the undone text.
            rlTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener() != null) {
                        if (type == 0) {
                            getListener().onTaskClick(taskId);
                        } else if (type == 1) {
                            getListener().onTaskReward(taskId);
                        }
                    }
                }
            });
            // Only type 1 swaps in me_task_font2; type 0 and all other types keep me_task_font4.
            if (type == 1) {
                background = R.drawable.me_task_font2;
            }
        }
        tvTitle.setText(title);
        // Appending "" makes the count into text instead of a resource id lookup.
        tvDiamond.setText(diamond + "");
        tvValue.setText(valueText);
        tvValue.setBackgroundResource(background);
    }
}
