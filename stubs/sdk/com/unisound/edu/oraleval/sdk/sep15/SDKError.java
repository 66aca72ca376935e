package com.unisound.edu.oraleval.sdk.sep15;

/**
 * Stand-in for the Unisound scoring service error: a message.
 */
public class SDKError {
	private final String message;

	SDKError(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
