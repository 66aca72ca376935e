/*
 * Lists the posts of one forum bar, given by the "id" extra, by adding a ForumListFragment for it,
 * and opens WritePostActivity for a new post in that bar.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.view.View;

import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.fragment.ForumListFragment;
import com.brarolor.utils.IntentHelper;

public class ForumListActivity extends Title2Activity {

    private String id;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        addContentView(R.layout.activity_forum_list);

        id = getIntent().getStringExtra("id");
        getFragmentManager().beginTransaction().add(R.id.activity_forum_list_content, ForumListFragment.getInstance(id, 0)).
                commit();
    }

    @Override
    public void jumptoWrite(View view) {
        // A Weibar built from the bar id and this screen's title is passed to the write screen as
        // the post's target bar.
        ForumTabOneResult.Weibar weibar = new ForumTabOneResult.Weibar();
        weibar.setWeiba_id(id);
        weibar.setWeiba_name(this.getCustomTitle());
        IntentHelper.jumpToWrite(this, WritePostActivity.class, R.string.post_post, weibar);
    }
}
