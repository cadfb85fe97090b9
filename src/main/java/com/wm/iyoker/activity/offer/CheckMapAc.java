/*
 * Finds routes between two typed addresses in one fixed city and lists them; tapping a row opens
 * RouteMapAc with that route. A search runs as a chain of asynchronous callbacks: the start
 * address is geocoded, then the end address, then a bus, drive or walk route query is sent, and
 * one of the three route callbacks fills the shared RouteBusAdapter. The fields startPoint,
 * endAddress and searchType carry state between these callbacks, while routeType and result record
 * what the list currently shows. Any failure along the chain ends in noRoute, which hides the
 * list.
 */
package com.wm.iyoker.activity.offer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.wm.iyoker.R;
import com.wm.iyoker.adapter.RouteBusAdapter;
import com.wm.iyoker.base.BaseActivity;

/**
 * 查看地图：输入起点和终点，选公交/驾车/步行，搜索路线；点一条路线在地图上查看（RouteMapAc）
 */
@SetContentView(R.layout.ac_check_map)
public class CheckMapAc extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener,
        RouteSearch.OnRouteSearchListener, AdapterView.OnItemClickListener {

    private static final String CITY = "上海"; // 地址所在城市，与 Constant.SHANGHAI 一致

    @FindView
    EditText et_start;
    @FindView
    EditText et_end;
    @FindView
    RadioGroup radioGroup;
    @FindView
    ListView listView;

    /**
     * One adapter serves all three route kinds; each route callback replaces its data with that
     * callback's result.
     */
    private RouteBusAdapter adapter;
    private GeocodeSearch geocodeSearch;
    private RouteSearch routeSearch;

    /**
     * Kept in a field because the end address is geocoded only after the start callback returns,
     * when the text box may already have changed.
     */
    private String endAddress;        // 本次搜索的终点地址
    private LatLonPoint startPoint;   // 本次搜索已找到的起点，null 表示还在找起点
    /**
     * Taken from the radio group when the search starts, so changing the selection while a search
     * is running does not change which route query is sent.
     */
    private int searchType = 1;       // 本次搜索的方式：1公交，2驾车，3步行
    /**
     * routeType and result are only set together in showRoutes, so onItemClick always sends
     * RouteMapAc a type that matches the result object.
     */
    private int routeType = 1;        // 列表正在显示的方式
    private Parcelable result;        // 列表正在显示的搜索结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before init here; both are called explicitly after super.onCreate.
        initView();
        init();
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.check_map));
        radioGroup.check(R.id.rbtn_bus);
        adapter = new RouteBusAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void init() {
        // Both searchers report back to this activity through the listener callbacks below.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.btn_search:
                search();
                break;
        }
    }

    /**
     * 先把起点、终点地址转成坐标（两次地理编码），再按选中的方式搜索路线
     */
    private void search() {
        // Both inputs are trimmed, so an address made only of spaces counts as empty and stops the
        // search with a toast.
        String startAddress = et_start.getText().toString().trim();
        endAddress = et_end.getText().toString().trim();
        if (TextUtils.isEmpty(startAddress)) {
            showToast("请输入起点");
            return;
        }
        if (TextUtils.isEmpty(endAddress)) {
            showToast("请输入终点");
            return;
        }
        hideSoftInputMethod(et_end);
        // Any id other than drive or walk, including no checked button, falls back to bus (1).
        int checked = radioGroup.getCheckedRadioButtonId();
        if (checked == R.id.rbtn_drive) {
            searchType = 2;
        } else if (checked == R.id.rbtn_walk) {
            searchType = 3;
        } else {
            searchType = 1;
        }
        // Clearing startPoint marks the chain as "geocoding the start", which the first
        // onGeocodeSearched callback relies on.
        startPoint = null;
        showPD();
        geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(startAddress, CITY));
    }

    /**
     * Handles both geocoding steps, using startPoint to tell them apart. With "A" and "B" and
     * walking chosen: the first call finds startPoint null, stores A's first match and geocodes
     * "B"; the second call finds startPoint set and sends a walk query from A to B. Only the first
     * address match is used.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // 地址找不到位置：没有路线
        if (rCode != 0 || geocodeResult == null || geocodeResult.getGeocodeAddressList() == null
                || geocodeResult.getGeocodeAddressList().isEmpty()) {
            noRoute();
            return;
        }
        LatLonPoint point = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
        if (startPoint == null) {
            startPoint = point;
            geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(endAddress, CITY));
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, point);
        // searchType picks the route query: 1 bus, 2 drive, anything else walk; the bus query also
        // takes CITY.
        if (searchType == 1) {
            routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, RouteSearch.BusDefault, CITY, 0));
        } else if (searchType == 2) {
            routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, ""));
        } else {
            routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault));
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
        // Only rCode 0 with at least one path counts as a result; the null check comes first so
        // getPaths is never called on null.
        if (rCode == 0 && busRouteResult != null && !busRouteResult.getPaths().isEmpty()) {
            adapter.setData(busRouteResult);
            showRoutes(1, busRouteResult);
        } else {
            noRoute();
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        if (rCode == 0 && driveRouteResult != null && !driveRouteResult.getPaths().isEmpty()) {
            adapter.setData(driveRouteResult);
            showRoutes(2, driveRouteResult);
        } else {
            noRoute();
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        if (rCode == 0 && walkRouteResult != null && !walkRouteResult.getPaths().isEmpty()) {
            adapter.setData(walkRouteResult);
            showRoutes(3, walkRouteResult);
        } else {
            noRoute();
        }
    }

    /**
     * Closes the progress dialog and makes the list visible again after a previous noRoute hid it.
     */
    private void showRoutes(int type, Parcelable routeResult) {
        cancelPD();
        routeType = type;
        result = routeResult;
        listView.setVisibility(View.VISIBLE);
    }

    // 没有路线：提示，并收起上一次的列表
    private void noRoute() {
        cancelPD();
        listView.setVisibility(View.GONE);
        showToast(getString(R.string.no_route));
    }

    /**
     * The row texts are read from the tapped view, so the adapter's row layout must contain
     * tv_route, tv_time, tv_all_distance and tv_walk_distance, or the cast text lookups fail.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, RouteMapAc.class);
        intent.putExtra("routeType", routeType);
        // RouteMapAc receives the whole result plus the row position, so it can pick out the
        // chosen path itself.
        intent.putExtra("position", position);
        intent.putExtra("result", result);
        intent.putExtra("route_name", ((TextView) view.findViewById(R.id.tv_route)).getText().toString());
        intent.putExtra("time", ((TextView) view.findViewById(R.id.tv_time)).getText().toString());
        intent.putExtra("all_distance", ((TextView) view.findViewById(R.id.tv_all_distance)).getText().toString());
        intent.putExtra("walk_distance", ((TextView) view.findViewById(R.id.tv_walk_distance)).getText().toString());
        startAc(intent);
    }
}
