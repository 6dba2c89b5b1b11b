package com.veldania.flymall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.flymall.model.Bulletin;
import com.veldania.flymall237.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for bulletin rows; rows published at or after startTime show the image badge, older ones
 * hide it.
 */
public final class BulletinAdapter extends BaseAdapter {
	private Context 				context = null;
	private List<Bulletin> bulletins = new ArrayList<Bulletin>();
	private String startTime = null;

	/**
	 * startTime must be in the form yyyy-MM-dd HH:mm:ss, or no row shows the badge. With none stored yet
	 * (null, as for a guest) it is 1900-01-01 00:00:00, so every bulletin is new, as on a member's first visit.
	 */
	public BulletinAdapter(Context context, String startTime) {
		this.context = context;
		this.bulletins = new ArrayList<Bulletin>();
		this.startTime = startTime == null ? "1900-01-01 00:00:00" : startTime;
	}

	/**
	 * Appends to the existing rows; notifyDataSetChanged is not called here, so callers must
	 * trigger a refresh.
	 */
	public final void addBulletins(List<Bulletin> list) {
		bulletins.addAll(list);
	}

	public final int getCount() {
		return bulletins.size();
	}

	public final Object getItem(int position) {
		return bulletins.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// Reuses the holder stored in the row's tag so findViewById runs once per inflated row.
		BulletinItemHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.bulletin_item, null);
			holder = new BulletinItemHolder();
			holder.image = ((ImageView) convertView.findViewById(R.id.iv_bulletin_item));
			holder.title = ((TextView) convertView.findViewById(R.id.tv_bulletin_item_title));
			holder.content = ((TextView) convertView.findViewById(R.id.tv_bulletin_item_content));
			holder.time = ((TextView) convertView.findViewById(R.id.tv_bulletin_item_time));
			convertView.setTag(holder);
		} else {
			holder = (BulletinItemHolder) convertView.getTag();
		}

		Bulletin bulletin = this.bulletins.get(position);
		holder.title.setText(bulletin.getTitle());
		holder.content.setText(bulletin.getContent());
		holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(bulletin.getPublish_time()));

		// SimpleDateFormat is not thread-safe, so a fresh instance per call keeps getView
		// self-contained.
		SimpleDateFormat timeFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		System.out.println("BulletinAdapter:::::start:::::" + startTime);
		try {
			// startTime is parsed again on every row; a malformed value reaches the catch below.
			Date lastPublishAt = timeFmt.parse(startTime);
			Date publishAt = bulletin.getPublish_time();
			// A bulletin published exactly at startTime counts as new and keeps the image visible.
			if (publishAt.before(lastPublishAt)) {
				holder.image.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.VISIBLE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// A bad startTime only hides the badge; the row still shows.
			holder.image.setVisibility(View.GONE);
		}
		holder.bulletin = bulletin;
		return convertView;
	}

}
