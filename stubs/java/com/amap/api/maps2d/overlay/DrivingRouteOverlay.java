/*
 * Stand-in for the AMap SDK (com.amap.api.maps2d.overlay.DrivingRouteOverlay), written for this
 * project: draws a DrivePath on the map, one line per step, joined from the start to the end point.
 */
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;

public class DrivingRouteOverlay extends RouteOverlay {
    private final DrivePath path;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.path = path;
    }

    @Override
    void addSegments() {
        ArrayList<LatLonPoint> points = new ArrayList<LatLonPoint>();
        points.add(getStartPoint());
        for (DriveStep step : path.getSteps()) {
            points.addAll(step.getPolyline());
        }
        points.add(getEndPoint());
        addSegment(points, DRIVE_COLOR);
    }
}
