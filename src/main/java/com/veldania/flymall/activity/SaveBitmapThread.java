/*
 * Background thread that writes the about screen's companyLogo bitmap as a JPEG to a folder on
 * external storage and logs the outcome under the AboutActivity tag.
 */
package com.veldania.flymall.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.veldania.flymall.AppContext;
import com.veldania.flymall237.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveBitmapThread extends Thread
{

    SaveBitmapThread(AboutActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        try
        {
            Bitmap bitmap = activity.companyLogo;
            String fileName = AboutActivity.logoFileName;
            // The folder path is the external storage root followed by the PIC_TEMP_PATH string
            // resource; missing folders are created first.
            String dirPath = Environment.getExternalStorageDirectory() + AppContext.getInstance().getString(R.string.PIC_TEMP_PATH);
            File file = new File(dirPath);
            if (!file.exists())
            {
                file.mkdirs();
            }
            // The file name is appended with no separator, so the file lands inside that folder
            // only when the resource ends with one.
            File logoFile = new File(dirPath + fileName);
            // Try-with-resources closes the stream even if compress throws. Quality is 80 out of
            // 100.
            try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(logoFile)))
            {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            }
            Log.i("AboutActivity", "\u56FE\u7247\u4FDD\u5B58\u6210\u529F\uFF01");
        }
        catch (IOException e)
        {
            Log.i("AboutActivity", "\u56FE\u7247\u4FDD\u5B58\u5931\u8D25\uFF01");
            e.printStackTrace();
        }
    }

    final AboutActivity activity;
}
