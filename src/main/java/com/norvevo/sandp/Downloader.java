/*
 * Streams an HTTP resource into a file in 8 KB chunks and returns the file's absolute path; an I/O
 * failure propagates to the caller, and the connection is disconnected either way.
 */
package com.norvevo.sandp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

	/**
	 * Downloads fileURL into file and returns the file's path.
	 */
	public static String DownloadFile(String fileURL, File file)
			throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(fileURL)
				.openConnection();
		try {
			InputStream in = c.getInputStream();
			FileOutputStream f = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) > 0) {
					f.write(buffer, 0, len);
				}
			} finally {
				f.close();
				in.close();
			}
		} finally {
			c.disconnect();
		}
		return file.getAbsolutePath();
	}
}
