/*
 * Shows a list of city names in a dialog and reports the tapped one to a PickDialogListener.
 * onCreate builds the content view and initListViewData fills the list afterward; an item tap
 * dismisses the dialog and passes the position and the city's name to onListItemClick.
 */
package com.brarolor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brarolor.adapter.DialogListViewAdapter;
import com.brarolor.bean.CityData.data.cityList;
import com.brarolor.ui.R;

import java.util.ArrayList;
import java.util.List;

public class PickDialog extends Dialog {
	private PickDialogListener pickDialogListener;
	private String title;
	private Context context;
	// 地址选择
	private ListView blend_dialog_nextview;

	// 列表
	private List<cityList> items = new ArrayList<cityList>();
	DialogListViewAdapter adapter;

	public PickDialog(Context context, String title,
			PickDialogListener pickDialogListener) {
		super(context, R.style.blend_theme_dialog);
		this.context = context;
		this.title = title;
		this.pickDialogListener = pickDialogListener;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.blend_dialog_preview_layout, null);
		// This ListView exists only after onCreate, which Dialog runs on the first show() or
		// create(), so initListViewData must come after that.
		blend_dialog_nextview = (ListView) layout
				.findViewById(R.id.blend_dialog_nextview);
		this.setCanceledOnTouchOutside(true);
		// Cancelling, including a touch outside, dismisses the dialog without calling the
		// listener's onCancel.
		this.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				PickDialog.this.dismiss();
			}
		});
		this.setContentView(layout);
	}

	public void initListViewData(List<cityList> list) {
		List<String> listCityName = new ArrayList<String>();
		listCityName.clear();
		// items holds the caller's list itself, so the name lookup on tap reads whatever that list
		// holds at that moment.
		items = list;
		blend_dialog_nextview.setVisibility(View.VISIBLE);
		// Names are added in list order, so an adapter position maps straight back to the same
		// index in items.
		for (int i = 0; i < list.size(); i++) {
			listCityName.add(list.get(i).getName());
		}

		adapter = new DialogListViewAdapter(context, listCityName);
		blend_dialog_nextview.setAdapter(adapter);
		blend_dialog_nextview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						dismiss();
						if (pickDialogListener != null) {
							pickDialogListener.onListItemClick(position, 
									items.get(position).getName());
						}

					}
				});
	}
}
