/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.WalkPath), written for this project:
 * one computed walk route (see RoadPath). Parcelable.
 */
package com.amap.api.services.route;

import android.os.Parcel;

import java.util.ArrayList;

public class WalkPath extends RoadPath<WalkStep> {

    WalkPath(float distance, long duration, ArrayList<WalkStep> steps) {
        super(distance, duration, steps);
    }

    public static final Creator<WalkPath> CREATOR = new Creator<WalkPath>() {
        @Override
        public WalkPath createFromParcel(Parcel source) {
            return new WalkPath(source.readFloat(), source.readLong(), source.createTypedArrayList(WalkStep.CREATOR));
        }

        @Override
        public WalkPath[] newArray(int size) {
            return new WalkPath[size];
        }
    };
}
