/*
 * Holds one image entry with paths, an id and a selection flag that starts false.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

public class ImageItemBean implements Serializable {
    public String imagePath;
    public String thumbnailPath;
    public boolean isSelected = false;
    public String imageId;

}
