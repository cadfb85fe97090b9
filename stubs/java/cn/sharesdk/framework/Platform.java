// Stand-in for ShareSDK's Platform, written for this project: share() only records the share (see
// ShareSDK.getLastSharePlatform / getLastShareParams); ShareParams holds what is shared.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void share(ShareParams params) {
        // No PlatformActionListener is ever called here, whereas ShareSDK's Platform.share reports
        // success, failure or cancel through the listener set on the platform.
        ShareSDK.keepShare(name, params);
    }

    /** 分享内容 */
    public static class ShareParams {
        private String title;
        private String text;
        private String site;
        private Bitmap imageData;
        private String siteUrl;
        private String url;
        private String titleUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getSite() {
            return site;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public String getSiteUrl() {
            return siteUrl;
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

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }
    }
}
