/*
 * Response carrying one review_url string, stored without validation.
 */
package com.brarolor.bean;

public class MediaData extends BaseResult{
	private String review_url;

	public String getReview_url() {
		return review_url;
	}

	public void setReview_url(String review_url) {
		this.review_url = review_url;
	}
	
}
