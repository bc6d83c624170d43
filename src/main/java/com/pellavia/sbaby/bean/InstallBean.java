/*
 * Carries one InstallData value in data; with no constructors declared it has only the implicit
 * no-arg one, so data starts null until setData.
 */
package com.pellavia.sbaby.bean;

public class InstallBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private InstallData data;

	public InstallData getData() {
		return data;
	}

	public void setData(InstallData data) {
		this.data = data;
	}
}
