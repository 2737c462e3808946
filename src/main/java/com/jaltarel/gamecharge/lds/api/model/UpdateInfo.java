/*
 * Holds three strings, ver, url and explain, set and read through accessors. Nothing here compares
 * versions or checks the url, and toString prints all three.
 */
package com.jaltarel.gamecharge.lds.api.model;

public class UpdateInfo {
	
	private String ver;
	private String url;
	private String explain;
	public String getExplain() {
		return explain;
	}
	public String getUrl() {
		return url;
	}
	public String getVer() {
		return ver;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
	@Override
	public String toString() {
		return "UpdateInfo [ver=" + ver + ", url=" + url + ", explain="
				+ explain + "]";
	}

}
