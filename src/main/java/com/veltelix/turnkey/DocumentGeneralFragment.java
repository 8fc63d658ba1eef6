/*
 * Shows a two-column grid of documents that agents and service providers have shared with the
 * user, and lets the user view, delete and edit them or upload new ones. onCreateView requests the
 * agent list; agentsCallback then walks the agents one request at a time through
 * agentDocumentsCallback, appending to the shared documents list and stepping the shared
 * currentIndex, then requests service providers, whose documents arrive the same way through
 * providerDocumentsCallback. The grid adapter is rebuilt from documents when each chain ends and
 * after a delete. displayDocument stores selectedDocument, which the view, delete and edit actions
 * act on. Viewing fetches the document record, then DownloadTask saves the file to external
 * storage and opens it in a viewer app.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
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
import com.github.clans.fab.FloatingActionButton;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.AgentInfo;
import com.veltelix.turnkeycore.Model.ContractGeneral;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.SPClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network callback is a field of this instance and writes to its fields, so a response acts
 * on whatever state the fragment holds when it arrives.
 */
public final class DocumentGeneralFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private DocumentAdapter documentAdapter;
    /**
     * Holds the touch helper now attached to the grid, so attachTouchHelper can detach it before
     * adding a new one.
     */
    private ItemTouchHelper itemTouchHelper;

    //Upload Frame
    private FrameLayout photoDrawer;
    private LinearLayout uploadFromDeviceLayout, cameraUploadLayout;
    private FrameLayout photoFrame;
    private FrameLayout contractOptionsDrawer, loanScreenFrame;
    private TextView fileNameView, fileAuthorView, fileDateView;
    private Button viewButton, deleteButton, shareButton;
    private TextView editDetailsView;

    //Active Media Info
    Entity<Document> selectedDocument;

    public DocumentGeneralFragment() {
    }

    /**
     * Attaches an empty Bundle, so getArguments() returns an empty bundle instead of null.
     */
    public static DocumentGeneralFragment newInstance() {
        Bundle args = new Bundle();
        DocumentGeneralFragment fragment = new DocumentGeneralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gathers documents from every agent and service provider request; it is cleared only when an
     * agent-list response arrives and pruned only by removeSelectedDocument.
     */
    private ArrayList<Entity<Document>> documents = new ArrayList<>();
    /**
     * Sets a grid icon on each document and returns a new list holding the same entity objects,
     * changed in place. Meta that is uploaded gets file_uploaded_icon, meta that is not gets
     * ic_file_hidden, and missing meta is replaced by a new ContractGeneral with description "N/A"
     * and the uploaded icon. Example: three entities with uploaded, not uploaded and null meta get
     * uploaded, hidden and uploaded icons.
     */
    private static ArrayList<Entity<Document>> prepareDocuments(ArrayList<Entity<Document>> source) {
        ArrayList<Entity<Document>> documents = new ArrayList<>();
        for (Entity<Document> entity : source) {
            Document document = entity.getValue();
            ContractGeneral contractGeneral = document.getMeta();
            int imageId = R.drawable.file_uploaded_icon;
            if(contractGeneral != null) {
                if (!contractGeneral.isUploaded()) {
                    imageId = R.drawable.ic_file_hidden;
                }
                contractGeneral.setDrawable(imageId);
            }
            else {
                // A document with no meta gets a placeholder, so every document in the returned
                // list carries meta.
                contractGeneral = new ContractGeneral();
                contractGeneral.setDescription("N/A");
                contractGeneral.setDrawable(R.drawable.file_uploaded_icon);
            }
            document.setMeta(contractGeneral);
            entity.setValue(document);
            documents.add(entity);
        }

        return documents;
    }

    //Agents
    static int shareRequestCode = 13;
    /**
     * Replaced by each successful agent-list response and indexed by currentIndex while
     * agentDocumentsCallback runs.
     */
    private ArrayList<Entity<AgentInfo>> agents = new ArrayList<>();

    //Service Providers
    private ArrayList<Entity<SPClient>> serviceProviders = new ArrayList<>();

    // Loads the documents of each agent in turn, then moves on to the service providers
    private final Callback<ArrayList<Entity<Document>>> agentDocumentsCallback = new Callback<ArrayList<Entity<Document>>>() {
        @Override
        public void onResponse(Call<ArrayList<Entity<Document>>> call, Response<ArrayList<Entity<Document>>> response) {
            // A failed or empty response for one agent adds nothing but still advances the index,
            // so the chain moves on to the next agent.
            if (response.isSuccessful() && response.body() != null) {
                ArrayList<Entity<Document>> tempList = response.body();
                for (Entity<Document> entity : tempList) {
                    Document document = entity.getValue();
                    ContractGeneral contractGeneral = document.getMeta();
                    if (contractGeneral != null) {
                        // Tags each document with the agent it came from; viewDocument later sends
                        // this id back to fetch the file. currentIndex still points at that agent
                        // because each request is enqueued only after the previous one has
                        // answered.
                        contractGeneral.setOriginalSharerId(agents.get(currentIndex).getId());
                    }
                    documents.add(entity);
                }
            }
            // Example: with two agents, the first response moves currentIndex from 0 to 1 and
            // requests agent 1; the second moves it to 2, which ends the chain.
            currentIndex++;
            if (currentIndex < agents.size()) {
                ApiUtils.getAuthed(getHostActivity()).buyingDocsWithAgent(agents.get(currentIndex).getId()).enqueue(agentDocumentsCallback);
            } else {
                // Once every agent has been asked, the provider chain starts and the grid is built
                // at once from the agent documents; providerDocumentsCallback rebuilds it after
                // its last provider.
                ApiUtils.getAuthed(getHostActivity()).getMyServiceProviders().enqueue(serviceProvidersCallback);
                // The adapter gets only a weak reference, so it does not keep the fragment
                // reachable on its own.
                WeakReference<Fragment> weakFragment = new WeakReference<>((Fragment) DocumentGeneralFragment.this);
                documentAdapter = new DocumentAdapter(DocumentGeneralFragment.prepareDocuments(documents), weakFragment);
                // gridLayoutManager is null after onDestroyView, so a response that arrives once
                // the view is gone builds the adapter but leaves the grid alone.
                if (gridLayoutManager != null) {
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(documentAdapter);
                    SurveyItemTouchCallback callback = new SurveyItemTouchCallback(documentAdapter);
                    attachTouchHelper(callback);
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Entity<Document>>> call, Throwable t) {
            // A network failure ends the chain: currentIndex does not advance, no further agent or
            // any service provider is requested, and the grid is not built.
            Log.e("FragmentRadarDetail", t.toString());
        }
    };

    /**
     * Position in whichever list the running chain walks: agents for agentDocumentsCallback,
     * service providers for providerDocumentsCallback. Both chains share it, so each resets it to
     * 0 before its first request.
     */
    private int currentIndex = 0;
    private final Callback<ArrayList<Entity<AgentInfo>>> agentsCallback = new Callback<ArrayList<Entity<AgentInfo>>>() {
        @Override
        public void onResponse(Call<ArrayList<Entity<AgentInfo>>> call, Response<ArrayList<Entity<AgentInfo>>> response) {
            // Resetting the index and clearing documents makes every load start from an empty
            // list, so a reload does not duplicate entries.
            currentIndex = 0;
            documents.clear();
            if (response.isSuccessful() && response.body() != null) {
                agents = response.body();
                // With no agents the agent chain is skipped and the code goes straight to service
                // providers, building the grid from the still empty list.
                if(agents.size() > 0) {
                    long agentId = agents.get(currentIndex).getId();
                    ApiUtils.getAuthed(getHostActivity()).buyingDocsWithAgent(agentId).enqueue(agentDocumentsCallback);

                }
                else {
                    ApiUtils.getAuthed(getHostActivity()).getMyServiceProviders().enqueue(serviceProvidersCallback);
                    WeakReference<Fragment> weakFragment = new WeakReference<>((Fragment) DocumentGeneralFragment.this);
                    documentAdapter = new DocumentAdapter(DocumentGeneralFragment.prepareDocuments(documents), weakFragment);
                    if (gridLayoutManager != null) {
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setAdapter(documentAdapter);
                        SurveyItemTouchCallback callback = new SurveyItemTouchCallback(documentAdapter);
                        attachTouchHelper(callback);
                    }
                }
            } else {
                // An unsuccessful response takes the same path as an empty agent list.
                ApiUtils.getAuthed(getHostActivity()).getMyServiceProviders().enqueue(serviceProvidersCallback);
                WeakReference<Fragment> weakFragment = new WeakReference<>((Fragment) DocumentGeneralFragment.this);
                documentAdapter = new DocumentAdapter(prepareDocuments(documents), weakFragment);
                if (gridLayoutManager != null) {
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(documentAdapter);
                    SurveyItemTouchCallback callback = new SurveyItemTouchCallback(documentAdapter);
                    attachTouchHelper(callback);
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Entity<AgentInfo>>> call, Throwable t) {
            // Unlike an unsuccessful response, a network failure requests no service providers and
            // builds no grid.
            Log.e("FGetBuyerAgents", t.toString());
            Toast.makeText(getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
        }
    };

    private final Callback<ArrayList<Entity<SPClient>>> serviceProvidersCallback = new Callback<ArrayList<Entity<SPClient>>>() {
        @Override
        public void onResponse(Call<ArrayList<Entity<SPClient>>> call, Response<ArrayList<Entity<SPClient>>> response) {
            if (response.isSuccessful() && response.body() != null) {
                serviceProviders = response.body();
                // Without a successful, non-empty provider list nothing more is requested, and the
                // grid stays as the agent step left it.
                if (serviceProviders.size() > 0) {
                    // Resets the shared index, which the agent chain left at agents.size().
                    currentIndex = 0;
                    ApiUtils.getAuthed(getHostActivity()).getDocumentsFromServiceProvider(serviceProviders.get(currentIndex).getId()).enqueue(providerDocumentsCallback);

                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Entity<SPClient>>> call, Throwable t) {
            Log.e("FGetSPs", t.toString());
        }
    };

    private final Callback<ArrayList<Entity<Document>>> providerDocumentsCallback = new Callback<ArrayList<Entity<Document>>>() {
        @Override
        public void onResponse(Call<ArrayList<Entity<Document>>> call, Response<ArrayList<Entity<Document>>> response) {
            if (response.isSuccessful() && response.body() != null) {
                ArrayList<Entity<Document>> tempList = response.body();
                for (Entity<Document> entity : tempList) {
                    Document document = entity.getValue();
                    ContractGeneral contractGeneral = document.getMeta();
                    if (contractGeneral != null) {
                        // Records the provider id as the original sharer; viewDocument reads it
                        // back for the download request.
                        contractGeneral.setOriginalSharerId(serviceProviders.get(currentIndex).getId());
                    }
                    documents.add(entity);
                }
            }
            // Steps through providers one request at a time, in the same way as the agent chain.
            currentIndex++;
            if (currentIndex < serviceProviders.size()) {
                ApiUtils.getAuthed(getHostActivity()).getDocumentsFromServiceProvider(serviceProviders.get(currentIndex).getId()).enqueue(providerDocumentsCallback);
            } else {
                // After the last provider the grid is rebuilt from the combined agent and provider
                // documents.
                WeakReference<Fragment> weakFragment = new WeakReference<>((Fragment) DocumentGeneralFragment.this);
                documentAdapter = new DocumentAdapter(DocumentGeneralFragment.prepareDocuments(documents), weakFragment);

                if (gridLayoutManager != null) {
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(documentAdapter);
                    SurveyItemTouchCallback callback = new SurveyItemTouchCallback(documentAdapter);
                    attachTouchHelper(callback);
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Entity<Document>>> call, Throwable t) {
            // A failure ends the provider chain without a rebuild, so documents added by earlier
            // providers reach the grid only at the next rebuild.
            Log.e("FGetSPs", t.toString());
        }
    };

    /**
     * onActivityResult matches this code to treat a result as edited document details.
     */
    static int editRequestCode = 12;

    /**
     * Raw AsyncTask: execute takes the URL as its first string, doInBackground writes the response
     * body to a file on external storage, and onPostExecute, on the main thread, opens that file
     * in a viewer app. The file name is read from selectedDocument when the background work runs.
     */
    final class DownloadTask extends AsyncTask {

        File downloadedFile;
        ProgressDialog progressDialog;
        /**
         * Stays null unless external storage is reported available.
         */
        File storageDirectory = null;
        String fileName = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DocumentGeneralFragment.this.getHostActivity());
            progressDialog.setMessage("Loading File. Please wait...");
            progressDialog.setIndeterminate(false);
            // Cancelling only closes the dialog; nothing stops the download, which carries on.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object o) {
            // The dialog is dismissed before the file check, so it also closes when the download
            // failed.
            progressDialog.dismiss();

            // downloadedFile is null when downloadFile hit an exception, so nothing is opened.
            if (downloadedFile == null) {
                return;
            }

            if(downloadedFile.getName().endsWith(".pdf")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The read grant lets the receiving app open the content URI built by
                // FileProvider; without it that app cannot read the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a declared FileProvider, and the file's folder must be
                // among that provider's configured paths, or getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(DocumentGeneralFragment.this.getHostActivity(), "com.veltelix.turnkey.provider", downloadedFile);
                intent.setDataAndType(uri, "application/pdf");
                // The viewer is started only when some activity resolves the intent, which avoids
                // ActivityNotFoundException; with no viewer installed nothing happens.
                if (intent.resolveActivity(DocumentGeneralFragment.this.getHostActivity().getPackageManager()) != null) {
                    DocumentGeneralFragment.this.getHostActivity().startActivity(intent);
                }
            }
            else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(DocumentGeneralFragment.this.getHostActivity(), "com.veltelix.turnkey.provider", downloadedFile);
                intent.setDataAndType(uri, "image/*");
                if (intent.resolveActivity(DocumentGeneralFragment.this.getHostActivity().getPackageManager()) != null) {
                    DocumentGeneralFragment.this.getHostActivity().startActivity(intent);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast to String[] works because execute receives a String array as the whole
            // varargs array; the null result is ignored by onPostExecute.
            return downloadFile((String[]) params);
        }

        /**
         * Always returns null; the outcome is reported through downloadedFile, which holds the
         * written file or is null after any exception.
         */
        private String downloadFile(String... params) {
            try {
                // This is the record that documentDownloadCallback stored just before starting the
                // task.
                fileName = selectedDocument.getValue().getName();
                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.connect();
                // A non-200 status is only logged and the body is still read; for statuses of 400
                // and above getInputStream throws, and the catch then leaves downloadedFile null.
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Crashlytics.log(con.getResponseMessage());
                }

                if (ViewUtils.isExternalStorageAvailable()) {
                    // Files go to a TurnKeyFiles folder at the root of external storage.
                    storageDirectory = new File(Environment.getExternalStorageDirectory() + "/TurnKeyFiles");
                }
                if (!storageDirectory.exists()) {
                    // mkdir makes only this one folder; if it fails, createNewFile below throws
                    // and the catch handles it.
                    storageDirectory.mkdir();
                }

                downloadedFile = new File(storageDirectory, fileName);
                // Rejects names that resolve outside the folder. Example: the name ../x resolves
                // to the parent of TurnKeyFiles, fails the prefix test and throws
                // SecurityException, which the catch turns into a null downloadedFile. The
                // trailing separator keeps a sibling folder such as TurnKeyFilesOther from
                // passing.
                String basePath = storageDirectory.getCanonicalPath() + File.separator;
                if (!downloadedFile.getCanonicalPath().startsWith(basePath)) {
                    throw new SecurityException("Invalid file name: " + fileName);
                }
                // An existing file with the same name is reused; FileOutputStream truncates it
                // before writing.
                if(!downloadedFile.exists()) {
                    downloadedFile.createNewFile();
                }

                //Now create the output stream to download the file
                FileOutputStream fos = new FileOutputStream(downloadedFile);//Get Input Stream
                InputStream is = null;
                try {
                    is = con.getInputStream();
                    // Copies in 1 KB chunks until read returns -1 at end of stream, writing only
                    // the len bytes actually read each time.
                    byte[] buffer = new byte[1024];
                    int len;//init length
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);//Write new file
                    }
                } finally {
                    //Close all connection after doing task
                    try {
                        // The nested finally makes disconnect run even when closing a stream
                        // throws.
                        fos.close();
                        if (is != null) {
                            is.close();
                        }
                    } finally {
                        con.disconnect();
                    }
                }
            } catch (Exception e) {
                //Read exception if something went wrong
                e.printStackTrace();
                // Any failure, including the name check, clears downloadedFile so onPostExecute
                // opens nothing.
                downloadedFile = null;
                Crashlytics.logException(e);
            }

            return null;
        }
    }

    /**
     * Binds the views, wires the click and search listeners, and starts the agent request that
     * fills the grid. recyclerView and gridLayoutManager are set after the request is enqueued;
     * Retrofit on Android runs the callback on the main thread after this method returns, so both
     * are in place by then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_document_tab_general_contract, container, false);

        setHasOptionsMenu(true);

        uploadFromDeviceLayout = (LinearLayout) rootView.findViewById(R.id.layoutUploadFromDevice);
        cameraUploadLayout = (LinearLayout) rootView.findViewById(R.id.layoutCameraUpload);
        photoFrame = (FrameLayout) rootView.findViewById(R.id.framephotoLayout);
        loanScreenFrame = (FrameLayout) rootView.findViewById(R.id.frameLayoutLoanScreen);
        contractOptionsDrawer = (FrameLayout) rootView.findViewById(R.id.frameLayoutDrawerContractOptions);
        fileNameView = (TextView) rootView.findViewById(R.id.textViewFileName);
        fileAuthorView = (TextView) rootView.findViewById(R.id.textViewFileAuthor);
        fileDateView = (TextView) rootView.findViewById(R.id.textViewFileDate);
        viewButton = (Button) rootView.findViewById(R.id.buttonView);
        shareButton = (Button) rootView.findViewById(R.id.buttonShare);
        deleteButton = (Button) rootView.findViewById(R.id.buttonDelete);
        editDetailsView = (TextView) rootView.findViewById(R.id.textViewEditDetails);

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab_1);
        // The floating button uses one colour for both its normal and pressed states.
        int primaryColor = ContextCompat.getColor(getHostActivity(), R.color.TurnKeyDarkGreen);
        fab.setColorNormal(primaryColor);
        fab.setColorPressed(primaryColor);
        fab.setOnClickListener(new DocumentGeneralPhotoDrawerClickListener(this));

        // Only buyer and seller hosts get this title; any other host keeps its action bar
        // unchanged.
        if (getHostActivity() instanceof ActivityBuyer) {
            android.support.v7.app.ActionBar actionBar = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Upload Your Docs");
            }
        } else if (getHostActivity() instanceof ActivitySeller) {
            android.support.v7.app.ActionBar actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Upload Your Docs");
            }
        }

        photoDrawer = (FrameLayout) rootView.findViewById(R.id.frameLayoutDrawerPhoto);
        // Starts the chain: agents, then each agent's documents, then service providers and
        // theirs.
        ApiUtils.getAuthed(getHostActivity()).getBuyerAgents().enqueue(agentsCallback);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        gridLayoutManager = new GridLayoutManager(getHostActivity(), 2);

        uploadFromDeviceLayout.setOnClickListener(new DocumentGeneralUploadTypeClickListener(this));
        cameraUploadLayout.setOnClickListener(DocumentGeneralUploadNoOpClickListener.NO_OP_LISTENER);
        viewButton.setOnClickListener(new DocumentGeneralViewClickListener(this));
        shareButton.setOnClickListener(new DocumentGeneralShareClickListener(this));
        deleteButton.setOnClickListener(new DocumentGeneralDeleteClickListener(this));
        editDetailsView.setOnClickListener(new DocumentGeneralEditDetailsClickListener(this));

        SearchManager searchManager = (SearchManager) getHostActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) rootView.findViewById(R.id.searchViewDocuments);
        searchView.setQueryHint("Search by Client or Document");
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Integer.MAX_VALUE removes the width cap so the search field can stretch across the
        // available space.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The adapter is null until the first load ends and after onDestroyView, so text
                // entered in that time filters nothing.
                if(documentAdapter != null) {
                    DocumentGeneralFragment.this.documentAdapter.getFilter().filter(query);
                }
                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if(documentAdapter != null) {
                    // Filtering runs on every text change, so the grid follows the query as it is
                    // typed.
                    DocumentGeneralFragment.this.documentAdapter.getFilter().filter(s);
                }
                return false;
            }
        });

        return rootView;
    }

    final void showPhotoDrawer() {
        ViewUtils.showDrawer(photoDrawer, getHostActivity());
    }

    /**
     * Builds a dialog with a Doc and a Photos radio button; a click on either clears the other,
     * and the Select button hands the doc button to RadioSelectListener.
     */
    final void showUploadTypeDialog() {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(getHostActivity());

        LinearLayout.LayoutParams messageVP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final LayoutInflater inflater = (LayoutInflater) getHostActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root's layout params, so messageVP is set by hand
        // on the next line.
        View layout = inflater.inflate(R.layout.alert_select_doc_type, null);

        layout.setLayoutParams(messageVP);
        RadioButton docRadio = (RadioButton) layout.findViewById(R.id.radioButtonDoc);
        RadioButton photoRadio = (RadioButton) layout.findViewById(R.id.radioButtonPhotos);
        // The listeners are cross-wired: the doc button's listener holds the photo button and the
        // photo button's holds the doc button, so each click unchecks the other.
        docRadio.setOnClickListener(new DocumentGeneralDocRadioClickListener(photoRadio));
        photoRadio.setOnClickListener(new PhotoRadioClickListener(docRadio));

        dialogBuilder.setTitle("Select Upload Type");
        dialogBuilder.setView(layout);
        dialogBuilder.setPositiveButton("Select", new RadioSelectListener(this, docRadio));
        dialogBuilder.setNegativeButton("Cancel", DialogCancelListener.CANCEL_LISTENER);
        dialogBuilder.show();
    }

    /**
     * uncheckPhotoRadio and uncheckDocRadio behave the same; the name only says which button the
     * caller passes.
     */
    static final void uncheckPhotoRadio(RadioButton radioButton) {
        radioButton.setChecked(false);
    }

    static final void uncheckDocRadio(RadioButton radioButton) {
        radioButton.setChecked(false);
    }

    /**
     * A checked doc button gives newInstance(false), otherwise newInstance(true). The upload
     * fragment replaces the contents of photoFrame on the child fragment manager and is added to
     * its back stack; commit is asynchronous, so it attaches after this method returns.
     * ViewUtils.showFrame then switches between loanScreenFrame and photoFrame.
     */
    final void showUploadFragment(RadioButton docRadioButton) {

        Bundle bundle = new Bundle();

        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment;
        if(docRadioButton.isChecked()) {
            fragment = DocumentUploadFragment.newInstance(false);
        }
        else {
            fragment = DocumentUploadFragment.newInstance(true);
        }
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .replace(photoFrame.getId(), fragment, "DocumentUpload")
                .addToBackStack("DocumentTabTitle")
                .commit();

        ViewUtils.showFrame(loanScreenFrame, photoFrame, getHostActivity());
    }

    /**
     * Used by DialogCancelListener; cancel also dismisses the dialog.
     */
    static final void cancelDialog(DialogInterface dialog) {
        dialog.cancel();
    }

    /**
     * Runs only when the ViewUtils permission check passes, write-storage permission is granted (0
     * is PERMISSION_GRANTED) and a document is selected. The original sharer type chooses the
     * endpoint, Agent or ServiceProvider; any other value sends no request.
     */
    final void viewDocument() {
        if (ViewUtils.checkPermissions(com.facebook.FacebookSdk.getApplicationContext(), getHostActivity())) {
            int permCheck = ContextCompat.checkSelfPermission(com.facebook.FacebookSdk.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
            if(permCheck == 0 && selectedDocument != null) {
                if(selectedDocument.getValue().getMeta().getOriginalSharerType().equals("Agent")) {
                    // Sends the sharer id set by the load callbacks together with the document's
                    // own id.
                    ApiUtils.getAuthed(getHostActivity()).buyingDocWithAgentSpecificDocument(selectedDocument.getValue().getMeta().getOriginalSharerId(), selectedDocument.getId()).enqueue(documentDownloadCallback);
                }
                else if (selectedDocument.getValue().getMeta().getOriginalSharerType().equals("ServiceProvider")) {
                    ApiUtils.getAuthed(getHostActivity()).buyingDocWithServiceProviderSpecificDocument(selectedDocument.getValue().getMeta().getOriginalSharerId(), selectedDocument.getId()).enqueue(documentDownloadCallback);
                }
            }
        }
    }

    /**
     * Replaces selectedDocument with the server's record, then downloads its URL with a new
     * DownloadTask; a missing URL shows a toast, and an unsuccessful response does nothing.
     */
    private final Callback<Entity<Document>> documentDownloadCallback = new Callback<Entity<Document>>() {
        @Override
        public void onResponse(Call<Entity<Document>> call, Response<Entity<Document>> response) {
            if (response.isSuccessful() && response.body() != null) {
                selectedDocument = response.body();

                if (selectedDocument.getValue().getUrl() != null) {
                    String downloadUrl = selectedDocument.getValue().getUrl();
                    // Each view starts a fresh task, because an AsyncTask instance can run only
                    // once.
                    new DownloadTask().execute(new String[]{downloadUrl});
                } else {
                    Toast.makeText(DocumentGeneralFragment.this.getHostActivity(), "No File Found!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<Entity<Document>> call, Throwable t) {
            Log.e("FragmentRadarDetail", t.toString());
        }
    };

    final void deleteDocument() {
        // Nothing is sent without a selection; the grid is updated only in deleteCallback.
        if (selectedDocument != null) {
            ApiUtils.getAuthed(getHostActivity()).deleteBuyerDocument(selectedDocument.getId()).enqueue(deleteCallback);
        }
    }

    private final Callback<Void> deleteCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                // On success the document leaves the grid, the options drawer closes and a toast shows.
                removeSelectedDocument();
                ViewUtils.hideDrawer(contractOptionsDrawer, getHostActivity());
                Toast.makeText(DocumentGeneralFragment.this.getHostActivity(), "File Removed!", Toast.LENGTH_LONG).show();
            } else {
                // Every unsuccessful status, not only not-found, shows this message.
                Toast.makeText(DocumentGeneralFragment.this.getHostActivity(), "No File Found!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // A network failure is only logged; the drawer stays open and the grid is unchanged.
            Log.e("FragmentRadarDetail", t.toString());
        }
    };

    /**
     * Removes every entry with the deleted id, clears the selection and rebuilds the adapter from
     * what is left. Ids are compared through String.valueOf, so two ids match when their text
     * matches.
     */
    private void removeSelectedDocument() {
        if (selectedDocument == null) {
            return;
        }
        String deletedId = String.valueOf(selectedDocument.getId());
        // Walking backwards keeps later indices valid as items are removed; a forward loop would
        // skip the element after each removal. Example: with ids 5, 7, 7, deleting 7 removes index
        // 2 and then 1, leaving 5.
        for (int i = documents.size() - 1; i >= 0; i--) {
            if (String.valueOf(documents.get(i).getId()).equals(deletedId)) {
                documents.remove(i);
            }
        }
        // With no selection, view and delete do nothing until another document is chosen.
        selectedDocument = null;
        WeakReference<Fragment> weakFragment = new WeakReference<>((Fragment) DocumentGeneralFragment.this);
        documentAdapter = new DocumentAdapter(prepareDocuments(documents), weakFragment);
        if (gridLayoutManager != null) {
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(documentAdapter);
            SurveyItemTouchCallback callback = new SurveyItemTouchCallback(documentAdapter);
            attachTouchHelper(callback);
        }
    }

    // A reload replaces the grid's touch helper: the one from an earlier load is taken off first.
    private void attachTouchHelper(SurveyItemTouchCallback callback) {
        if (itemTouchHelper != null) {
            // Detaching the old helper keeps it from handling gestures on the grid alongside the
            // new one.
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void hideUploadFrame() {
        // Undoes the frame switch made by showUploadFragment, passing the same two frames in the
        // opposite order.
        ViewUtils.hideFrame(photoFrame, loanScreenFrame, getHostActivity());
    }

    /**
     * Set by displayDocument to the gridImageView found inside the view it receives.
     */
    private ImageView gridImageView = null;

    /**
     * Stores entity as the selection that view, delete and edit act on, marks its meta uploaded,
     * then fills the options drawer with name, author and creation time.
     */
    final void displayDocument(View profileImageView, Entity<Document> entity) {
        gridImageView = (ImageView) profileImageView.findViewById(R.id.gridImageView);
        selectedDocument = entity;
        ContractGeneral contractGeneral = entity.getValue().getMeta();
        contractGeneral.setUploaded(true);

        if(contractGeneral.isUploaded()) {
            ViewUtils.showDrawer(contractOptionsDrawer, getHostActivity());
            fileNameView.setText(selectedDocument.getValue().getName());
            fileAuthorView.setText(contractGeneral.getAuthor());
            // hh together with a gives a 12-hour clock with an AM or PM marker, so 14:05 shows as
            // 02:05 PM in an English locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy | hh:mm a");
            fileDateView.setText(sdf.format(entity.getValue().getCreated().getTime()));
        }
        else {
            ViewUtils.showDrawer(photoDrawer, getHostActivity());
        }
    }

    /**
     * Closes one panel per press, checked in this order: upload frame, photo drawer, options
     * drawer. Returns true when it closed one and false when none is visible.
     */
    @Override
    public boolean onBackPressed() {
        if (photoFrame.getVisibility() == View.VISIBLE) {
            ViewUtils.hideFrame(photoFrame, loanScreenFrame, getHostActivity());
            return true;
        } else if(photoDrawer.getVisibility() == View.VISIBLE) {
            ViewUtils.hideDrawer(photoDrawer, getHostActivity());
            return true;
        } else if(contractOptionsDrawer.getVisibility() == View.VISIBLE) {
            ViewUtils.hideDrawer(contractOptionsDrawer, getHostActivity());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles only an OK result with editRequestCode, and selectedDocument must still be set.
     * Title, type and notes from the intent overwrite the local document before the update is
     * sent, so the local copy holds the edits even if the server rejects them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == editRequestCode) {
                String documentTitle = intent.getStringExtra("com.Veltelix.DocTitle");
                String documentType = intent.getStringExtra("com.Veltelix.DocType");
                String documentNotes = intent.getStringExtra("com.Veltelix.DocNotes");

                selectedDocument.getValue().setName(documentTitle);
                selectedDocument.getValue().getMeta().setType(documentType);
                selectedDocument.getValue().getMeta().setDescription(documentNotes);

                ApiUtils.getAuthed(getHostActivity()).updateBuyerDocument(selectedDocument.getId(), selectedDocument.getValue()).enqueue(updateCallback);
            }
        }
    }

    /**
     * On success the drawer texts are refreshed from the locally edited selectedDocument, not from
     * the response body.
     */
    private final Callback<Entity<Document>> updateCallback = new Callback<Entity<Document>>() {
        @Override
        public void onResponse(Call<Entity<Document>> call, Response<Entity<Document>> response) {
            if (response.isSuccessful()) {
                fileNameView.setText(selectedDocument.getValue().getName());
                fileAuthorView.setText(selectedDocument.getValue().getMeta().getAuthor());
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy | hh:mm a");
                fileDateView.setText(sdf.format(selectedDocument.getValue().getCreated().getTime()));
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

    /**
     * Drops the view references so the detached grid and adapter can be collected; the null
     * gridLayoutManager also makes later load callbacks leave the grid alone.
     */
    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        documentAdapter = null;
        gridLayoutManager = null;
        super.onDestroyView();
    }
}
