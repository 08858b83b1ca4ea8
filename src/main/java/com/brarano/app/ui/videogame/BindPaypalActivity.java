/*
 * Asks for a PayPal account twice and, when both entries match, closes the screen and posts a
 * PaypalEvent with the value on the default EventBus for any registered subscriber.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class BindPaypalActivity extends BaseActivity {

    @BindView(R.id.et_paypal)
    EditText etPaypal;
    @BindView(R.id.et_paypal1)
    EditText etPaypal1;

    @OnClick(R.id.ivClose)
    void onIvCloseClick() {
        finish();
    }

    @OnClick(R.id.btnOk)
    void onBtnOkClick() {
        String value = etPaypal.getText().toString();
        String value1 = etPaypal1.getText().toString();
        // Both entries must be non-blank and exactly equal; for example, an extra trailing space
        // in one field fails and shows bind_paypal_tip.
        if (StringUtils.isBlank(value) || StringUtils.isBlank(value1) || !value.equals(value1)) {
            ToastUtils.show(R.string.bind_paypal_tip);
            return;
        }
        finish();
        // finish only schedules the close, so the event is still posted from this method.
        EventBus.getDefault().post(new PaypalEvent(value));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_paypal;
    }

    /**
     * Immutable carrier for the confirmed account value.
     */
    public static class PaypalEvent {
        private String value;

        public String getValue() {
            return value;
        }

        public PaypalEvent(String value) {
            this.value = value;
        }
    }
}
