/*
 * Lists users who can be followed as fans_item rows, each with an avatar, a name, a "Lv" level
 * label and a follow button. Both the button and a tap on the whole row send UserCenter/addFollow
 * through VolleyReqQuest with the user's id. A successful reply shows a toast and posts events 30,
 * 31 and 29 on EventManager's default bus. Tapping the avatar opens PersonalHomeActivity for that
 * user. The adapter has no context field of its own and uses the context inherited from
 * DbaseAdapter.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolor.bean.BaseResult;
import com.brarolor.bean.FriendData;
import com.brarolor.common.Config;
import com.brarolor.common.EventManager;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.ui.PersonalHomeActivity;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;
import com.brarolor.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FriendMiddleAdapter extends DbaseAdapter<FriendData.FriendList> implements AdapterView.OnItemClickListener{

	public FriendMiddleAdapter(List<FriendData.FriendList> mList, Context context) {
		super(mList, context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FriendHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fans_item, parent, false);
			holder = new FriendHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FriendHolder) convertView.getTag();
		}
		FriendData.FriendList item = mList.get(position);
		String url = item.getAvatar();
		// A URL loads through Picasso with the default avatar on error. Without one, the pending
		// request for this recycled view is cancelled so a late image cannot replace the default.
		if(!TextUtils.isEmpty(url)){
			Picasso.with(context).load(url).error(R.drawable.me).into(holder.icon);
		}else{
			Picasso.with(context).cancelRequest(holder.icon);
			holder.icon.setImageResource(R.drawable.me);
		}
		holder.name.setText(item.getUname());
		holder.info.setText("Lv"+item.getLevel());
		holder.follow.setText("关注");
		// The label and colour are set on every bind and do not depend on the user, so recycled
		// rows always show the same follow button.
		holder.follow.setTextColor(context.getResources().getColor(R.color.org_red));
		holder.follow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The item is read from mList by the captured position at tap time, not when the
				// row was bound.
				addFollow(mList.get(position).getUser_id());
			}
		});
		holder.icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent  ();
				intent.putExtra("hisuid", mList.get(position).getUser_id());
				intent.putExtra("title", mList.get(position).getUname());
				intent.setClass(context, PersonalHomeActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static class FriendHolder {

		private CircleImageView icon;
		private TextView name;
	    private TextView info;
	    private TextView follow;

		public FriendHolder(View v) {
			icon = (CircleImageView) v.findViewById(R.id.user_icon);
			name = (TextView) v.findViewById(R.id.name);
		    info = (TextView) v.findViewById(R.id.level);
	        follow = (TextView) v.findViewById(R.id.text_follow);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		 FriendData.FriendList item = mList.get(position);
		 addFollow(item.getUser_id());
	}
	
	 private void addFollow(String userId) {
			VolleyReqQuest.getOrderDetail("UserCenter/addFollow", ParamsProvider
					.getAddFollowParams( userId), new ReqListenner<String>() {
	
				@Override
				public void onResponse(String tag, String response) {
					// Only replies tagged with this request's path are parsed.
					if (tag.equals("UserCenter/addFollow")) {
						BaseResult data = JsonParser.getEntity(response, BaseResult.class);
						showFollowResult(data);
					}
				}
	
				@Override
				public void onErrorResponse(String tag, Object error) {
					toast(error);
				}
			});
		}
		 
		 private void showFollowResult(BaseResult data) {
			 // Success needs both Config.SUCCESS_CODE and the info "success"; any other reply is
			 // ignored without a toast.
			 if(data.getStatus()==Config.SUCCESS_CODE&&data.getInfo().equals("success")){
				 	toast(context.getResources().getString(R.string.addSuccess));
				 	// The three event keys are posted as strings with null payloads, in the order
				 	// 30, 31, then 29.
				 	postEvent(30);
					postEvent(31);
					postEvent(29);
			 }
		 }
	  	 
		 /**
		  * An Integer is taken as a string resource id and a CharSequence as text; any other error
		  * object, null included, shows no toast.
		  */
		 protected void toast(Object o) {
			if (o instanceof Integer) {
				Toast.makeText(context, (Integer) o, Toast.LENGTH_SHORT).show();
			} else if (o instanceof CharSequence) {
				Toast.makeText(context, (CharSequence) o, Toast.LENGTH_SHORT)
						.show();
			}
		}
		 private void postEvent(int key){
				EventManager.getDefualt().post(key + "", null);
			}

}
