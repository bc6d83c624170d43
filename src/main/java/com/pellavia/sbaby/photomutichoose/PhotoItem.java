/*
 * Serializable photo entry whose id and path are fixed at construction. Its thumbnail path and
 * select flag can change later. toString prints all four fields, and thumb_path has a setter but
 * no getter here.
 */
package com.pellavia.sbaby.photomutichoose;

import java.io.Serializable;

/**
 * 相册中的一张照片：MediaStore 的 id、原图路径、选中时生成的缩略图路径、是否已选中
 */
public class PhotoItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private int photoID;
	private String path;
	private String thumb_path;
	private boolean select;

	public PhotoItem(int photoID, String path) {
		this.photoID = photoID;
		this.path = path;
	}

	public int getPhotoID() {
		return photoID;
	}

	public String getPath() {
		return path;
	}

	public void setThumb_path(String thumb_path) {
		this.thumb_path = thumb_path;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	@Override
	public String toString() {
		return "PhotoItem [photoID=" + photoID + ", path=" + path + ", thumb_path=" + thumb_path
				+ ", select=" + select + "]";
	}
}
