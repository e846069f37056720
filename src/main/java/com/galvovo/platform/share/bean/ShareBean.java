package com.galvovo.platform.share.bean;

/**
 * What a share sends: title, text and the page it links to.
 */
public class ShareBean {
	/**
	 * All fields start as null until they are set.
	 */
	private String title;
	private String text;
	private String targetUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
