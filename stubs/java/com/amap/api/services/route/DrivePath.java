/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.DrivePath), written for this project:
 * one computed drive route (see RoadPath). Parcelable.
 */
package com.amap.api.services.route;

import android.os.Parcel;

import java.util.ArrayList;

public class DrivePath extends RoadPath<DriveStep> {

    DrivePath(float distance, long duration, ArrayList<DriveStep> steps) {
        super(distance, duration, steps);
    }

    public static final Creator<DrivePath> CREATOR = new Creator<DrivePath>() {
        @Override
        public DrivePath createFromParcel(Parcel source) {
            return new DrivePath(source.readFloat(), source.readLong(), source.createTypedArrayList(DriveStep.CREATOR));
        }

        @Override
        public DrivePath[] newArray(int size) {
            return new DrivePath[size];
        }
    };
}
