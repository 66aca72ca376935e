/*
 * A single shared bus, created on the first call to getDefualt; listeners are kept in registration
 * order and post calls each one in that order on the caller's thread.
 */
package com.brarolor.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程内的同步事件总线：post 在调用线程上通知每个已注册的监听者
 */
public class EventManager {

	private static EventManager instance;
	private final List<EventListener> listeners = new ArrayList<EventListener>();

	public interface EventListener {
		void onEvent(String tag, Object data);
	}

	private EventManager() {
	}

	public static EventManager getDefualt() {
		if (instance == null) {
			instance = new EventManager();
		}
		return instance;
	}

	public void register(EventListener listener) {
		// contains uses equals, so registering the same listener twice leaves one entry and it
		// hears each post once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegister(EventListener listener) {
		// Removing a listener that was never registered does nothing.
		listeners.remove(listener);
	}

	/**
	 * Iterates over a copy: listeners may post, register or unregister from onEvent.
	 */
	public void post(String tag, Object data) {
		for (EventListener listener : new ArrayList<EventListener>(listeners)) {
			listener.onEvent(tag, data);
		}
	}
}
