/*
 * Builds the header of the forum's first tab as a vertical LinearLayout holding a date-and-sign-in
 * row and a row with two horizontal scrollers for hot topics and hot forums. setData fills the
 * sign-in state and rebuilds both scrollers from a ForumTabOneResult; tapping a chip or tile opens
 * that topic's or forum's list, and the more buttons open the full lists. Sign-in goes through
 * ForumTabOneAction: the sign button calls sign(), and signed() switches the button to its signed
 * state with the new day count.
 */
package com.brarolor.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.ui.AllForumActivity;
import com.brarolor.ui.AllTopicActivity;
import com.brarolor.ui.ForumListActivity;
import com.brarolor.ui.R;
import com.brarolor.ui.TopicListActivity;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;

public class ForumTabOneView  implements OnClickListener{
	private Context context;
	private LinearLayout headView;
	private TextView signBt,dateTv,signIndicateTv;
	
	private HorizontalScrollView topicHS,forumHS;
	public LinearLayout getHeadView() {
		return headView;
	}

	public ForumTabOneView(Context context) {
		this.context = context;
		headView = new LinearLayout(context);
		headView.setOrientation(LinearLayout.VERTICAL);
		// Inflated with headView as parent only for layout parameters; it is attached later by
		// addView.
		View timeView = LayoutInflater.from(context).inflate(
				R.layout.forum_tab_one_item_time, headView, false);
		
		dateTv = (TextView) timeView.findViewById(R.id.date);
		signBt = (TextView) timeView.findViewById(R.id.forum_sign);
		signBt.setOnClickListener(this);
		signIndicateTv =(TextView) timeView.findViewById(R.id.sign_indicate);
		
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int year = cal.get(Calendar.YEAR);
		// Calendar months run 0 to 11, hence the +1 for display.
		int month = cal.get(Calendar.MONTH) + 1;
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index 0 to 6 into
		// the week array; a Wednesday gives 4 - 1 = 3.
		int weekday = cal.get(Calendar.DAY_OF_WEEK)-1;
		
		// The date is computed once in the constructor, so the text does not change if the view
		// outlives the day.
		dateTv.setText(context.getString(R.string.time_format,year,month,day)
				+ "\n"	
				+ context.getResources().getStringArray(R.array.week)[weekday]);
		
		
		View top = LayoutInflater.from(context).inflate(R.layout.forum_tab_one_item_top, headView, false);
		topicHS = (HorizontalScrollView)top.findViewById(R.id.forum_tab_one_item_topicscroll);
		forumHS = (HorizontalScrollView)top.findViewById(R.id.forum_tab_one_item_forumscroll);
		
		top.findViewById(R.id.forum_more_post).setOnClickListener(this);
		top.findViewById(R.id.forum_more_topic).setOnClickListener(this);
		
		headView.addView(timeView);
		headView.addView(top);
	}
	
	public void setData(final ForumTabOneResult result){
		// A null result leaves the header as it was; a non-null result must carry a sign object,
		// since it is used without a check.
		if(result !=null){
			ForumTabOneResult.SignObj signObj = result.getSignArr();
			if(signObj.getIsSign()){
				signBt.setText(R.string.signed);
				signBt.setEnabled(false);
			}else{
				signBt.setText(R.string.unsign);
				signBt.setEnabled(true);
			}
			signIndicateTv.setText(context.getString(R.string.have_sign_, signObj.getLxSignDay()));
			addTopicListView(result.getHotTopic());
			addForumListView(result.getHotWeiba());
		}
		
	}
	
