/*
 * Shows two course lists for a user in a ViewPager with a styled tab strip: one tab is built with
 * type 1 and the other with type 2. The user whose courses are shown comes from the "hisuid"
 * extra, and the title from the "title" extra. When hisuid is present and differs from the stored
 * uid, the title is that name plus the course label; otherwise it reads as the user's own courses.
 * The back image and back text both finish the screen through AppManager.
 */
package com.brarolor.ui;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.adapter.MyFragmentAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.fragment.MineCourseChildFragment;
import com.brarolor.utils.SPUtil;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MineCourseActivity extends BaseActivity implements View.OnClickListener {
    @ViewInjection(id = R.id.forum_fragment_tab, clickable = "false")
    private PagerSlidingTabStrip tabs;
    @ViewInjection(id = R.id.forum_fragment_pager, clickable = "false")
    private ViewPager pager;

    @ViewInjection(id = R.id.title)
    private TextView title;
    @ViewInjection(id = R.id.back_1)
    private ImageView backImage;
    @ViewInjection(id = R.id.back_text)
    private TextView backTV;

    public static String COMPLETE = "complete";
    public static String NOTCOMPLETE = "notcomplete";
    ArrayList<String> arrayListComCourse = new ArrayList<String>();
    ArrayList<String> arrayListNotComCourse = new ArrayList<String>();
    String hisuid = "";
    String titleStr = "";
    String uid = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_activity);
        // Extras are read without a null check, so the activity must be started with an intent
        // that carries a bundle.
        Bundle bundle = this.getIntent().getExtras();
        hisuid = bundle.getString("hisuid");
        titleStr = bundle.getString("title");
        uid = SPUtil.readString("brarolor", "uid");
        List<Fragment> views = new ArrayList<Fragment>(2);
        // Both fragments get hisuid as read from the extras, before the check below can replace it
        // with the stored uid.
        MineCourseChildFragment learningFragment = MineCourseChildFragment.newInstance(1, hisuid);
        views.add(learningFragment);
        MineCourseChildFragment completedFragment = MineCourseChildFragment.newInstance(2, hisuid);
        views.add(completedFragment);
        // Tab titles come from mine_course_tab_str in the same order as the views list.
        pager.setAdapter(new MyFragmentAdapter(getFragmentManager(), views, getResources().getStringArray(R.array.mine_course_tab_str)));
        tabs.setViewPager(pager);
        // Example: with hisuid "42", stored uid "7" and title "T", the title becomes "T" followed
        // by the mine_course string. If hisuid is empty or equals "7", the else branch runs
        // instead.
        if (!TextUtils.isEmpty(hisuid) && !hisuid.equals(SPUtil.readString("brarolor", "uid"))) {
            if (!TextUtils.isEmpty(titleStr)) {
                title.setText(titleStr + getResources().getString(R.string.mine_course));
            } else {
                // Another user's courses opened without a title extra get an empty title.
                title.setText("");
            }
        } else {
            title.setText(getResources().getString(R.string._mine) + getResources().getString(R.string.mine_course));
            // After this line hisuid holds the stored uid for the user's own courses, while the
            // fragments keep the value they were given above.
            hisuid = SPUtil.readString("brarolor", "uid");
        }
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        backTV.setVisibility(View.VISIBLE);
        backTV.setOnClickListener(this);

        setTabsValue();
    }


    /**
     * 设置Tab的一些属性
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        this.tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        this.tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        this.tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        // 设置Tab Indicator的高度
        this.tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        // 设置Tab标题文字的大小
        this.tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // 设置Tab Indicator的颜色
        this.tabs.setIndicatorColor(Color.parseColor("#36abf1"));
        // 设置选中Tab文字的颜色
        this.tabs.setSelectedTextColor(Color.parseColor("#36abf1"));
        this.tabs.setTabBackground(Color.TRANSPARENT);
    }


    /**
     * 返回上级
     *
     * @param v
     */
    public void back(View v) {
        // Marks the result as cancelled before closing.
        setResult(Activity.RESULT_CANCELED);
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two back ids are handled. Any other view routed here is ignored.
        switch (v.getId()) {
            case R.id.back_1:
            case R.id.back_text: {
                AppManager.getAppManager().finishActivity(this);
            }
            break;
        }

    }
}
