/*
 * Shows one shared location on a 2D AMap view and offers driving navigation to it in one of three
 * installed map apps. The point comes from a LocationMessage parcel in the launching intent, and a
 * separate address string is shown under the map. initMap places a marker with an info window and
 * moves the camera onto it. The navigation row opens a full-screen chooser popup; each entry
 * checks that the target app's package is installed, then fires a URI intent built from the
 * message's coordinates and URI-encoded POI name. The map view is driven by forwarding the
 * activity lifecycle callbacks to it.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.library.base.mvp.FramePresenter;
import com.library.base.util.ToastUtil;
import com.gallero.allchat.R;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.widget.CustomPopWindow;

import io.rong.imkit.plugin.location.AmapInfoWindowAdapter2D;
import io.rong.message.LocationMessage;

import java.util.List;

public class AMapActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rc_ext_amap)
    MapView mapView;
    @InjectView(R.id.tv_address)
    TextView tvAddress;


    /**
     * Read from the INTENT_ADDRESS extra in initData and shown as the address line.
     */
    private String address;


    /**
     * Parsed from the location extra; initMap and every navigation method dereference it, so the
     * launching intent has to carry it.
     */
    LocationMessage locationMessage;

    @OnClick({R.id.btn_back, R.id.ll_navigation})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_navigation:
                initChooseMapPopView();
                break;

        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_amap;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is used right after super.onCreate, so the views must already be bound by then;
        // MapView.onCreate needs the saved state to restore the map.
        locationMessage=(LocationMessage) this.getIntent().getParcelableExtra("location");
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(new FramePresenter());
        if (getIntent() != null) {
            address = getIntent().getStringExtra("INTENT_ADDRESS");
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("位置");
        tvAddress.setText("" + address);
        initMap();
    }


    @Override
    protected void initListener() {
        super.initListener();

    }


    private void initMap() {

        //初始化定位

        locationMessage=(LocationMessage) this.getIntent().getParcelableExtra("location");

        AMap aMap=mapView.getMap();
        aMap.setMyLocationEnabled(true);

        // The zoom and my-location buttons are hidden, though the my-location layer stays enabled.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        double latitude = locationMessage.getLat();
        double longitude = locationMessage.getLng();
        String poi = locationMessage.getPoi();

        MarkerOptions markerOptions = new MarkerOptions();
        // Anchor 0.5,0.5 centers the marker icon on the point; the snippet holds the raw
        // coordinates, for example 39.9,116.4.
        markerOptions.anchor(0.5f, 0.5f).position(new LatLng(latitude, longitude))
                .title(poi).snippet(latitude + "," + longitude).draggable(false);
        Marker marker = aMap.addMarker(markerOptions);

        // With the adapter in place, showInfoWindow opens the POI title and coordinate snippet at
        // once, without waiting for a tap on the marker.
        aMap.setInfoWindowAdapter(new AmapInfoWindowAdapter2D(this));
        marker.showInfoWindow();

        // The camera is centered on the point at zoom 16, facing north with bearing 0 and tilted
        // 30 degrees, and moved without animation.
        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude)).zoom(16) //可以限制缩放级别
                .bearing(0)              //可以限制方向
                .tilt(30).build());      //可以限制倾斜角度
        aMap.moveCamera(cu);           //移动
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown runs.
        mapView.onDestroy();
        super.onDestroy();
    }


    /**
     * 判断地图是否安装
     */
    private boolean isInstalled(String packageName) {
        List<PackageInfo> packageInfoList = getPackageManager().getInstalledPackages(0);
        if (packageInfoList != null) {
            for (PackageInfo i : packageInfoList) {
                if (i.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 用于导航的地图选择弹出框
     */
    private CustomPopWindow chooseMapViewPop;

    /**
     * A new popup is built on every tap of the navigation row; the field keeps only the latest one
     * for dismissal.
     */
    private void initChooseMapPopView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_choose_map, null);
        RelativeLayout rlMapContainer = contentView.findViewById(R.id.rl_container);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rl_container is registered as a click target next to the option rows, so tapping
                // it dismisses the popup just like cancel; each map option launches its app first
                // and then dismisses.
                switch (v.getId()) {
                    case R.id.rl_container:
                    case R.id.rl_cancel:
                        if (chooseMapViewPop != null) {
                            chooseMapViewPop.dissmiss();
                        }
                        break;
                    case R.id.rl_gaode_map:
                        goToGaodeMap();
                        if (chooseMapViewPop != null) {
                            chooseMapViewPop.dissmiss();
                        }
                        break;
                    case R.id.rl_baidu_map:
                        goToBaiduMap();
                        if (chooseMapViewPop != null) {
                            chooseMapViewPop.dissmiss();
                        }
                        break;
                    case R.id.rl_tencent_map:
                        goToTencentMap();
                        if (chooseMapViewPop != null) {
                            chooseMapViewPop.dissmiss();
                        }
                        break;
                }
            }
        };
        contentView.findViewById(R.id.rl_gaode_map).setOnClickListener(listener);
        contentView.findViewById(R.id.rl_baidu_map).setOnClickListener(listener);
        contentView.findViewById(R.id.rl_tencent_map).setOnClickListener(listener);
        contentView.findViewById(R.id.rl_cancel).setOnClickListener(listener);
        rlMapContainer.setOnClickListener(listener);

        // The popup fills the whole window and is anchored at the ll_container view with no
        // offset.
        chooseMapViewPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create().showAtLocation(findViewById(R.id.ll_container), Gravity.NO_GRAVITY, 0, 0);
    }

    private void goToBaiduMap() {
        if (!isInstalled("com.baidu.BaiduMap")) {
            ToastUtil.show("当前手机未安装百度地图");
        } else {
            Intent intent = new Intent();
            // goToBaiduMap is the only one of the three methods that sends coordinates shifted
            // through GCJ2BD; the other two send the message's raw latitude and longitude.
            LatLng target = GCJ2BD(new LatLng(locationMessage.getLat(), locationMessage.getLng()));
            // The driving-direction request carries the destination as latlng:lat,lng|name:POI and
            // this app's package as src; the POI is URI-encoded, so spaces or a | in it do not
            // break the query.
            intent.setData(Uri.parse(
                    "baidumap://map/direction?destination=latlng:" + target.latitude + "," + target.longitude + "|name:" + Uri.encode(locationMessage.getPoi()) + "&mode=driving&src=" + getPackageName()));
            startActivity(intent);
        }
    }

    private void goToGaodeMap() {

        if (!isInstalled("com.autonavi.minimap")) {
            ToastUtil.show("当前手机未安装高德地图");
        } else {
            BD2GCJ(new LatLng(locationMessage.getLat(), locationMessage.getLng()));
            StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                    .append("amap").append("&lat=")
                    .append(locationMessage.getLat()).append("&lon=")
                    .append(locationMessage.getLng())
                    .append("&keywords=" + Uri.encode(locationMessage.getPoi()))
                    .append("&dev=").append(0)
                    .append("&style=").append(2);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            // setPackage limits the intent to the package checked above; goToTencentMap sets no
            // package, so its intent is resolved by its URI scheme alone.
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        }
    }

    private void goToTencentMap() {
        if (!isInstalled("com.tencent.map")) {
            ToastUtil.show("当前手机未安装腾讯地图");
        } else {
            BD2GCJ(new LatLng(locationMessage.getLat(), locationMessage.getLng()));
            // Builds a drive route plan to tocoord lat,lng with the encoded POI as the destination
            // name.
            StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                    .append("&tocoord=").append(locationMessage.getLat()).append(",")
                    .append(locationMessage.getLng()).append("&to=" + Uri.encode(locationMessage.getPoi()));
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString())));
        }
    }


    /**
     * Removes the fixed offset of 0.0065 longitude and 0.006 latitude, converts to polar form,
     * nudges the radius by -0.00002·sin(y·π) and the angle by -0.000003·cos(x·π), then converts
     * back. Example: lat 0.006, lng 0.0065 gives x=y=0 and z=0, so the result is (0,0).
     */
    private static LatLng BD2GCJ(LatLng bd) {
        final double x_pi = Math.PI;

        double x = bd.longitude - 0.0065;
        double y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * Reverses BD2GCJ with the signs flipped and the offset added at the end: (0,0) gives z=0 and
     * theta=0.000003, so the result is lat 0.006, lng 0.0065.
     */
    private LatLng GCJ2BD(LatLng position) {
        final double x_pi = Math.PI;

        double x = position.longitude, y = position.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bb_lng = z * Math.cos(theta) + 0.0065;
        double bb_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bb_lat, bb_lng);
    }

}
