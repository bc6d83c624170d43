/*
 * Response whose data holds a version string and a versionUrl string. getData is null when the
 * response had no data, so callers check it before reading the version.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

/** 新版本检查：版本号与下载地址 */
public class VersionBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private VersionData data;

	public VersionData getData() {
		return data;
	}

	public static class VersionData implements Serializable {
		private static final long serialVersionUID = 1L;

		private String version;
		private String versionUrl;

		public String getVersion() {
			return version;
		}

		public String getVersionUrl() {
			return versionUrl;
		}
	}
}
