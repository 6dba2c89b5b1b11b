/*
 * Provides file-system helpers: summing a directory's size, creating or emptying directories,
 * formatting byte counts for display, running chmod and taking the last path segment. The size and
 * delete routines walk the tree by recursion and finish each subdirectory before going on with its
 * parent.
 */
package com.veldania.flymall.util;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.text.DecimalFormat;

public final class FileUtils {

	public static long getDirectorySize(final File i_file) {
		long size = 0;
		try {
			// A missing path or a non-directory is rejected inside the try and caught at once, so
			// both cases yield 0.
			if (!i_file.exists())
				throw new IllegalArgumentException(i_file + " does not exist");
			if (!i_file.isDirectory())
				throw new IllegalArgumentException(i_file
						+ " is not a directory");
		} catch (final IllegalArgumentException e) {
			return size;
		}
		final File[] files = i_file.listFiles();
		if (files == null)
			return 0;
		for (final File file : files) {
			// An entry that vanishes between the listing and this check throws out of the whole
			// walk rather than being skipped.
			if (!file.exists())
				throw new IllegalArgumentException(file
						+ " does not exist");
			size += file.isDirectory() ? getDirectorySize(file) : file
					.length();
			// A total that overflows past Long.MAX_VALUE turns negative; the loop stops there and
			// returns that negative value.
			if (size < 0)
				break;
		}
		return size;
	}

	/**
	 * Only plain files directly inside are removed; subdirectories and their contents stay. An
	 * existing plain file of that name is left as it is.
	 */
	public static File createEmptyDirectory(final String name) {
		final File drt = new File(name);
		if (!drt.exists())
			drt.mkdirs();
		else if (drt.isDirectory()) {
			final String[] lstFile = drt.list();
			for (final String element : lstFile) {
				final File s = new File(drt, element);
				if (s.isFile())
					s.delete();
			}
		}
		return drt;
	}

	/**
	 * These are BigInteger values because ZB and YB exceed the range of a long.
	 */
	public static final BigInteger ONE_KB = BigInteger.valueOf(1024);
	public static final BigInteger ONE_MB = ONE_KB.multiply(ONE_KB);
	public static final BigInteger ONE_GB = ONE_KB.multiply(ONE_MB);
	public static final BigInteger ONE_TB = ONE_KB.multiply(ONE_GB);
	public static final BigInteger ONE_PB = ONE_KB.multiply(ONE_TB);
	public static final BigInteger ONE_EB = ONE_KB.multiply(ONE_PB);
	public static final BigInteger ONE_ZB = ONE_KB.multiply(ONE_EB);
	public static final BigInteger ONE_YB = ONE_KB.multiply(ONE_ZB);

	public static String formatFileSize(final long size) {
		DecimalFormat format = new DecimalFormat("0.00");
		// Each unit boundary is 1024 times the one before, e.g. 1536 gives "1.50KB" and 2000000000
		// gives "1.86G", the largest unit used.
		if (size < 1024)
			return format.format((double) size) + "B";
		if (size < 1048576)
			return format.format(size / 1024.0) + "KB";
		if (size < 1073741824)
			return format.format(size / 1048576.0) + "MB";
		return format.format(size / 1073741824.0) + "G";
	}

	public static void changePermissions(String cmd, String dirName) {
		try {
			String command = "chmod " + cmd + " " + dirName;
			Runtime runtime = Runtime.getRuntime();
			// exec(String) splits the command on whitespace and does not wait for chmod to finish,
			// so a dirName containing spaces becomes several arguments.
			runtime.exec(command);
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	public static String getFileName(String pathAndFileName) {

		if (StringUtils2.isBlank(pathAndFileName))
			return "";
		// lastIndexOf returns -1 when there is no separator, so the whole string comes back;
		// "/a/b.png" gives "b.png".
		return pathAndFileName.substring(pathAndFileName
				.lastIndexOf(File.separator) + 1);
	}

	/**
	 * 删除目录下的内容不删除目录
	 */
	public static boolean deleteDirectoryContents(File i_file) {
		// True once any entry was visited, whether or not its delete succeeded; false for a path
		// that is missing or no directory.
		boolean visited = false;
		String dir = i_file.getPath();
		if (!i_file.exists() || !i_file.isDirectory()) {
			return visited;
		}
		String[] fileList = i_file.list();
		File temp = null;
		for (int i = 0; i < fileList.length; i++) {

			if (dir.endsWith(File.separator)) {
				temp = new File(dir + fileList[i]);
			} else {
				temp = new File(dir + File.separator + fileList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			// The recursive call empties the subdirectory first, because File.delete removes only
			// empty directories; the subdirectory itself is deleted after that.
			if (temp.isDirectory()) {
				String path = dir + "/" + fileList[i];
				deleteDirectoryContents(new File(path));// 先删除文件夹里面的文件
				(new File(dir + "/" + fileList[i])).delete();// 再删除空文件夹
			}
			visited = true;
		}
		return visited;

	}
}
