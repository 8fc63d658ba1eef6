/*
 * Collects photo file paths for a listing, from either a multi-image album picker or the camera,
 * and shows them as a three-column grid of small bitmaps with a touch helper attached. The option
 * listeners call launchAlbumSelect and openCamera. These start activities whose results come back
 * to onActivityResult under request codes 2000 and 1888, and each result rebuilds the adapter from
 * selectedPhotoPaths. The done listener calls notifyPhotosSelected, which hands that list to a
 * new-listing or update-listing parent.
 */
package com.veltelix.turnkey;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/** Options for selecting photos to upload. */
public final class UploadPhotosFragment extends BaseFragment {

    /**
     * Paths of the chosen photos; camera shots are appended, while an album result replaces the
     * whole list.
     */
    private ArrayList<String> selectedPhotoPaths;
    private BitmapGridAdapter photoAdapter;
    private RecyclerView photoRecycler;
    private FrameLayout drawerPhotoLayout;
    private RecyclerView.LayoutManager gridLayoutManager;
    private ItemTouchHelper photoTouchHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_upload_photos_new_listing, container, false);

        setHasOptionsMenu(true);

        selectedPhotoPaths = new ArrayList<>();
        photoRecycler = v.findViewById(R.id.recycler_view);
        Button doneButton = v.findViewById(R.id.buttonReturnDetails);
        // Created once per view and reused by each rebuilt adapter.
        gridLayoutManager = new GridLayoutManager(getHostActivity(), 3);
        drawerPhotoLayout = v.findViewById(R.id.frameLayoutDrawerPhoto);
        LinearLayout uploadFromDeviceLayout = v.findViewById(R.id.layoutUploadFromDevice);
        uploadFromDeviceLayout.setOnClickListener(new UploadFromDeviceClickListener(this));
        // Looks up the same drawer view as drawerPhotoLayout; the camera listener receives it as
        // an argument, while the album path uses the field.
        FrameLayout drawerLayout = v.findViewById(R.id.frameLayoutDrawerPhoto);
        LinearLayout cameraLayout = v.findViewById(R.id.layoutCameraUpload);
        cameraLayout.setOnClickListener(new CameraUploadClickListener(this, drawerLayout));
        doneButton.setOnClickListener(new ReturnDetailsClickListener(this));

        return v;
    }

    /** Callback to launch the photo select activity. */
    final void launchAlbumSelect() {
        Intent i = new Intent(getHostActivity(), AlbumSelectActivity.class);
        // The picker allows up to 80 images; its result comes back under request code 2000, and
        // the drawer is hidden right away.
        i.putExtra("limit", 80);
        startActivityForResult(i, 2000);
        ViewUtils.hideDrawer(drawerPhotoLayout, getHostActivity());
    }

    /** Callback to open the camera to take a photo. */
    final void openCamera(FrameLayout drawerLayout) {
        FragmentActivity activity = getHostActivity();
        FragmentActivity permissionActivity = getHostActivity();
        // hasPermission starts true and becomes false whenever the storage permission is missing,
        // so the camera starts only when the permission was already held on entry; a request made
        // here never starts the camera in the same call.
        boolean hasPermission = true;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
            // When the platform says a rationale should be shown, a dialog appears whose positive
            // button is handled by StoragePermissionListener; otherwise the permission is
            // requested directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    permissionActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.title_camera_permission)
                        .setMessage(R.string.title_camera_permission)
                        .setPositiveButton(R.string.ok_location_permission,
                                new StoragePermissionListener(permissionActivity))
                        .create().show();
            } else {
                // 97 is the storage permission request code
                ActivityCompat.requestPermissions(
                        permissionActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        97);
            }
        }
        // Repeats the permission test before launching the capture intent under request code 1888
        // and hiding the drawer.
        if (hasPermission && ContextCompat.checkSelfPermission(getHostActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, 1888);
            ViewUtils.hideDrawer(drawerLayout, getHostActivity());
        }
    }

    /** Sends information back via callbacks. */
    final void notifyPhotosSelected() {
        // Only a NewListingFragment or UpdateListingFragment parent receives the paths, and it
        // gets this fragment's list object itself; with any other parent, or none, the tap does
        // nothing.
        Fragment parent = getParentFragment();
        if(parent instanceof NewListingFragment) {
            ((NewListingFragment) parent).onPhotosSelected(selectedPhotoPaths);
        }
        if(parent instanceof UpdateListingFragment) {
            ((UpdateListingFragment) parent).onPhotosSelected(selectedPhotoPaths);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera result: the "data" extra holds a bitmap, which is saved into the media store. The
        // returned content URI is queried for its DATA column to get a file path, and that path is
        // appended so earlier photos stay.
        if(requestCode == 1888 && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            Context context = getActivity();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    photo, "Title", null);
            Uri selectedImageUri = Uri.parse(path);
            Cursor cursor = getActivity().getContentResolver().
                    query(selectedImageUri, null, null, null, null);
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String imagePath = cursor.getString(idx);
            cursor.close();
            File imageFile = new File(imagePath);

            selectedPhotoPaths.add(imageFile.getAbsolutePath());
            ArrayList<BitmapGridAdapter.BitmapItem> photoItems = buildPhotoItems(selectedPhotoPaths);
            photoAdapter = new BitmapGridAdapter(photoItems);
            photoRecycler.setLayoutManager(gridLayoutManager);
            photoRecycler.setAdapter(photoAdapter);
            SurveyItemTouchCallback callback = new
                    SurveyItemTouchCallback(photoAdapter);
            // Detaching the previous helper first stops it reacting to touches on the recycler, so
            // only the helper built for the new adapter handles gestures.
            if (photoTouchHelper != null) {
                photoTouchHelper.attachToRecyclerView(null);
            }
            photoTouchHelper = new ItemTouchHelper(callback);
            photoTouchHelper.attachToRecyclerView(photoRecycler);
        }
        // Album result: the picker returns Image objects under "images", and their paths replace
        // the whole selection, so photos added earlier by camera are dropped.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK
                && data != null) {

            //The array list has the selected images, each with its path
            ArrayList<com.darsh.multipleimageselect.models.Image> images = data.getParcelableArrayListExtra("images");

            selectedPhotoPaths.clear();

            for (com.darsh.multipleimageselect.models.Image image : images) {
                selectedPhotoPaths.add(image.path);
            }

            ArrayList<BitmapGridAdapter.BitmapItem> photoItems = buildPhotoItems(selectedPhotoPaths);
            // Both branches rebuild the adapter from the full path list instead of updating the
            // old one, so every selected photo is decoded again.
            photoAdapter = new BitmapGridAdapter(photoItems);
            photoRecycler.setLayoutManager(gridLayoutManager);
            photoRecycler.setAdapter(photoAdapter);
            SurveyItemTouchCallback callback = new
                    SurveyItemTouchCallback(photoAdapter);
            if (photoTouchHelper != null) {
                photoTouchHelper.attachToRecyclerView(null);
            }
            photoTouchHelper = new ItemTouchHelper(callback);
            photoTouchHelper.attachToRecyclerView(photoRecycler);
        }
    }

    /**
     * Turns each path into a grid item holding a reduced bitmap, in list order; an empty list
     * yields an empty result.
     */
    private static ArrayList<BitmapGridAdapter.BitmapItem> buildPhotoItems(ArrayList<String> imagePaths) {
        ArrayList<BitmapGridAdapter.BitmapItem> items = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {

            String imgPath = imagePaths.get(i);
            BitmapFactory.Options raw = new BitmapFactory.Options();
            // The first decode reads only the image's width and height into the options, without
            // allocating pixels. The sample size derived from them for a 125 by 125 target then
            // makes the second decode load a smaller bitmap.
            raw.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, raw);

            // Calculate inSampleSize
            raw.inSampleSize = ViewUtils.calculateInSampleSize(raw, 125, 125);

            // Decode bitmap with inSampleSize set
            raw.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(imgPath, raw);

            // The item keeps the original path and an empty second field, with the bitmap passed
            // through ViewUtils.prepareBitmap.
            BitmapGridAdapter.BitmapItem item = new BitmapGridAdapter.BitmapItem(imgPath, "",
                    ViewUtils.prepareBitmap(imgPath, bmp));
            items.add(item);
        }
        return items;
    }

    @Override
    public void onDestroyView() {
        // Dropping the adapter and view references when the view goes away lets the recycler and
        // its bitmaps be collected while the fragment instance lives on.
        if(photoRecycler != null) {
            photoRecycler.setAdapter(null);
            photoRecycler = null;
        }
        photoAdapter = null;
        gridLayoutManager = null;
        super.onDestroyView();
    }
}
