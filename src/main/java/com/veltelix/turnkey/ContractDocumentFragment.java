/*
 * Shows the buyer's documents whose meta type is "Loans" in a two-column searchable grid, and lets
 * the user view, share, edit, delete and upload them. Creating the view wires each button to a
 * small listener class that calls back into this fragment, and it starts an authenticated list
 * fetch whose callback filters the reply and rebuilds the adapter. bindDocument stores a chosen
 * item in the shared document field, and the view, delete, share and edit actions all act on that
 * field. Viewing runs in two asynchronous steps: the document record is fetched first, then its
 * URL is streamed to external storage on a background task and opened in a viewer. A successful
 * delete or edit reloads the list through the same list callback.
 */
package com.veltelix.turnkey;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.github.clans.fab.FloatingActionButton;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.ContractGeneral;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.Entity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ContractDocumentFragment extends BaseFragment  {

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private DocumentAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private FrameLayout photoDrawer;
    private LinearLayout uploadFromDeviceLayout;
    private LinearLayout cameraUploadLayout;
    private FrameLayout photoLayout;
    private FrameLayout contractOptionsDrawer;
    private FrameLayout loanScreenLayout;
    private TextView fileNameView;
    private TextView fileAuthorView;
    private TextView fileDateView;
    private Button viewButton;
    private Button deleteButton;
    private Button shareButton;
    private TextView editDetailsView;
    private FrameLayout tutorialTarget;
    /**
     * Holds the "Loans" documents from the last successful list reply. Each successful reply
     * clears and refills it, and every new adapter is built from it after markUploadedDocuments
     * has set an icon on each entity.
     */
    private ArrayList<Entity<Document>> documents = new ArrayList<>();
    private ImageView thumbnailView = null;

    /**
     * The edit and share dialogs are targeted with these request codes, and onActivityResult acts
     * only on EDIT_REQUEST_CODE.
     */
    static int EDIT_REQUEST_CODE = 12;
    static int SHARE_REQUEST_CODE = 13;

    /**
     * The current selection. bindDocument sets it, and documentCallback replaces it with the
     * server's full record. While it is null, view and delete do nothing, but the share listener
     * reads it directly.
     */
    Entity<Document> document;

    public static ContractDocumentFragment newInstance() {
        Bundle args = new Bundle();
        ContractDocumentFragment fragment = new ContractDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is inflated without attaching it to the container, because the fragment manager
        // attaches the view this method returns.
        View v = inflater.inflate(R.layout.fragment_document_tab_general_contract, container, false);

        setHasOptionsMenu(true);

        uploadFromDeviceLayout = (LinearLayout) v.findViewById(R.id.layoutUploadFromDevice);
        cameraUploadLayout = (LinearLayout) v.findViewById(R.id.layoutCameraUpload);
        photoLayout = (FrameLayout) v.findViewById(R.id.framephotoLayout);
        loanScreenLayout = (FrameLayout) v.findViewById(R.id.frameLayoutLoanScreen);
        contractOptionsDrawer = (FrameLayout) v.findViewById(R.id.frameLayoutDrawerContractOptions);
        fileNameView = (TextView) v.findViewById(R.id.textViewFileName);
        fileAuthorView =  (TextView) v.findViewById(R.id.textViewFileAuthor);
        fileDateView = (TextView) v.findViewById(R.id.textViewFileDate);
        viewButton = (Button) v.findViewById(R.id.buttonView);
        shareButton = (Button) v.findViewById(R.id.buttonShare);
        deleteButton = (Button) v.findViewById(R.id.buttonDelete);
        editDetailsView = (TextView) v.findViewById(R.id.textViewEditDetails);

        FloatingActionButton fab = (FloatingActionButton) v.findViewById(R.id.fab_1);
        // The same colour is used for the normal and pressed states, so the button's colour does
        // not change when tapped.
        fab.setColorNormal(ContextCompat.getColor(getHostActivity(), R.color.TurnKeyDarkGreen));
        fab.setColorPressed(ContextCompat.getColor(getHostActivity(), R.color.TurnKeyDarkGreen));
        fab.setOnClickListener(new PhotoDrawerClickListener(this));

        // Casts the host to ActivityBuyer, so this fragment requires that activity as its host.
        // The title is skipped when there is no support action bar.
        ActionBar actionBar = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Upload Your Docs");
        }

        photoDrawer = (FrameLayout) v.findViewById(R.id.frameLayoutDrawerPhoto);

        // Starts the first list fetch. The callback builds the grid only when recyclerView and
        // gridLayoutManager are both set, and both are assigned just below.
        ApiUtils.getAuthed(getHostActivity()).getBuyerDocuments().enqueue(buyerDocumentsCallback);

        this.recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        // Two columns. This one manager instance is reused each time the list callback rebuilds
        // the adapter.
        this.gridLayoutManager = new GridLayoutManager(getHostActivity(), 2);

        uploadFromDeviceLayout.setOnClickListener(new UploadTypeClickListener(this));
        cameraUploadLayout.setOnClickListener(NoOpClickListener.INSTANCE);
        viewButton.setOnClickListener(new ViewDocumentClickListener(this));
        shareButton.setOnClickListener(new ShareDocumentClickListener(this));
        deleteButton.setOnClickListener(new DeleteDocumentClickListener(this));
        editDetailsView.setOnClickListener(new EditDetailsClickListener(this));

        SearchManager searchManager =
                (SearchManager) getHostActivity().getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = (SearchView) v.findViewById(R.id.searchViewDocuments);
        searchView.setQueryHint("Search by Client or Document");
        // Ties the search view to the searchable configuration of the host activity's component.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Without this the SearchView caps its own width; the maximum lets it stretch across the
        // toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                if (adapter != null) {
                    // Until the first list reply creates the adapter, typed queries are dropped,
                    // not queued.
                    adapter.getFilter().filter(query);
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }
        });

        // Tutorial overlay shown once for the document grid
        FancyShowCaseView.Builder tutorialBuilder = new FancyShowCaseView.Builder(getHostActivity());
        // The key makes the library show this overlay only the first time for this id.
        tutorialBuilder.showOnce("tutorialLoan1");
        tutorialBuilder.focusOn(tutorialTarget);
        tutorialBuilder = tutorialBuilder.title("\n\nClick on a square to launch the upload process for the associated Document");
        // Alpha 150 out of 255 makes the grey scrim about 59% opaque, so the grid stays visible
        // beneath it.
        tutorialBuilder.backgroundColor(Color.argb(150, 128, 128, 128));
        tutorialBuilder.focusShape(FocusShape.ROUNDED_RECTANGLE);
        FancyShowCaseView tutorialLoanView = tutorialBuilder.build();

        new FancyShowCaseQueue()
                .add(tutorialLoanView)
                .show();

        // Dividing the millisecond clock by 1000 sends whole seconds; for example 12345 ms becomes
        // 12. This also casts the host to TurnKeyScreen to get its analytics instance.
        AnalyticsEvents.tutorialBegin(System.currentTimeMillis()/1000, ((ActivityBuyer) getHostActivity()).account.getId(), "FragmentDocumentTabLoans", ((TurnKeyScreen) getHostActivity()).getAnalytics());

        return v;
    }

    final void showPhotoDrawer() {
        ViewUtils.openDrawer(photoDrawer, getHostActivity());
    }

    /**
     * Builds the "document or photos" dialog. Each radio's listener is given the other radio, and
     * Select receives only the document radio.
     */
    final void showUploadTypeDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getHostActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Inflated with a null parent, so the layout params are set explicitly on the next line.
        View dialogView = ((LayoutInflater) getHostActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_select_doc_type, null);
        dialogView.setLayoutParams(lp);

        final RadioButton docRadio = (RadioButton) dialogView.findViewById(R.id.radioButtonDoc);
        final RadioButton photosRadio = (RadioButton) dialogView.findViewById(R.id.radioButtonPhotos);

        docRadio.setOnClickListener(new ContractDocRadioClickListener(photosRadio));
        photosRadio.setOnClickListener(new ContractPhotosRadioClickListener(docRadio));
        dialog.setTitle("Select Upload Type");
        dialog.setView(dialogView);
        // showUploadFragment reads only whether docRadio is checked, so photos is chosen whenever
        // the document radio is not checked, including when neither radio is checked.
        dialog.setPositiveButton("Select", new UploadTypeSelectListener(this, docRadio));
        dialog.setNegativeButton("Cancel", CancelDialogClickListener.INSTANCE);

        dialog.show();
    }

    /**
     * Clears the checked state of the given radio button.
     */
    static final void uncheckDocRadio(RadioButton radio) {
        radio.setChecked(false);
    }

    /**
     * Clears the checked state of the given radio button.
     */
    static final void uncheckPhotosRadio(RadioButton radio) {
        radio.setChecked(false);
    }

    /**
     * Passes false to newInstance when the document radio is checked and true otherwise. The
     * result replaces whatever is in photoLayout and goes on the back stack, and the screen then
     * slides from the loan layout to the upload container.
     */
    final void showUploadFragment(RadioButton docRadio) {

        Bundle args = new Bundle();
        Fragment documentUploadFragment;

        if (docRadio.isChecked()) {
            documentUploadFragment = DocumentUploadFragment.newInstance(false);
        } else {
            documentUploadFragment = DocumentUploadFragment.newInstance(true);
        }

        documentUploadFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(photoLayout.getId(),
                documentUploadFragment, "DocumentUpload").addToBackStack("DocumentTabOffer").commit();

        // onBackPressed and resetAndReload reverse this slide with transitionBack.
        ViewUtils.transitionForward(loanScreenLayout, photoLayout, getHostActivity());
    }

    /**
     * Static so that CancelDialogClickListener can cancel a dialog without holding this fragment.
     */
    static final void cancelDialog(DialogInterface dialog) {
        dialog.cancel();
    }

    /**
     * Downloads the URL in urls[0] to TurnKeyFiles on external storage, named after the selected
     * document, then opens it in a viewer. The result is always null; a non-null downloadedFile is
     * what marks success.
     */
    final class DocumentDownloadTask extends AsyncTask<String, Void, Object> {
        /**
         * Left null after any exception, and onPostExecute treats null as failure and opens
         * nothing.
         */
        File downloadedFile;
        ProgressDialog progressDialog;
        File downloadDirectory = null;
        String documentName = "";

        @Override
        protected Object doInBackground(String... urls) {
            try {
                // The file is saved under the selected document's name, which is read here on the
                // background thread.
                documentName = document.getValue().getName();
                URL url = new URL(urls[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Crashlytics.log(connection.getResponseMessage());
                }

                if (ViewUtils.isExternalStorageWritable()) {
                    downloadDirectory = new File(Environment.getExternalStorageDirectory() + "/TurnKeyFiles");
                }

                if (!downloadDirectory.exists()) {
                    downloadDirectory.mkdir();
                }

                downloadedFile = new File(downloadDirectory, documentName);

                // Rejects names that resolve outside the download folder. For example, "../x.pdf"
                // canonicalises to a sibling of TurnKeyFiles and fails the prefix check. The
                // trailing separator also stops a folder such as TurnKeyFilesOld from matching.
                if (!downloadedFile.getCanonicalPath().startsWith(downloadDirectory.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid document name: " + documentName);
                }

                if (!downloadedFile.exists()) {
                    downloadedFile.createNewFile();
                }

                // Opening the stream truncates an existing file, so downloading again overwrites
                // the file instead of appending to it.
                FileOutputStream fileOutput = new FileOutputStream(downloadedFile);
                try {
                    InputStream inputStream = connection.getInputStream();
                    try {
                        // Copies in 1 KB chunks until read stops returning a positive count. For
                        // example, a 2500-byte body is written as 1024, 1024 and then 452 bytes.
                        byte[] buffer = new byte[1024];
                        int bufferLength;

                        while ((bufferLength = inputStream.read(buffer)) > 0 ) {
                            fileOutput.write(buffer, 0, bufferLength);
                        }
                    } finally {
                        // The nested finally blocks close the input stream first, then disconnect
                        // and close the file, even when the copy throws.
                        inputStream.close();
                    }
                } finally {
                    connection.disconnect();
                    fileOutput.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Also discards a partly written file as a result, so onPostExecute never opens
                // it.
                downloadedFile = null;
                Crashlytics.logException(e);
            }
            // The result is unused; success is reported only through downloadedFile.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before doInBackground starts, and dismissed first thing in
            // onPostExecute whether or not the download succeeded.
            progressDialog = new ProgressDialog(getHostActivity());
            progressDialog.setMessage("Loading File. Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object object) {
            progressDialog.dismiss();
            if (downloadedFile != null) {
                // The type is chosen only by a case-sensitive ".pdf" suffix, and every other name
                // is offered to viewers as an image.
                if (downloadedFile.getName().endsWith(".pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority must match the FileProvider declared in the app manifest. The
                    // read flag lets the receiving app open this content URI.
                    intent.setDataAndType(FileProvider.getUriForFile(getHostActivity(), "com.veltelix.turnkey.provider", downloadedFile), "application/pdf");
                    // When no installed app handles the type, nothing is launched and no message
                    // is shown.
                    if (intent.resolveActivity(getHostActivity().getPackageManager()) != null) {
                        getHostActivity().startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(getHostActivity(), "com.veltelix.turnkey.provider", downloadedFile), "image/*");
                    if (intent.resolveActivity(getHostActivity().getPackageManager()) != null) {
                        getHostActivity().startActivity(intent);
                    }
                }
            }
        }
    }

    final void downloadDocument() {
        // Both the ViewUtils check and the direct WRITE_EXTERNAL_STORAGE check must pass. If
        // either fails, the tap does nothing.
        if (ViewUtils.checkStoragePermission(FacebookSdk.getApplicationContext(), getHostActivity()) && ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (document != null) {
                // Fetches the full record by id first, and documentCallback then starts the file
                // download from the record's URL.
                ApiUtils.getAuthed(getHostActivity()).getBuyerDocument(document.getId()).enqueue(documentCallback);
            }
        }
    }

    final void deleteDocument() {
        if (document != null) {
            // On success, deleteCallback closes the options drawer and reloads the list.
            ApiUtils.getAuthed(getHostActivity()).deleteBuyerDocument(document.getId()).enqueue(deleteCallback);
        }
    }

     /**
      * Slides back from the upload container to the loan screen and fetches the list again, so
      * newly uploaded documents appear.
      */
     public final void resetAndReload() {
        ViewUtils.transitionBack(photoLayout, loanScreenLayout, getHostActivity());
        ApiUtils.getAuthed(getHostActivity()).getBuyerDocuments().enqueue(buyerDocumentsCallback);
    }

    /**
     * A successful reply replaces the list with its "Loans" entries; a missing meta or type is skipped and
     * the match is case-sensitive. Any other reply leaves the old contents, but the adapter is
     * still rebuilt from them.
     */
    private final Callback<ArrayList<Entity<Document>>> buyerDocumentsCallback = new Callback<ArrayList<Entity<Document>>>() {
        @Override
        public void onResponse(Call<ArrayList<Entity<Document>>> call, Response<ArrayList<Entity<Document>>> response) {
            if (response.isSuccessful() && response.body() != null) {
                documents.clear();
                for (Entity<Document> document : response.body()) {
                    if (document.getValue().getMeta() != null && document.getValue().getMeta().getType() != null) {
                        if (document.getValue().getMeta().getType().equals("Loans")) {
                            documents.add(document);
                        }
                    }
                }
            }

            // onDestroyView nulls these fields, so a reply that arrives later stops here, although
            // documents has already been refilled above.
            if (recyclerView == null || gridLayoutManager == null) {
                return;
            }

            WeakReference<Fragment> weakRefContext = new WeakReference<>(ContractDocumentFragment.this);
            // The adapter holds the fragment only weakly, so the adapter does not keep a destroyed
            // fragment alive.
            adapter = new DocumentAdapter(markUploadedDocuments(documents), weakRefContext);

            if (adapter != null) {
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);

                SurveyItemTouchCallback itemTouchCallback = new SurveyItemTouchCallback(adapter);
                // Detaches the previous helper before attaching a new one, so two touch helpers
                // never handle the same RecyclerView.
                if (itemTouchHelper != null) {
                    itemTouchHelper.attachToRecyclerView(null);
                }
                itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
                itemTouchHelper.attachToRecyclerView(recyclerView);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Entity<Document>>> call, Throwable t) {
            Log.e("FragmentRadarDetail", t.toString());
            Toast.makeText(getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
        }
    };

    final void bindDocument(View v, Entity<Document> item) {
        thumbnailView = (ImageView) v.findViewById(R.id.gridImageView);
        document = item;
        // The meta is dereferenced without a null check. markUploadedDocuments gives every entity
        // in the list a meta.
        ContractGeneral docContractMeta = item.getValue().getMeta();

        // The meta is marked uploaded before the check below, so this path opens the options
        // drawer.
        docContractMeta.setUploaded(true);

        if (docContractMeta.isUploaded()) {
            ViewUtils.openDrawer(contractOptionsDrawer, getHostActivity());
            fileNameView.setText(document.getValue().getName());
            fileAuthorView.setText(docContractMeta.getAuthor());
            // hh is a 12-hour field with an AM/PM marker, so 14:05 is shown as "02:05 PM" after
            // the date.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy | hh:mm a");
            fileDateView.setText(formatter.format(item.getValue().getCreated().getTime()));
        } else {
            ViewUtils.openDrawer(photoDrawer, getHostActivity());
        }
    }

    private final Callback<Entity<Document>> documentCallback = new Callback<Entity<Document>>() {
        @Override
        public void onResponse(Call<Entity<Document>> call, Response<Entity<Document>> response) {
            if (response.isSuccessful() && response.body() != null) {
                // Replaces the selection with the server's copy, so later edits and shares use the
                // fresh record.
                document = response.body();

                // A record without a URL only shows a toast. An unsuccessful reply shows nothing.
                if ((document.getValue()).getUrl() != null) {
                    String documentUrl = document.getValue().getUrl();
                    new DocumentDownloadTask().execute(documentUrl);
                } else {
                    Toast.makeText(getHostActivity(), "No File Found!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<Entity<Document>> call, Throwable t) {
            Log.e("FragmentRadarDetail", t.toString());
            Toast.makeText(getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
        }
    };

    private final Callback<Void> deleteCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                ViewUtils.closeDrawer(contractOptionsDrawer, getHostActivity());
                Toast.makeText(getHostActivity(), "File Removed!", Toast.LENGTH_LONG).show();
                // Reloads so the deleted document leaves the grid and the search filter works on
                // the new list.
                ApiUtils.getAuthed(getHostActivity()).getBuyerDocuments().enqueue(buyerDocumentsCallback);
            } else {
                Toast.makeText(getHostActivity(), "No File Found!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.e("FragmentRadarDetail", t.toString());
            Toast.makeText(getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
        }
    };

    private final Callback<Entity<Document>> updateCallback = new Callback<Entity<Document>>() {
        @Override
        public void onResponse(Call<Entity<Document>> call, Response<Entity<Document>> response) {
            if (response.isSuccessful()) {
                // The list is refetched, but the text views are refreshed from the local document
                // that onActivityResult edited, not from the reply body.
                ApiUtils.getAuthed(getHostActivity()).getBuyerDocuments().enqueue(buyerDocumentsCallback);
                fileNameView.setText(document.getValue().getName());
                fileAuthorView.setText(document.getValue().getMeta().getAuthor());
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy | hh:mm a");
                fileDateView.setText(formatter.format(document.getValue().getCreated().getTime()));
                Toast.makeText(getHostActivity(), "File Updated!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getHostActivity(), "No File Found!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<Entity<Document>> call, Throwable t) {
            Log.e("FragmentRadarDetail", t.toString());
            Toast.makeText(getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public final boolean onBackPressed() {

        // Closes the topmost layer first: the upload container, then the photo drawer, then the
        // options drawer. Returning true means this fragment consumed the press.
        if (photoLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.transitionBack(photoLayout, loanScreenLayout, getHostActivity());
            return true;
        } else if (photoDrawer.getVisibility() == View.VISIBLE) {
            ViewUtils.closeDrawer(photoDrawer, getHostActivity());
            return true;
        } else if (contractOptionsDrawer.getVisibility() == View.VISIBLE) {
            ViewUtils.closeDrawer(contractOptionsDrawer, getHostActivity());
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with the edit request code is handled, so share results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EDIT_REQUEST_CODE) {
                // Copies the dialog's extras onto the selected document, which must be non-null
                // here. A missing extra sets that field to null.
                String docTitle = data.getStringExtra("com.Veltelix.DocTitle");
                String docType = data.getStringExtra("com.Veltelix.DocType");
                String docNotes = data.getStringExtra("com.Veltelix.DocNotes");

                document.getValue().setName(docTitle);
                document.getValue().getMeta().setType(docType);
                document.getValue().getMeta().setDescription(docNotes);
                // Sends the whole locally edited document value, and updateCallback refreshes the
                // drawer and the list.
                ApiUtils.getAuthed(getHostActivity()).updateBuyerDocument(document.getId(), document.getValue()).enqueue(updateCallback);
            }
        }
    }

    // Picks each document's grid icon from its upload state
    private static ArrayList<Entity<Document>> markUploadedDocuments(ArrayList<Entity<Document>> documents) {
        ArrayList<Entity<Document>> markedDocuments = new ArrayList<>();

        for (Entity<Document> entity : documents) {
            Document document = entity.getValue();

            if (document.getMeta() != null) {
                ContractGeneral docContractMeta = document.getMeta();
                // An uploaded document gets the uploaded icon, and any other document gets the
                // hidden-file icon.
                docContractMeta.setDrawable(docContractMeta.isUploaded() ? R.drawable.file_uploaded_icon : R.drawable.ic_file_hidden);
                document.setMeta(docContractMeta);
            } else {
                // A document with no meta gets a new meta with the description "N/A" and the
                // uploaded icon.
                ContractGeneral docContractMeta = new ContractGeneral();
                docContractMeta.setDescription("N/A");
                docContractMeta.setDrawable(R.drawable.file_uploaded_icon);
                document.setMeta(docContractMeta);
            }

            // The entities are changed in place. The returned list holds the same objects, so the
            // documents field sees the new icons.
            entity.setValue(document);
            markedDocuments.add(entity);
        }

        return markedDocuments;
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets it release the old views. The nulled fields make late list
        // replies return before they touch the grid.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        adapter = null;
        gridLayoutManager = null;
        super.onDestroyView();
    }
}
