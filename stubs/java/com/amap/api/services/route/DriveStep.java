/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.DriveStep), written for this project:
 * one leg of a computed drive route (see RoadStep). Parcelable.
 */
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class DriveStep extends RoadStep {

    DriveStep(String action, String road, String orientation, float distance, ArrayList<LatLonPoint> polyline) {
        super(action, road, orientation, distance, polyline);
    }

    public static final Creator<DriveStep> CREATOR = new Creator<DriveStep>() {
        @Override
        public DriveStep createFromParcel(Parcel source) {
            return new DriveStep(source.readString(), source.readString(), source.readString(),
                    source.readFloat(), source.createTypedArrayList(LatLonPoint.CREATOR));
        }

        @Override
        public DriveStep[] newArray(int size) {
            return new DriveStep[size];
        }
    };
}
