/*
 * Stand-in for the AMap SDK (com.amap.api.maps2d.overlay.BusRouteOverlay), written for this
 * project: draws a BusPath on the map: the bus lines in blue, the walks from the start to the
 * first stop, between lines and from the last stop to the end in green.
 */
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

import java.util.ArrayList;

public class BusRouteOverlay extends RouteOverlay {
    private final BusPath path;

    public BusRouteOverlay(Context context, AMap aMap, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.path = path;
    }

    @Override
    void addSegments() {
        LatLonPoint at = getStartPoint();
        for (BusStep step : path.getSteps()) {
            RouteBusLineItem line = step.getBusLine();
            if (line == null) {
                continue;
            }
            walk(at, line.getDepartureBusStation().getLatLonPoint());
            addSegment(line.getPolyline(), BUS_COLOR);
            at = line.getArrivalBusStation().getLatLonPoint();
        }
        walk(at, getEndPoint());
    }

    /**
     * A walk is drawn as one straight segment between two points, unlike the SDK's bus overlay,
     * which follows each step's walking route.
     */
    private void walk(LatLonPoint from, LatLonPoint to) {
        ArrayList<LatLonPoint> points = new ArrayList<LatLonPoint>();
        points.add(from);
        points.add(to);
        addSegment(points, WALK_COLOR);
    }
}
