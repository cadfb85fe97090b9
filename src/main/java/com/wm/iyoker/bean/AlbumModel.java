/*
 * Describes one local album. Name, photo count and cover path are fixed at construction. Only
 * isCheck changes afterwards, and nothing here clears it on other albums.
 */
package com.wm.iyoker.bean;

/**
 * 本地相册（MediaStore 中的一个 bucket）
 */
public class AlbumModel {
    private String name;        //相册名
    private int count;          //照片数
    private String recent;      //最新一张照片的路径，作封面
    /**
     * False until setCheck is called.
     */
    private boolean isCheck;    //是否为当前相册

    public AlbumModel(String name, int count, String recent) {
        this.name = name;
        this.count = count;
        this.recent = recent;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getRecent() {
        return recent;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
