package net.tsz.afinal.http;

/**
 * Replacement for the afinal HTTP callback: every method is called on the main thread and does
 * nothing unless overridden.
 */
public abstract class AjaxCallBack<T> {

	/** count: total bytes, current: bytes received so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
