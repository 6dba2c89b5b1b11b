/*
 * Downloads the update APK on a worker thread and reports through the host's downloadHandler:
 * message 0 when no target path exists, 1 after each chunk, 2 when the file is complete. It works
 * on fields of the shared UpdateManager, setting the save paths, size strings and progress, and
 * reading apkUrl and downloadCancelled. The body is written to a .tmp file and renamed to .apk
 * only at end of stream, so a partial download never carries the .apk name.
 */
package com.veldania.flymall.manager;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

final class ApkDownloadTask implements Runnable {
    private final UpdateManager host;
    ApkDownloadTask(UpdateManager host) {
        this.host = host;
    }

    @Override
    public final void run() {
        try {
            String fileName = "FlyMallApp_" + host.updateInfo.getVersionName() + ".apk";
            String tmpFile = "FlyMallApp_" + host.updateInfo.getVersionName() + ".tmp";

            String storageState = Environment.getExternalStorageState();
            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                host.savePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/FlyMall/Update/";
                File file = new File(host.savePath);
                if (!file.exists()) {
                    // 判断文件目录是否存在
                    file.mkdirs();
                }
                host.apkFilePath = host.savePath + fileName;
                host.tmpFilePath = host.savePath + tmpFile;
            }
            // If storage is not mounted the paths are not set here, so a missing path sends
            // message 0, which the handler shows as an SD card failure.
            if (host.apkFilePath == null || host.apkFilePath == "") {
                host.downloadHandler.sendEmptyMessage(0);
                return;
            }
            // 输出临时下载文件
            File apkFile = new File(host.apkFilePath);
            File tmpApkFile = new File(host.tmpFilePath);
            FileOutputStream fos = new FileOutputStream(tmpApkFile);
            URL url = new URL(host.apkUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();
            DecimalFormat df = new DecimalFormat("0.00");
            // 总大小
            host.totalSize = df.format((float) length / 1024 / 1024) + "MB";
            int count = 0;
            byte buf[] = new byte[1024];
            do {
                int numread = is.read(buf);
                count += numread;
                host.downloadedSize = df.format((float) count / 1024 / 1024) +"MB";
                // E.g. count 1048576 of length 5242880 gives 20.
                host.progress = (int) (((float) count / length) * 100);
                // 更新进度
                host.downloadHandler.sendEmptyMessage(1);
                // read returns -1 at end of stream; progress is sent first, then the rename, and
                // message 2 follows only if the rename succeeds.
                if (numread <= 0) {
                    // 下载完成通知安装
                    if (tmpApkFile.renameTo(apkFile)) {
                        host.downloadHandler.sendEmptyMessage(2);
                    }
                    break;
                }
                fos.write(buf, 0, numread);
            } while (!host.downloadCancelled);// 点击取消就停止下载.
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
