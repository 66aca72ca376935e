/*
 * Shows a dialog with a title and four radio options as soon as it is constructed, using a custom
 * layout placed in the dialog window. The checked option's label is kept in reason; the confirm
 * text posts that label through EventManager's default instance under "33", while cancel only
 * dismisses. Confirm does not close the dialog, so callers close it with dismiss(). The title
 * views are found in the constructor, so setTitle can be called any time afterwards.
 */
package com.brarolor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarolor.common.EventManager;
import com.brarolor.ui.R;

/**
 * 自定义对话框
 */
public class MyAlertDialog {

    Context context;

    AlertDialog ad;

    TextView titleView;

    LinearLayout buttonLayout;

    private RadioGroup reasonGroup;

    private RadioButton reasonOne, reasonTwo, reasonThree, reasonFour;

    /**
     * Stays empty until an option is checked, so confirming without a choice posts an empty
     * string.
     */
    private String reason = "";

    private TextView cancleTV, enterTV;

    public MyAlertDialog(Context context) {

        this.context = context;

        ad = new AlertDialog.Builder(context).create();

        // The dialog is shown before its window content is replaced, and every view below is
        // looked up in that window.
        ad.show();

        Window window = ad.getWindow();

        window.setContentView(R.layout.my_alert_dialog);

        titleView = (TextView) window.findViewById(R.id.title);

        reasonGroup = (RadioGroup) window.findViewById(R.id.genderGroup);

        reasonOne = (RadioButton) window.findViewById(R.id.one_reason);

        reasonOne.setText(R.string.reson_one);

        reasonTwo = (RadioButton) window.findViewById(R.id.two_reason);

        reasonTwo.setText(R.string.reson_two);

        reasonThree = (RadioButton) window.findViewById(R.id.three_reason);

        reasonThree.setText(R.string.reson_three);

        reasonFour = (RadioButton) window.findViewById(R.id.three_four);

        reasonFour.setText(R.string.reson_four);

        buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);

        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked button id to that button's label; the labels come from the
                // string resources set above, so the posted value is the displayed text.
                if (checkedId == reasonOne.getId()) {

                    reason = reasonOne.getText().toString();

                } else if (checkedId == reasonTwo.getId()) {

                    reason = reasonTwo.getText().toString();

                } else if (checkedId == reasonThree.getId()) {

                    reason = reasonThree.getText().toString();

                } else if (checkedId == reasonFour.getId()) {

                    reason = reasonFour.getText().toString();

                }

            }

        });


        cancleTV = (TextView) window.findViewById(R.id.cancel_text);
        cancleTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });

        enterTV = (TextView) window.findViewById(R.id.ok_text);
        enterTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Posts the current selection but leaves the dialog open.
                update(reason);
            }

        });

    }

    public void setTitle(int res) {
        titleView.setText(res);
    }

    public void setTitle(String strtitle) {
        titleView.setText(strtitle);
    }

    public void setMessage(int res) {
    }

    public void setMessage(String msg) {
    }

    public void dismiss() {
        ad.dismiss();
    }

    private void update(String reason) {
        EventManager.getDefualt().post("33", reason);
    }

}
