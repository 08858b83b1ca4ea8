/*
 * Shows a vertically paged, looping list of one user's cached videos, starting at the index passed
 * in the intent. The adapter puts a copy of the last video before the first and a copy of the
 * first after the last. When a scroll comes to rest on one of these copies, it jumps without
 * animation to the matching real page. Every page receives the same profile for the user, along
 * with its own video item.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager3;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.ShotVideoFragment;
import com.brarano.app.ui.widget.ActionSheet;
import com.brarano.app.ui.widget.viewpager.CCViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShotVideoActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shot_video;
    }

    @BindView(R.id.viewpager)
    CCViewPager viewpager;
    /**
     * Read from the intent in getExtra, then used both to fetch the cached video list and to look
     * up the profile that every page receives.
     */
    private String uid;
    private int startIndex = 0;

    private boolean hideHead = false;

    private ActionSheet loadingDialog = null;

    @OnClick(R.id.ivLeft)
    void onIvLeftClick() {
        finish();
    }

    @OnClick(R.id.ivRight)
    void onIvRightClick() {

    }

    /**
     * The index arrives as a string; a value that cannot be parsed leaves startIndex at 0. Only
     * the presence of the hide_head key matters, not its value.
     */
    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle bundle = getIntent().getExtras();
        hideHead = false;
        if (bundle != null) {
            if (bundle.containsKey("uid")) {
                uid = bundle.getString("uid");
            }
            if (bundle.containsKey("index")) {
                String indexString = bundle.getString("index", "0");
                try {
                    startIndex = Integer.parseInt(indexString);
                } catch (Exception ex) {
                }
            }

            if (bundle.containsKey("hide_head")) {
                hideHead = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looked up again each time a page is created, so each new fragment gets whatever profile
     * UserManager holds at that moment.
     */
    private AnchorProfile getCurrentVideo() {
        return UserManager.getInstance().getProfile(uid);
    }

    private void setupPager() {
        ArrayList<VideoItem> videoItems = VideoGameManager3.getInstance().getCachedList(uid, "2", "1");
        // The adapter attaches itself to the pager in its constructor, so constructing it is all
        // the setup needed.
        pagerAdapter = new ShotPagerAdapter(getSupportFragmentManager(), viewpager, videoItems, startIndex);
    }

    public class ShotPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        List<VideoItem> items = new ArrayList<>();
        CCViewPager viewPager = null;

        private int currentIndex = 0;

        /**
         * Copies the list and, when there are two or more items, wraps it for looping. For
         * example, [A,B,C] with index 0 becomes [C,A,B,C,A] with currentIndex 1, which shows A. A
         * list of one item, or an empty one, is not wrapped, and scrolling is turned off.
         */
        public ShotPagerAdapter(FragmentManager fm, CCViewPager pager, List<VideoItem> list, int index) {
            super(fm);
            viewPager = pager;

            this.items.clear();
            this.items.addAll(list);
            // With more than one item, copies of the last and first items are added at both ends for looping
            if (this.items.size() > 1) {
                this.items.add(0, items.get(items.size() - 1));
                // After the insert at position 0, position 1 holds the original first item, so
                // this appends a copy of the first item.
                this.items.add(items.get(1));
                viewPager.setNoScroll(false);
                viewPager.setVertical(true);
                currentIndex = index + 1;
            } else {
                viewPager.setNoScroll(true);
                currentIndex = index;
            }
            viewPager.setAdapter(this);
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(currentIndex, false);
        }

        @Override
        public Fragment getItem(int position) {
            VideoItem item = null;
            if (items != null && position >= 0 && items.size() > position) {
                item = items.get(position);
            }
            // A position outside the list gives the fragment a null item instead of throwing.
            return ShotVideoFragment.newInstance(getCurrentVideo(), item);
        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
        }

        /**
         * When a scroll comes to rest, a sentinel page is swapped without animation for the real
         * page it copies. With [C,A,B,C,A], position 0 jumps to 3 and position 4 jumps to 1, so
         * paging past either end appears to loop.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    if (currentIndex == 0) {
                        viewPager.setCurrentItem(items.size() - 2, false);
                    } else if (currentIndex == (items.size() - 1)) {
                        viewPager.setCurrentItem(1, false);
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
            }

        }
    }

    private ShotPagerAdapter pagerAdapter;

}
