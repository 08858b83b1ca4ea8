/*
 * Full-screen swipeable preview of media items that arrive as a JSON list in the intent, with one
 * UMediaFragment per item. getExtra decodes the list, clamps the start index into range and
 * finishes the activity when there is nothing to show. onCreate then builds the adapter, which
 * installs itself on the pager and opens the start page. There is no looping: page positions match
 * list indexes exactly.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarano.app.R;
import com.brarano.app.logic.message.MessagePacket;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.UMediaFragment;
import com.brarano.app.ui.widget.viewpager.CCViewPager;

import java.util.ArrayList;
import java.util.List;

public class UMediaPreviewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_umedia_preview;
    }

    @BindView(R.id.viewpager)
    CCViewPager viewpager;

    /**
     * Stays null when m_list is absent; getExtra then finishes the activity.
     */
    ArrayList<MessagePacket.MediaItem> mediaList = null;

    private int startIndex = 0;

    @OnClick(R.id.ivLeft)
    void onClickIvLeft() {
        finish();
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("m_list")) {
                // The TypeToken keeps the generic element type, so Gson builds MediaItem objects
                // instead of generic maps.
                mediaList = new Gson().fromJson(bundle.getString("m_list"), new TypeToken<ArrayList<MessagePacket.MediaItem>>() {
                }.getType());
            }
            if (bundle.containsKey("m_index")) {
                // A missing or non-numeric m_index makes parseInt throw, and the exception is
                // swallowed, which leaves startIndex at 0.
                String indexString = bundle.getString("m_index");
                try {
                    startIndex = Integer.parseInt(indexString);
                } catch (Exception ex) {
                }
            }
        }

        if (mediaList == null || mediaList.size() <= 0) {
            finish();
            return;
        }

        // Clamps the start index into the list's range: with 3 items, 5 becomes 2 and -1 becomes
        // 0.
        if (startIndex >= mediaList.size()) {
            startIndex = mediaList.size() - 1;
        } else if (startIndex < 0) {
            startIndex = 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private UMediaPreviewActivity.MediaPagerAdapter adapter;

    private void setupAdapter() {
        adapter = new UMediaPreviewActivity.MediaPagerAdapter(getSupportFragmentManager(), viewpager, mediaList, startIndex);
    }

    /**
     * Uses the caller's list as it is, without copying or adding sentinel pages, and tracks the
     * selected position only in currentIndex.
     */
    public class MediaPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        List<MessagePacket.MediaItem> items = null;
        CCViewPager viewPager = null;

        private int currentIndex = 0;

        public MediaPagerAdapter(FragmentManager fm, CCViewPager pager, List<MessagePacket.MediaItem> list, int index) {
            super(fm);
            viewPager = pager;
            items = list;
            currentIndex = index;
            viewPager.setAdapter(this);
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(currentIndex, false);
        }

        @Override
        public Fragment getItem(int position) {
            MessagePacket.MediaItem mediaItem = null;
            // An out-of-range position passes a null item to UMediaFragment instead of throwing.
            if (items != null && position >= 0 && items.size() > position) {
                mediaItem = items.get(position);
            }
            return UMediaFragment.newInstance(mediaItem);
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

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
