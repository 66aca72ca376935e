/*
 * Receives a third-party login's outcome: cancel, error, or result map.
 */
package com.brarolor.thirdpart;

import java.util.HashMap;

public interface OnThridLoginListener {

	void onCancel();

	public void onError(Throwable t);

	public void onLogin(String auth, HashMap<String, Object> res);

}
