package com.brarolor.mvp_model;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReq;

public class StudentListApi implements IGetStudent{

	private ReqListenner<String> listener = null;

	public StudentListApi(ReqListenner<String> listener)
	{
		this.listener = listener;
	}
	
	
	/**
	 * Results go to the listener given at construction; classId only shapes the request params.
	 */
	@Override
	public void getStudentList(String classId) {
		VolleyReq.get("Class/LearnedClassUsers", ParamsProvider.getClassUsersParams(classId), listener);
	}

}
