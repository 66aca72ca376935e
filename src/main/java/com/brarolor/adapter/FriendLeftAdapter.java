/*
 * Lists followed users as fans_item rows, each with an avatar, a name, a "Lv" level label and a
 * button to stop following. The button sends UserCenter/cancelFollow through VolleyReqQuest with
 * the user's id. A successful reply shows a toast and posts three events on EventManager's default
 * bus. Tapping the avatar opens PersonalHomeActivity for that user. A request failure shows a
 * toast only when the error is an Integer resource id or a CharSequence.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FriendLeftAdapter extends DbaseAdapter<FriendData.FriendList>{

	/**
	 * Holds the constructor's context; this class uses it for inflation, toasts, resources and
	 * navigation.
	 */
	private Context context;

	public FriendLeftAdapter(List<FriendData.FriendList> mList, Context context) {
		super(mList, context);
		this.context =context;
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
		if(!TextUtils.isEmpty(url)){
			Picasso.with(context).load(url).error(R.drawable.me).into(holder.icon);
		}else{
			Picasso.with(context).cancelRequest(holder.icon);
			holder.icon.setImageResource(R.drawable.me);
		}
		holder.name.setText(item.getUname());
		// The level is appended to "Lv", e.g. level 5 shows "Lv5".
		holder.info.setText("Lv"+item.getLevel());
		holder.follow.setText("取消关注");
		holder.follow.setTextColor(context.getResources().getColor(R.color.org_red));
		holder.follow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The handler reads mList by the captured position when the tap happens, so it
				// uses whatever item is at that index at that moment.
				cancelFollow(mList.get(position).getUser_id());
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

	
	 private void cancelFollow(String userId) {
		VolleyReqQuest.getOrderDetail("UserCenter/cancelFollow", ParamsProvider
				.getAddFollowParams( userId), new ReqListenner<String>() {

			@Override
			public void onResponse(String tag, String response) {
				// The tag is compared with the request path, so only replies to this request are
				// parsed.
				if (tag.equals("UserCenter/cancelFollow")) {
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
		 // Both a status equal to Config.SUCCESS_CODE and the info "success" are needed; any other
		 // reply is dropped without a message.
		 if(data.getStatus()==Config.SUCCESS_CODE&&data.getInfo().equals("success")){
			 	toast(context.getResources().getString(R.string.cancel_Success));
			 	// Each key is sent as a string, e.g. 29 becomes "29", with a null payload.
			 	postEvent(29);
			 	postEvent(30);
				postEvent(31);
		 }
	 }
 	 
	 /**
	  * Integers are used as string resource ids and CharSequences as text; any other type, null
	  * included, shows nothing.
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
