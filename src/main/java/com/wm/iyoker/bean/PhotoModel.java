/*
 * Pairs a photo path with a selection flag. equals and hashCode both use only originalPath and
 * ignore isChecked, so contains or a HashSet finds a photo whatever its flag.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

/**
 * 本地相册中的一张照片。两个对象的原图路径相同即视为同一张照片，
 * 这样切换相册重新加载后，已选中的照片仍能被识别出来。
 */
public class PhotoModel implements Serializable {
    private String originalPath;    //原图路径
    private boolean isChecked;      //是否选中

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoModel)) {
            return false;
        }
        String other = ((PhotoModel) o).originalPath;
        // Two photos with null paths count as equal.
        return originalPath == null ? other == null : originalPath.equals(other);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: a null path hashes to 0, so equal objects always share a hash.
        return originalPath == null ? 0 : originalPath.hashCode();
    }
}
