/*
 * Shows a contribution ranking with day, week and total tabs, each a MeRankListFragment placed in
 * list_content. rankType, read from the "rank_type" extra, picks the screen title and is passed to
 * every tab fragment along with a period value of 1, 2 or 3. A fragment is created the first time
 * its tab is chosen, then kept and only hidden or shown, so switching tabs does not rebuild its
 * list. After recreation the fragments are recovered by tag before any tab is shown.
 */
package com.brarano.app.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.ui.base.BaseActivity;

public class ContributionListActivity extends BaseActivity {

  @BindView(R.id.btnBack)
  ImageButton btnBack;
  @BindView(R.id.title_text)
  TextView titleText;
  @BindView(R.id.title_line)
  View titleLine;
  @BindView(R.id.btnRight)
  ImageButton btnRight;
  @BindView(R.id.rb_day)
  RadioButton rbDay;
  @BindView(R.id.rb_week)
  RadioButton rbWeek;
  @BindView(R.id.rb_total)
  RadioButton rbTotal;
  @BindView(R.id.radioGroup)
  RadioGroup radioGroup;
  @BindView(R.id.line)
  View line;
  @BindView(R.id.list_content)
  FrameLayout listContent;

  private MeRankListFragment dayFragment;
  private MeRankListFragment weekFragment;
  private MeRankListFragment totalFragment;

  /**
   * 0 selects the my_lover title; any other value selects my_sugar_daddy. It stays 0 without
   * extras, and a parse failure also gives 0: "1" gives 1, but "abc" or a missing key
   * (parseInt(null)) gives 0.
   */
  private int rankType;

  @Override
  protected int getLayoutId() {
    return R.layout.contribution_list_activity;
  }

  @Override
  protected void getExtra() {
    super.getExtra();
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      String str = bundle.getString("rank_type");
      try {
        rankType = Integer.parseInt(str);
      } catch (NumberFormatException e) {
        rankType = 0;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The FragmentManager restores previously added fragments itself. Without this lookup by tag,
    // these fields would be null and showRankFragment would add a second copy over each restored
    // fragment.
    if (savedInstanceState != null) {
      dayFragment = (MeRankListFragment) getSupportFragmentManager().findFragmentByTag("day");
      weekFragment = (MeRankListFragment) getSupportFragmentManager().findFragmentByTag("week");
      totalFragment = (MeRankListFragment) getSupportFragmentManager().findFragmentByTag("total");
    }
    if (rankType == 0) {
      titleText.setText(R.string.my_lover);
    } else {
      titleText.setText(R.string.my_sugar_daddy);
    }
    btnRight.setVisibility(View.GONE);
    btnRight.setImageResource(R.drawable.icon_me_rank_help);
    // The radio group listener only fires on a change, so the first tab and its bold label are set
    // up by hand here.
    showRankFragment(0);
    rbDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    // Each branch shows one fragment and makes only the checked button's label bold.
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          case R.id.rb_day:
            showRankFragment(0);
            rbDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rbWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rbTotal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            break;
          case R.id.rb_week:
            showRankFragment(1);
            rbDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rbWeek.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rbTotal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            break;
          case R.id.rb_total:
            showRankFragment(2);
            rbDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rbWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rbTotal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            break;
        }
      }
    });
  }

  @OnClick(R.id.btnBack)
  public void onBtnBackClicked() {
    finish();
  }

  @OnClick(R.id.btnRight)
  public void onBtnRightClicked() {
  }

  /**
   * index 0, 1 and 2 map to day, week and total, with period values 1, 2 and 3; any other index
   * just leaves every tab hidden. commitAllowingStateLoss lets these commits run after state has
   * been saved instead of throwing, at the cost that such a change may not survive a restore.
   */
  private void showRankFragment(int index) {
    hideRankFragments();
    switch (index) {
      case 0:
        if (dayFragment == null) {
          dayFragment = MeRankListFragment.newInstance(rankType, 1);
        }
        // isAdded guards against adding an instance twice, which matters for fragments restored in
        // onCreate that are already attached.
        if (!dayFragment.isAdded()) {
          getSupportFragmentManager().beginTransaction().add(R.id.list_content, dayFragment, "day")
                  .commitAllowingStateLoss();
        }
        // The other fragments were hidden first, so only this one is visible in the container.
        getSupportFragmentManager().beginTransaction().show(dayFragment).commitAllowingStateLoss();
        break;
      case 1:
        if (weekFragment == null) {
          weekFragment = MeRankListFragment.newInstance(rankType, 2);
        }
        if (!weekFragment.isAdded()) {
          getSupportFragmentManager().beginTransaction().add(R.id.list_content, weekFragment, "week")
                  .commitAllowingStateLoss();
        }
        getSupportFragmentManager().beginTransaction().show(weekFragment).commitAllowingStateLoss();
        break;
      case 2:
        if (totalFragment == null) {
          totalFragment = MeRankListFragment.newInstance(rankType, 3);
        }
        if (!totalFragment.isAdded()) {
          getSupportFragmentManager().beginTransaction().add(R.id.list_content, totalFragment, "total")
                  .commitAllowingStateLoss();
        }
        getSupportFragmentManager().beginTransaction().show(totalFragment).commitAllowingStateLoss();
        break;
      default:
        break;
    }
  }

  /**
   * Each existing fragment is hidden in its own transaction. A null field means that tab was never
   * opened, so there is nothing to hide.
   */
  private void hideRankFragments() {
    if (dayFragment != null) {
      getSupportFragmentManager().beginTransaction().hide(dayFragment).commitAllowingStateLoss();
    }
    if (weekFragment != null) {
      getSupportFragmentManager().beginTransaction().hide(weekFragment).commitAllowingStateLoss();
    }
    if (totalFragment != null) {
      getSupportFragmentManager().beginTransaction().hide(totalFragment).commitAllowingStateLoss();
    }
  }
}
