/*
 * Supplies TabHostView with each tab's label and its normal and selected icon resource ids, looked
 * up by tab index.
 */
package com.brarolor.utils;

import android.content.Context;

import com.brarolor.ui.R;
import com.brarolor.widget.TabHostView;

public class MainTabDataProvider implements TabHostView.TabTextAndIconProvider {

    private String[] tabStrs ;
    /**
     * Five tabs in order home, evaluate, course, forum, mine; both icon arrays and the
     * main_tab_str labels must stay aligned by index.
     */
    private int[] tabNomalIcon = {R.drawable.home_nomal,R.drawable.evaluate_nomal,R.drawable.course_nomal,R.drawable.forum_nomal,R.drawable.mine_nomal};
    private int[] tabSelectedIcon = {R.drawable.home_press,R.drawable.evaluate_press,R.drawable.course_press,R.drawable.forum_press,R.drawable.mine_press};

    public MainTabDataProvider(Context context) {
        // Labels are read once, at construction.
        this.tabStrs  = context.getResources().getStringArray(R.array.main_tab_str);
    }


    @Override
    public int getTabNomIconResId(int index) {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return tabNomalIcon[index];
    }

    @Override
    public int getTabSelIconResId(int index) {
        return tabSelectedIcon[index];
    }

    @Override
    public Object getTabText(int index) {
        return  tabStrs[index];
    }

}
