/*
 * Shows the buyer's saved prequalification letters, lets the buyer add one and attach documents or
 * photos to it, and downloads and opens a letter's stored file. onCreateView fires two independent
 * requests: one for the buyer's documents, stored in userDocuments, and one for the prequals,
 * which PrequalsCallback turns into one row per prequal. The upload button opens a details dialog
 * whose result arrives in onActivityResult under request code 10. That sets prequalId and asks for
 * an upload type, and showUploadFragment then embeds a DocumentUploadFragment. Per-row actions
 * either delete a prequal, which reloads the list through prequalSubmitCallback, or look up the
 * matching document and pass its URL to DocumentDownloadTask.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.BuyerPrequal;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.Entity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyerPrequalUploadFragment extends BaseFragment {
    /**
     * Replaced in onCreateView by the host activity's own BuyerInfo, so flag changes made here are
     * saved through ActivityBuyer.saveBuyerInfo on that shared object.
     */
    private BuyerInfo buyerInfo;
    private LinearLayout photoLayout;
    private LinearLayout prequalsLayout;
    private LinearLayout prequalInfoLayout;
    /**
     * Set only by onActivityResult; showUploadFragment unboxes it, so that call needs a handled
     * request-10 result first or it throws NullPointerException.
     */
    private Long prequalId;
    /**
     * Holds the last document returned to documentUrlCallback, whose URL and name feed the
     * download task.
     */
    private Entity<Document> documentEntity;
    /**
     * Starts empty and is replaced only by a successful, non-null documents response;
     * downloadPrequalDocument finds nothing until that response has arrived.
     */
    private ArrayList<Entity<Document>> userDocuments = new ArrayList<>();

    public BuyerPrequalUploadFragment(){
        buyerInfo = new BuyerInfo();
    }

    /**
     * The host must be an ActivityBuyer, because the casts here and in later methods assume it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_buyer_prequal_upload_explanation, container, false);
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        buyerInfo = ((ActivityBuyer)this.getHostActivity()).buyerInfo;
        prequalInfoLayout = (LinearLayout) rootView.findViewById(R.id.loadedPrequalInfo);
        photoLayout = (LinearLayout) rootView.findViewById(R.id.layoutPhoto);
        prequalsLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutPrequals);
        Button uploadButton = (Button)rootView.findViewById(R.id.buttonUploadDocs);
        uploadButton.setOnClickListener(new UploadPrequalClickListener(this));
        TextView okayTextView = (TextView)rootView.findViewById(R.id.textViewOkay);
        okayTextView.setOnClickListener(new OkayClickListener(this));
        // The documents and prequals requests run in parallel and may complete in either order, so
        // rows can be on screen before userDocuments is filled.
        ApiUtils.getAuthed(this.getHostActivity()).getBuyerDocuments().enqueue(documentsCallback);
        ApiUtils.getAuthed(this.getActivity()).getMyPrequals().enqueue(prequalsCallback);
        return rootView;
    }

    /**
     * Rebuilds the drawer before switching the host to its home fragment.
     */
    final void navigateBackToBuyer() {
        ((ActivityBuyer)this.getHostActivity()).setupDrawer();
        ((ActivityBuyer)this.getHostActivity()).showHomeFragment();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 is used by the prequal details dialog
        if(requestCode == 10 && data != null) {
            // Falls back to 0L when the dialog result carries no ID extra.
            this.prequalId = data.getLongExtra("com.Veltelix.prequalID", 0L);
            // The summary joins lender and amount with a hyphen and a space, e.g. "First" and
            // "250000" give "First- 250000", and is passed on to the upload fragment.
            String selectedSummary = data.getStringExtra("com.Veltelix.lender") + "- " + data.getStringExtra("com.Veltelix.approvedAmount");
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getHostActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LayoutInflater layoutInflater = (LayoutInflater)this.getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout params are set explicitly on the next line.
            View dialogView = layoutInflater.inflate(R.layout.alert_select_doc_type, (ViewGroup)null);
            dialogView.setLayoutParams(layoutParams);
            RadioButton radioButtonDocumentType = (RadioButton)dialogView.findViewById(R.id.radioButtonDoc);
            RadioButton radioButtonPicturesType = (RadioButton)dialogView.findViewById(R.id.radioButtonPhotos);
            // The two listeners are cross-wired: tapping the document option unchecks the photos
            // button, and tapping photos unchecks the document button.
            radioButtonDocumentType.setOnClickListener(new DocRadioClickListener(radioButtonPicturesType));
            radioButtonPicturesType.setOnClickListener(new PhotosRadioClickListener(radioButtonDocumentType));
            dialogBuilder.setTitle("Select Upload Type");
            dialogBuilder.setView(dialogView);
            // The listener receives the document radio button itself, so the type is read when
            // Select is tapped, not when the dialog is built.
            dialogBuilder.setPositiveButton("Select", new UploadTypeDialogListener(this,radioButtonDocumentType, selectedSummary));
            dialogBuilder.create().show();
        }

        if(resultCode != Activity.RESULT_OK) {
            return;
        }
    }

    static final void uncheckPhotosOption(RadioButton radioButton) {
        radioButton.setChecked(false);
    }

    static final void uncheckDocOption(RadioButton radioButton) {
        radioButton.setChecked(false);
     }

    /**
     * A checked document option passes false to newInstance; any other state, including neither
     * option checked, passes true. Either way the "Loans" category is used.
     */
    final void showUploadFragment(RadioButton radioButtonDocumentType, String summary) {
        new Bundle();
        DocumentUploadFragment uploadFragment;
        if(radioButtonDocumentType.isChecked()) {
            uploadFragment = DocumentUploadFragment.newInstance(this.prequalId.longValue(), false, summary, "Loans");
        } else {
            uploadFragment = DocumentUploadFragment.newInstance(this.prequalId.longValue(), true, summary, "Loans");
        }

        // The child fragment replaces whatever occupies photoLayout under the tag
        // "DocumentUpload", and the transaction is pushed on the back stack as "DocumentTabOffer"
        // so back removes it.
        this.getChildFragmentManager().beginTransaction().replace(this.photoLayout.getId(), uploadFragment, "DocumentUpload").addToBackStack("DocumentTabOffer").commit();
        ViewUtils.showLayouts(this.prequalsLayout, this.photoLayout, this.getHostActivity());
    }

    /**
     * Marks the prequal-letter event, saves it through the host, and requests the prequal list
     * again so the new letter shows up.
     */
    public final void confirmPrequalLetter() {
        ViewUtils.hideLayouts(this.photoLayout, this.prequalsLayout, this.getHostActivity());
        this.buyerInfo.getEvents().setEventPrequalLetter(true);
        ((ActivityBuyer)this.getHostActivity()).saveBuyerInfo(this.buyerInfo);
        ApiUtils.getAuthed(this.getActivity()).getMyPrequals().enqueue(this.prequalsCallback);
    }

    /**
     * A failed or empty response leaves the previous userDocuments untouched; failures are only
     * logged.
     */
    private Callback<ArrayList<Entity<Document>>> documentsCallback = new Callback<ArrayList<Entity<Document>>>() {
        public final void onResponse(Call<ArrayList<Entity<Document>>> call, Response<ArrayList<Entity<Document>>> response) {
            if(response.isSuccessful() && response.body() != null) {
                BuyerPrequalUploadFragment.this.userDocuments = response.body();
            }
        }

        public final void onFailure(Call<ArrayList<Entity<Document>>> call, Throwable t) {
            Log.d("FGetPrequal", String.valueOf(t.getMessage()));
        }
    };

     private PrequalsCallback prequalsCallback = new PrequalsCallback();

     /**
      * Turns the prequal list into rows and also provides the per-row remove and download actions
      * used by the row listeners.
      */
     final class PrequalsCallback implements Callback<ArrayList<Entity<BuyerPrequal>>> {
        public final void onResponse(Call<ArrayList<Entity<BuyerPrequal>>> call, Response<ArrayList<Entity<BuyerPrequal>>> response) {
            if(response.isSuccessful() && response.body() != null) {
                //Clear previous info
                BuyerPrequalUploadFragment.this.prequalInfoLayout.removeAllViews();

                ArrayList<Entity<BuyerPrequal>> prequals = response.body();
                // With an empty list the rows stay cleared and the container keeps its earlier
                // visibility.
                if(prequals.size() > 0) {
                    BuyerPrequalUploadFragment.this.prequalInfoLayout.setVisibility(View.VISIBLE);
                    for (Entity<BuyerPrequal> eachPrequal : prequals) {
                        View itemView = BuyerPrequalUploadFragment.this.getActivity().getLayoutInflater().inflate(R.layout.info_prequal_item, null);
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        TextView firstTextView = (TextView)itemView.findViewById(R.id.textViewLender);
                        firstTextView.setText(eachPrequal.getValue().getLender());
                        TextView secondTextView = (TextView) itemView.findViewById(R.id.textViewAmount);
                        secondTextView.setText(String.valueOf(eachPrequal.getValue().getApprovalAmount()));
                        TextView thirdTextView = (TextView) itemView.findViewById(R.id.textViewPrincipal);
                        thirdTextView.setText(String.valueOf(eachPrequal.getValue().getPrincipalAndInterest()));
                        TextView fourthTextView = (TextView) itemView.findViewById(R.id.textViewInterestRate);
                        fourthTextView.setText(String.valueOf(eachPrequal.getValue().getInterestRate()));
                        TextView fifthTextView = (TextView) itemView.findViewById(R.id.textViewValidUntil);
                        // Dates are shown as two-digit month, two-digit day and four-digit year.
                        fifthTextView.setText((new SimpleDateFormat("MM/dd/yyyy")).format(eachPrequal.getValue().getValidUntil().getTime()));
                        Button removePrequalButton = (Button) itemView.findViewById(R.id.buttonRemovePrequal);
                        // The row listeners hold this callback and the row's prequal, so each
                        // action works on exactly that prequal.
                        removePrequalButton.setOnClickListener(new RemovePrequalClickListener(this, eachPrequal));
                        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.layoutViewThisFile);
                        linearLayout.setOnClickListener(new ViewPrequalFileClickListener(this, eachPrequal));
                        BuyerPrequalUploadFragment.this.prequalInfoLayout.addView(itemView);
                    }
                    // Having any prequal sets the event flag, and the buyer info is saved only
                    // when the flag changes from false.
                    if(!BuyerPrequalUploadFragment.this.buyerInfo.getEvents().getEventPrequalLetter()) {
                        BuyerPrequalUploadFragment.this.buyerInfo.getEvents().setEventPrequalLetter(true);
                        ((ActivityBuyer)BuyerPrequalUploadFragment.this.getHostActivity()).saveBuyerInfo(BuyerPrequalUploadFragment.this.buyerInfo);
                    }
                }
            }
        }

        public final void onFailure(Call<ArrayList<Entity<BuyerPrequal>>> call, Throwable t) {
            Log.d("FGetCreditCards", String.valueOf(t.getMessage()));
        }

        /**
         * Does nothing unless storage is ready and write permission is granted. Otherwise it sends
         * one document request for the first user document whose meta names this prequal, and
         * returns silently when no document matches.
         */
        final void downloadPrequalDocument(Entity<BuyerPrequal> prequal) {
            if(ViewUtils.isStorageReady(com.facebook.FacebookSdk.getApplicationContext(), BuyerPrequalUploadFragment.this.getHostActivity())
                    && ContextCompat.checkSelfPermission(com.facebook.FacebookSdk.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                for (Entity document : BuyerPrequalUploadFragment.this.userDocuments) {
                    // Documents without meta are skipped; the early return guarantees at most one
                    // download per call.
                    if(((Document)document.getValue()).getMeta() != null && ((Document)document.getValue()).getMeta().getPrequalId() == prequal.getId()) {
                        ApiUtils.getAuthed(BuyerPrequalUploadFragment.this.getHostActivity()).getBuyerDocument(document.getId()).enqueue(BuyerPrequalUploadFragment.this.documentUrlCallback);
                        return;
                    }
                }
            }
        }

        // Deletes the prequal, then reloads the list through prequalSubmitCallback.
        final void removePrequal(Entity<BuyerPrequal> prequal) {
            ApiUtils.getAuthed(BuyerPrequalUploadFragment.this.getHostActivity()).deleteBuyerPrequal(prequal.getId()).enqueue(BuyerPrequalUploadFragment.this.prequalSubmitCallback);
        }
    }

    /**
     * Only a successful delete triggers a reload; a failed one is only logged and leaves the rows
     * as they were.
     */
    Callback<Void> prequalSubmitCallback = new Callback<Void>() {
        public final void onResponse(Call<Void> call, Response<Void> response) {
            if(response.isSuccessful()) {
                ApiUtils.getAuthed(BuyerPrequalUploadFragment.this.getActivity()).getMyPrequals().enqueue(BuyerPrequalUploadFragment.this.prequalsCallback);
            }
        }

        public final void onFailure(Call<Void> call, Throwable t) {
            Log.d("FGetPrequal", String.valueOf(t.getMessage()));
        }
    };

    /**
     * The file name is taken from documentEntity when the task starts and passed to it with the
     * URL.
     */
    private final Callback<Entity<Document>> documentUrlCallback = new Callback<Entity<Document>>() {
        public void onResponse(Call<Entity<Document>> call, Response<Entity<Document>> response) {
            if(response.isSuccessful() && response.body() != null) {
                BuyerPrequalUploadFragment.this.documentEntity = response.body();
                // A document without a URL shows "No File Found!"; an unsuccessful response shows
                // nothing.
                if(BuyerPrequalUploadFragment.this.documentEntity.getValue().getUrl() != null) {
                    String url = BuyerPrequalUploadFragment.this.documentEntity.getValue().getUrl();
                    (new DocumentDownloadTask()).execute(new String[]{url, BuyerPrequalUploadFragment.this.documentEntity.getValue().getName()});
                } else {
                    Toast.makeText(BuyerPrequalUploadFragment.this.getHostActivity(), "No File Found!", Toast.LENGTH_SHORT).show();
                }
            }

        }

        // Network failures are logged and reported with a long toast.
        public void onFailure(Call<Entity<Document>> call, Throwable t) {
            Log.e("FragmentRadarDetail", t.toString());
            Toast.makeText(BuyerPrequalUploadFragment.this.getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Takes a String array of URL then file name, writes the body into the TurnKeyFiles folder,
     * and opens the result. The outcome is passed through downloadedFile rather than the task
     * result.
     */
    final class DocumentDownloadTask extends AsyncTask {
       ProgressDialog progressDialog;
        File downloadedFile;
        String fileName;
        File storageDir;

       /**
        * An empty file name and a null directory are the defaults until downloadFile assigns real
        * values.
        */
       DocumentDownloadTask() {
           this.storageDir = null;
            this.fileName = "";
       }

       protected final void onPreExecute() {
           super.onPreExecute();
            this.progressDialog = new ProgressDialog(BuyerPrequalUploadFragment.this.getHostActivity());
            this.progressDialog.setMessage("Loading File. Please wait...");
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
        }

       protected final Object doInBackground(Object[] params) {
            // The returned value is always null; onPostExecute looks only at downloadedFile.
            return this.downloadFile((String[])params);
        }

        private  String downloadFile(String... params) {
            try {
                this.fileName = params[1];
                URL url = new URL(params[0]);
                HttpURLConnection c = (HttpURLConnection)url.openConnection();
                c.setRequestMethod("GET");
                c.connect();
                // Other statuses are only logged. For 4xx and 5xx codes
                // HttpURLConnection.getInputStream throws, which lands in the catch below.
                if(c.getResponseCode() != 200) {
                    Crashlytics.log(c.getResponseMessage());
                }
                if(ViewUtils.isExternalStorageAvailable()) {
                    // When external storage is unavailable storageDir stays null, the exists call
                    // throws, and the catch marks the download as failed.
                    this.storageDir = new File(Environment.getExternalStorageDirectory() + "/TurnKeyFiles");
                }

                if(!this.storageDir.exists()) {
                    // mkdir creates only the last path level, which relies on the storage root
                    // already existing.
                    this.storageDir.mkdir();
                }

                this.downloadedFile = new File(this.storageDir, this.fileName);
                // The name must resolve to a direct child of storageDir. For example "../a.pdf"
                // resolves to the storage root instead, so it is rejected before any file is
                // created.
                if(!this.storageDir.getCanonicalFile().equals(this.downloadedFile.getCanonicalFile().getParentFile())) {
                    throw new IOException("Invalid file name: " + this.fileName);
                }
                if(!this.downloadedFile.exists()) {
                    this.downloadedFile.createNewFile();
                }

                FileOutputStream outputStream = new FileOutputStream(this.downloadedFile);
                try {
                    InputStream inputStream = c.getInputStream();
                    try {
                        // Copies 1024 bytes at a time and writes only the count actually read, so
                        // the final partial chunk is not padded.
                        byte[] buffer = new byte[1024];

                        int read;
                        while((read = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                    } finally {
                        inputStream.close();
                    }
                } finally {
                    // Runs even when reading fails, so the file stream is closed and the
                    // connection released on every path.
                    outputStream.close();
                    c.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.downloadedFile = null;
                Crashlytics.logException(e);
            }
            return null;
        }

        protected final void onPostExecute(Object result) {
            this.progressDialog.dismiss();
            if(this.downloadedFile != null) {
                Intent intent;
                if(this.downloadedFile.getName().endsWith(".pdf")) {
                    intent = new Intent("android.intent.action.VIEW");
                    // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the FileProvider URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority must match a FileProvider declared by the app, and
                    // getUriForFile throws if the file lies outside that provider's configured
                    // paths.
                    intent.setDataAndType(FileProvider.getUriForFile(BuyerPrequalUploadFragment.this.getHostActivity(), "com.veltelix.turnkey.provider", this.downloadedFile), "application/pdf");
                    // When no installed app can handle the intent, nothing opens and no message is
                    // shown.
                    if(intent.resolveActivity(BuyerPrequalUploadFragment.this.getHostActivity().getPackageManager()) != null) {
                        BuyerPrequalUploadFragment.this.getHostActivity().startActivity(intent);
                    }
                } else {
                    intent = new Intent("android.intent.action.VIEW");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(BuyerPrequalUploadFragment.this.getHostActivity(), "com.veltelix.turnkey.provider", this.downloadedFile), "image/*");
                    if(intent.resolveActivity(BuyerPrequalUploadFragment.this.getHostActivity().getPackageManager()) != null) {
                        BuyerPrequalUploadFragment.this.getHostActivity().startActivity(intent);
                    }
                }
            } else {
                Toast.makeText(BuyerPrequalUploadFragment.this.getHostActivity(), "Failed To Load File", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
