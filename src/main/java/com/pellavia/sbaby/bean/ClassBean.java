package com.pellavia.sbaby.bean;

import java.util.ArrayList;

/**
 * Extends BaseBean with a public list of datacBean in data, null until assigned, with no
 * accessors.
 */
public class ClassBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	// data:[{"linkageid":"17445","classname":"","linkage":"大1","linkageinfo":"","linkageInfostats":"1"}]}

	public ArrayList<datacBean> data;
}
