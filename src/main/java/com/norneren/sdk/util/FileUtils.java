package com.norneren.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers for the update pack.
 */
public class FileUtils {

	/**
	 * Deletes a file or a folder with all it holds; a missing one is left alone.
	 */
	public static void deleteFile(File file) {
		// null for a plain file or a missing path, so only folders recurse. Children go first
		// because a folder that still holds files is not deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	public static String readFileContent(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			return new String(readAll(in), "UTF-8");
		} finally {
			in.close();
		}
	}

	public static void writeFileContent(File file, String content) throws IOException {
		// An existing file is truncated, not appended to.
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(content.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * Unpacks a zip into a folder, keeping the entries' paths.
	 */
	public static void unzip(String zipPath, String destDir) throws IOException {
		File dest = new File(destDir);
		ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
		try {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				// Entry names are used as given, relative to destDir.
				File target = new File(dest, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					// A zip may hold files without entries for their folders, so each file makes
					// its own parents.
					target.getParentFile().mkdirs();
					// ZipInputStream reads -1 at the end of the current entry, so this copies
					// exactly one entry.
					write(zip, target);
				}
			}
		} finally {
			zip.close();
		}
	}

	/**
	 * Copies a file, or a folder with all it holds, into the folder destDir under its own name.
	 */
	public static void copyFile(String srcPath, String destDir) throws IOException {
		File src = new File(srcPath);
		File target = new File(destDir, src.getName());
		if (src.isDirectory()) {
			target.mkdirs();
			for (File child : src.listFiles()) {
				copyFile(child.getPath(), target.getPath());
			}
		} else {
			// Makes destDir itself when it does not exist yet.
			target.getParentFile().mkdirs();
			InputStream in = new FileInputStream(src);
			try {
				write(in, target);
			} finally {
				in.close();
			}
		}
	}

	private static void write(InputStream in, File target) throws IOException {
		OutputStream out = new FileOutputStream(target);
		try {
			out.write(readAll(in));
		} finally {
			out.close();
		}
	}

	/**
	 * Everything left in the stream.
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The whole stream is held in memory, so this suits small files and answers only.
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, len);
		}
		return bytes.toByteArray();
	}
}
