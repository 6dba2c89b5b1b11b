/*
 * Builds a share for the current product. It fills the product id into the share URL template and,
 * when both exist, saves the first gallery image as a JPEG at localImagePath. It then opens the
 * share chooser with the name, URL, local path and remote image URL. A failed write is only
 * logged, and the chooser still opens with the same local path.
 */
package com.veldania.flymall.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.model.ShareContent;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.util.FileUtils;
import com.veldania.flymall237.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ShareClickListener implements View.OnClickListener {
    ShareClickListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Log.v("shareBeans", activity.shareInfos.size() + "");
        // Every "{ID}" in the template is replaced; for example, a template ending "/p/{ID}" with
        // productId 42 ends in "/p/42".
        String shareUrl = activity.shareInfo.getUrl().replace("{ID}", String.valueOf(activity.productId));
        // Save the first gallery image locally so it can be attached to the share
        try {
            // Assumes gallery child 0, if any, is an ImageView holding a BitmapDrawable; otherwise
            // the cast throws. A product without images (no child, no local path) saves nothing.
            ImageView first = (ImageView) activity.imageGallery.getChildAt(0);
            Bitmap bitmap = first == null ? null : ((BitmapDrawable) first.getDrawable()).getBitmap();
            String imagePath = activity.localImagePath;
            if (bitmap != null && imagePath != null) {
                // Creates the temporary picture directory under external storage if it does not
                // exist yet.
                String dirPath = Environment.getExternalStorageDirectory() + AppContext.getInstance().getString(R.string.PIC_TEMP_PATH);
                if (!(new File(dirPath)).exists())
                    FileUtils.createEmptyDirectory(dirPath);
                // The bitmap is encoded as a quality-100 JPEG into memory first and then written
                // in one go; try-with-resources closes the file even if the write fails.
                try (FileOutputStream fileoutputstream = new FileOutputStream(imagePath)) {
                    ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
                    fileoutputstream.write(bytearrayoutputstream.toByteArray());
                }
            }
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        // The share gets activity.localImagePath even when no image was saved above.
        ShareContent sharecontent = new ShareContent(activity.nameText.getText().toString(), shareUrl, activity.localImagePath, activity.remoteImageUrl);
        UIHelper.showShareChooser(activity, sharecontent, activity.shareInfos);
    }

    final ProductActivity activity;
}