	/**
	 * Builds one row of square forum tiles and puts it in forumHS; old content is removed first,
	 * so a null or empty list leaves the scroller empty.
	 */
	private void addForumListView(List<ForumTabOneResult.Weibar> hotWeiba) {
		forumHS.removeAllViews();
		if(hotWeiba ==null){
			return;
		}
		LinearLayout ll = new LinearLayout(context);
		int count = hotWeiba.size();
		if(count==0){
			return;
		}
		int margin = context.getResources().getDimensionPixelOffset(R.dimen.distance_10);
		int width = context.getResources().getDimensionPixelOffset(R.dimen.distance_50);
		// Tiles carry left, top and bottom margins, and this right padding adds the spacing after
		// the last tile.
		ll.setPadding(0, 0, margin, 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
		params.bottomMargin = margin;
		params.leftMargin = margin;
		params.topMargin = margin;
		for(int i =0 ;i<count; i++){
			FrameLayout tile = new FrameLayout(context);
			
			ImageView iv = new ImageView(context);
			LayoutParams ivParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			tile.addView(iv, ivParams);
			
			TextView tv = new TextView(context);
			// The name label sits over the bottom edge of the image inside the tile's FrameLayout.
			LayoutParams tvParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
			
			
			tv.setPadding(4, 4, 4, 4);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundColor(context.getResources().getColor(R.color.black_o));
			tile.addView(tv, tvParams);
			
			iv.setScaleType(ScaleType.FIT_XY);
			String path = hotWeiba.get(i).getAvatar_middle();
			// Without an avatar path nothing is loaded and the ImageView stays empty, with no
			// placeholder.
			if(!TextUtils.isEmpty(path)){
				Picasso.with(context).load(path).resize(width, width).centerCrop()
				.placeholder(R.drawable.weiba)
				.into(iv);
			}
			// Per-tile final copies let each click listener open the forum of its own tile.
			final String name = hotWeiba.get(i).getWeiba_name();
			tv.setText(name);
			final String id = hotWeiba.get(i).getWeiba_id();
			iv.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context,ForumListActivity.class).putExtra("title", name).putExtra("id", id));
				}
			});
			ll.addView(tile, params);
		}
		forumHS.addView(ll);
	}

	/**
	 * Same pattern as addForumListView, but each entry is a wrap-content text chip and the intent
	 * title is the formatted topic name rather than the raw one.
	 */
	private void addTopicListView(List<ForumTabOneResult.Topic> hotTopic) {
		topicHS.removeAllViews();
		if(hotTopic == null){
			return;
		}
		LinearLayout ll = new LinearLayout(context);
		int count = hotTopic.size();
		if(count==0){
			return;
		}
		int margin = context.getResources().getDimensionPixelOffset(R.dimen.distance_10);
		ll.setPadding(0, 0, margin, 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.bottomMargin = margin;
		params.leftMargin = margin;
		params.topMargin = margin;
		for(int i =0 ;i<count; i++){
			TextView tv =new TextView(context);
			tv.setPadding(margin, margin, margin, margin);
			tv.setBackgroundColor(context.getResources().getColor(R.color.main_blue));
			tv.setTextColor(context.getResources().getColor(R.color.white));
			final String name = context.getString(R.string.topic_format,hotTopic.get(i).getTopic_name());
			final String id = hotTopic.get(i).getTopic_id();
			tv.setText(name);
			tv.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context,TopicListActivity.class).putExtra("title", name).putExtra("id", id));
				}
			});
			ll.addView(tv, params);
		}
		topicHS.addView(ll);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.forum_sign:
			// The sign state is read back from the button label: only the unsign text triggers
			// sign(); any other label shows the already-signed toast.
			if(signBt.getText().toString().equals(context.getString(R.string.unsign))){
				// 签到
				if(actionListener !=null){
					actionListener.sign();
				}
			}else{
				Toast.makeText(context, R.string.today_have_sign, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.forum_more_topic:
			moreTopic();
			break;
		case R.id.forum_more_post:
			morePost();
			break;
		}
	}
	
	private void moreTopic(){
		context.startActivity(new Intent(context, AllTopicActivity.class));
	}
	
	private void morePost(){
		context.startActivity(new Intent(context, AllForumActivity.class));
	}
	/**
	 * Puts the button in the same signed, disabled state that setData uses and shows the given day
	 * count.
	 */
	public void signed(String day) {
		signBt.setText(R.string.signed);
		signBt.setEnabled(false);
		signIndicateTv.setText(context.getString(R.string.have_sign_, day));
	}
	/**
	 * Implemented by the owner to perform the sign-in when the unsigned button is tapped.
	 */
	public static interface ForumTabOneAction{
		public void sign();
	}
	private ForumTabOneAction actionListener;
	
	public ForumTabOneAction getActionListener() {
		return actionListener;
	}

	public void setActionListener(ForumTabOneAction actionListener) {
		this.actionListener = actionListener;
	}
}
