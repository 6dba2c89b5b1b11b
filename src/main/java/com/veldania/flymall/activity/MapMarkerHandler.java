/*
 * Handles the results that the geocoding task posts to the map activity. For 3000 it places a
 * marker at targetLatLng titled with the store name, opens its info window and animates the camera
 * there. For 1001 it shows a network-check toast. targetLatLng must already be set when 3000
 * arrives, which GeocodeTask does before sending.
 */
package com.veldania.flymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.MarkerOptions;

final class MapMarkerHandler extends Handler {
    MapMarkerHandler(MenDianMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // 3000: geocoding succeeded, 1001: geocoding failed
        if (message.what == 3000) {
            // Keeps the marker in infoMarker so the activity can refer to it later; the snippet
            // text appears in the info window under the title.
            activity.infoMarker = activity.map.addMarker(new MarkerOptions().position(activity.targetLatLng)
                .title(activity.mendian.getName()).snippet("点击获取路线")
                .icon(BitmapDescriptorFactory.defaultMarker(0.0F)));
            activity.infoMarker.showInfoWindow();
            // The camera goes to zoom 18 with bearing 0 and a 45-degree tilt, centred on the same
            // point as the marker.
            CameraPosition camerapos = (new CameraPosition.Builder()).target(activity.targetLatLng).zoom(18F)
                .bearing(0.0F).tilt(45F).build();
            MenDianMapActivity.animateCamera(activity, CameraUpdateFactory.newCameraPosition(camerapos));
        } else if (message.what == 1001) {
            Toast.makeText(activity.getApplicationContext(), "请检查网络连接是否正确？", Toast.LENGTH_SHORT).show();
        }
    }

    final MenDianMapActivity activity;
}
