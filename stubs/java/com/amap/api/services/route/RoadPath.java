/*
 * Part of the stand-in for the AMap SDK, written for this project: what a drive path and a walk
 * path share — one computed route, its length (metres), duration (seconds) and steps. Parcelable.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

abstract class RoadPath<S extends RoadStep> implements Parcelable {
    private float distance;
    private long duration;
    private ArrayList<S> steps;

    RoadPath(float distance, long duration, ArrayList<S> steps) {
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

    public List<S> getSteps() {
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
}
