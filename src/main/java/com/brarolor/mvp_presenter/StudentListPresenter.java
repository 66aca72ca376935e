/*
 * Loads the students of one class through StudentListApi and passes the list inside the parsed
 * result to the view. The tag is never checked, so every successful reply is parsed as a
 * StudentResult. No view is attached in the constructor.
 */
package com.brarolor.mvp_presenter;

import com.brarolor.bean.StudentResult;
import com.brarolor.http.ReqListenner;
import com.brarolor.mvp_model.IGetStudent;
import com.brarolor.mvp_model.StudentListApi;
import com.brarolor.mvp_view.StudentListView;
import com.brarolor.utils.JsonParser;

public class StudentListPresenter extends BasePresenter<StudentListView>
		implements ReqListenner<String> {

	private IGetStudent api;

	public StudentListPresenter() {
		api = new StudentListApi(this);
	}

	public void getStudentList(String classId) {
		api.getStudentList(classId);
	}

	@Override
	public void onResponse(String tag, String response) {
		StudentResult result = JsonParser.getEntity(response,
				StudentResult.class);
		// If parsing yields null, the view is not updated and no message is shown.
		if (result != null) {
			getView().showList(result.getData());
		}
	}

	@Override
	public void onErrorResponse(String tag, Object error) {
		if (error instanceof String) {
			getView().show((String) error);
		}
	}

}
