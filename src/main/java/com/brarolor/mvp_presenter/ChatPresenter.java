/*
 * Loads chat history and sends chat messages for a ChatView through the private inner ChatApi,
 * which posts to two UserCenter paths with this presenter as listener. Both callbacks branch on
 * the tag, matched against those same paths. A history reply ends the loading state and is parsed
 * into ChatMessage, and a send reply dismisses the wait dialog with true. Errors end the matching
 * state, dismissing with false for a send, then show String errors.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.ChatMessage;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.IChat;
import com.brarolor.mvp_view.ChatView;
import com.brarolor.utils.JsonParser;

public class ChatPresenter extends BasePresenter<ChatView> implements ReqListenner<String>{

	private IChat api = null;
	
	public ChatPresenter(ChatView view) {
		attachTo(view);
		api = new ChatApi(this);
	}
	
	/**
	 * No dialog here; the view's loading state is ended by finishLoadChat in either callback.
	 */
	public void getChatHistory(String other_uid,int page){
		api.getChatHistory(other_uid, page);
	}
	
	public void setChatContent(String receive_uid,String chat_type,String content){
		getView().showWaitDialog();
		api.setChatContent(receive_uid, chat_type, content);
	}
	
	private class ChatApi implements IChat{
		
		private ReqListenner<String> listener = null;
		public ChatApi(ReqListenner<String> listener){
			this.listener = listener;
		}

		@Override
		public void getChatHistory(String other_uid,int page) {
			VolleyReq.post("UserCenter/getChatRecord", ParamsProvider.getChatMessageParams(other_uid, page), listener);
		}

		@Override
		public void setChatContent(String receive_uid, String chat_type,
				String content) {
			// Argument order differs from this method's: content is passed before chat_type to
			// ParamsProvider.
			VolleyReq.post("UserCenter/sendChatMessage", ParamsProvider.getSendMsgParams(receive_uid, content, chat_type), listener);
		}
		
		
	}

	@Override
	public void onResponse(String tag, String response) {
		
		if(tag.equals("UserCenter/getChatRecord")){
			getView().finishLoadChat();
			ChatMessage msg = JsonParser.getEntity(response, ChatMessage.class);
			getView().showChatData(msg);
		}else if(tag.equals("UserCenter/sendChatMessage")){
			getView().dimissWaitDialog(true);
		}
		
		
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		if(tag.equals("UserCenter/getChatRecord")){
			getView().finishLoadChat();
		}else if(tag.equals("UserCenter/sendChatMessage")){
			getView().dimissWaitDialog(false);
		}
		if(error instanceof String){
			getView().showMsg(error);
		}
	}
}
