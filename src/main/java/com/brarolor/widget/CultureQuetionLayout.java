/*
 * Shows a picture-choice question: a fixed prompt and up to four options labelled A to D, each an
 * image loaded by Picasso. The constructor inflates one layout and keeps references to its text
 * and image views. setQuetion first clears them all with removeOldData and then fills one slot per
 * array element, in order. Elements past the fourth are ignored.
 */
package com.brarolor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.brarolor.bean.ExamQresult;
import com.brarolor.ui.R;
import com.squareup.picasso.Picasso;

public class CultureQuetionLayout extends FrameLayout {
    private TextView sub, at, bt, ct, dt;
    private ImageView ai, bi, ci, di;
    private Context context;

    public CultureQuetionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated without a parent and then added, so this FrameLayout holds it as its only
        // child.
        View child = LayoutInflater.from(context).inflate(R.layout.culture_test_quetion, null, false);
        sub = (TextView) child.findViewById(R.id.culture_subjuct);
        at = (TextView) child.findViewById(R.id.culture_answer_a);
        bt = (TextView) child.findViewById(R.id.culture_answer_b);
        ct = (TextView) child.findViewById(R.id.culture_answer_c);
        dt = (TextView) child.findViewById(R.id.culture_answer_d);
        ai = (ImageView) child.findViewById(R.id.culture_img_a);
        bi = (ImageView) child.findViewById(R.id.culture_img_b);
        ci = (ImageView) child.findViewById(R.id.culture_img_c);
        di = (ImageView) child.findViewById(R.id.culture_img_d);

        addView(child);
    }

    public CultureQuetionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CultureQuetionLayout(Context context) {
        this(context, null);
    }

    public void setQuetion(ExamQresult.ExamQ quetion) {
        setQuetion(quetion.getOption());
    }

    public void setQuetion(JsonArray array) {
        // Clearing first stops a question with fewer options from showing the images and letters
        // of the previous one.
        removeOldData();
        sub.setText(getResources().getString(R.string.pls_choose_right_mean));
        int size = array.size();
        for (int i = 0; i < size; i++) {
            switch (i) {
                case 0:
                    // toString on a JsonElement gives its JSON text, so a string element keeps its
                    // surrounding double quotes; showImg strips them before loading.
                    showImg(at, "A:", ai, array.get(i).toString().trim());
                    break;
                case 1:
                    showImg(bt, "B:", bi, array.get(i).toString().trim());
                    break;
                case 2:
                    showImg(ct, "C:", ci, array.get(i).toString().trim());
                    break;
                case 3:
                    showImg(dt, "D:", di, array.get(i).toString().trim());
                    break;
                default:
                    break;
            }
        }
    }

    private void removeOldData() {
        sub.setText("");
        at.setText("");
        bt.setText("");
        ct.setText("");
        dt.setText("");
        ai.setImageDrawable(null);
        bi.setImageDrawable(null);
        ci.setImageDrawable(null);
        di.setImageDrawable(null);
    }

    @SuppressLint("NewApi")
    private void showImg(TextView tv, String key, ImageView iv, String path) {
        // An empty path leaves the slot blank, letter included.
        if (TextUtils.isEmpty(path))
            return;
        tv.setText(key);
        // The image is scaled to fit within the distance_120 by distance_80 dimensions without
        // cropping. It is decoded as RGB_565, with two bytes per pixel and no alpha, and
        // icon_empty is shown if loading fails.
        Picasso.with(context).load(path.replaceAll("\"", "")).resizeDimen(R.dimen.distance_120, R.dimen.distance_80)
                .centerInside().config(Bitmap.Config.RGB_565).error(R.drawable.icon_empty).into(iv);
    }
}
