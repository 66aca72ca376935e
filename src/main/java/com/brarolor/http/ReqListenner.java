package com.brarolor.http;

/**
 * 请求的回调接口
 *
 * @param <T>
 */
public interface ReqListenner<T> {
	/**
	 * @param tag  请求的标的
	 * @param result 返回结果对象
	 */
	public void onResponse(String tag, T result);

	/**
	 * @param tag 请求的标的
	 * @param error 错误对象
	 */
	public void onErrorResponse(String tag, Object error);
	
}
