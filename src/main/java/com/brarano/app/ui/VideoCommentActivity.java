/*
 * Lists and posts the comments of one video. onCreate closes the screen when no video id arrived;
 * otherwise it builds the list, shows what ChatManager already holds and asks ChatManager to load
 * the first page. Scrolling to the end asks for more pages. Send posts the typed text, answering
 * the comment chosen in onReplyTo. Load (159) and post (160) results come back on the main thread
 * through onCommentEvent, which redraws the list and the count. targetId is the only state shared
 * between the reply handler and the send button.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.ChatManager;
import com.brarano.app.ui.adapter.VideoCommentAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.TitleSubtitleModel;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The comments of one video ("vid", owned by "uid"): the list pages in as it is scrolled to the
 * end (cmd 159), and a comment typed below is posted to the video (cmd 160), as an answer to the
 * comment last tapped.
 */
public class VideoCommentActivity extends BaseActivity {

    private String vid;
    private String uid;
    private VideoCommentAdapter adapter;
    private RecyclerView recyclerView;
    private EditText etComment;
    private TextView tvCount;
    /**
     * Id of the comment the next post answers. onReplyTo sets it, the send button passes it to
     * postComment and then clears it, and null means a top-level comment.
     */
    private String targetId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_comment;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vid = bundle.getString("vid");
            uid = bundle.getString("uid");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no video id the screen closes before any view or adapter is set up, so refresh and
        // the listeners never touch null fields.
        if (StringUtils.isEmpty(vid)) {
            finish();
            return;
        }
        tvCount = (TextView) findViewById(R.id.tvCount);
        etComment = (EditText) findViewById(R.id.etComment);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Kept final so the scroll listener below can ask it for the last visible row.
        final LinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoCommentAdapter(vid);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // More is loaded only when scrolling has stopped, the last row is on screen (with
                // 20 items, position 19 >= 19) and ChatManager reports more for this video, so a
                // fling does not ask for the same page twice.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1
                        && ChatManager.getInstance().checkHasMore(vid)) {
                    ChatManager.getInstance().loadMoreComments(vid);
                }
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so text made only of spaces sends nothing.
                String text = etComment.getText().toString().trim();
                if (StringUtils.isEmpty(text)) {
                    return;
                }
                ChatManager.getInstance().postComment(vid, uid, text, MeowApp.getInstance().getUid(), targetId);
                // After each send the reply target and its hint are cleared, so the next comment
                // is top-level unless another comment is tapped.
                targetId = null;
                etComment.setHint(null);
                etComment.setText("");
                hideKeyboard(etComment);
            }
        });
        // Cached comments show at once, and the fresh list replaces them when the 159 result
        // arrives.
        refresh();
        ChatManager.getInstance().loadComments(vid);
    }

    private void refresh() {
        // Redraws every row and sets the count label from ChatManager's comment count for this
        // video.
        adapter.notifyDataSetChanged();
        tvCount.setText(String.valueOf(ChatManager.getInstance().getVideoCommentsCount(vid)));
    }

    /**
     * A tapped comment (id, author's name) is answered by the next comment sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyTo(TitleSubtitleModel comment) {
        targetId = comment.title;
        etComment.setHint(getString(R.string.reply_to, comment.subtitle));
        etComment.requestFocus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(ChatManager.DynamicEvent event) {
        // Only load and post results are handled. A successful post (result 0) reloads the list so
        // the new comment appears; a failed post still redraws.
        if (event.getEventType() == 159 || event.getEventType() == 160) {
            if (event.getEventType() == 160 && event.getResult() == 0) {
                ChatManager.getInstance().loadComments(vid);
            }
            refresh();
        }
    }
}
