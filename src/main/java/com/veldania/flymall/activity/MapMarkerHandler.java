package com.veldania.flymall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.MarkerOptions;

/**
 * Applies geocoding results on the thread that owns the handler, where map objects can be changed.
 */
final class MapMarkerHandler extends Handler {
    MapMarkerHandler(MenDianMapActivity mendianmapactivity) {
        activity = mendianmapactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // 3000: geocoding succeeded, 1001: geocoding failed
        if (message.what == 3000) {
            // targetLatLng must already be set by the geocoding task before message 3000 is sent.
            activity.infoMarker = activity.map.addMarker(new MarkerOptions().position(activity.targetLatLng)
                .title(activity.mendian.getName()).snippet("\u70B9\u51FB\u83B7\u53D6\u8DEF\u7EBF")
                .icon(BitmapDescriptorFactory.defaultMarker(0.0F)));
            // Opens the info window at once so the snippet prompt is visible without a tap.
            activity.infoMarker.showInfoWindow();
            // Camera centers on the marker at zoom 18 with a 45 degree tilt and north-up bearing.
            CameraPosition camerapos = (new CameraPosition.Builder()).target(activity.targetLatLng).zoom(18F)
                .bearing(0.0F).tilt(45F).build();
            MenDianMapActivity.animateCamera(activity, CameraUpdateFactory.newCameraPosition(camerapos));
        } else if (message.what == 1001) {
            // The 0 duration argument is Toast.LENGTH_SHORT.
            Toast.makeText(activity.getApplicationContext(), "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5\u662F\u5426\u6B63\u786E\uFF1F", 0).show();
        }
    }

    final MenDianMapActivity activity;
}
