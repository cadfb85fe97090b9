/*
 * Names a group of images; count starts at 0 and is not updated from imageList.
 */
package com.wm.iyoker.bean;

import java.util.List;

public class ImageBucketBean {
    public int count = 0;
    public String bucketName;
    public List<ImageItemBean> imageList;


}
