/*
 * Stand-in for the AMap SDK (com.amap.api.maps2d.overlay.WalkRouteOverlay), written for this
 * project: draws a WalkPath on the map, one line per step, joined from the start to the end point.
 */
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;

public class WalkRouteOverlay extends RouteOverlay {
    private final WalkPath path;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.path = path;
    }

    @Override
    void addSegments() {
        ArrayList<LatLonPoint> points = new ArrayList<LatLonPoint>();
        points.add(getStartPoint());
        for (WalkStep step : path.getSteps()) {
            points.addAll(step.getPolyline());
        }
        points.add(getEndPoint());
        addSegment(points, WALK_COLOR);
    }
}
