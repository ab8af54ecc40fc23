package com.belrotix.teacher.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件与目录操作
 */
public class FileUtil {

	/**
	 * Creates the directory and its parents; true when it exists afterwards.
	 */
	public static boolean createDirectory(String path) {
		if (StringUtils.isEmpty(path)) {
			return false;
		}
		File dir = new File(path);
		return dir.exists() || dir.mkdirs();
	}

	/**
	 * Deletes the directory with everything in it; true when it is gone afterwards.
	 */
	public static boolean deleteDirectory(String path) {
		if (StringUtils.isEmpty(path)) {
			return false;
		}
		return deleteRecursively(new File(path));
	}

	public static boolean deleteDir(String path) {
		return deleteDirectory(path);
	}

	private static boolean deleteRecursively(File file) {
		if (!file.exists()) {
			return true;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		return file.delete();
	}

	/**
	 * Total size in bytes of the files under dir; 0 for null or a missing directory.
	 */
	public static long getDirSize(File dir) {
		if (dir == null || !dir.exists()) {
			return 0;
		}
		if (dir.isFile()) {
			return dir.length();
		}
		long size = 0;
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getDirSize(child);
			}
		}
		return size;
	}

	/**
	 * 1023 → "1023B", 2048 → "2.00KB", then MB and GB.
	 */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024L * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/**
	 * The file name after the last separator; "" for an empty path.
	 */
	public static String getFileName(String path) {
		if (StringUtils.isEmpty(path)) {
			return "";
		}
		return path.substring(path.lastIndexOf(File.separatorChar) + 1);
	}

	/**
	 * Extension after the last dot of the file name, without the dot; "" when there is none.
	 */
	public static String getFileExtension(String path) {
		if (StringUtils.isEmpty(path)) {
			return "";
		}
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/**
	 * Copies the file at srcPath into the directory destDir under the same name.
	 */
	public static boolean copyFile(String srcPath, String destDir) {
		if (StringUtils.isEmpty(srcPath) || StringUtils.isEmpty(destDir)) {
			return false;
		}
		File src = new File(srcPath);
		if (!src.isFile() || !createDirectory(destDir)) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(new File(destDir, src.getName()));
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}
}
