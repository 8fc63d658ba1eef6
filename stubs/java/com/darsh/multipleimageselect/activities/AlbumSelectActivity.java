// Stand-in for MultipleImageSelect (com.github.darsh2:MultipleImageSelect, not served): lets the user pick up to "limit" images through the
// system picker and returns them under "images", each with the path of a local file (a picked document
// that has no file path is copied into the app's cache first).
package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.darsh.multipleimageselect.helpers.Constants;
import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * This shows the system picker instead of the library's own album and image grid screens, so the
 * look and the selection flow differ from the library's.
 */
public class AlbumSelectActivity extends Activity {
    private static final int PICK_IMAGES = 1;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra(Constants.INTENT_EXTRA_LIMIT, 10);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
            startActivityForResult(Intent.createChooser(pick, "Select images"), PICK_IMAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGES) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<Image> images = new ArrayList<>();
        // The system picker cannot cap the choice, so extra images are dropped here without
        // notice, unlike the library's grid, which stops the selection at the limit.
        for (int i = 0; i < uris.size() && images.size() < limit; i++) {
            String path = pathOf(uris.get(i), i);
            if (path != null) {
                images.add(new Image(i, new File(path).getName(), path, true));
            }
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(Constants.INTENT_EXTRA_IMAGES, images);
        setResult(RESULT_OK, result);
        finish();
    }

    /** The file path of a picked image: its own, its media store path, or a copy in the cache. */
    private String pathOf(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "image_" + System.currentTimeMillis() + "_" + index + ".jpg";
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (dataColumn >= 0 && cursor.getString(dataColumn) != null && new File(cursor.getString(dataColumn)).canRead()) {
                    return cursor.getString(dataColumn);
                }
                int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameColumn >= 0 && cursor.getString(nameColumn) != null) {
                    name = index + "_" + cursor.getString(nameColumn);
                }
            }
        } catch (RuntimeException e) {
            // No columns to read: the content is copied below.
        }
        File copy = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
