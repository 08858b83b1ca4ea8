/*
 * Hosts a tab bar and a pager of RegionFragment pages, with one tab and one page for each region
 * category cached in HostListManager. initTabs runs once the view exists. When no categories are
 * cached, it asks the manager to load them, and a later host-list event of type 207 runs initTabs
 * again to build the tabs. Each rebuild increments tabGeneration, so the pager adapter gives the
 * new pages ids that differ from earlier ones.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request2.RegionListApi;
import com.brarano.app.logic.videogame.HostListManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.NestedFragmentBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends NestedFragmentBase {
    @BindView(R.id.rlBar)
    RelativeLayout rlBar;

    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    TabPagerAdapter pagerAdapter;
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Incremented on every tab rebuild and placed in the upper 32 bits of each page id, so pages
     * from a new tab set never reuse an id from the previous set.
     */
    private long tabGeneration = 0;

    private int selectedTab = 0;

    List<String> tabTitles;

    @Override
    protected List<String> getFragmentTags() {
        if (tabTitles == null || tabTitles.size() == 0) {
            loadTabs();
        }
        return tabTitles;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        ButterKnife.bind(this, view);

        adjustForStatusBar(rlBar);

        return view;
    }

    private void initTabs() {
        List<RegionListApi.RegionItem> list = HostListManager.getInstance().getCategories();
        // A null or empty category list builds no tabs and requests the categories instead.
        if (list != null && list.size() > 0) {
            // Old tabs and page fragments are cleared first, so a rebuild replaces the set instead
            // of adding to it.
            tabLayout.removeAllTabs();
            fragments.clear();
            for (int i = 0; i < list.size(); ++i) {
                RegionListApi.RegionItem item = list.get(i);
                tabLayout.addTab(tabLayout.newTab().setText(item.name));

                // Pages are added in the same order as the tabs, so tab position i and page i
                // refer to the same region.
                RegionFragment fragment = RegionFragment.newInstance(item.regionId);
                fragments.add(fragment);
            }
            tabGeneration++;
            pagerAdapter = new TabPagerAdapter(getFragmentManager());
            viewpager.setAdapter(pagerAdapter);

            // Pager and tab bar are linked both ways: swiping selects the tab, and tapping a tab
            // moves the pager.
            viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewpager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            HostListManager.getInstance().loadCategories();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserManager.UserInfoEvent event) {
        if (event == null || event.getEventType() < 0) {
            return;
        }

        switch (event.getEventType()) {
            case 81:
                if (needsLoginRefresh) {
                    if (MeowApp.getInstance().getUid().equals(event.uid) && PageRouter.getInstance().isCurrentActivity(getActivity())) {
                        clearTabs();
                        refreshTabs();
                        needsLoginRefresh = false;
                    }
                }
                break;
            case 20:
                // Event type 20 is handled only while this fragment's activity is the current one.
                if (PageRouter.getInstance().isCurrentActivity(getActivity())) {
                    clearTabs();
                    refreshTabs();
                    setLoading(false);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent event) {
        if (event == null || event.getEventType() < 0) {
            return;
        }

        switch (event.getEventType()) {
            case 83:
                clearTabs();
                setLoading(true);
                break;
        }
    }

    /**
     * Cleared after the first event type 81 for the current uid while this activity is current, so
     * that branch runs at most once per instance.
     */
    boolean needsLoginRefresh = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();
    }

    private void clearTabs() {

    }

    public void setLoading(boolean b) {

    }

    public void loadTabs() {

    }

    public void refreshTabs() {

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // tabGeneration is a long, so the shift is done in 64 bits. With tabGeneration 2 and
            // position 3 the id is (2 << 32) + 3 = 8589934595. FragmentPagerAdapter builds its
            // fragment tag from this id, so after a rebuild it does not reuse a fragment cached
            // for the old tabs.
            return (tabGeneration << 32) + position;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    @Subscribe
    public void onHostListMgrEvent(HostListManager.HostListEvent event) {
        // Event type 207 signals that categories may now be cached, so the tabs are built again
        // from them.
        if (event.getEventType() == 207) {
            initTabs();
        }
    }
}
