/*
 * Lets a buyer or seller pick photos or one PDF, collect a title, type and notes for them, and
 * upload them as documents. The picker opens as soon as the view is created. onActivityResult then
 * takes the picked files, fills the photo grid or opens the info dialog, and starts the upload
 * when the dialog answers. Each upload has two steps: a Retrofit call creates the document record,
 * and OkHttp PUTs the file bytes to the URL that record returns. Photos go one at a time, chained
 * through photoCallback, with uploadIndex as the cursor and uploadFailed collecting errors. When
 * the batch ends, the parent fragment is notified.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.ContractGeneral;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.SellerInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DocumentUploadFragment extends BaseFragment {

  /**
   * Also used by DocumentTypeClickListener, so either way of opening the info dialog returns
   * through the same branch of onActivityResult.
   */
  static int docTitleRequestCode = 12;
  /**
   * Configuration lives in static fields set by newInstance, not in the arguments Bundle, so all
   * instances share it. Overloads that omit a value keep the earlier one, except prequalId, which
   * they clear.
   */
  static String docType = "";

  /**
   * Request code for the PDF chooser; the album picker uses the literal 2000 instead.
   */
  private static int pdfRequestCode = 13;
  private static String docTitle = "";
  private static String address = "";
  /**
   * Chooses both which picker onCreateView starts and which submit path runs.
   */
  private static boolean photoMode = true;
  /**
   * Boxed so that null can mean no prequal. When it is set, it is added to the metadata, and a
   * finished album pick uploads at once.
   */
  private static Long prequalId;

  private RecyclerView recyclerView;
  private BitmapGridAdapter photoAdapter;
  private RecyclerView.LayoutManager gridLayoutManager;
  /**
   * Local paths of the picked photos, in the picker's order; uploadIndex indexes into this list.
   */
  private ArrayList<String> photoPaths;
  private ProgressDialog progressDialog;
  private String currentPhotoPath;
  private BuyerInfo buyerInfo;
  private SellerInfo sellerInfo;
  /**
   * Content URI from the PDF chooser, read by documentCallback only after the record exists.
   */
  private Uri pdfUri;
  /**
   * Set by any failed step of the current batch. It is reset to false together with uploadIndex
   * before each batch starts.
   */
  private boolean uploadFailed = false;

  /**
   * Index of the photo being uploaded, also appended to its name: the title "Kitchen" gives
   * Kitchen0, Kitchen1 and so on.
   */
  private int uploadIndex = 0;
  private String docNotes = "";

  /**
   * All four values go into statics before the fragment is built, so they apply to every instance
   * until the next call, and the Bundle stays empty.
   */
  public static DocumentUploadFragment newInstance(long prequalId, boolean photoMode,
                                                   String docTitle, String docType) {
    Bundle args = new Bundle();

    DocumentUploadFragment.prequalId = prequalId;
    DocumentUploadFragment.photoMode = photoMode;
    DocumentUploadFragment.docTitle = docTitle;
    DocumentUploadFragment.docType = docType;

    DocumentUploadFragment fragment = new DocumentUploadFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Clears prequalId but keeps docTitle and docType from any earlier call.
   */
  public static DocumentUploadFragment newInstance(boolean photoMode) {
    Bundle args = new Bundle();

    DocumentUploadFragment.photoMode = photoMode;
    DocumentUploadFragment.prequalId = null;

    DocumentUploadFragment fragment = new DocumentUploadFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Sets the type and clears prequalId but keeps an earlier docTitle.
   */
  public static DocumentUploadFragment newInstance(boolean photoMode, String docType) {
    Bundle args = new Bundle();

    DocumentUploadFragment.photoMode = photoMode;
    DocumentUploadFragment.prequalId = null;
    DocumentUploadFragment.docType = docType;

    DocumentUploadFragment fragment = new DocumentUploadFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_upload_photos_documents, container, false);
    setHasOptionsMenu(true);
    // Created here, before any picker result can arrive, because onActivityResult clears and fills
    // it.
    photoPaths = new ArrayList<>();

    recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
    Button uploadPhotosTest = (Button) v.findViewById(R.id.buttonUploadPhotos);
    // Three columns; it is attached to the RecyclerView only once photos have been picked.
    gridLayoutManager = new GridLayoutManager(getHostActivity(), 3);

    // The author name comes from whichever kind of host activity this is; the submit methods pick
    // it by the same test.
    if (getActivity() instanceof ActivityBuyer) {
      buyerInfo = ((ActivityBuyer) getActivity()).buyerInfo;
    }

    if (getActivity() instanceof ActivitySeller) {
      sellerInfo = ((ActivitySeller) getActivity()).sellerInfo;
    }

    // Runs on every view creation, so the picker opens again whenever the view is recreated.
    if (photoMode) {
      Intent i = new Intent(getHostActivity(), AlbumSelectActivity.class);
      // Passes a selection limit of 10 to the album picker.
      i.putExtra("limit", 10);
      startActivityForResult(i, 2000);

    } else {
      // Setup Intent to allow selection of Document to upload - PDF Only
      Intent target = new Intent();
      target.setType("application/pdf");
      target.setAction(Intent.ACTION_GET_CONTENT);
      // The chooser's result comes back under pdfRequestCode.
      startActivityForResult(Intent.createChooser(target, "Select Pdf"), pdfRequestCode);
    }

    // The button reopens the info dialog, and answering it uploads what has already been picked.
    uploadPhotosTest.setOnClickListener(new DocumentTypeClickListener(this));

    return v;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The info dialog answered. Its title, type and notes are stored, a progress dialog is shown
    // and the upload runs by mode. The return keeps the later checks from running for this result.
    if (resultCode == Activity.RESULT_OK && requestCode == docTitleRequestCode) {

      docTitle = data.getStringExtra("com.Veltelix.DocTitle");
      docType = data.getStringExtra("com.Veltelix.DocType");
      docNotes = data.getStringExtra("com.Veltelix.DocNotes");

      progressDialog = new ProgressDialog(getActivity());
      progressDialog.setTitle("Uploading");
      progressDialog.setMessage("Uploading files...");
      progressDialog.setIndeterminate(false);
      progressDialog.show();

      // Both are reset so that a repeated upload starts at the first photo with no earlier
      // failure.
      uploadIndex = 0;
      uploadFailed = false;
      if (photoMode) {

        submitPhotoDocuments();

      } else {
        submitPdfDocument();
      }
      return;

    } else if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {

      // Each Image from the picker carries a file path; only the paths are kept.
      ArrayList<Image> images = data.getParcelableArrayListExtra("images");

      // Cleared so that a new pick replaces the earlier selection instead of adding to it.
      photoPaths.clear();
      for (Image image : images) {
        photoPaths.add(image.path);
      }

      // The thumbnails are decoded on this thread before the adapter is set.
      photoAdapter = new BitmapGridAdapter(buildImageItems(photoPaths));

      recyclerView.setLayoutManager(gridLayoutManager);
      recyclerView.setAdapter(photoAdapter);

      // Attaches touch handling built on the adapter to the grid.
      SurveyItemTouchCallback itemTouchCallback = new SurveyItemTouchCallback(photoAdapter);
      new android.support.v7.widget.helper.ItemTouchHelper(itemTouchCallback).attachToRecyclerView(recyclerView);
    }

    // Runs for any result of the PDF chooser. If the chooser is cancelled, data can be null, and
    // the exception that follows is caught and only logged.
    if (requestCode == pdfRequestCode) {

      try {
        // Kept for documentCallback, which reads the file only after the record has been created.
        pdfUri = data.getData();
        /**
         * Display a dialog for document title and notes
         */
        FragmentManager fm = getFragmentManager();

        // The dialog answers with docTitleRequestCode, which leads back to the first branch above
        // and starts the upload.
        DocumentInfoDialog docInfoDialog = DocumentInfoDialog.newInstance(docType);

        docInfoDialog.setTargetFragment(this, docTitleRequestCode);

        docInfoDialog.show(fm, "general");

      } catch (Exception e) {
        Crashlytics.log(e.getMessage());
      }

    }

    // With a prequal id set, a completed album pick submits at once with the title and type given
    // to newInstance.
    if (prequalId != null && requestCode == 2000 && resultCode == Activity.RESULT_OK
        && !photoPaths.isEmpty()) {

      // This path creates no new progress dialog before submitting.
      uploadIndex = 0;
      uploadFailed = false;
      if (photoMode) {
        submitPhotoDocuments();

      } else {
        submitPdfDocument();
      }

    }


  }

  /**
   * Decodes each path into a thumbnail near 125 by 125 pixels in two passes. The first pass reads
   * only the bounds; the second decodes with the sample size ViewUtils picks from them. Each item
   * holds the path, an empty string and the bitmap after ViewUtils.prepareBitmap.
   */
  private static ArrayList<BitmapGridAdapter.BitmapItem>
  buildImageItems(final ArrayList<String> paths) {
    ArrayList<BitmapGridAdapter.BitmapItem> items = new ArrayList<>();

    int targetW = 125;
    int targetH = 125;
    for (int k = 0; k < paths.size(); k++) {
      String path = paths.get(k);

      // Get the dimensions of the bitmap
      BitmapFactory.Options bmOptions = new BitmapFactory.Options();
      // With bounds only, decodeFile fills outWidth and outHeight and returns no bitmap.
      bmOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, bmOptions);

      // Determine how much to scale down the image
      int scaleFactor = ViewUtils.calculateInSampleSize(bmOptions, targetW, targetH);

      // Decode the image file into a Bitmap sized to fill the view
      bmOptions.inJustDecodeBounds = false;
      // Bounds-only mode is now off, so this second pass returns a bitmap reduced by this factor.
      bmOptions.inSampleSize = scaleFactor;

      Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);

      items.add(new BitmapGridAdapter.BitmapItem(path, "", ViewUtils.prepareBitmap(path, bitmap)));
    }

    return items;
  }


  @Override
  public void onDestroyView() {

    // Detaches the adapter and drops the view-bound references, since the fragment can outlive its
    // view.
    if( recyclerView != null){
      recyclerView.setAdapter(null);
      recyclerView = null;
    }

    photoAdapter = null;
    gridLayoutManager = null;

    super.onDestroyView();
  }

  /**
   * Creates the server record for the photo at uploadIndex. photoCallback then PUTs that photo's
   * file and calls this method again for the next one. The metadata carries the author, type,
   * notes and uploaded flag, the address only for SPDS with a non-empty address, and the prequal
   * id when it is set.
   */
  private void submitPhotoDocuments() {

    Document uploadDocument = new Document();
    uploadDocument.setName(docTitle + String.valueOf(uploadIndex));
    uploadDocument.setCreated(Calendar.getInstance());

    ContractGeneral infoView = new ContractGeneral();
    if (getHostActivity() instanceof ActivityBuyer) {
      // Relies on buyerInfo having been read from the same activity in onCreateView.
      infoView.setAuthor(buyerInfo.getName());
    }
    if (getHostActivity() instanceof ActivitySeller) {
      infoView.setAuthor(sellerInfo.getName());
    }
    infoView.setType(docType);
    infoView.setDescription(docNotes);
    infoView.setUploaded(true);

    if (docType.equals("SPDS") && !address.equals("")) {
      infoView.setAddress(address);
    }

    if (prequalId != null) {
      infoView.setPrequalId(prequalId);
    }

    uploadDocument.setMeta(infoView);

    // Any host that is not a buyer activity uses the seller endpoint.
    if (getHostActivity() instanceof ActivityBuyer) {
      ApiUtils.getAuthed(getActivity()).newBuyerDocument(uploadDocument).enqueue(photoCallback);
    } else {
      ApiUtils.getAuthed(getActivity()).newSellerDocument(uploadDocument).enqueue(photoCallback);
    }
  }

  /**
   * Drives the photo batch. A call carries either the record response for one photo or the empty
   * success posted after that photo's PUT. Either way it then advances uploadIndex and submits the
   * next photo or finishes the batch.
   */
  private Callback<Entity<Document>> photoCallback = new Callback<Entity<Document>>() {

    @Override
    public void onResponse(
        Call<Entity<Document>> call,
        Response<Entity<Document>> response
    ) {

      // A rejected or empty response skips the PUT but still advances the index, so later photos
      // are still sent; a rejected one marks the batch as failed.
      if (response.isSuccessful() && response.body() != null) {

        try {

          // uploadIndex still points at the photo this record belongs to, because it only advances
          // after the PUT.
          currentPhotoPath = photoPaths.get(uploadIndex);
          Document doc = response.body().getValue();
          // The record's URL is where the file bytes are PUT.
          String address = doc.getUrl();
          File file;

          // The test is case-sensitive: "a.jpg" goes through ViewUtils.getImageFile, while "a.JPG"
          // and "a.jpeg" are sent from the path as they are.
          if (currentPhotoPath.endsWith(".png") || currentPhotoPath.endsWith(".jpg")) {
            file = ViewUtils.getImageFile(getActivity(), currentPhotoPath);

          } else {
            file = new File(currentPhotoPath);
          }

          okhttp3.RequestBody fileBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse(""), file);

          // Expect: 100-continue lets the server refuse before the body is sent.
          okhttp3.Request request = new okhttp3.Request.Builder()
              .url(address)
              .method("PUT", fileBody)
              .header("Expect", "100-continue")
              .build();

          // The PUT runs asynchronously; a failed one marks the batch as failed, and once it has
          // finished the batch goes on, on the main thread, as after an empty response.
          ApiUtils.getClient()
              .newCall(request)
              .enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call put, IOException e) {
                  e.printStackTrace();
                  uploadFailed = true;
                  // OkHttp calls back on a background thread, so the next step is posted to the
                  // main looper. Response.success(null) has no body, so it skips to the advance
                  // step.
                  new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> photoCallback.onResponse(call, Response.success(null)));
                }

                @Override
                public void onResponse(okhttp3.Call put, okhttp3.Response response) throws IOException {
                  // The body is closed unread; only the status code is used.
                  response.close();
                  if (!response.isSuccessful()) {
                    uploadFailed = true;
                  }
                  new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> photoCallback.onResponse(call, Response.success(null)));
                }
              });
          // Returns so the index advances only when the PUT's callback re-enters.
          return;

        } catch (Exception e) {
          e.printStackTrace();
          // An exception while building the request marks the batch failed and closes the dialog.
          // The code then falls through and moves on to the next photo.
          uploadFailed = true;
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
          Crashlytics.logException(e);
        }
      } else if (!response.isSuccessful()) {
        uploadFailed = true;
      }

      // Ends the chain if the fragment is detached, since the toasts and the next submit need an
      // activity.
      if (getActivity() == null) {
        return;
      }

      uploadIndex++;

      // With three photos, indices 0, 1 and 2 are sent, and the batch ends when the index reaches
      // 3.
      if (uploadIndex == photoPaths.size()) {

        if (progressDialog != null) {
          progressDialog.dismiss();
        }

        if (uploadFailed) {
          Toast.makeText(getActivity(), "Photo(s) Upload Failed..", Toast.LENGTH_SHORT).show();
          return;
        } else {
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
          Toast.makeText(getActivity(), "Photo(s) Uploaded Successfully!", Toast.LENGTH_SHORT)
              .show();
        }

        // The parent is notified through each of these types it matches; more than one can apply.
        Fragment fragment = getParentFragment();

        if (fragment instanceof BuyerRefreshable) {
          ((BuyerRefreshable) fragment).onUploadComplete();
        }

        if (fragment instanceof ContractDocumentFragment) {
          ((ContractDocumentFragment) fragment).resetAndReload();
        }

        if (fragment instanceof DocumentGeneralFragment) {
          ((DocumentGeneralFragment) fragment).hideUploadFrame();
        }

        if (fragment instanceof AttachmentPage) {
          ((AttachmentPage) fragment).onUploadComplete();
        }

        if (fragment instanceof BuyerPrequalUploadFragment) {
          ((BuyerPrequalUploadFragment) fragment).confirmPrequalLetter();
        }

        if (fragment instanceof DocumentTabGeneralFragment) {
          ((DocumentTabGeneralFragment) fragment).refreshDocuments();
        }

      } else {
        // Starts the next photo's record call, continuing until every path has been tried.
        submitPhotoDocuments();
      }
    }

    // A failed record call ends the chain here: the dialog closes, the error is logged and no
    // later photo is submitted.
    @Override
    public void onFailure(Call<Entity<Document>> call, Throwable t) {
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
      Log.e("", t.toString());
      Crashlytics.logException(t);
    }
  };


  /**
   * Creates the server record for the picked PDF, and documentCallback then PUTs the file from
   * pdfUri. A ".pdf" suffix is added when missing, so "Lease" becomes "Lease.pdf" while
   * "Lease.pdf" stays as it is. The metadata is built the same way as for photos.
   */
  private void submitPdfDocument() {

    Document uploadDocument = new Document();

    if (!docTitle.endsWith(".pdf")) {
      uploadDocument.setName(docTitle + ".pdf");
    } else {
      uploadDocument.setName(docTitle);
    }

    uploadDocument.setCreated(Calendar.getInstance());

    ContractGeneral infoView = new ContractGeneral();
    if (getHostActivity() instanceof ActivityBuyer) {
      infoView.setAuthor(buyerInfo.getName());
    }
    if (getHostActivity() instanceof ActivitySeller) {
      infoView.setAuthor(sellerInfo.getName());
    }
    infoView.setType(docType);
    infoView.setDescription(docNotes);
    infoView.setUploaded(true);

    if (docType.equals("SPDS") && !address.equals("")) {
      infoView.setAddress(address);
    }

    if (prequalId != null) {
      infoView.setPrequalId(prequalId);
    }

    uploadDocument.setMeta(infoView);

    if (getHostActivity() instanceof ActivityBuyer) {
      ApiUtils.getAuthed(getActivity()).newBuyerDocument(uploadDocument).enqueue(documentCallback);
    } else {
      ApiUtils.getAuthed(getActivity()).newSellerDocument(uploadDocument).enqueue(documentCallback);
    }
  }

  /**
   * Handles the single PDF. The first call, carrying the record, starts the PUT. The call posted
   * after the PUT carries no body; it reports the outcome and notifies the parent.
   */
  private Callback<Entity<Document>> documentCallback = new Callback<Entity<Document>>() {

    @Override
    public void onResponse(
        Call<Entity<Document>> call,
        Response<Entity<Document>> response
    ) {

      if (response.isSuccessful() && response.body() != null) {
        try {

          Document doc = response.body().getValue();

          String address = doc.getUrl();
          okhttp3.RequestBody fileBody;
          // Uses the file that UriFileUtils resolves for the URI, and falls back to copyUriToFile
          // when that gives null.
          File file = UriFileUtils.getFileFromUri(getHostActivity(), pdfUri);

          if (file == null) {
            file = UriFileUtils.copyUriToFile(getHostActivity(), pdfUri);
          }

          // The media type is the one the content resolver reports for pdfUri.
          fileBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse(getHostActivity().getContentResolver().getType(pdfUri)), file);

          okhttp3.Request request = new okhttp3.Request.Builder()
              .url(address)
              .method("PUT", fileBody)
              .header("Expect", "100-continue")
              .build();

          // As for photos, the outcome shows once the PUT has finished.
          ApiUtils.getClient()
              .newCall(request)
              .enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call put, IOException e) {
                  e.printStackTrace();
                  uploadFailed = true;
                  new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> documentCallback.onResponse(call, Response.success(null)));
                }

                @Override
                public void onResponse(okhttp3.Call put, okhttp3.Response response) throws IOException {

                  response.close();
                  if (!response.isSuccessful()) {
                    uploadFailed = true;
                  }
                  new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> documentCallback.onResponse(call, Response.success(null)));
                }
              });
          // The outcome is reported only from the call posted after the PUT.
          return;

        } catch (Exception e) {
          e.printStackTrace();
          uploadFailed = true;
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
          Crashlytics.logException(e);
        }
      } else if (!response.isSuccessful()) {
        uploadFailed = true;
      }

      // Stops if the fragment is detached, since the toast and the parent need an activity.
      if (getActivity() == null) {
        return;
      }

      // There is only one file, so there is no index: any failure flag ends in the failure toast,
      // and otherwise the parent is notified.
      if (uploadFailed) {
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        Toast.makeText(getActivity(), "Document Upload Failed..", Toast.LENGTH_SHORT).show();
        return;
      } else {
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        Toast.makeText(getActivity(), "Photo(s) Uploaded Successfully!", Toast.LENGTH_SHORT).show();
      }

      Fragment fragment = getParentFragment();

      if (fragment instanceof BuyerRefreshable) {
        ((BuyerRefreshable) fragment).onUploadComplete();
      }
      if (fragment instanceof ContractDocumentFragment) {
        ((ContractDocumentFragment) fragment).resetAndReload();
      }
      if (fragment instanceof DocumentGeneralFragment) {
        ((DocumentGeneralFragment) fragment).hideUploadFrame();
      }
      if (fragment instanceof AttachmentPage) {
        ((AttachmentPage) fragment).onUploadComplete();
      }
      if (fragment instanceof BuyerPrequalUploadFragment) {
        ((BuyerPrequalUploadFragment) fragment).confirmPrequalLetter();
      }
      if (fragment instanceof DocumentTabGeneralFragment) {
        ((DocumentTabGeneralFragment) fragment).refreshDocuments();
      }
    }

    // A failed record call closes the dialog and logs the error; the parent is not notified.
    @Override
    public void onFailure(Call<Entity<Document>> call, Throwable t) {
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
      Log.e("", t.toString());
      Crashlytics.logException(t);
    }
  };

}
