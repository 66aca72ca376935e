/*
 * Lets the user pick a gender and returns it to the caller. Tapping either option moves the
 * underline, highlights that label and sets isMan. Confirming sends the localized man or woman
 * string back under "sexStr". Both buttons close the page through onDestroy, which calls finish.
 */
package com.brarolor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SelectSexActivity extends Activity {

	private TextView manTV;
	private TextView womanTV;

	private TextView bottomV;
	private TextView topV;
	private TextView cancelTV;
	private TextView enterTV;

	private boolean isMan = true;// 性别默认为男
	private String sexStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_sex_layout);

		manTV = (TextView) findViewById(R.id.man);
		// These listeners use topV and bottomV, which are looked up further down; this works
		// because taps only arrive after onCreate returns.
		manTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomV.setVisibility(View.GONE);
				topV.setVisibility(View.VISIBLE);
				womanTV.setTextColor(SelectSexActivity.this.getResources().getColor(R.color.gray));
				manTV.setTextColor(SelectSexActivity.this.getResources().getColor(R.color.black));
				isMan = true;
			}
		});
		womanTV = (TextView) findViewById(R.id.woman);
		// The starting state matches isMan = true: woman grey, top line shown, bottom line hidden.
		womanTV.setTextColor(getResources().getColor(R.color.gray));
		womanTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				topV.setVisibility(View.GONE);
				bottomV.setVisibility(View.VISIBLE);
				manTV.setTextColor(SelectSexActivity.this.getResources().getColor(R.color.gray));
				womanTV.setTextColor(SelectSexActivity.this.getResources().getColor(R.color.black));
				isMan = false;
			}
		});

		topV = ((TextView) findViewById(R.id.top_line));

		bottomV = ((TextView) findViewById(R.id.bottom_line));
		bottomV.setVisibility(View.GONE);

		/** 实例化确定控件和取消控件 */
		cancelTV = ((TextView) findViewById(R.id.cancel));
		enterTV = ((TextView) findViewById(R.id.enter));

		cancelTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onDestroy();
			}
		});

		enterTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isMan) {
					sexStr = getString(R.string.man);
				} else {
					sexStr = getString(R.string.woman);
				}

				Bundle bundle = new Bundle();
				bundle.putString("sexStr", sexStr);
				Intent data = new Intent(SelectSexActivity.this, PersonalEditActivity.class);
				data.putExtras(bundle);
				// The request-code constant from PersonalEditActivity is passed here as the result
				// code, so the caller compares resultCode against it.
				setResult(PersonalEditActivity.REQUESTCODE_SEX, data);
				onDestroy();
			}
		});

	}

	// 关闭当前Activity页面
	@Override
	protected void onDestroy() {
		// finish runs before super.onDestroy, so the page also closes when the click handlers call
		// this method.
		finish();
		super.onDestroy();
	}
}
