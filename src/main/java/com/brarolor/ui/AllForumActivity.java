/*
 * Title1Activity screen titled all_forum that adds AllForumFragment.newInstance(false) to the
 * content_1 container.
 */
package com.brarolor.ui;

import android.os.Bundle;

import com.brarolor.fragment.AllForumFragment;

public class AllForumActivity extends Title1Activity {

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setCustomTitle(R.string.all_forum);

		getFragmentManager().beginTransaction().add(R.id.content_1, AllForumFragment.newInstance(false)).commit();
	}
}
