/*
 * Loads pages of courses for a CourseView through CourseApi, choosing the path from isCollege.
 * Every reply ends the view's loading via onFinish and is parsed as OpenClassData. Errors also end
 * it and pass String errors to showError.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.OpenClassData;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.CourseApi;
import com.brarolor.mvp_model.ICourse;
import com.brarolor.mvp_view.CourseView;
import com.brarolor.utils.JsonParser;

public class CoursePresenter extends BasePresenter<CourseView> implements ReqListenner<String>{

	private ICourse courseApi = null;
	
	public CoursePresenter(CourseView view) {
		attachTo(view);
		courseApi = new CourseApi(this);
	}
	
	public void getCourse(int isCollege, String searchKey,int pageNo){
		String path = null;
		// 0 selects Class/OpenClass; any other value, for example 1 or -1, selects Class/College.
		if(isCollege == 0)
			path = "Class/OpenClass";
		else
			path = "Class/College";
		courseApi.getCourse(path, searchKey,pageNo);
	}
	
	
	@Override
	public void onResponse(String tag, String response) {
		getView().onFinish();
		OpenClassData data = JsonParser.getEntity(response, OpenClassData.class);
		getView().showCourseData(data);
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		getView().onFinish();
		if(error instanceof String){
			getView().showError((String) error);
		}
	}

}
