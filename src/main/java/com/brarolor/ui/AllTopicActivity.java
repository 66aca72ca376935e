/*
 * Title1Activity screen titled all_topic that adds AllTopicFragment.newInstance(false) to the
 * content_1 container.
 */
package com.brarolor.ui;

import android.os.Bundle;

import com.brarolor.fragment.AllTopicFragment;

public class AllTopicActivity extends Title1Activity {
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setCustomTitle(R.string.all_topic);
		getFragmentManager().beginTransaction().add(R.id.content_1, AllTopicFragment.newInstance(false)).commit();
	}
}
