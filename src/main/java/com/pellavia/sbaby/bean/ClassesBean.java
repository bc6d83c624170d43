package com.pellavia.sbaby.bean;

/**
 * Plain holder of eight String fields, each with a getter and a setter. There is no constructor,
 * so every field starts null. The class does not implement Serializable, unlike most beans here,
 * so it cannot be passed where a Serializable value is required. Its setters store the values as
 * given, with no checks.
 */
public class ClassesBean {
	private String className;
	private String class2;
	private String installs;
	private String in;
	private String all;
	private String un;
	private String per;
	private String teacher;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getTeacher() {
		return teacher;
	}

	public String getClass2() {
		return class2;
	}

	public void setClass2(String class2) {
		this.class2 = class2;
	}

	public String getInstalls() {
		return installs;
	}

	public void setInstalls(String installs) {
		this.installs = installs;
	}

	public String getIn() {
		return in;
	}

	public void setIn(String in) {
		this.in = in;
	}

	public String getAll() {
		return all;
	}

	public void setAll(String all) {
		this.all = all;
	}

	public String getUn() {
		return un;
	}

	public void setUn(String un) {
		this.un = un;
	}

	public String getPer() {
		return per;
	}

	public void setPer(String per) {
		this.per = per;
	}

}
