/*
 * Holds one thumbnail value in a public field, which is null until assigned.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;

public class ThumBean implements Serializable{



	private static final long serialVersionUID = 1L;

	/** 缩略图 */
    public String thumb;

    public ThumBean() {
    	super();
    }
}
