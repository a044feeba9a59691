/*
 * Describes one picture, either stored on the server (id, URLs, owner, type) or on the device
 * through localUrl. PictureParser, in the same package, writes the package-private fields
 * directly. localUrl is set only through its setter.
 */
package com.belmenex.easylove.model;

public class Picture implements Model {

	public static final JsonParser PARSER = new PictureParser();

	// server picture id
	long fileId;
	String name;
	String serverUrl;
	String serverThumbUrl;
	PictureType type;
	long userId;

	// local picture path
	private String localUrl;

	public Picture() {
	}

	public long getFileId() {
		return fileId;
	}

	public void setFileId(long fileId) {
		this.fileId = fileId;
	}

	public void setType(PictureType type) {
		this.type = type;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setServerThumbUrl(String serverThumbUrl) {
		this.serverThumbUrl = serverThumbUrl;
	}

	public String getServerThumbUrl() {
		return serverThumbUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public long getUserId() {
		return userId;
	}

	public PictureType getType() {
		return type;
	}

	/**
	 * True only when type is Header, which PictureParser assigns for the main_pict key.
	 */
	public boolean isHeader() {
		return type == PictureType.Header;
	}

	@Override
	public String toString() {
		return "id: " + fileId + " localUrl: " + localUrl + " serverUrl: " + serverUrl 
				+ " serverUrl_thum: " + serverThumbUrl 
				+ " type: " + type
				+ " user_id: " + userId;
	}
}
