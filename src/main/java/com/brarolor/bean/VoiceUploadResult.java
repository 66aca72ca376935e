/*
 * Holds the ID returned for an uploaded voice clip, alongside the BaseResult status.
 */
package com.brarolor.bean;

/**
 * 语音上传
 */
public class VoiceUploadResult extends BaseResult {

	private String voice_id;

	public String getVoice_id() {
		return voice_id;
	}

	public void setVoice_id(String voice_id) {
		this.voice_id = voice_id;
	}

}
