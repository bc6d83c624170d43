/*
 * Plain data holder with one getter and setter per field and no other logic. The data field holds
 * another instance of the same class, so an outer object can wrap an inner record. Nothing here
 * limits how deep that nesting goes.
 */
package com.pellavia.sbaby.aa.bean;

import com.pellavia.sbaby.bean.BaseBean;

public class DynamicEntity extends BaseBean {

    private static final long serialVersionUID = -1031982276359938969L;

    /**
     * Nested instance of this same class. It is null until setData is called, and getData hands
     * back the same reference that was set.
     */
    private DynamicEntity data;
    private String id;
    private String userid;
    private String modtime;
    private String qdcs;
    private String jifen;
    /**
     * rownum and issign are primitives, so an unset value reads as 0, while the String fields read
     * as null.
     */
    private int rownum;
    private int issign;//是否签到
    private String rank;


    public DynamicEntity getData() {
        return data;
    }

    public void setData(DynamicEntity data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getModtime() {
        return modtime;
    }

    public void setModtime(String modtime) {
        this.modtime = modtime;
    }

    public String getQdcs() {
        return qdcs;
    }

    public void setQdcs(String qdcs) {
        this.qdcs = qdcs;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public int getIssign() {
        return issign;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
