/*
 * Shows a VIP center with two pages, coin VIP and match VIP, held in a ViewPager under two
 * clickable tab headers. getExtra reads sceneType, forUserId and a starting page index. onCreate
 * passes the first two to both fragments and uses the index to select the page. Page changes
 * restyle the headers through setTab. The two fragment instances are saved under fixed keys and
 * restored in onCreate, so the adapter keeps serving the same ones. Results for
 * VipPaymentManager's request code go to its pay helper first.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.videogame.GameStatsTracker;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VIPCenterActivity extends BaseActivity {

  @BindView(R.id.tv_coin_vip)
  TextView tv_coin_vip;
  @BindView(R.id.coin_vip_bottom)
  View coin_vip_bottom;
  @BindView(R.id.tv_match_vip)
  TextView tv_match_vip;
  @BindView(R.id.match_vip_bottom)
  View match_vip_bottom;
  @BindView(R.id.vip_viewpager)
  ViewPager vipViewpager;

  private VIPCenterCoinFragment coinFragment;
  private VIPCenterMatchFragment matchFragment;
  /**
   * Used only for the page count; getItem returns the fragment fields directly, so this list and
   * those fields must stay in the same order.
   */
  private List<Fragment> fragments = new ArrayList<>();
  private TabPagerAdapter pagerAdapter;
  /**
   * Starting page taken from the "index" extra, defaulting to 0, and kept current by setTab.
   */
  private int currentTab = 0;
  private String sceneType = "";
  private String forUserId = "";

  @Override
  protected int getLayoutId() {
    return R.layout.vip_center_activity;
  }

  @Override
  protected boolean registerEventBus() {
    return false;
  }

  @Override
  protected void getExtra() {
    Bundle extras = this.getIntent().getExtras();
    if (extras == null) {
      return;
    }

    if (extras.containsKey("sceneType")) {
      sceneType = extras.getString("sceneType");
    }
    if (extras.containsKey("forUserId")) {
      forUserId = extras.getString("forUserId");
    }

    // Runs even when no sceneType extra was given, so the default value is mapped as well before
    // the fragments receive it.
    sceneType = GameStatsTracker.mapSceneCode(sceneType);

    // Only a numeric string changes the page. For example, "1" opens the match tab, while "abc"
    // throws inside the try and leaves currentTab at 0.
    if (extras.containsKey("index")) {
      String t = extras.getString("index");
      if (!TextUtils.isEmpty(t)) {
        try {
          currentTab = Integer.parseInt(t);
        }
        catch (Exception ignore) {
        }
      }
    }
  }

  @OnClick(R.id.btn_back)
  public void onBack() {
    this.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Fragments saved by onSaveInstanceState are fetched back under the same keys, so the adapter
    // returns instances the FragmentManager already holds. A key that was not saved yields null
    // and falls through to a new instance below.
    if (savedInstanceState != null) {
      this.fragments.clear();
      coinFragment = (VIPCenterCoinFragment) getSupportFragmentManager().getFragment(savedInstanceState, "VipCoinFragment");
      matchFragment = (VIPCenterMatchFragment) getSupportFragmentManager().getFragment(savedInstanceState, "VipMatchFragment");
    }
    if (coinFragment == null) {
      coinFragment = VIPCenterCoinFragment.newInstance(sceneType, forUserId);
    }
    if (matchFragment == null) {
      matchFragment = VIPCenterMatchFragment.newInstance(sceneType, forUserId);
    }

    // Adding order gives the count of two pages that getCount reports.
    addFragment(coinFragment);
    addFragment(matchFragment);

    this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
    this.vipViewpager.setAdapter(this.pagerAdapter);
    this.vipViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        setTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // Header styling changes only through onPageSelected; nothing here calls setTab directly.
    this.vipViewpager.setCurrentItem(currentTab);
    // Both requests are sent on every creation of this screen; their results are not handled in
    // this class.
    VipPaymentManager.getInstance().requestCheckIn();
    VideoGameManager.getInstance().requestAnchorInfo();
  }

  private void addFragment(Fragment fragment) {
    if (fragment != null) {
      this.fragments.add(fragment);
    }
  }

  /**
   * Only fragments that are added are saved, because putFragment throws for a fragment the manager
   * does not hold. The keys match the ones read in onCreate.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (coinFragment != null && coinFragment.isAdded()) {
      getSupportFragmentManager().putFragment(outState, "VipCoinFragment", coinFragment);
    }
    if (matchFragment != null && matchFragment.isAdded()) {
      getSupportFragmentManager().putFragment(outState, "VipMatchFragment", matchFragment);
    }
    super.onSaveInstanceState(outState);
  }

  /**
   * Index 0 bolds the coin header and shows its underline; index 1 does the same for the match
   * header. Other values only update currentTab. INVISIBLE keeps the hidden underline's space so
   * the headers do not shift.
   */
  private void setTab(int index) {
    this.currentTab = index;
    switch (index) {
      case 0: {
        this.tv_coin_vip.setTextColor(ContextCompat.getColor(this, R.color.font_color_7));
        tv_coin_vip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        coin_vip_bottom.setVisibility(View.VISIBLE);
        tv_match_vip.setTextColor(ContextCompat.getColor(this, R.color.font_color_3));
        tv_match_vip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        match_vip_bottom.setVisibility(View.INVISIBLE);
      }
      break;

      case 1: {
        this.tv_coin_vip.setTextColor(ContextCompat.getColor(this, R.color.font_color_3));
        tv_coin_vip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        coin_vip_bottom.setVisibility(View.INVISIBLE);
        tv_match_vip.setTextColor(ContextCompat.getColor(this, R.color.font_color_6));
        tv_match_vip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        match_vip_bottom.setVisibility(View.VISIBLE);
      }
      break;

      default:
        break;
    }
  }

  /**
   * Changing the page triggers onPageSelected, which restyles the headers.
   */
  @OnClick(R.id.coin_vip_tab)
  public void onCoinTabClick() {
    this.vipViewpager.setCurrentItem(0);
  }

  @OnClick(R.id.match_vip_tab)
  public void onMatchTabClick() {
    this.vipViewpager.setCurrentItem(1);
  }


  /**
   * For the payment request code, super is called only when a pay helper exists and reports it
   * handled the result. Every other request code goes straight to super.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == VipPaymentManager.PAY_REQUEST_CODE) {
      if (VipPaymentManager.getInstance().getPayHelper() != null && VipPaymentManager.getInstance().getPayHelper().handleActivityResult(requestCode, resultCode, data)) {
        super.onActivityResult(requestCode, resultCode, data);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }


  /**
   * Positions 0 and 1 map to the coin and match fragment fields; any other position yields null.
   * The count comes from the fragments list.
   */
  private class TabPagerAdapter extends FragmentPagerAdapter {
    public TabPagerAdapter(android.support.v4.app.FragmentManager fm) {
      super(fm);
    }

    @Override
    public android.support.v4.app.Fragment getItem(int index) {
      if (index == 0) {
        return coinFragment;
      }
      else if (index == 1) {
        return matchFragment;
      }
      return null;
    }

    @Override
    public int getCount() {
      return fragments == null ? 0 : fragments.size();
    }
  }
}
