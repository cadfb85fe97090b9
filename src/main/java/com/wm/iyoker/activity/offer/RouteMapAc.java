/*
 * Draws one planned route on an AMap 2D map and writes its steps as text below the map. The intent
 * supplies the result type in routeType, the path index in position, a parcelable "result" and
 * ready-made summary strings. Bus, drive and walk results each get their own overlay and text
 * format. The map view's lifecycle is forwarded from the activity's matching callbacks.
 */
package com.wm.iyoker.activity.offer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;

import java.util.List;

/**
 * 路径规划详情
 */
@SetContentView(R.layout.ac_routemap)
public class RouteMapAc extends BaseActivity {

    @FindView
    private MapView mapView;

    @FindView
    private TextView tv_route_name;
    @FindView
    private TextView tv_time;
    @FindView
    private TextView tv_all_distance;
    @FindView
    private TextView tv_walk_distance;

    @FindView
    TextView tv_line_descrip;

    @FindView
    private ImageButton ibtn_hide;

    private AMap aMap;
    private WalkRouteResult walkRouteResult;
    private DriveRouteResult driveRouteResult;
    private BusRouteResult busRouteResult;

    /**
     * Matches the initial state where the step description is shown, with the down arrow on the
     * toggle button.
     */
    private boolean isVisible = true;
    private int routeType = 1; // 1代表公交模式，2代表驾车模式，其他为步行模式
    /**
     * Index into the result's path list; defaults to 0, the first path.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view gets the saved state before init() asks it for the map and doSomething()
        // draws overlays on it.
        mapView.onCreate(savedInstanceState);
        setTitle(getString(R.string.check_map));
        init();
        doSomething();
    }

    /**
     * 初始化AMap对象
     */
    @Override
    protected void init() {
        // Guarded so repeated calls reuse the same map object.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }

    @Override
    protected void doSomething() {
        super.doSomething();
        routeType = getIntent().getIntExtra("routeType", 1);
        position = getIntent().getIntExtra("position", 0);
        tv_route_name.setText(getIntent().getStringExtra("route_name"));
        tv_time.setText(getIntent().getStringExtra("time"));
        tv_all_distance.setText(getIntent().getStringExtra("all_distance"));
        tv_walk_distance.setText(getIntent().getStringExtra("walk_distance"));
        if (routeType == 1) {
            // 公交路径详情
            busRouteResult = getIntent().getParcelableExtra("result");
            // Only the selected path among the result's paths is drawn and described.
            BusPath busPath = busRouteResult.getPaths().get(position);
            aMap.clear();// 清理地图上的所有覆盖物
            BusRouteOverlay busRouteOverlay = new BusRouteOverlay(this, aMap, busPath,
                    busRouteResult.getStartPos(), busRouteResult.getTargetPos());
            busRouteOverlay.removeFromMap();
            busRouteOverlay.addToMap();
            busRouteOverlay.zoomToSpan();
            // 路径描述
            String dec = "";
            // Steps without a bus line are skipped, so only the ride segments are described.
            List<BusStep> list = busPath.getSteps();
            for (BusStep p : list) {
                if (p.getBusLine() != null) {
                    RouteBusLineItem item = p.getBusLine();
                    // Duration is divided by 60 and rounded to whole minutes; for example, 450
                    // becomes 7.5 and then 8.
                    dec += "乘坐" + item.getBusLineName()
                            + "需要大约" + Math.round(item.getDuration() / 60.0F) + "分钟，大约"
                            + item.getDistance() + "米，经过" + item.getPassStationNum()
                            + "站，从" + item.getDepartureBusStation().getBusStationName()
                            + "上车，从" + item.getArrivalBusStation().getBusStationName()
                            + "下车\n\n";
                }
            }
            tv_line_descrip.setText(dec);
        } else if (routeType == 2) {
            driveRouteResult = getIntent().getParcelableExtra("result");
            DrivePath drivePath = driveRouteResult.getPaths().get(position);
            aMap.clear();// 清理地图上的所有覆盖物
            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                    this, aMap, drivePath, driveRouteResult.getStartPos(),
                    driveRouteResult.getTargetPos());
            drivingRouteOverlay.removeFromMap();
            drivingRouteOverlay.addToMap();
            drivingRouteOverlay.zoomToSpan();

            // 路径描述
            String dec = "";
            // Each step is numbered from 1, adds "along road" only when a road name exists, and
            // truncates its distance to whole metres, so 123.9 becomes 123.
            List<DriveStep> list = drivePath.getSteps();
            for (int i = 0; i < list.size(); i++) {
                DriveStep p = list.get(i);
                dec += (i + 1) + ". " + p.getAction()
                        + (TextUtils.isEmpty(p.getRoad()) ? "" : ("沿" + p.getRoad()))
                        + p.getOrientation()
                        + "行驶行" + (int)p.getDistance() + "米";
                // The last step ends with the arrival phrase and every other step ends with a
                // comma and a newline. An empty step list leaves the text empty.
                if (i == list.size() - 1) {
                    dec += ",到达终点";
                } else {
                    dec += ",\n";
                }
            }
            tv_line_descrip.setText(dec);
        } else {
            walkRouteResult = getIntent().getParcelableExtra("result");
            WalkPath walkPath = walkRouteResult.getPaths().get(position);
            aMap.clear();// 清理地图上的所有覆盖物
            WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap,
                    walkPath, walkRouteResult.getStartPos(),
                    walkRouteResult.getTargetPos());
            walkRouteOverlay.removeFromMap();
            walkRouteOverlay.addToMap();
            walkRouteOverlay.zoomToSpan();

            // 路径描述
            String dec = "";
            // Same format as the driving steps, but each step uses the walking verb.
            List<WalkStep> list = walkPath.getSteps();
            for (int i = 0; i < list.size(); i++) {
                WalkStep p = list.get(i);
                dec += (i + 1) + ". " + p.getAction()
                        + (TextUtils.isEmpty(p.getRoad()) ? "" : ("沿" + p.getRoad()))
                        + p.getOrientation()
                        + "步行" + (int)p.getDistance() + "米";
                if (i == list.size() - 1) {
                    dec += ",到达终点";
                } else {
                    dec += ",\n";
                }
            }
            tv_line_descrip.setText(dec);
        }
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.ibtn_hide:
                // Toggles the step text between visible and gone. The arrow icon flips with it:
                // down while the text is shown, up while it is hidden.
                isVisible = !isVisible;
                if (isVisible) {
                    tv_line_descrip.setVisibility(View.VISIBLE);
                    ibtn_hide.setImageResource(R.drawable.arrow_down_blue_small);
                } else {
                    tv_line_descrip.setVisibility(View.GONE);
                    ibtn_hide.setImageResource(R.drawable.arrow_up_blue_small);
                }
                break;
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override passes the same event on to the map view after the activity's
        // own handling.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
