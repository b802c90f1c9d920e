/*
 * Map screen where the user pans an AMap 2D map and the camera centre is handed back to the
 * caller. initComponent finds the MapView, zooms to level 16 and centres the map on the last known
 * location of the first enabled provider that has one. send() reads the camera target, renders the
 * map into a JPEG in the cache directory and finishes with RESULT_OK. Each lifecycle callback is
 * forwarded to the MapView.
 */
package com.gallero.allchat.bean.rong_custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.gallero.allchat.R;
import com.gallero.allchat.page.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Location picker of MineLocationPlugin: the map centre is the picked place. "发送" returns it as
 * the extras "lat", "lng", "poi" and "thumb" (the map as drawn).
 */
public class MineAMapLocationActivity2D extends BaseActivity {

    /**
     * Assigned in initComponent and used by every lifecycle forward below, so it must be set
     * before onCreate reaches mapView.onCreate.
     */
    private MapView mapView;

    @Override
    protected int layoutId() {
        return R.layout.activity_amap_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on super.onCreate having already assigned mapView through initComponent;
        // without that, mapView would still be null here.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mapView = (MapView) findViewById(R.id.map_view);
        AMap aMap = mapView.getMap();
        // The zoom is set first, so the map keeps level 16 whether or not a last known location is
        // found below.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers. The first one with a cached fix wins,
        // and if none has a fix, the camera stays at the map's default centre.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                break;
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // The picked place is wherever the camera centre sits when the button is tapped, not a
        // marker or a touch point.
        LatLng target = mapView.getMap().getCameraPosition().target;
        Intent data = new Intent();
        data.putExtra("lat", target.latitude);
        data.putExtra("lng", target.longitude);
        // Locale.US keeps a dot as the decimal mark; for example, 31.2304, 121.4737 becomes
        // "31.230400, 121.473700".
        data.putExtra("poi", String.format(Locale.US, "%.6f, %.6f", target.latitude, target.longitude));
        // A view that is not yet laid out has zero size, and createBitmap rejects that, so the
        // thumbnail is skipped and only the coordinates go back.
        if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
            // RGB_565 uses 2 bytes per pixel, so a 1080 by 1920 map takes about 4 MB.
            Bitmap bitmap = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.RGB_565);
            mapView.draw(new Canvas(bitmap));
            // The timestamp in the name gives each send its own file in the cache directory.
            File file = new File(getCacheDir(), "location_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 80 of 100. If opening the file throws an IOException, the thumb extra is
                // left out, but the coordinates are still returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                data.putExtra("thumb", Uri.fromFile(file).toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(RESULT_OK, data);
        finish();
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
        // The map is torn down before super.onDestroy, which is the reverse of the order used in
        // onCreate.
        mapView.onDestroy();
        super.onDestroy();
    }
}
