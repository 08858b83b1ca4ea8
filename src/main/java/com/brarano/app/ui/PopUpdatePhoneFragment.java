/*
 * Runs a two-step phone update inside a pop-up. The user enters a number, a code is requested for
 * it, and then the six-digit code is typed in and sent for verification. The base field
 * fragmentType holds the step: 0 for the number and 1 for the code. refreshStepViews shows the
 * matching panel and relabels the base cancel and save buttons. Save sends a request through
 * AuthRequestManager and shows the loading view; onLogicCallBack, reached through the event bus,
 * hides it and either advances the step or shows the server message. Cancel either posts a
 * CounterModel from the first step or steps back from the code to the number.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.KeyboardUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.AuthRequestManager;
import com.brarano.app.ui.event.CounterModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PopUpdatePhoneFragment extends PopEditBaseFragment {

    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_phone_code)
    RelativeLayout rlPhoneCode;
    @BindView(R.id.cc_code)
    TextView ccCode;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.content_view)
    RelativeLayout contentView;
    /**
     * Overlay shown while a request is pending. It is hidden on creation and again on every
     * ResultEvent.
     */
    @BindView(R.id.loding_view)
    RelativeLayout lodingView;

    /**
     * Six single-digit boxes whose contents getVerifyCode joins in order, box 1 to box 6.
     */
    @BindView(R.id.et_code1)
    EditText etCode1;
    @BindView(R.id.et_code2)
    EditText etCode2;
    @BindView(R.id.et_code3)
    EditText etCode3;
    @BindView(R.id.et_code4)
    EditText etCode4;
    @BindView(R.id.et_code5)
    EditText etCode5;
    @BindView(R.id.et_code6)
    EditText etCode6;
    @BindView(R.id.tv_title_phone_number)
    TextView tvTitlePhoneNumber;
    @BindView(R.id.tv_title_phone_code)
    TextView tvTitlePhoneCode;


    /**
     * Read once in onCreateView and sent with both the code request and the verification request.
     */
    private String countryCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is created first because it owns rlBaseContent, which the phone layout is
        // added into.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.fragment_pop_update_phone, null);
        rlBaseContent.addView(layout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Binding runs on the base view after addView, so ids from both the base layout and the
        // added phone layout resolve.
        ButterKnife.bind(this, view);
        lodingView.setVisibility(View.GONE);
        countryCode = AuthRequestManager.getInstance().getCountryCode(getActivity());
        ccCode.setText("+" + countryCode);

        // Every new view starts at the number step.
        fragmentType = 0;
        refreshStepViews();

        setupCodeInputs();
        return view;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Must be called after each change to fragmentType. The slide animations in onLogicCallBack
     * and onCancelClicked only move the panels; the actual visibility switch and button labels
     * happen here.
     */
    protected void refreshStepViews() {
        if (fragmentType == 0) {
            rlPhone.setVisibility(View.VISIBLE);
            rlPhoneCode.setVisibility(View.GONE);
            btnCancel.setText(R.string.cancel);
            btnSave.setText(R.string.next);
        } else {
            rlPhone.setVisibility(View.GONE);
            rlPhoneCode.setVisibility(View.VISIBLE);
            btnCancel.setText(R.string.back);
            btnSave.setText(R.string.save);
        }
    }

    @OnClick({R.id.cc_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cc_code:
                PageRouter.openCountryCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveClicked(View view) {
        // The keyboard is hidden before validation, so it closes even when the number is rejected.
        KeyboardUtils.hideKeyboard(etPhoneNumber, getActivity());
        String phone = etPhoneNumber.getText().toString();
        // The number is checked in both steps because the code step sends it too. The pattern
        // accepts only 7 to 20 digits, so "5551234" passes while "555-1234" or a six-digit number
        // sets the error text and sends no request.
        if (StringUtils.isEmpty(phone)) {
            tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
            return;
        } else if (!phone.matches("[0-9]{7,20}+")) {
            tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
            return;
        }
        tvErrorInfo.setText("");

        if (fragmentType == 0) {
            lodingView.setVisibility(View.VISIBLE);
            // A successful reply arrives as a type 7 event, which moves the view to the code step.
            AuthRequestManager.getInstance().requestSubmitCode(countryCode, phone, AuthRequestManager.REASON_TWO);
        } else {
            // The code is read from the six boxes and sent with the same number field and country
            // code.
            String code = getVerifyCode();
            lodingView.setVisibility(View.VISIBLE);
            AuthRequestManager.getInstance().requestVerifyCodeWithReason(phone, countryCode, code);
        }
    }

    // Focus moves to the next box once a digit is typed, and back on delete in an empty box.
    private void setupCodeInputs() {
        // Each of the first five boxes moves focus forward as soon as it holds any text. Box six
        // has no watcher, so focus stays there after the last digit.
        etCode1.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1) {
                    etCode2.requestFocus();
                }
            }
        });

        etCode2.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1) {
                    etCode3.requestFocus();
                }
            }
        });


        etCode3.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1) {
                    etCode4.requestFocus();
                }
            }
        });

        etCode4.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1) {
                    etCode5.requestFocus();
                }
            }
        });


        etCode5.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1) {
                    etCode6.requestFocus();
                }
            }
        });

        // Delete in an empty box moves focus back one box; these listeners cover boxes six down to
        // two. Returning false lets the key still reach the box, so normal deletion is not
        // blocked.
        etCode6.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && etCode6.getText().length() == 0) {
                    etCode5.requestFocus();
                }
                return false;
            }
        });

        etCode5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && etCode5.getText().length() == 0) {
                    etCode4.requestFocus();
                }
                return false;
            }
        });

        etCode4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && etCode4.getText().length() == 0) {
                    etCode3.requestFocus();
                }
                return false;
            }
        });

        etCode3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && etCode3.getText().length() == 0) {
                    etCode2.requestFocus();
                }
                return false;
            }
        });

        etCode2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && etCode2.getText().length() == 0) {
                    etCode1.requestFocus();
                }
                return false;
            }
        });
    }

    /**
     * Joins the six boxes in order without checking their lengths, so an empty box shortens the
     * result. For example, boxes 1, 2, empty, 4, 5, 6 give "12456", which is sent as is.
     */
    private String getVerifyCode() {
        StringBuilder sb = new StringBuilder();
        sb.append(etCode1.getText().toString());
        sb.append(etCode2.getText().toString());
        sb.append(etCode3.getText().toString());
        sb.append(etCode4.getText().toString());
        sb.append(etCode5.getText().toString());
        sb.append(etCode6.getText().toString());
        return sb.toString();
    }

    @Subscribe
    public void onLogicCallBack(AuthRequestManager.ResultEvent ev) {
        // Hidden for every ResultEvent, including types this screen does not act on.
        lodingView.setVisibility(View.GONE);
        // 7: answer to the phone number step, 9: answer to the code step; status 0 is success
        if (ev.getEventType() == 7) {
            if (ev.getResult() == 0) {
                // Moves from step 0 to step 1. The outgoing and incoming slides start before
                // refreshStepViews swaps visibility.
                fragmentType++;
                rlPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_out));
                rlPhoneCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_in));
                refreshStepViews();
            } else {
                // The server message carried by the event is shown, and the label is made visible.
                tvErrorInfo.setText(ev.message);
                tvErrorInfo.setVisibility(View.VISIBLE);
            }
        } else if (ev.getEventType() == 9) {
            if (ev.getResult() == 0) {
                CounterModel cm = new CounterModel();
                // Posts the same CounterModel that cancel posts on the first step, carrying the
                // int stored in the arguments under fragmentTypeKey.
                cm.count = getArguments().getInt(fragmentTypeKey);
                EventBus.getDefault().post(cm);
            } else {
                tvErrorInfo.setText(ev.message);
                tvErrorInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCancelClicked(View view) {
        // The error is cleared on both branches.
        tvErrorInfo.setText("");
        KeyboardUtils.hideKeyboard(etPhoneNumber, getActivity());
        if (fragmentType == 0) {
            CounterModel cm = new CounterModel();
            cm.count = getArguments().getInt(fragmentTypeKey);
            EventBus.getDefault().post(cm);
        } else {
            // Steps from 1 back to 0 with the reverse slide animations. The typed code digits stay
            // in their boxes.
            fragmentType--;
            rlPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_in));
            rlPhoneCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out));
            refreshStepViews();
        }
    }
}
