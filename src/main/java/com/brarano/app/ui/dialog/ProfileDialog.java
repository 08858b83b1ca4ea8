/*
 * Collects gender and age in a non-cancelable dialog and sends them as a profile update. The two
 * check boxes act as one exclusive choice, and the builder keeps the chosen gender code. The OK
 * handler validates both inputs, showing a toast and stopping at the first problem. It then
 * converts the age to a birthday and passes it with the gender to UserManager. show() widens the
 * window to 75% of the screen width when the context is an Activity.
 */
package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.logic.videogame.UserManager;

import java.util.List;
import java.util.Map;

public class ProfileDialog extends Dialog {
    //上下文
    private Context context = null;

    public ProfileDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * A 1080-pixel display gives an 810-pixel window. Exceptions are swallowed, and a non-Activity
     * context keeps the theme width.
     */
    public void show() {
        try {
            super.show();
            if (!(context instanceof Activity)) {
                return;
            }
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            lp.width = (int)(0.75 * width);
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {

        }
    }

    public static class Builder {
        private Context context;
        private boolean cancelable = false;

        ProfileDialog dialog;
        private final String labelKey = "label";

        private TextView buttonOk;
        private CheckBox manRadio;
        private CheckBox womanRadio;

        private EditText ageInput;

        /**
         * Holds "1" after selectMan() and "0" after selectWoman(). It stays null until either box
         * is clicked, and the OK handler rejects that.
         */
        private String gender;

        private List<Map<String, Object>> items = null;
        private AdapterView.OnItemClickListener itemClickListener;
        private RelativeLayout layout = null;

        View view = null;


        public Builder(Context context) {
            this.context = context;
            items = null;
            itemClickListener = null;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new ProfileDialog(context, R.style.Dialog);
            view = inflater.inflate(R.layout.update_profile, null);
            buttonOk = (TextView) view.findViewById(R.id.buttonOK);

            manRadio = (CheckBox) view.findViewById(R.id.checkBoxMan);
            womanRadio = (CheckBox) view.findViewById(R.id.checkBoxWoman);

            ageInput = (EditText) view.findViewById(R.id.etAge);
        }

        /**
         * Clears the other box so only one stays checked, since each check box toggles on its own.
         */
        public void selectMan() {
            manRadio.setChecked(true);
            womanRadio.setChecked(false);
            gender = "1";
        }

        public void selectWoman() {
            manRadio.setChecked(false);
            womanRadio.setChecked(true);
            gender = "0";
        }

        public ProfileDialog create() {
            manRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Builder.this.selectMan();
                }
            });
            womanRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Builder.this.selectWoman();
                }
            });


            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isBlank(gender)) {
                        ToastUtils.show(R.string.please_choose_gender);
                        return;
                    }

                    // Stays -1 when the text is not a whole number, for example "2a" or " 25" with
                    // a leading space, so it fails the range check below instead of throwing.
                    int age = -1;
                    String ageS = ageInput.getText().toString();
                    if (StringUtils.isBlank(ageS)) {
                        ToastUtils.show(R.string.age_error);
                        return;
                    }

                    try {
                        age = Integer.valueOf(ageS);
                    } catch (Exception e) {

                    }

                    // Accepts 18 through 119, so "17" and "120" both show the input-error toast.
                    if (age < 18 || age >= 120) {//超出范围，认为错误
                        ToastUtils.show(R.string.error_input);
                        return;
                    }

                    String birthday = DateUtils.ageToBirthday(age);
                    //接口调用
                    UserManager.getInstance().updateUserInfo(null, null, gender, birthday);
                }
            });

            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
