/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.WalkPath), written for this project:
 * one computed walk route, its length (metres), duration (seconds) and steps. Parcelable.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WalkPath implements Parcelable {
    private float distance;
    private long duration;
    private ArrayList<WalkStep> steps;

    WalkPath(float distance, long duration, ArrayList<WalkStep> steps) {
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

    public List<WalkStep> getSteps() {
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

    public static final Creator<WalkPath> CREATOR = new Creator<WalkPath>() {
        @Override
        public WalkPath createFromParcel(Parcel source) {
            float distance = source.readFloat();
            long duration = source.readLong();
            return new WalkPath(distance, duration, source.createTypedArrayList(WalkStep.CREATOR));
        }

        @Override
        public WalkPath[] newArray(int size) {
            return new WalkPath[size];
        }
    };
}
