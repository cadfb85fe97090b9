/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.DrivePath), written for this project:
 * one computed drive route, its length (metres), duration (seconds) and steps. Parcelable.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DrivePath implements Parcelable {
    private float distance;
    private long duration;
    private ArrayList<DriveStep> steps;

    DrivePath(float distance, long duration, ArrayList<DriveStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(distance);
        dest.writeLong(duration);
        dest.writeTypedList(steps);
    }

    public static final Creator<DrivePath> CREATOR = new Creator<DrivePath>() {
        @Override
        public DrivePath createFromParcel(Parcel source) {
            float distance = source.readFloat();
            long duration = source.readLong();
            return new DrivePath(distance, duration, source.createTypedArrayList(DriveStep.CREATOR));
        }

        @Override
        public DrivePath[] newArray(int size) {
            return new DrivePath[size];
        }
    };
}
