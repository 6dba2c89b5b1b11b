/*
 * Lists share channels as single-text product_shareitem rows, turning each channel's platform
 * number into a display name. The constructor's list is read directly and must be non-null.
 * Recycled rows reuse a ShareViewHolder stored in their tag. Items are the ShareChannel objects,
 * and ids are their positions.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.flymall.model.ShareChannel;
import com.veldania.flymall237.R;

import java.util.List;

/**
 * 分享平台列表
 */
public final class ShareAdapter extends BaseAdapter {

    private Context                 context;
    private List<ShareChannel> items;

    public ShareAdapter(Context context, List<ShareChannel> items) {
        this.context = context;
        this.items = items;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(final int position) {
        return items.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, View convertView, final ViewGroup parent) {
        ShareViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.product_shareitem, null);
            holder = new ShareViewHolder();
            holder.shareItemView = (TextView) convertView.findViewById(R.id.share_item);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }
        ShareChannel shareItem = items.get(position);
        // 平台编号对应的显示名称
        int platform = shareItem.getPlatform();
        // Numbers other than 1 to 4 and 100 give an empty label instead of keeping the recycled
        // row's old text.
        String platformName = "";
        // The numbers are tested in turn: platform 3 fails the first two tests and shows 朋友圈,
        // while 100 is tested last.
        if (platform == 1) {
            platformName = "新浪微博";
        } else if (platform == 2) {
            platformName = "微信";
        } else if (platform == 3) {
            platformName = "朋友圈";
        } else if (platform == 4) {
            platformName = "腾讯微博";
        } else if (platform == 100) {
            platformName = "系统分享";
        }
        holder.shareItemView.setText(platformName);
        return convertView;
    }
}
