/*
 * Drives the exam-question screen: it loads a question set, posts a chosen answer and posts a
 * spoken answer, each as a POST through VolleyReq with the endpoint path as the request tag. The
 * inner ExamQApi builds the parameters and sends the requests. This presenter is passed in as
 * ExamQApi's listener, so it receives every reply and routes it by tag to the attached view.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.AnswerResult;
import com.brarolor.bean.ExamQresult;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;
import com.brarolor.mvp_model.IGetExamQ;
import com.brarolor.mvp_view.ExamQView;
import com.brarolor.ui.R;
import com.brarolor.utils.JsonParser;

/**
 * 考题相关的
 *
 */
public class ExamQpresenter extends BasePresenter<ExamQView> implements ReqListenner<String>{
	
	private IGetExamQ api;
	/**
	 * The view is attached before ExamQApi is built, so it is in place before any request can be
	 * sent.
	 */
	public ExamQpresenter(ExamQView v) {
		this.attachTo(v);
		api=new ExamQApi(this);
	}
	@Override
	public void onResponse(String tag, String response) {
		// Tags match the endpoint strings used in ExamQApi; a reply for
		// Evaluation/addUserVoiceAnswer matches neither branch and is dropped.
		if(tag.equals("Evaluation/getKaoTi")){
			ExamQresult result=JsonParser.getEntity(response, ExamQresult.class);
			getView().onPostResult(result);
		}else if (tag.equals("Evaluation/addUserAnswer")) {
			AnswerResult result=JsonParser.getEntity(response, AnswerResult.class);
			getView().onAnswerResult(result);
		}
		
		
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		// The error callback does not check which request failed, so both view callbacks get null;
		// the view has to treat null as failure and clear its loading state.
		getView().onPostResult(null);
		getView().onAnswerResult(null);
		if(error instanceof String){
			getView().showMsg((String)error);
		}
	}
	
	
	
	public void getExamQ(String id){
		getView().onPreExcute(R.string.loading);
		api.getExamQBy(id);
	}
	
	/**
	 * 选择答案的
	 * @param id
	 * @param userAnswer
	 */
	public void postUserAnswer(String id,String userAnswer){
		getView().onPreExcute(R.string.posting);
		api.postUserAnswer(id, userAnswer);
	}
	
	/**
	 * 口语的
	 * @param ktid
	 * @param kjid
	 * @param score
	 * @param answer
	 */
	public void postVoiceAnswer(String ktid,String kjid,String score,String answer){
		// Unlike the other two calls, no loading message is shown before sending.
		api.postVoiceAnswer(ktid, kjid, score, answer);
	}
	
	public class ExamQApi implements IGetExamQ{
		private ReqListenner<String> listener;
		public ExamQApi(ReqListenner<String> listener) {
			this.listener=listener;
		}
		@Override
		public void getExamQBy(String id) {
			VolleyReq.post("Evaluation/getKaoTi" , ParamsProvider.getKaoTiParams(id), listener);
		}
		@Override
		public void postUserAnswer(String id, String userAnswer) {
			VolleyReq.post("Evaluation/addUserAnswer", ParamsProvider.getUserAnswerParams(id,userAnswer), listener);
		}
		@Override
		public void postVoiceAnswer(String ktid, String kjid, String score,String answer) {
			VolleyReq.post("Evaluation/addUserVoiceAnswer", ParamsProvider.getUserVoiceAnswerParams(ktid, kjid, score,answer), listener);
			
		}
		
	}
	
}
