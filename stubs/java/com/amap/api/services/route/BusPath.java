/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.BusPath), written for this project:
 * one computed bus route: total duration (seconds), distance ridden and walked (metres), and one
 * step per bus line taken. Parcelable.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fare, night-bus flag or overall distance, which the SDK's BusPath also gives through
 * getCost, isNightBus and getDistance.
 */
public class BusPath implements Parcelable {
    private long duration;
    private float busDistance;
    private float walkDistance;
    private ArrayList<BusStep> steps;

    BusPath(long duration, float busDistance, float walkDistance, ArrayList<BusStep> steps) {
        this.duration = duration;
        this.busDistance = busDistance;
        this.walkDistance = walkDistance;
        this.steps = steps;
    }

    public long getDuration() {
        return duration;
    }

    public float getBusDistance() {
        return busDistance;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(duration);
        dest.writeFloat(busDistance);
        dest.writeFloat(walkDistance);
        dest.writeTypedList(steps);
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel source) {
            long duration = source.readLong();
            float busDistance = source.readFloat();
            float walkDistance = source.readFloat();
            return new BusPath(duration, busDistance, walkDistance,
                    source.createTypedArrayList(BusStep.CREATOR));
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
