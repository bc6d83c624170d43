/*
 * Serializable folder of photos: a name plus the PhotoItem list passed to the constructor. The
 * list is kept as the same object and returned without copying, so changing an item's select flag
 * through getBitList changes the album too.
 */
package com.pellavia.sbaby.photomutichoose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 手机上的一个相册（一个图片文件夹）和其中的照片，作为 "aibum" 传给 PhotoActivity
 */
public class PhotoAibum implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private ArrayList<PhotoItem> bitList;

	public PhotoAibum(String name, ArrayList<PhotoItem> bitList) {
		this.name = name;
		this.bitList = bitList;
	}

	public String getName() {
		return name;
	}

	public ArrayList<PhotoItem> getBitList() {
		return bitList;
	}
}
