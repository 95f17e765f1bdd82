/*
 * An immutable value object: all ten fields are final and set once in the constructor, and the
 * getters only read them.
 */
package com.ralnelia.lohsy.dalnelix.client;

/**
 * One ad record from the ad server: its image (downloaded and checked against digest), the link a
 * click opens, how long it shows, and its size and colour.
 */
public class AdInfo {
	/**
	 * Bit flags; only bit 0 is read here, by isRedirect. For example, modifiers 3 (binary 11)
	 * gives true and 2 (binary 10) gives false.
	 */
	private final int modifiers;
	private final int duration;
	private final String image;
	private final String link;
	private final String title;
	private final String desc;
	private final int width;
	private final int height;
	/**
	 * An int colour that getBackgroundColor returns as it is.
	 */
	private final int bgcolor;
	private final String digest;

	public AdInfo(int modifiers, int duration, String image, String link, String title, String desc, int width, int height, int bgcolor, String digest) {
		this.modifiers = modifiers;
		this.duration = duration;
		this.image = image;
		this.link = link;
		this.title = title;
		this.desc = desc;
		this.width = width;
		this.height = height;
		this.bgcolor = bgcolor;
		this.digest = digest;
	}

	public int getDuration() { return duration; }
	/** Bit 0 of the record's modifiers: open the link when the ad ends. */
	public boolean isRedirect() { return (modifiers & 1) != 0; }
	/**
	 * getUrl and getLinkUrl both return the same link field.
	 */
	public String getUrl() { return link; }
	public String getLinkUrl() { return link; }
	public String getImageUrl() { return image; }
	public String getDescription() { return desc; }
	/** The MD5 of the image file, which is also the name it is stored under. */
	public String getHash() { return digest; }
	public String getFileName() { return digest; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public int getBackgroundColor() { return bgcolor; }
}
