// Stand-in for the AMap SDK: a support Fragment showing the map as a plain FrameLayout.
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
	private final AMap map = new AMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout frame = new FrameLayout(getActivity());
		map.attach(frame);
		return frame;
	}

	@Override
	public void onResume() {
		super.onResume();
		map.activateLocation();
	}

	@Override
	public void onPause() {
		super.onPause();
		map.deactivateLocation();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		map.attach(null);
	}

	/** The map, or null while the fragment has no view. */
	public AMap getMap() {
		return getView() == null ? null : map;
	}
}
