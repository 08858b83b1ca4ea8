/*
 * Presents a tabbed history screen that swaps among up to four fragments inside
 * R.id.fragment_content, each created on demand and then reused. onCreate refills any fragments
 * the fragment manager kept across recreation by their tags, picks the starting tab from the
 * "index" intent extra and calls showTab; the two header tabs call showTab with 0 or 3. showTab
 * opens a fresh transaction in the shared field, lets hideAllFragments hide every existing
 * fragment in it, then adds or shows the chosen one and commits, leaving only that fragment
 * visible.
 */
package com.brarano.app.ui.videogame;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.CallRecordManager;
import com.brarano.app.ui.CallHistoryFragment;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.main.FriendListFragment;

public class CallHistoryActivity extends BaseActivity {

    @BindView(R.id.call_bottom)
    View call_bottom;
    @BindView(R.id.match_bottom)
    View match_bottom;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.tv_match)
    TextView tv_match;

    /**
     * Shared between showTab and hideAllFragments: showTab must assign a new transaction here
     * before hideAllFragments queues hide operations on it.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    /**
     * Tab 0 holds callHistoryFragment (type 1), tab 1 plainHistoryFragment (type 0) and tab 3
     * matchHistoryFragment (type 3); each stays null until its tab is first shown or it is
     * restored by tag.
     */
    private CallHistoryFragment plainHistoryFragment, callHistoryFragment, matchHistoryFragment;
    private FriendListFragment friendListFragment;
    private int currentTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_history_list;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * A transaction can be committed only once, so each call begins its own. Only tabs 0 and 3
     * restyle the header: the active label turns bold in font_color_6 with its underline visible,
     * and the other turns normal in font_color_3 with its underline invisible.
     */
    private void showTab(int type) {
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments();

        switch (type) {
            case 0:
                // On the first visit the fragment is added under tag "tab0" so onCreate can find
                // it again after recreation; the "type" argument is attached before adding so the
                // fragment has it when it is created.
                if (callHistoryFragment == null) {
                    callHistoryFragment = new CallHistoryFragment();
                    Bundle b = new Bundle();
                    b.putInt("type", 1);
                    callHistoryFragment.setArguments(b);
                    fragmentTransaction.add(R.id.fragment_content, callHistoryFragment, "tab0");
                } else {
                    fragmentTransaction.show(callHistoryFragment);
                }
                tv_call.setTextColor(ContextCompat.getColor(this, R.color.font_color_6));
                tv_call.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                call_bottom.setVisibility(View.VISIBLE);
                tv_match.setTextColor(ContextCompat.getColor(this, R.color.font_color_3));
                tv_match.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                match_bottom.setVisibility(View.INVISIBLE);
                break;
            case 1:
                if (plainHistoryFragment == null) {
                    plainHistoryFragment = new CallHistoryFragment();
                    Bundle b = new Bundle();
                    b.putInt("type", 0);
                    plainHistoryFragment.setArguments(b);
                    fragmentTransaction.add(R.id.fragment_content, plainHistoryFragment, "tab1");
                } else {
                    fragmentTransaction.show(plainHistoryFragment);
                }
                break;
            case 2:
                if (friendListFragment == null) {
                    friendListFragment = new FriendListFragment();
                    fragmentTransaction.add(R.id.fragment_content, friendListFragment, "tab2");
                } else {
                    fragmentTransaction.show(friendListFragment);
                }
                break;
            case 3:
                if (matchHistoryFragment == null) {
                    matchHistoryFragment = new CallHistoryFragment();
                    Bundle b = new Bundle();
                    b.putInt("type", 3);
                    matchHistoryFragment.setArguments(b);
                    fragmentTransaction.add(R.id.fragment_content, matchHistoryFragment, "tab3");
                } else {
                    fragmentTransaction.show(matchHistoryFragment);
                }
                tv_call.setTextColor(ContextCompat.getColor(this, R.color.font_color_3));
                tv_call.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                call_bottom.setVisibility(View.INVISIBLE);
                tv_match.setTextColor(ContextCompat.getColor(this, R.color.font_color_6));
                tv_match.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                match_bottom.setVisibility(View.VISIBLE);
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Hides only fragments that exist, since each field may still be null. When the chosen
     * fragment already exists it is hidden here too, and the show queued after it in the same
     * transaction makes it visible again.
     */
    private void hideAllFragments() {
        if (plainHistoryFragment != null) fragmentTransaction.hide(plainHistoryFragment);
        if (callHistoryFragment != null) fragmentTransaction.hide(callHistoryFragment);
        if (friendListFragment != null) fragmentTransaction.hide(friendListFragment);
        if (matchHistoryFragment != null) fragmentTransaction.hide(matchHistoryFragment);
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already re-added the fragments, so the fields
        // are refilled from their tags; left null, showTab would add a second copy of the same
        // tab.
        if (savedInstanceState != null) {
            callHistoryFragment = (CallHistoryFragment) fragmentManager.findFragmentByTag("tab0");
            plainHistoryFragment = (CallHistoryFragment) fragmentManager.findFragmentByTag("tab1");
            friendListFragment = (FriendListFragment) fragmentManager.findFragmentByTag("tab2");
            matchHistoryFragment = (CallHistoryFragment) fragmentManager.findFragmentByTag("tab3");
        }
        fragmentTransaction = fragmentManager.beginTransaction();

        Bundle bundle = this.getIntent().getExtras();
        // The index arrives as a string and is parsed; for example "3" opens the match tab, while
        // "7" exceeds 3 and falls back to tab 0.
        if (bundle != null && bundle.containsKey("index")) {//接受到的是选中tab的序号
            currentTab = Integer.parseInt(bundle.getString("index"));
            if (currentTab > 3) {
                currentTab = 0;
            }
        } else {
            currentTab = 0;
        }
        showTab(currentTab);
        // Marks records read for kinds 1 and 3, the same values passed as "type" to the tab 0 and
        // tab 3 fragments.
        CallRecordManager.getInstance().markRead(1);
        CallRecordManager.getInstance().markRead(3);
    }

    @OnClick(R.id.call_tab)
    public void onCoinTabClick() {
        showTab(0);
    }

    @OnClick(R.id.match_tab)
    public void onMatchTabClick() {
        showTab(3);
    }
}
