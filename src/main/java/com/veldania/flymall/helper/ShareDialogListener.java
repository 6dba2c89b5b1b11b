/*
 * Item-click listener for the list dialog built by showShareChooser. The clicked position indexes
 * the same channel list the dialog's adapter shows, and that channel's platform code picks the
 * share route. Code 1 goes to ShareSimple. Codes 2 and 3 both go to WeChatShare and differ only in
 * its boolean flag. Code 4 goes to TencentShareManager, code 100 opens the system share sheet, and
 * any other code does nothing.
 */
package com.veldania.flymall.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.veldania.flymall.model.ShareChannel;
import com.veldania.flymall.model.ShareContent;

import java.util.List;

final class ShareDialogListener implements DialogInterface.OnClickListener {
    final List shareChannels;
    
    final Activity activity;
    
    final ShareContent shareContent;
    
    ShareDialogListener(List list, Activity activity, ShareContent shareContent) {
        this.shareChannels = list;
        this.activity = activity;
        this.shareContent = shareContent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the row position, so this list must be the one backing the dialog's adapter.
        // Because the list is a raw List, the cast to ShareChannel relies on callers passing
        // ShareChannel elements.
        final ShareChannel channelName = (ShareChannel) shareChannels.get(which);
        switch (channelName.getPlatform()) {
            case 1:
                ShareSimple.share(activity, shareContent, channelName);
                break;
            case 2:
                WeChatShare.share(false, activity, shareContent, channelName);
                break;
            case 3:
                WeChatShare.share(true, activity, shareContent, channelName);
                break;
            case 4:
                TencentShareManager.getInstance().share(activity, channelName, shareContent);
                break;
            case 100:
                // 系统分享
                UIHelper.shareProduct(activity, shareContent);
                break;
            default:
                break;
        }
    }
}
