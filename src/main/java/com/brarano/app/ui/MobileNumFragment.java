/*
 * Collects a phone number for either the signup flow or the find-password flow, chosen by the from
 * argument, and asks AuthRequestManager to send a code to it. Typing enables Continue only for 7
 * to 20 digits. Continue shows a loading view and submits, and a successful result event of type 7
 * hands the number to the host activity and posts a NumberModel carrying this page's position.
 * While countdown ticks report time left, a repeat Continue for the same number skips the request.
 * Back posts an IntModel with the position.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.brarano.app.logic.AuthRequestManager;
import com.brarano.app.logic.analytics.AnalyticsManager;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.event.IntModel;
import com.brarano.app.ui.event.NumberModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MobileNumFragment extends VisibleFragmentBase {
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;

    @BindView(R.id.btn_continue)
    Button btnContinue;

    @BindView(R.id.btn_back)
    ImageButton btnBack;

    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;

    @BindView(R.id.cc_code)
    TextView ccCode;

    @BindView(R.id.tv_title_phone_number)
    TextView tvTitlePhoneNumber;

    @BindView(R.id.loading_view)
    RelativeLayout lodingView;

    @BindView(R.id.login_text)
    TextView loginText;

    /**
     * Sent with every code request; stays 86 until setCountryCode replaces it.
     */
    private String countryCode = "86";


    /**
     * The previous and current submitted numbers. The first Continue leaves lastPhoneNumber null,
     * so the countdown shortcut cannot apply to it.
     */
    private String lastPhoneNumber;
    private String phoneNumber;



    public static MobileNumFragment newInstance(String from, int position) {
        MobileNumFragment fragment = new MobileNumFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_mobile_num, container, false);

        ButterKnife.bind(this, view);
        lodingView.setVisibility(View.GONE);
        btnContinue.setEnabled(false);
        etPhoneNumber.requestFocus();
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // matches tests the whole text: "1234567" enables Continue, while "123456" or
                // "12a4567" shows the error and disables it.
                if(!etPhoneNumber.getText().toString().matches("[0-9]{7,20}+")) {
                    tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
                    btnContinue.setEnabled(false);
                } else {
                    btnContinue.setEnabled(true);
                    tvErrorInfo.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Subscribe
    public void onLogicCallBack(AuthRequestManager.ResultEvent event) {
        // The loading view is hidden for every result event, including types this fragment does
        // not act on.
        lodingView.setVisibility(View.GONE);
        if(event.getEventType() == 7) {
            if(event.getResult() == 0) {
                NumberModel model = new NumberModel();
                // getArguments is used without a null check, so this fragment must be created
                // through newInstance.
                model.number = getArguments().getInt("position");
                // The host activity is cast according to from, so signup must be hosted by
                // SignUpActivity and find_pwd by FindPasswordActivity. Any other from value skips
                // the hand-off but still posts the model.
                if("signup".equals(getArguments().getString("from"))) {
                    ((SignUpActivity)getActivity()).setPhoneNumber(etPhoneNumber.getText().toString());
                } else if("find_pwd".equals(getArguments().getString("from"))) {
                    ((FindPasswordActivity)getActivity()).setPhoneNumber(etPhoneNumber.getText().toString());
                }
                EventBus.getDefault().post(model);
            }else {
                tvErrorInfo.setText(event.message);
                tvErrorInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_continue, R.id.cc_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                lastPhoneNumber = phoneNumber;
                phoneNumber = etPhoneNumber.getText().toString();
                // With 30 seconds left and the same number as the previous Continue, no request is
                // sent and the flow advances at once. A different number, or a countdown of 0,
                // goes through validation and a new request.
                if(countdown > 0 && phoneNumber.equals(lastPhoneNumber)) {
                    NumberModel model = new NumberModel();
                    model.number = getArguments().getInt("position");
                    if("signup".equals(getArguments().getString("from"))) {
                        AnalyticsManager.getInstance().logEvent(getActivity(), "注册手机号设置确认");
                        ((SignUpActivity)getActivity()).setPhoneNumber(etPhoneNumber.getText().toString());
                    } else if("find_pwd".equals(getArguments().getString("from"))) {
                        ((FindPasswordActivity)getActivity()).setPhoneNumber(etPhoneNumber.getText().toString());

                    }
                    EventBus.getDefault().post(model);
                } else {
                    if (!phoneNumber.matches("[0-9]{7,20}+")) {
                        tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
                        return;
                    } else {
                        tvErrorInfo.setText("");
                    }
                    // signup and any unrecognised from value use REASON_ZERO; find_pwd uses
                    // REASON_ONE.
                    String type = AuthRequestManager.REASON_ZERO;
                    if("signup".equals(getArguments().getString("from"))) {
                        type = AuthRequestManager.REASON_ZERO;
                    } else if("find_pwd".equals(getArguments().getString("from"))) {
                        type = AuthRequestManager.REASON_ONE;
                    }
                    lodingView.setVisibility(View.VISIBLE);
                    // The loading view stays visible until onLogicCallBack receives an
                    // AuthRequestManager result event.
                    AuthRequestManager.getInstance().requestSubmitCode(countryCode, etPhoneNumber.getText()
                            .toString(), type);
                }
                break;
            case R.id.btn_back:
                IntModel model = new IntModel();
                model.value = getArguments().getInt("position");
                EventBus.getDefault().post(model);
                break;
            case R.id.cc_code:
                PageRouter.openCountryCode();
                break;
        }
    }

    /**
     * Stores code for later requests and labels the picker with name followed by " +" and the
     * code, so code "44" shows the name then " +44".
     */
    public void setCountryCode(String code, String name) {
        countryCode = code;
        ccCode.setText(name + " +" + code);
    }

    /**
     * Seconds left as last reported by a CountdownTick; it stays 0 until the first tick arrives.
     */
    int countdown = 0;

    @Subscribe
    public void onRecvTick(AuthRequestManager.CountdownTick tick) {
        countdown = tick.getSecondsLeft();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
