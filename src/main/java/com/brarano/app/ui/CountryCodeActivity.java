/*
 * Lets the user pick a country from a list with sticky letter headers, and returns its name, short
 * name and dialing code to the caller. Row taps and index-bar letters are resolved against
 * CountryManager's shared country list, so the adapter's row order has to match that list. The
 * list is redrawn on resume and when CountryManager posts an event of type 128, each time only if
 * the list is non-empty.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import com.brarano.app.R;
import com.brarano.app.logic.CountryManager;
import com.brarano.app.logic.model.CountryInfo;
import com.brarano.app.ui.adapter.CountryCodeAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.QuickIndexBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class CountryCodeActivity extends BaseActivity {

  @BindView(R.id.btn_back)
  ImageButton btnBack;
  @BindView(R.id.right_text_button)
  TextView rightTextButton;
  @BindView(R.id.common_title_child)
  RelativeLayout common_title_child;
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.quickIndexBar)
  QuickIndexBar quickIndexBar;

  private CountryCodeAdapter adapter;

  private CustomLinearLayoutManager layoutManager;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_country_code;
  }

  @Override
  protected boolean registerEventBus() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    rightTextButton.setVisibility(View.INVISIBLE);
    DividerDecoration decoration = new DividerDecoration.Builder(this).setHeight(1.0F).setColorResource(R.color.bg_color_3).build();
    layoutManager = new CustomLinearLayoutManager(this);
    recyclerview.setHasFixedSize(true);
    recyclerview.setLayoutManager(layoutManager);
    recyclerview.addItemDecoration(decoration);

    adapter = new CountryCodeAdapter(this);
    ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration sectionDecoration = new ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration(adapter);
    recyclerview.setAdapter(adapter);
    // Inserted at index 1, so the sticky headers come after the divider decoration added first.
    recyclerview.addItemDecoration(sectionDecoration, 1);
    adapter.setListener(new CountryCodeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position, View view) {
        ArrayList<CountryInfo> countryInfos = CountryManager.getInstance().getCountryList();
        if (countryInfos != null && countryInfos.size() > 0) {
          // The tapped position is used directly as an index into CountryManager's list. The
          // result extras "country", "short_name" and "code" are what the caller reads;
          // FindPasswordActivity reads "code".
          CountryInfo countryInfo = countryInfos.get(position);
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putString("country", countryInfo.getCountry());
          bundle.putString("short_name", countryInfo.getShortName());
          bundle.putString("code", countryInfo.getCode());
          intent.putExtras(bundle);
          setResult(RESULT_OK, intent);
          finish();
        }
      }
    });
    quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {

      @Override
      public void onLetterChangeFinished() {

      }

      @Override
      public void onLetterChange(String letter) {
        ArrayList<CountryInfo> countryInfos = CountryManager.getInstance().getCountryList();
        if (countryInfos != null && countryInfos.size() > 0) {
          // jump to the first country whose name starts with the touched letter
          for (int i = 0; i < countryInfos.size(); i++) {
            // Compares the touched letter with the first character of each country name,
            // case-sensitively, and stops at the first match; if no name starts with that letter,
            // nothing scrolls. For example, touching "C" finds the first name starting with 'C'
            // and asks the adapter for the row of that letter.
            if (letter.equals("" + countryInfos.get(i).getCountry().charAt(0))) {
              int position = adapter.findPositionByLetter(countryInfos.get(i).getCountry().charAt(0));
              if (position != -1) {
                // An offset of 0 puts the matched row at the top of the list rather than merely
                // bringing it into view; -1 from the adapter means no row was found.
                layoutManager.scrollToPositionWithOffset(position, 0);
              }
              return;
            }
          }
        }

      }
    });
  }

  @OnClick({R.id.btn_back})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        finish();
        break;
    }
  }


  @Override
  protected void onResume() {
    // Redraws in case the country list was filled while this screen was away.
    ArrayList<CountryInfo> countryInfos = CountryManager.getInstance().getCountryList();
    if (countryInfos != null && countryInfos.size() > 0) {
      adapter.notifyDataSetChanged();
    }
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Subscribe
  public void onRecvUserOprate(CountryManager.RecvUserOperateEvent event) {
    // Only event type 128 triggers a redraw; other CountryManager events are ignored here.
    if (event != null && event.getEventType() == 128) {
      ArrayList<CountryInfo> countryInfos = CountryManager.getInstance().getCountryList();
      if (countryInfos != null && countryInfos.size() > 0) {
        adapter.notifyDataSetChanged();
      }
    }
  }

}
