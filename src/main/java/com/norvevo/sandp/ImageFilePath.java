package com.norvevo.sandp;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The local file path of a picked file: or content: Uri.
 */
public class ImageFilePath {

	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String[] split = docId.split(":");
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				// "primary:<path>" is on the shared storage
				if ("primary".equalsIgnoreCase(split[0]) && split.length > 1)
					return Environment.getExternalStorageDirectory() + "/"
							+ split[1];
			} else if ("com.android.providers.downloads.documents"
					.equals(authority)) {
				// "raw:<path>" names the file itself
				if ("raw".equalsIgnoreCase(split[0]) && split.length > 1)
					return split[1];
				Uri contentUri = ContentUris.withAppendedId(
						Uri.parse("content://downloads/public_downloads"),
						Long.parseLong(docId));
				return getDataColumn(context, contentUri, null, null);
			} else if ("com.android.providers.media.documents"
					.equals(authority)) {
				// "<type>:<id>" in the media store
				Uri contentUri = null;
				if ("image".equals(split[0]))
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				else if ("video".equals(split[0]))
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				else if ("audio".equals(split[0]))
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				else
					contentUri = MediaStore.Files.getContentUri("external");
				return getDataColumn(context, contentUri, "_id=?",
						new String[] { split[1] });
			}
			return null;
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		return null;
	}

	/** The _data column (the file path) of the row the query names, or null. */
	private static String getDataColumn(Context context, Uri uri,
			String selection, String[] selectionArgs) {
		String column = MediaStore.MediaColumns.DATA;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { column }, selection, selectionArgs, null);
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
