/*
 * Resolves a Uri to a file path, taking file: URIs directly and looking other URIs up through the
 * content resolver's DATA column.
 */
package com.calmeto.library.helpandfeedback;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /** The file path behind a file: or media content: URI (its DATA column), or null. */
    public static String getPath(Context context, Uri uri) {
        // A file: URI already carries the path, so no query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The cursor is closed automatically and may be null. A failed query or a missing DATA
        // column is logged and ends in null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
