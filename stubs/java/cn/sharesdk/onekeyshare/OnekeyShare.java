// Stand-in for ShareSDK's OnekeyShare (the one-tap share panel), written for this project: holds the
// content to share; show() records it as the last shown share (ShareSDK.getLastOnekeyShare) instead
// of opening the platform panel.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private String site;
    private String siteUrl;
    private String title;
    private String imageUrl;
    private Bitmap bitmap;
    private String text;
    private String url;
    private String titleUrl;

    /** No authorisation step in the stand-in. */
    public void disableSSOWhenAuthorize() {
    }

    /** The stand-in has no panel, so no display mode. */
    public void setDialogMode() {
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSite() {
        return site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setBitmapToShare(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmapToShare() {
        return bitmap;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void show(Context context) {
        ShareSDK.keepOnekeyShare(this);
    }
}
