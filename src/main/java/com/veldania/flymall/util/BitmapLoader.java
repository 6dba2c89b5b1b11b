/*
 * Decodes images into Bitmap objects from an app-private file or from any File, and reads a whole
 * stream into a byte array. Both decode methods handle a missing file or running out of memory by
 * printing the stack trace and returning null. They close the stream in a finally block, and its
 * catch-all also absorbs the failure when the stream was never opened.
 */
package com.veldania.flymall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {

	/**
	 * 从内部存储中读取图片
	 */
	public static Bitmap decodeFromInternalFile(Context context, String fileName) {
		FileInputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			inputStream = context.openFileInput(fileName);
			// decodeStream also returns null when the bytes are not a decodable image, so a null
			// result covers that case as well.
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}
		return bitmap;
	}

	/**
	 * 解码文件成Bitmap
	 */
	public static Bitmap decodeFile(File file) {
		FileInputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			inputStream = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}
		return bitmap;
	}

	/**
	 * 读取字节流
	 */
	public static byte[] readBytes(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// read returns -1 only at end of stream, and each pass copies just the len bytes actually
		// filled.
		while ((len = input.read(buffer)) != -1) {
			output.write(buffer, 0, len);
		}
		output.close();
		input.close();
		return output.toByteArray();
	}
}
