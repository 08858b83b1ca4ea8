/*
 * Lets the user pick tags, keeping the picks in the selected list. The list is seeded from the
 * current user's tags and changed by checkbox clicks. showTags rebuilds the screen from that list
 * and from the manager's cached tag groups. It runs once at start and again when the event with
 * type 148 arrives after requestTags. Saving sends a copy of the list. The event with type 149
 * either closes the screen on result 0 or shows a failure toast.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager2;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.GameTag;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A host picks the tags that describe her: the tags she has, then each group of the tag list
 * (cmd 148) with the ones not yet chosen. Saving submits the checked tags (cmd 149).
 */
public class PersonalTagActivity extends BaseActivity {

    private LinearLayout tagContainer;
    /**
     * Tags are identified by id, not by object; the checkbox handlers keep at most one entry per
     * id when adding.
     */
    private final List<GameTag> selected = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_tag;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagContainer = (LinearLayout) findViewById(R.id.tagContainer);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is never submitted; the user gets a prompt instead.
                if (selected.isEmpty()) {
                    ToastUtils.show(R.string.personal_tag_choose);
                    return;
                }
                showProcessDialog();
                // A copy is sent, so later checkbox changes cannot alter the list being submitted.
                VideoGameManager2.getInstance().requestTagDetails(new ArrayList<>(selected));
            }
        });
        // Seeds the selection from the current user's tags; with no user or no tags the screen
        // starts empty.
        AnchorProfile me = UserManager.getInstance().getCurrentUser();
        if (me != null && me.getNewTags() != null) {
            for (GameTag tag : me.getNewTags()) {
                selected.add(tag);
            }
        }
        // Drawn before the network reply so cached groups, if any, show at once; the 148 event
        // redraws.
        showTags();
        VideoGameManager2.getInstance().requestTags();
    }

    private void showTags() {
        // Checked tags come first, then a title and the unchecked tags for each group. Example:
        // selected {a, b}, group X {a, c} gives a✓, b✓, "X", c.
        tagContainer.removeAllViews();
        // Iterates a copy of selected, so the loop stays valid even if the list changes while the
        // views are built.
        for (GameTag tag : new ArrayList<>(selected)) {
            tagContainer.addView(createTagView(tag, true));
        }
        // Null before any tag list has arrived; only the checked tags are shown then.
        HashMap<String, List<GameTag>> groups = VideoGameManager2.getInstance().getTagGroups();
        if (groups == null) {
            return;
        }
        for (Map.Entry<String, List<GameTag>> group : groups.entrySet()) {
            TextView title = new TextView(this);
            title.setText(group.getKey());
            tagContainer.addView(title);
            if (group.getValue() == null) {
                continue;
            }
            for (GameTag tag : group.getValue()) {
                // Tags already shown in the checked part are skipped, so no id appears twice on
                // screen.
                if (!isSelected(tag)) {
                    tagContainer.addView(createTagView(tag, false));
                }
            }
        }
    }

    private boolean isSelected(GameTag tag) {
        for (GameTag t : selected) {
            // A tag with a null id never matches, so it never counts as selected and always shows
            // as unchecked.
            if (t.id != null && t.id.equals(tag.id)) {
                return true;
            }
        }
        return false;
    }

    private View createTagView(final GameTag tag, boolean checked) {
        CheckBox box = new CheckBox(this);
        box.setText(tag.title);
        box.setChecked(checked);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    // Guards against duplicates when the same id is checked twice.
                    if (!isSelected(tag)) {
                        selected.add(tag);
                    }
                } else {
                    // Walks backwards so removing index i does not shift entries not yet visited;
                    // this removes every entry with that id.
                    for (int i = selected.size() - 1; i >= 0; i--) {
                        if (selected.get(i).id != null && selected.get(i).id.equals(tag.id)) {
                            selected.remove(i);
                        }
                    }
                }
            }
        });
        return box;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagEvent(VideoGameManager2.TidEvent event) {
        // 148 carries the tag list and only triggers a redraw. 149 is the save reply, which needs
        // the dialog closed first.
        if (event.getEventType() == 148) {
            showTags();
        } else if (event.getEventType() == 149) {
            dismissProcessDialog();
            // Result 0 means success and closes the screen; any other value keeps the screen open
            // with the selection intact.
            if (event.getResult() == 0) {
                finish();
            } else {
                ToastUtils.show(R.string.personal_tag_failed);
            }
        }
    }
}
