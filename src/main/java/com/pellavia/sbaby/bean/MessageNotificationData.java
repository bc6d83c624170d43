/*
 * Holds eleven ArrayList<MsgBean> fields, each labelled by the comment above it, plus a separate
 * dataArray list of lists. The eleven-argument constructor fills the named fields; dataArray is
 * only filled through setDataArray and is not derived from the named lists, so it stays null
 * unless set. Every getter returns the stored list itself and every setter stores the caller's
 * list, so no copies are made.
 */
package com.pellavia.sbaby.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息推送数据体
 */
public class MessageNotificationData implements Serializable {
    private static final long serialVersionUID = -9134768898231235826L;
//	大家园内容
    private ArrayList<MsgBean> datayuan;
//	电子邮件内容
    private ArrayList<MsgBean> datayoujian;
//	群聊内容
    private ArrayList<MsgBean> qunliao;
//	私聊内容
    private ArrayList<MsgBean> siliao;
//	周食谱内容
    private ArrayList<MsgBean> zhoushipu;
//	教学内容
    private ArrayList<MsgBean> jiaoxue;
//	班级圈内容
    private ArrayList<MsgBean> banjiquan;
//	作业内容
    private ArrayList<MsgBean> zuoye;
//	考勤内容
    private ArrayList<MsgBean> kaoqin;
//	成长相册内容
    private ArrayList<MsgBean> album;
//	直播内容
    private ArrayList<MsgBean> videozx;

    /**
     * Nothing here keeps this in step with the eleven named lists; updating one of them leaves
     * dataArray unchanged, and the reverse.
     */
    private List<ArrayList<MsgBean>> dataArray;

    public MessageNotificationData() {
    }

    /**
     * Parameter order is not the field order: videozx comes before album as the last two
     * arguments, while jiaoxue sits sixth; all eleven share one type, so a misplaced argument
     * compiles silently.
     */
    public MessageNotificationData(ArrayList<MsgBean> datayuan,
                                   ArrayList<MsgBean> datayoujian, ArrayList<MsgBean> qunliao,
                                   ArrayList<MsgBean> siliao, ArrayList<MsgBean> zhoushipu,
                                   ArrayList<MsgBean> jiaoxue, ArrayList<MsgBean> banjiquan,
                                   ArrayList<MsgBean> zuoye, ArrayList<MsgBean> kaoqin, ArrayList<MsgBean> videozx, ArrayList<MsgBean> album) {
        this.datayuan = datayuan;
        this.datayoujian = datayoujian;
        this.qunliao = qunliao;
        this.siliao = siliao;
        this.zhoushipu = zhoushipu;
        this.jiaoxue = jiaoxue;
        this.banjiquan = banjiquan;
        this.zuoye = zuoye;
        this.kaoqin = kaoqin;
        this.videozx = videozx;
        // album is the only field assigned through its setter here; because setAlbum is public and
        // not final, a subclass override would run before the subclass's own constructor body.
        setAlbum(album);
    }

    /**
     * Returns null on an instance built by either constructor until setDataArray is called.
     */
    public List<ArrayList<MsgBean>> getDataArray() {
        return dataArray;
    }

    public void setDataArray(List<ArrayList<MsgBean>> dataArray) {
        this.dataArray = dataArray;
    }

    public ArrayList<MsgBean> getVideozx() {
        return videozx;
    }

    public void setVideozx(ArrayList<MsgBean> videozx) {
        this.videozx = videozx;
    }

    public ArrayList<MsgBean> getKaoqin() {
        return kaoqin;
    }

    public void setKaoqin(ArrayList<MsgBean> kaoqin) {
        this.kaoqin = kaoqin;
    }

    public ArrayList<MsgBean> getDatayuan() {
        return datayuan;
    }

    public void setDatayuan(ArrayList<MsgBean> datayuan) {
        this.datayuan = datayuan;
    }

    public ArrayList<MsgBean> getDatayoujian() {
        return datayoujian;
    }

    public void setDatayoujian(ArrayList<MsgBean> datayoujian) {
        this.datayoujian = datayoujian;
    }

    public ArrayList<MsgBean> getQunliao() {
        return qunliao;
    }

    public void setQunliao(ArrayList<MsgBean> qunliao) {
        this.qunliao = qunliao;
    }

    public ArrayList<MsgBean> getSiliao() {
        return siliao;
    }

    public void setSiliao(ArrayList<MsgBean> siliao) {
        this.siliao = siliao;
    }

    public ArrayList<MsgBean> getZhoushipu() {
        return zhoushipu;
    }

    public void setZhoushipu(ArrayList<MsgBean> zhoushipu) {
        this.zhoushipu = zhoushipu;
    }

    public ArrayList<MsgBean> getJiaoxue() {
        return jiaoxue;
    }

    public void setJiaoxue(ArrayList<MsgBean> jiaoxue) {
        this.jiaoxue = jiaoxue;
    }

    public ArrayList<MsgBean> getBanjiquan() {
        return banjiquan;
    }

    public void setBanjiquan(ArrayList<MsgBean> banjiquan) {
        this.banjiquan = banjiquan;
    }

    public ArrayList<MsgBean> getZuoye() {
        return zuoye;
    }

    public void setZuoye(ArrayList<MsgBean> zuoye) {
        this.zuoye = zuoye;
    }

    public ArrayList<MsgBean> getAlbum() {
        return album;
    }

    /**
     * Called by the constructor as well, so any logic added here also runs during construction.
     */
    public void setAlbum(ArrayList<MsgBean> album) {
        this.album = album;
    }

}
