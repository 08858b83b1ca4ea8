/*
 * Searches the user's friends by keyword, using one button at tv_cancel as both search and cancel.
 * A text watcher on the input tracks which role the button has in the searching flag. A search
 * asks FriendManager.searchFriends for matches and hands the list to SearchFriendAdapter in the
 * recycler view.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.FriendManager;
import com.brarano.app.logic.request.FeedListApi;
import com.brarano.app.ui.adapter.SearchFriendAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

import java.util.ArrayList;

public class SearchLocalFriendActivity extends BaseActivity {

    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;

    SearchFriendAdapter adapter;
    /**
     * True while the input holds text; it decides what a tap on tv_cancel does.
     */
    boolean searching;

    @Override
    protected int getLayoutId() {
        return R.layout.search_local_friend_activity;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SearchFriendAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read from the field rather than from s, and the check runs on every
                // change, including the clear after a search.
                String text = etInput.getText().toString();
                // the button searches while there is input, otherwise it closes the page
                if (!StringUtils.isEmpty(text)) {
                    tvCancel.setText(R.string.search);
                    searching = true;
                } else {
                    tvCancel.setText(R.string.cancel);
                    searching = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        if (searching) {
            String keyword = etInput.getText().toString();
            // The keyword is passed exactly as typed, without trimming.
            ArrayList<FeedListApi.UserBrief> list = FriendManager.getInstance().searchFriends(keyword);
            adapter.setResults(list);
            // Clearing the input fires the watcher, which sets the button back to cancel and
            // searching to false. The results stay in the list.
            etInput.setText("");
        } else {
            // With an empty input, the same button closes the screen.
            finish();
        }
    }
}
