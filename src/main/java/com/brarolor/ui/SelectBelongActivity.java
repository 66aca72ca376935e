/*
 * Lets the user pick a forum or a topic: the "type" extra chooses the title and which list
 * fragment, opened in selection mode, fills the content area.
 */
package com.brarolor.ui;

import android.app.Fragment;
import android.os.Bundle;

import com.brarolor.fragment.AllForumFragment;
import com.brarolor.fragment.AllTopicFragment;

/**
 * 选择话题或者专区
 */
public class SelectBelongActivity extends Title3Activity {

	private String type = "POST";

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		type = getIntent().getStringExtra("type");
		Fragment child = null;
		// Only the exact value "POST" selects forums; any other string selects topics.
		if (type.equals("POST")) {
			this.setCustomTitle(R.string.select_post);
			child = AllForumFragment.newInstance(true);
		} else {
			this.setCustomTitle(R.string.select_topic);
			child = AllTopicFragment.newInstance(true);
		}
		getFragmentManager().beginTransaction().add(R.id.content_3, child).commit();
	}

}
