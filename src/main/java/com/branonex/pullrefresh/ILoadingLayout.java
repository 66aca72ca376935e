/*
 * Contract for a pull-to-refresh loading indicator: callers read and set its State, pass it the
 * pull scale, and ask for its content size.
 */
package com.branonex.pullrefresh;

public interface ILoadingLayout {
	public State getState();
	public void setState(State state);
	public void onPull(float scale);
	public int getContentSize();
	static enum State {
        NONE,
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING,
        @Deprecated
        LOADING,
        NO_MORE_DATA;
    }
}
