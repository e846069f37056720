package com.galvovo.platform.share.bean;

/**
 * Link share with a thumbnail image (its address).
 */
public class ShareImageBean extends ShareBean {
	/**
	 * Sent as the thumbnail together with the link.
	 */
	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
