/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.WalkStep), written for this project:
 * one leg of a computed walk route (see RoadStep). Parcelable.
 */
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class WalkStep extends RoadStep {

    WalkStep(String action, String road, String orientation, float distance, ArrayList<LatLonPoint> polyline) {
        super(action, road, orientation, distance, polyline);
    }

    public static final Creator<WalkStep> CREATOR = new Creator<WalkStep>() {
        @Override
        public WalkStep createFromParcel(Parcel source) {
            return new WalkStep(source.readString(), source.readString(), source.readString(),
                    source.readFloat(), source.createTypedArrayList(LatLonPoint.CREATOR));
        }

        @Override
        public WalkStep[] newArray(int size) {
            return new WalkStep[size];
        }
    };
}
