package com.brarolor.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.utils.IntentHelper;
import com.brarolor.utils.MarketUtils;
import com.brarolor.utils.ViewInjection;

/** 系统设置 */
public class MineSysSetupActivity extends BaseActivity {
	@ViewInjection(id = R.id.bt_exit)
	private Button exitBt;
	@ViewInjection(id = R.id.clearRE)
	private RelativeLayout clearLayout;
	@ViewInjection(id = R.id.set_post)
	private RelativeLayout postSetupLayout;
	@ViewInjection(id = R.id.about)
	private RelativeLayout about;
	@ViewInjection(id = R.id.feedback)
	private RelativeLayout feedback;
	@ViewInjection(clickable = "false", id = R.id.title_1)
	private TextView title_tv;
	@ViewInjection(id = R.id.application_store)
	private RelativeLayout application;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.mine_sys_setup);
		// The title view is injected with clickable set to false, so it only shows the "system
		// setup" text.
		title_tv.setText(R.string.system_Setup);
		setonclick();
	}

	/**
	 * Uses the no-argument `finishActivity()`, unlike `MinePostActivity`, which passes `this`.
	 */
	public void back(View v) {
		AppManager.getAppManager().finishActivity();
	}

	private void setonclick() {

		clearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jump(MineSysSetupActivity.this, MineClearActivity.class);
			}
		});

		postSetupLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jump(MineSysSetupActivity.this, PostSetUpActivity.class);
			}
		});
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jump(MineSysSetupActivity.this, AboutActivity.class);
			}
		});
		exitBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout order: close every other activity, then clear the "brarolor"
				// preferences, then open the sign-in screen, then finish this one.
				AppManager.getAppManager().finishOthersActivity(
						MineSysSetupActivity.class);
				SharedPreferences sp = getSharedPreferences("brarolor",
						Context.MODE_PRIVATE);
				// `commit()` writes synchronously, so the preferences are already empty before the
				// sign-in screen starts.
				sp.edit().clear().commit();
				IntentHelper.jumpTo(MineSysSetupActivity.this,
						BeforeSignActivity.class);
				// Runs after `BeforeSignActivity` has been started, so the app is not left without
				// a screen between the two steps.
				AppManager.getAppManager().finishActivity();
			}
		});
		// The row is hidden, so users cannot tap it, but the listener below is attached anyway and
		// would apply if it were shown again.
		feedback.setVisibility(View.GONE);
		feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jump(MineSysSetupActivity.this, FeedBackActivity.class);
			}
		});

		application.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转应用市场
				try {
					MarketUtils.launchAppDetail(getApplicationContext(),
							getPackageName(), "");
				} catch (ActivityNotFoundException e) {
					Uri uri = Uri.parse("market://details?id="
							+ getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MineSysSetupActivity.this.startActivity(intent);
				}
			}
		});

	}

}
