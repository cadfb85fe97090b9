// Stand-in for the Easemob (环信) chat SDK, written for this project: a file attached to a message,
// with its local path and the URL the stand-in server keeps it under; travels in Intents (Parcelable).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class FileMessageBody extends MessageBody implements Parcelable {

    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;

    FileMessageBody() {
    }

    FileMessageBody(Parcel in) {
        fileName = in.readString();
        localUrl = in.readString();
        remoteUrl = in.readString();
        secret = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    /** 下载时要带的共享密钥；本替身的服务器不发密钥，为 null */
    public String getSecret() {
        return secret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
        dest.writeString(secret);
    }
}
