/*
 * A sign-up step that picks a birth date on three wheels. After each scroll it writes the date as
 * yyyyMMdd into etBirthday. On continue it checks that the year is at least 18 below the current
 * one, then hands the string to SignUpActivity.setBirthday and posts a NumberModel. Back posts an
 * IntModel instead, and both carry the "position" argument given to newInstance. The day wheel's
 * adapter is rebuilt after every scroll, so its length follows the chosen month and year.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.KeyboardUtils;
import com.brarano.app.logic.analytics.AnalyticsManager;
import com.brarano.app.ui.event.IntModel;
import com.brarano.app.ui.event.NumberModel;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.widget.wheelview.OnWheelScrollListener;
import com.brarano.app.ui.widget.wheelview.WheelView;
import com.brarano.app.ui.widget.wheelview.adapters.NumericWheelAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public class BirthdayFragment extends VisibleFragmentBase {
    @BindView(R.id.wv_month)
    WheelView month;
    @BindView(R.id.wv_year)
    WheelView year;
    @BindView(R.id.wv_day)
    WheelView day;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.tv_errorInfo)
    TextView tvErrorInfo;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.et_birthday)
    EditText etBirthday;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_birthdayName)
    TextView tvBirthdayName;
    @BindView(R.id.ll_loadView)
    RelativeLayout lodingView;

    /**
     * The starting selection is year 1996 and month index 0 (January). defaultDayIndex is used as
     * a 1-based day number, so 1 selects day 01.
     */
    private int defaultYear = 1996;
    private int defaultMonthIndex = 0;
    private int defaultDayIndex = 1;

    /**
     * Stores the position that both buttons send back in their events.
     */
    public static BirthdayFragment newInstance(int position) {
        BirthdayFragment fragmentFirst = new BirthdayFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }
    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_birthday, container, false);
        // Bound before the picker is made, so year, month and day end up as the picker's wheels.
        ButterKnife.bind(this, view);
        // The picker is added into rlBaseBottomContent, full width and wrapping its height.
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rlBaseBottomContent);
        View birthdayView = createPickerView(inflater);

        relativeLayout.addView(birthdayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Hidden at once, since nothing is loaded here.
        lodingView.setVisibility(View.GONE);
        return view;
    }

    private View createPickerView(LayoutInflater inflater) {

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int iYear = defaultYear;
        // Month wheel values run 1 to 12, so the 0-based index is shifted by one.
        int iMonth = defaultMonthIndex + 1;
        int iDay = defaultDayIndex;

        View birthdaylayout = inflater.inflate(R.layout.wheel_date_picker, null);

        year = (WheelView) birthdaylayout.findViewById(R.id.year);
        // Years run from 1950 to the current year; item index = year − 1950, e.g. 1996 → 46.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(getContext(), 1950, currentYear);
        yearAdapter.setLabel("");
        year.setViewAdapter(yearAdapter);
        // Cyclic wheels wrap around, so scrolling past the last year comes back to 1950.
        year.setCyclic(true);
        year.addScrollingListener(scrollListener);

        month = (WheelView) birthdaylayout.findViewById(R.id.month);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(getContext(), 1, 12, "%02d");
        monthAdapter.setLabel("");
        month.setViewAdapter(monthAdapter);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        day = (WheelView) birthdaylayout.findViewById(R.id.day);
        // Set before setCurrentItem below so the day wheel already has the starting month's
        // length: 1996, month 1 gives 31 days.
        updateDayAdapter(iYear, iMonth);
        day.addScrollingListener(scrollListener);
        day.setCyclic(true);

        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);

        year.setCurrentItem(iYear - 1950);
        month.setCurrentItem(iMonth - 1);
        day.setCurrentItem(iDay - 1);

        return birthdaylayout;
    }

    private void updateDayAdapter(int year, int month) {
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(getContext(), 1, getDaysInMonth(year, month), "%02d");
        dayAdapter.setLabel("");
        day.setViewAdapter(dayAdapter);
    }

    private int getDaysInMonth(int year, int month) {
        // The leap test is year % 4 == 0, which gives the right answer for every year from 1901 to
        // 2099; e.g. 1996 → 29 days, 1997 → 28.
        boolean isLeap = (year % 4 == 0);
        int r = 0;
        // Months 4, 6, 9 and 11 fall through to the default of 30.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                r = 31;
                break;
            case 2:
                r = isLeap ? 29 : 28;
                break;
            default:
                r = 30;
                break;

        }
        return r;
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int iYear = year.getCurrentItem() + 1950;
            int iMonth = month.getCurrentItem() + 1;
            // Rebuilds the day wheel for the chosen month's length before the text is written.
            updateDayAdapter(iYear, iMonth);
            // Built as yyyyMMdd with two-digit month and day; e.g. year index 46, month index 1
            // and day index 4 give "19960205".
            etBirthday.setText(
                    (year.getCurrentItem() + 1950) + ""
                            +
                            ((month.getCurrentItem() + 1 < 10)  ? "0" + (month.getCurrentItem() + 1) :
                                    (month.getCurrentItem() + 1) + ""
                            )
                            +
                            ((day.getCurrentItem() + 1 < 10) ? "0" + (day.getCurrentItem() + 1) :
                                    (day.getCurrentItem() + 1) + "")
            );
            // Continue becomes usable once a scroll has filled etBirthday.
            btnContinue.setEnabled(true);
        }
    };

    @OnClick({R.id.btn_back, R.id.btn_continue})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_back:
                // The IntModel carries this fragment's position to the back listener.
                IntModel model = new IntModel();
                model.value = getArguments().getInt("position");
                EventBus.getDefault().post(model);

                break;

            case R.id.btn_continue:
                AnalyticsManager.getInstance().logEvent(getActivity(),"注册生日设置确认");
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // Only the year is compared, not the month or day: with current year Y, Y − 18
                // passes and Y − 17 shows the hint.
                if ((year.getCurrentItem() + 1950 > currentYear - 18)) {
                    tvErrorInfo.setVisibility(View.VISIBLE);
                    tvErrorInfo.setText(getResources().getString(R.string.birthday_hint));
                    return;
                }else {
                    tvErrorInfo.setVisibility(View.GONE);
                }

                String birthday = etBirthday.getText().toString();
                // An empty field stops here without any message.
                if (StringUtils.isEmpty(birthday)){
                    return;
                }
                KeyboardUtils.hideKeyboard(etBirthday, getActivity());
                // Removes any hyphens; text written by the scroll listener has none, so it passes
                // through unchanged.
                String birth = birthday.replaceAll("\\-", "");
                NumberModel numberModel = new NumberModel();
                numberModel.number = getArguments().getInt("position");
                ((SignUpActivity) getActivity()).setBirthday(birth);
                EventBus.getDefault().post(numberModel);
                break;

        }

    }


}
