/*
 * Shows the evaluate layout and opens MineEvActivity when the mine_ev text is tapped. initWidget
 * binds the view before attaching the listener.
 */
package com.brarolor.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.brarolor.ui.MineEvActivity;
import com.brarolor.ui.R;
import com.brarolor.utils.ViewInjection;

/**
 * 评论
 * 
 */
public class EvaluateFragment extends BaseFragment {

	@ViewInjection(id = R.id.mine_ev)
	private TextView mineEv;

	@Override
	public void initWidget(View parent) {
		findView(parent);
		mineEv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				jump(MineEvActivity.class);

			}
		});
	}

	@Override
	public int getViewId() {
		return R.layout.fragment_evaluate;
	}

}
