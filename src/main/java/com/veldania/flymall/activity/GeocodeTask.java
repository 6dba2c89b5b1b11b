/*
 * Runnable that turns an address string into coordinates with the activity's geocoder and reports
 * back through the activity's handler. On a match it stores the first result in targetLatLng
 * before sending message 3000, so the handler can read it. A geocoding exception sends 1001
 * instead.
 */
package com.veldania.flymall.activity;

import android.location.Address;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.amap.api.search.core.AMapException;

import java.util.List;

final class GeocodeTask implements Runnable {
    GeocodeTask(MenDianMapActivity activity, String address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void run() {
        // Resolve the address and post the first match to the map handler
        try {
            // Asks for at most three matches, of which only the first is used.
            List<Address> list = activity.geocoder.getFromLocationName(address, 3);
            // A null or empty result sends no message at all, so the map is left unchanged.
            if (list != null && list.size() > 0) {
                Address found = list.get(0);
                activity.targetLatLng = new LatLng(found.getLatitude(), found.getLongitude());
                activity.handler.sendMessage(Message.obtain(activity.handler, 3000));
            }
        } catch (AMapException e) {
            activity.handler.sendMessage(Message.obtain(activity.handler, 1001));
        }
    }

    final MenDianMapActivity activity;

    final String address;
}
