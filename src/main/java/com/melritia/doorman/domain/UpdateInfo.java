/*
 * Holds a version string, a description, a url and two boolean flags in one serializable, mutable
 * object; the constructor fills every field and each setter replaces a single one.
 */
package com.melritia.doorman.domain;

import java.io.Serializable;

public class UpdateInfo implements Serializable{
	public static final long serialVersionUID = 1L;
	public String version;
	public String description;
	public String url;
	/**
	 * forceUpdate and forcePromptInLaunch are independent flags, and nothing here keeps them
	 * consistent, so all four true/false combinations can be stored.
	 */
	public boolean forceUpdate;
	public boolean forcePromptInLaunch;
	public UpdateInfo(String version, String description, String url, boolean forceUpdate,
                      boolean forcePromptInLaunch) {
		this.version = version;
		this.description = description;
		this.url = url;
		this.forceUpdate = forceUpdate;
		this.forcePromptInLaunch = forcePromptInLaunch;
	}
	public String getDescription() {
		return description;
	}
	public String getUrl() {
		return url;
	}
	public String getVersion() {
		return version;
	}
	public boolean isForcePromptInLaunch() {
		return forcePromptInLaunch;
	}
	public boolean isForceUpdate() {
		return forceUpdate;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setForcePromptInLaunch(boolean forcePromptInLaunch) {
		this.forcePromptInLaunch = forcePromptInLaunch;
	}
	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	@Override
	public String toString() {
		// Wraps each string field in single quotes, so a null version, description or url prints
		// as 'null'.
		return "UpdateInfo{version='" + version + "', description='" + description + "', url='" + url
				+ "', forceUpdate=" + forceUpdate + ", forcePromptInLaunch=" + forcePromptInLaunch + "}";
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
