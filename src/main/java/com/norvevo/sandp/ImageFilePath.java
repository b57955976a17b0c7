package com.norvevo.sandp;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The local file path of a picked file: or content: Uri.
 */
public class ImageFilePath {

	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri);
		}
		return null;
	}

	/** The _data column (the file path) of the row the query names, or null. */
	private static String getDataColumn(Context context, Uri uri) {
		String column = MediaStore.MediaColumns.DATA;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { column }, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(cursor.getColumnIndexOrThrow(column));
		} catch (Exception e) {
			// the provider has no such column
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
}
