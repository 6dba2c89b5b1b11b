// Stand-in for the AMap search SDK: a bus ride of a route (this stand-in plans no bus routes).
package com.amap.api.search.route;

import com.amap.api.search.core.LatLonPoint;

public class BusSegment extends Segment {
	private final String lineName;
	private final String lastStationName;
	private final String onStationName;
	private final String offStationName;
	private final int stopNumber;

	BusSegment(LatLonPoint[] shapes, int length, String lineName, String lastStationName, String onStationName,
			String offStationName, int stopNumber) {
		super(shapes, length, null, null);
		this.lineName = lineName;
		this.lastStationName = lastStationName;
		this.onStationName = onStationName;
		this.offStationName = offStationName;
		this.stopNumber = stopNumber;
	}

	public String getLineName() {
		return lineName;
	}

	public String getLastStationName() {
		return lastStationName;
	}

	public String getOnStationName() {
		return onStationName;
	}

	public String getOffStationName() {
		return offStationName;
	}

	public int getStopNumber() {
		return stopNumber;
	}
}
