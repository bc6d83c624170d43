/*
 * Describes one camera's recordings: the school name, the camera name and a list of VodBean
 * entries. The list starts empty rather than null. All three fields are public, so they can be
 * read or replaced directly as well as through the accessors.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VodlistInfoBean implements Serializable{

	public String school_name;
	public String cameraname;
	public ArrayList<VodBean> vodlist = new ArrayList<VodBean>();
	public String getSchool_name() {
		return school_name;
	}
	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}
	public String getCameraname() {
		return cameraname;
	}
	public void setCameraname(String cameraname) {
		this.cameraname = cameraname;
	}
	public ArrayList<VodBean> getVodlist() {
		return vodlist;
	}
	public void setVodlist(ArrayList<VodBean> vodlist) {
		this.vodlist = vodlist;
	}
	
}
