/*
 * Shows a clear-cache dialog layout. The clear text wipes all cache through DataCleanManager,
 * shows a success toast and closes, while cancel just closes. Both close by calling onDestroy,
 * which this class overrides to call finish before the superclass.
 */
package com.brarolor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolor.utils.DataCleanManager;

public class MineClearActivity extends Activity {
	private TextView clearTV;
	private TextView cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_clear);
		initView();
	}

	private void initView() {
		clearTV = (TextView) findViewById(R.id.clear_text);
		cancel = (TextView) findViewById(R.id.cancel_text);

		clearTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DataCleanManager.clearAllCache(getApplicationContext());
				// If getTotalCacheSize throws, the exception is printed and the toast and close
				// are skipped, so the screen stays open.
				try {
					DataCleanManager.getTotalCacheSize(getApplicationContext());
					Toast.makeText(getApplicationContext(), "清理成功", Toast.LENGTH_SHORT).show();
					onDestroy();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDestroy();
			}
		});
	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}
}
