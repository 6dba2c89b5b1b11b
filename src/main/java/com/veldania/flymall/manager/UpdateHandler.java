/*
 * Applies the download task's message codes on the handler's thread: 2 closes the progress dialog
 * and installs, 0 closes it and shows an SD card toast, 1 copies progress fields to the bar and
 * text.
 */
package com.veldania.flymall.manager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UpdateHandler  extends Handler{
    
      private final UpdateManager host;
    
      UpdateHandler(UpdateManager host) {
          this.host = host;
      }
      
      @Override
      public final void handleMessage(Message msg) {
          switch (msg.what) {
          case 2: // 下载完成
              host.downloadDialog.dismiss(); // 关闭ProgressDialog
              host.installApk();
              break;
          case 0:
              host.downloadDialog.dismiss();
              Toast.makeText(host.context, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
              break;
          case 1:
              host.progressBar.setProgress(host.progress);
              // Shows, for example, "1.00MB/5.00MB" from the task's formatted strings.
              host.progressText.setText(host.downloadedSize + "/" + host.totalSize);
              break;
          default:
              break;
          }
    }

}
