/*
 * Hosts a single WritePostFragment in R.id.content_3 and gives it the Weibar passed in the "id"
 * extra. The fragment is added under a tag only on the first creation. That same tag is used later
 * to find the fragment and pass activity results on to it.
 */
package com.brarolor.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.fragment.WritePostFragment;

/**
 *  WritePostFragment的调用Activity
 */
public class WritePostActivity extends Title3Activity {
    private ForumTabOneResult.Weibar weibar = null;
    /**
     * Tag shared by the add() in initView and the lookup in onActivityResult.
     */
    private String fragmentTag = "weibar";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // If the "id" extra is absent, weibar is null, and getInstance receives null.
        weibar = (ForumTabOneResult.Weibar) getIntent().getSerializableExtra(
                "id");
        // When re-created with saved state, the framework has already restored the fragment.
        if (savedInstanceState == null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.content_3, WritePostFragment.getInstance(weibar), fragmentTag);
            ft.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tag lookup finds the fragment whether this activity added it or the framework
        // restored it.
        getFragmentManager().findFragmentByTag(fragmentTag).onActivityResult(
                requestCode, resultCode, data);
    }
}
