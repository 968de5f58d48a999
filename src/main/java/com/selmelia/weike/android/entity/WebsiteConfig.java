/*
 * Immutable pair of a region id and a base server URL, to which request paths such as /login.htm
 * are appended.
 */
package com.selmelia.weike.android.entity;

public class WebsiteConfig {

	private final String regionId;
	private final String etohUrl;

	public WebsiteConfig(String regionId, String etohUrl) {
		this.regionId = regionId;
		this.etohUrl = etohUrl;
	}

	public String getRegionId() {
		return regionId;
	}

	public String getEtohUrl() {
		return etohUrl;
	}
}
