/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.RouteSearch), written for this project.
 * There is no route service here: the routes are computed on the device from the two points of
 * the query by RoutePlanner (straight-line legs on a city road grid, durations from a fixed speed
 * per mode). The result is delivered on the main thread, like the SDK's *Asyn calls.
 * rCode 0 means success; a query without both points gives rCode 1 and a null result.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {
    public static final int BusDefault = 0;      // 公交：最快捷
    public static final int DrivingDefault = 0;  // 驾车：速度优先
    public static final int WalkDefault = 0;     // 步行：默认

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    /** 起点和终点 */
    public static class FromAndTo {
        private LatLonPoint from;
        private LatLonPoint to;

        /**
         * Unlike the SDK's FromAndTo, this one has no getFrom or getTo, so only RouteSearch can
         * read its points.
         */
        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** 公交查询；mode、city 和夜班标志被接受，替身只算一种公交路线 */
    public static class BusRouteQuery {
        private FromAndTo fromAndTo;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    /** 驾车查询；途经点、避让区域和避让道路被接受，替身不使用 */
    public static class DriveRouteQuery {
        private FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    /** 步行查询 */
    public static class WalkRouteQuery {
        private FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        search(1, query == null ? null : query.fromAndTo);
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        search(2, query == null ? null : query.fromAndTo);
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        search(3, query == null ? null : query.fromAndTo);
    }

    /** Plans the route of the kind (1 bus, 2 drive, 3 walk) and answers on the main looper; rCode 1 without both points. */
    private void search(final int kind, final FromAndTo ft) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                boolean ok = complete(ft);
                if (kind == 1) {
                    listener.onBusRouteSearched(ok ? new BusRouteResult(ft.from, ft.to,
                            RoutePlanner.busPaths(ft.from, ft.to)) : null, ok ? 0 : 1);
                } else if (kind == 2) {
                    listener.onDriveRouteSearched(ok ? new DriveRouteResult(ft.from, ft.to,
                            RoutePlanner.drivePaths(ft.from, ft.to)) : null, ok ? 0 : 1);
                } else {
                    listener.onWalkRouteSearched(ok ? new WalkRouteResult(ft.from, ft.to,
                            RoutePlanner.walkPaths(ft.from, ft.to)) : null, ok ? 0 : 1);
                }
            }
        });
    }

    private static boolean complete(FromAndTo ft) {
        return ft != null && ft.from != null && ft.to != null;
    }
}
