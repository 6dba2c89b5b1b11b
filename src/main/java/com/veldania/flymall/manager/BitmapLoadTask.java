/*
 * Runs ImageLoader.loadBitmap off the calling thread and posts the bitmap, which may be null, to
 * the given handler, in ImageLoader a ViewImageHandler.
 */
package com.veldania.flymall.manager;

import android.os.Handler;
import android.os.Message;

final class BitmapLoadTask implements Runnable {
    private final ImageLoader loader;
    private final String url;
    private final int reqWidth;
    private final int reqHeight;
    private final Handler handler;

    BitmapLoadTask(ImageLoader loader, String url, int reqWidth, int reqHeight, Handler handler) {
        this.loader = loader;
        this.url = url;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.handler = handler;
    }

    @Override
    public final void run() {                        
        // The bitmap travels in obj; what stays 0.
        Message message = Message.obtain();
        message.obj = loader.loadBitmap(url, reqWidth, reqHeight);
        handler.sendMessage(message);
    }
}
