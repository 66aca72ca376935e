/*
 * Lists the set meals for the id from the intent and reloads them on pull-down. The first load
 * from initView shows a wait dialog; once a pull-down sets byRefresh, later loads skip it.
 * ComboPresenter calls back showDialog, showCombo and dismissDialog, and dismissDialog also ends
 * the pull-down animation.
 */
package com.brarolor.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.adapter.ComboAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.bean.ComboResult;
import com.brarolor.mvp_presenter.ComboPresenter;
import com.brarolor.mvp_view.ComboView;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.ViewInjection;

/** 套餐 */
public class ComboActivity extends BaseActivity implements ComboView, PullToRefreshBase.OnPullDownRefreshListener<ListView> {

    @ViewInjection(id = R.id.combo_listview)
    private PullToRefreshListView mRefreshView;

    private ListView              mListView;

    @ViewInjection(id = R.id.title_1, clickable = "false")
    private TextView              title_tv;

    /** dialog等待框 */
    private AlertDialog           dialog;

    private ComboPresenter        presenter;
    
    /** 下拉刷新时不显示等待框 */
    private boolean byRefresh = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_combo);
        title_tv.setText(R.string.class_combo);
        mListView = mRefreshView.getRefreshableView();
        // A transparent divider 10 units high spaces the items apart.
        mListView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        mListView.setDivider(this.getResources().getDrawable(R.color.translucent));
        mRefreshView.setPullDownRefreshListener(this);
        presenter = new ComboPresenter(this);
         presenter.getCombo(getIntent().getStringExtra("id"));
    }

    /** 返回鍵 */
    public void back(View v) {
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void showMsg(String msg) {
        toast(msg);
    }

    @Override
    public void showDialog() {
        if(!byRefresh){
            dialog = DialogFactory.showWaitDailog(this, R.string.loading);
        }
    }

    @Override
    public void dismissDialog() {
        // Finishing the pull-down here covers both the initial load and refreshes, even when no
        // pull is running.
        mRefreshView.onPullDownRefreshComplete();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showCombo(ComboResult result) {
        // Each result replaces the adapter, so a refresh shows only the newest list.
        mListView.setAdapter(new ComboAdapter(result.getData(), this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stays true from then on, so every later load also runs without the wait dialog.
        byRefresh = true;
        presenter.getCombo(getIntent().getStringExtra("id"));
    }
}
