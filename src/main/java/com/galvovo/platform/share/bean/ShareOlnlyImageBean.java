package com.galvovo.platform.share.bean;

/**
 * Share of an image alone (its address), without link.
 */
public class ShareOlnlyImageBean extends ShareBean {
	/**
	 * Kept separate from ShareImageBean so that the two kinds never match each other's instanceof
	 * check.
	 */
	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
