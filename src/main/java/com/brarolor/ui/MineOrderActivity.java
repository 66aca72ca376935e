/*
 * Shows the user's orders on two fragment pages, course and shop, under a tab strip, with a
 * "screen" button that opens an OrderPopWindow. initView builds the pager and strip and wires the
 * back views and the screen button to onClick. Each click on screen builds a new popup, gives it
 * the pager and shows it anchored to the button. orderPopWindow and presenter are static, so they
 * are shared by every instance and outlive this activity. pager is public.
 */
package com.brarolor.ui;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.ui.R;
import com.brarolor.adapter.MyFragmentAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.fragment.MineOrderCourseFragment;
import com.brarolor.fragment.MineOrderShopFragment;
import com.brarolor.mvp_model.OrderPopWindow;
import com.brarolor.mvp_presenter.OrderPresenter;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MineOrderActivity extends BaseActivity implements View.OnClickListener {

	@ViewInjection(id = R.id.title)
	private TextView title;
	@ViewInjection(id = R.id.back_1)
	private ImageView backImage;
	@ViewInjection(id = R.id.back_text)
	private TextView backTV;
	@ViewInjection(id = R.id.screen)
	private TextView screenTV;

	@ViewInjection(id = R.id.forum_fragment_tab, clickable = "false")
	private PagerSlidingTabStrip tabs;
	@ViewInjection(id = R.id.forum_fragment_pager, clickable = "false")
	public ViewPager pager;
	
	
	/**
	 * Because this field is static, the last popup created stays reachable from the class after
	 * the activity closes; each new click replaces it.
	 */
	static OrderPopWindow orderPopWindow;
	private EditText classSearch,collegeSearch;
	public static OrderPresenter presenter;

	

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.mine_activity);
		screenTV.setText(R.string.screen);
		
		// The course page is index 0 and the shop page index 1, matching the order of the titles
		// in mine_order_tab_str.
		List<Fragment> views = new ArrayList<Fragment>(2);
		views.add(new MineOrderCourseFragment());
		views.add(new MineOrderShopFragment());
		

		pager.setAdapter(new MyFragmentAdapter(getFragmentManager(), views,
				getResources().getStringArray(R.array.mine_order_tab_str)));
		//添加页标题到tab
		tabs.setViewPager(pager);

		title.setText(R.string.mine_order);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);
		backTV.setVisibility(View.VISIBLE);
		backTV.setOnClickListener(this);
		screenTV.setVisibility(View.VISIBLE);
		screenTV.setOnClickListener(this);

		setTabsValue();

	}

	/**
	 * 设置tabs值
	 */
	private void setTabsValue() {
		// applyDimension returns a float pixel value that the cast truncates. The 14 sp text size
		// also follows the user's font scale, not only the screen density.
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, dm));
		tabs.setIndicatorColor(Color.parseColor("#36abf1"));
		tabs.setSelectedTextColor(Color.parseColor("#36abf1"));
        tabs.setTabBackground(0);

	}
	
	/**
	 * Sets RESULT_CANCELED before finishing, which the onClick back path does not do.
	 */
	public void back(View v) {
		setResult(RESULT_CANCELED);
		AppManager.getAppManager().finishActivity(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_1:
		case R.id.back_text:
			AppManager.getAppManager().finishActivity(this);
			break;
		case R.id.screen:
			// A fresh popup is built on every click, so nothing from an earlier popup carries
			// over. setPager hands it this activity's pager before it is shown.
			orderPopWindow=new OrderPopWindow(this);
			orderPopWindow.setPager(pager);
			orderPopWindow.showPopupWindow(screenTV);
			// Focusable and outside-touchable are set after the window is already showing, so
			// update() is needed to apply them.
			orderPopWindow.setFocusable(true);
			orderPopWindow.setOutsideTouchable(true);
			
             
			orderPopWindow.update();
			break;
		}
	}

}
