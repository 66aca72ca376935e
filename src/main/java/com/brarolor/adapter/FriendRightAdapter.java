/*
 * Renders followed users as rows with avatar, name and level, plus a button that unfollows that
 * row's user. getView keeps each row's FriendHolder in the view tag, so the four view lookups
 * happen once per inflated row. The unfollow button calls cancelFollow, which sends a request
 * tagged "UserCenter/cancelFollow". Its listener parses the reply into a BaseResult and passes it
 * to showFollowResult, which shows a toast and posts three events only on success. Tapping the
 * avatar opens PersonalHomeActivity for that user.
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

public class FriendRightAdapter extends DbaseAdapter<FriendData.FriendList> {

	public FriendRightAdapter(List<FriendData.FriendList> mList, Context context) {
		super(mList, context);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder is stored as the tag; otherwise the saved holder is read back.
		FriendHolder holder=null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fans_item, parent,false); 
			holder = new FriendHolder(convertView) ;
			convertView.setTag(holder);
		}else{
			holder=(FriendHolder) convertView.getTag();
		}
		FriendData.FriendList item = mList.get(position);
		String url=item.getAvatar();
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context)
			.load(url)
			.error(R.drawable.me)
			.into(holder.icon);
		}else{
			// Without a URL, any load still pending for this recycled ImageView is cancelled, so
			// an older avatar cannot land in it after the default image is set.
			Picasso.with(context).cancelRequest(holder.icon);
			holder.icon.setImageResource(R.drawable.me);
		}
		holder.name.setText(item.getUname());
		holder.info.setText("Lv"+item.getLevel());
		holder.follow.setText("取消关注");
		// Listeners are replaced on every bind, so a recycled row acts on its current position
		// rather than the one it was first built for.
		holder.follow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancelFollow(mList.get(position).getUser_id());
			}
		});
		holder.icon.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// The target screen gets the user id under "hisuid" and the name under "title".
				intent.putExtra("hisuid", mList.get(position).getUser_id());
				intent.putExtra("title", mList.get(position).getUname());
				intent.setClass(context, PersonalHomeActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	 }
	/**
	 * Cancels following the given user.
	 */
	private void cancelFollow(String userId) {
		ReqListenner<String> listener = new ReqListenner<String>() 
		{
			@Override
			public void onResponse(String tag, String response) {
				// Replies under any other tag are ignored.
				if(tag.equals("UserCenter/cancelFollow"))
				{
					BaseResult data = JsonParser.getEntity(response, BaseResult.class);	
					showFollowResult(data);
				}			
			}
			@Override
			public void onErrorResponse(String tag, Object error) {
				// The error object goes through toast, so only an Integer or CharSequence error
				// produces a message.
				toast(error);
			}
			};
			VolleyReqQuest.getOrderDetail(
					"UserCenter/cancelFollow" ,
					ParamsProvider.getAddFollowParams(userId), listener);
    }
	
	private void showFollowResult(BaseResult data) {
		// Both checks must hold: status equal to Config.SUCCESS_CODE and info exactly "success".
		// Any other reply shows nothing.
		if(data.getStatus()==Config.SUCCESS_CODE&&data.getInfo().equals("success"))
        {
        	toast(context.getResources().getString(R.string.cancel_Success));
        	// notify the screens listening on these event keys to refresh
        	postEvent(30);
        	postEvent(31);
        	postEvent(29);
        }
		
	}
	 /**
	  * An Integer is taken as a string resource id and a CharSequence as the text itself; any
	  * other type, including null, shows nothing.
	  */
	 protected void toast(Object msg)
		{
			if (msg instanceof Integer)
			{
				Toast.makeText(context,(Integer)msg, Toast.LENGTH_SHORT).show();
			}
			else if (msg instanceof CharSequence)
			{
				Toast.makeText(context, (CharSequence)msg, Toast.LENGTH_SHORT).show();
			}
		}
	 private void postEvent(int number) {
			// The number becomes the event key as a string, so 30 posts "30", with a null payload.
			EventManager.getDefualt().post(number+"", null);
		}
	/**
	 * Caches the four row views that are looked up once when a row is inflated.
	 */
	static class FriendHolder {
		private CircleImageView icon;
		private TextView name;
		private TextView info;
		private TextView follow;
		public FriendHolder(View view) {
			icon=(CircleImageView) view.findViewById(R.id.user_icon);
			name=(TextView) view.findViewById(R.id.name);
			info=(TextView) view.findViewById(R.id.level);
			follow=(TextView) view.findViewById(R.id.text_follow);
		}
		
	}

}
