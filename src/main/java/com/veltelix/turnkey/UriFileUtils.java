package com.veltelix.turnkey;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked document's Uri into a File to upload.
 */
final class UriFileUtils {

    private UriFileUtils() {
    }

    /**
     * The file behind a file: Uri, or behind a content: Uri whose provider names its path; null
     * when no readable file is known.
     */
    static File getFileFromUri(Context context, Uri uri) {
        String path = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] columns = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(columns[0]) >= 0) {
                    path = cursor.getString(cursor.getColumnIndex(columns[0]));
                }
            } catch (RuntimeException e) {
                path = null;
            }
        }
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.canRead() ? file : null;
    }

    /** Copies the Uri's content into the cache folder; null when it cannot be read. */
    static File copyUriToFile(Context context, Uri uri) {
        String name = uri.getLastPathSegment() == null ? "document" : new File(uri.getLastPathSegment()).getName();
        File file = new File(context.getCacheDir(), "upload_" + name);
        try (InputStream input = context.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file)) {
            if (input == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
