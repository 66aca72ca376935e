/*
 * Pre-login screen with three full-size images in a ViewPager. An indicator follows the selected
 * page. The login and register buttons both open LoginActivity, passing 1 or 0 respectively to
 * IntentHelper.jumpTo.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brarolor.adapter.MyPagerAdapter;
import com.brarolor.utils.IntentHelper;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.IndicationLayout;

import java.util.ArrayList;
import java.util.List;

public class BeforeSignActivity extends BaseActivity {
	@ViewInjection(id = R.id.before_sigin_pager, clickable = "false")
	private ViewPager pager;
	@ViewInjection(id = R.id.login_bt)
	private Button loginBt;
	@ViewInjection(id = R.id.register_bt)
	private Button registerBt;
	@ViewInjection(id = R.id.indication, clickable = "false")
	private IndicationLayout indicationLayout;

	@Override
	protected void initView(Bundle savedInstanceState) {
		// 设置布局
		setContentView(R.layout.activity_before_sign);

		// 初始化view
		List<ImageView> views = new ArrayList<ImageView>();
		// The loop bound 3 and setChildrenViewCount(3) must stay in step with the length of this
		// array.
		int[] imgRes = { R.drawable.page_one, R.drawable.page_two, R.drawable.page_three };

		for (int i = 0; i < 3; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(imgRes[i]);
			views.add(imageView);
		}
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// The selected page index (0 to 2) tells the indicator which child to mark.
				indicationLayout.changeChildenState(arg0);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		pager.setAdapter(new MyPagerAdapter(views));
		// The indicator gets three children to match the three pages.
		indicationLayout.setChildrenViewCount(3);

	}

	public void onClick(View v) {
		int id = v.getId();
		// Login passes 1 and register passes 0 as the last jumpTo argument. Clicks on other views
		// are ignored.
		if (id == R.id.login_bt) {
			IntentHelper.jumpTo(BeforeSignActivity.this, LoginActivity.class, 1);
		} else if (id == R.id.register_bt) {
			IntentHelper.jumpTo(BeforeSignActivity.this, LoginActivity.class, 0);
		}

	}

}
