// Stand-in for the Easemob (环信) chat SDK, written for this project: a video message's content
// (the video file and its length in seconds).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {

    private int length;

    /**
     * The thumbPath and size arguments are ignored in this stub, unlike the Easemob SDK, whose
     * VideoMessageBody keeps the local thumbnail path and the file length.
     */
    public VideoMessageBody(File video, String thumbPath, int lengthSeconds, long size) {
        fileName = video.getName();
        localUrl = video.getAbsolutePath();
        length = lengthSeconds;
    }

    VideoMessageBody(Parcel in) {
        super(in);
        length = in.readInt();
    }

    /** 时长（秒） */
    public int getLength() {
        return length;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(length);
    }

    public static final Parcelable.Creator<VideoMessageBody> CREATOR = new Parcelable.Creator<VideoMessageBody>() {
        @Override
        public VideoMessageBody createFromParcel(Parcel in) {
            return new VideoMessageBody(in);
        }

        @Override
        public VideoMessageBody[] newArray(int size) {
            return new VideoMessageBody[size];
        }
    };
}
