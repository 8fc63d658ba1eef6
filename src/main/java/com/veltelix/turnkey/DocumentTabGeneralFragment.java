/*
 * Seller document tab: it builds the screen, fetches the seller's documents, keeps only those
 * whose meta type is "SPDS", and shows them in a two-column grid that the search box filters.
 * bindDocument makes one document the current parcelDocument and fills the options drawer with its
 * details. viewDocument, deleteDocument and onActivityResult act on that current document.
 * Retrofit callbacks held in fields handle the results: a successful delete or update re-runs the
 * list fetch, and a fetched document with a URL is downloaded by DownloadFileTask and opened in a
 * viewer app. The screen is a stack of overlay frames (upload screen, photo drawer, options
 * drawer), and onBackPressed closes them one at a time.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.github.clans.fab.FloatingActionButton;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.ContractGeneral;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.SellerProgress;
import com.veltelix.turnkeycore.Model.SellerProgressData;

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

public final class DocumentTabGeneralFragment extends BaseFragment {
	
	private FrameLayout photoDrawerLayout, photoLayout, contractOptionsDrawer, loanScreenLayout, tutorialTarget;
	private LinearLayout uploadFromDeviceLayout, cameraUploadLayout;
	private TextView fileNameView, fileAuthorView, fileDateView, editDetailsText;
	private Button viewButton, deleteButton, shareButton;
	private SellerProgress sellerProgress;
	private SellerProgressData progressData;
	private RecyclerView recyclerView;
	private GridLayoutManager gridLayoutManager;
	/**
	 * Reused list that documentsCallback clears and refills on each successful fetch; it is the
	 * only source for the adapter.
	 */
	private ArrayList<Entity<Document>> documents = new ArrayList<>();
	private DocumentAdapter adapter;
	/**
	 * Kept so the previous helper can be detached from the RecyclerView before a new one is
	 * attached when the list is rebuilt.
	 */
	private ItemTouchHelper itemTouchHelper;
    /**
     * Current document: it is set by bindDocument and replaced by the single-document fetch, and
     * it is null until then. The view and delete actions do nothing while it is null. It has
     * package access because DocumentOptionsClickListener reads it.
     */
    Entity<Document> parcelDocument;
	private ImageView thumbnailView = null;
	/**
	 * Request code that onActivityResult checks before it applies an edited name, type and notes.
	 */
	static int EDIT_REQUEST_CODE = 12;
	/**
	 * Request code that the share dialog is given as its target request code.
	 */
	static int DOCUMENT_OPTIONS_REQUEST_CODE = 13;
	
	/**
	 * The arguments bundle is empty, so the fragment takes no parameters.
	 */
	public static DocumentTabGeneralFragment newInstance() {
		Bundle args = new Bundle();
		DocumentTabGeneralFragment fragment = new DocumentTabGeneralFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_document_tab_general_contract, container, false);

        setHasOptionsMenu(true);

		uploadFromDeviceLayout = (LinearLayout) rootView.findViewById(R.id.layoutUploadFromDevice);
		cameraUploadLayout = (LinearLayout) rootView.findViewById(R.id.layoutCameraUpload);

        photoLayout = (FrameLayout) rootView.findViewById(R.id.framephotoLayout);
        loanScreenLayout = (FrameLayout) rootView.findViewById(R.id.frameLayoutLoanScreen);
		contractOptionsDrawer = (FrameLayout) rootView.findViewById(R.id.frameLayoutDrawerContractOptions);

		fileNameView = (TextView) rootView.findViewById(R.id.textViewFileName);
		fileAuthorView = (TextView) rootView.findViewById(R.id.textViewFileAuthor);
		fileDateView = (TextView) rootView.findViewById(R.id.textViewFileDate);
		viewButton = (Button) rootView.findViewById(R.id.buttonView);
		shareButton = (Button) rootView.findViewById(R.id.buttonShare);
		deleteButton = (Button) rootView.findViewById(R.id.buttonDelete);
		editDetailsText = (TextView) rootView.findViewById(R.id.textViewEditDetails);
		
		FloatingActionButton fab1 = (FloatingActionButton) rootView.findViewById(R.id.fab_1);
		fab1.setColorNormal(ContextCompat.getColor(getHostActivity(), R.color.TurnKeyDarkGreen));
     	fab1.setColorPressed(ContextCompat.getColor(getHostActivity(), R.color.TurnKeyDarkGreen));
		fab1.setOnClickListener(new DocumentTabPhotoDrawerClickListener(this));
		
		// The host must be an ActivitySeller (and a TurnKeyScreen, see below), or these casts
		// throw ClassCastException.
		ActionBar ab = ((ActivitySeller)getHostActivity()).getDelegate().getSupportActionBar();
    	if(ab != null){
        	ab.setTitle("Upload Your Docs");
        }

        photoDrawerLayout = (FrameLayout) rootView.findViewById(R.id.frameLayoutDrawerPhoto);

		// The host must expose sellerProgress. progressData stays null when sellerProgress is
		// null, and that turns off the paperwork-progress post in documentsCallback.
		sellerProgress = ((ActivitySeller)getHostActivity()).sellerProgress;
		if ( sellerProgress != null ) progressData = sellerProgress.getProgress();

		// The fetch is asynchronous, so its callback runs after recyclerView below has been
		// assigned. The callback still checks for null in case the view was destroyed first.
		ApiUtils.getAuthed(getHostActivity()).getSellerDocuments().enqueue(documentsCallback);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        gridLayoutManager = new GridLayoutManager(getHostActivity(), 2);
		
		uploadFromDeviceLayout.setOnClickListener(new DocumentTabUploadTypeClickListener(this));
		
		cameraUploadLayout.setOnClickListener(DocumentTabUploadNoOpClickListener.noOpListener);
		
		viewButton.setOnClickListener(new DocumentTabViewClickListener(this));
		
		shareButton.setOnClickListener(new DocumentOptionsClickListener(this));
		
		deleteButton.setOnClickListener(new DocumentTabDeleteClickListener(this));
		
		editDetailsText.setOnClickListener(new DocumentTabEditDetailsClickListener(this));

		SearchManager searchManager = (SearchManager) getHostActivity().getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) rootView.findViewById(R.id.searchViewDocuments);
		searchView.setQueryHint("Search by Client or Document");
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
		searchView.setMaxWidth(Integer.MAX_VALUE);

        // Both submit and each text change filter the adapter. Until the first fetch completes,
        // adapter is null and the query is ignored. Returning false leaves the SearchView's
        // default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

        });

        // Tutorial section explaining the document section

        FancyShowCaseView mFancyShowCaseViewTutorialLoan;

        FancyShowCaseQueue mFancyShowCaseQueueTutorialLoans;

        FancyShowCaseView.Builder builder = new FancyShowCaseView
                .Builder(getHostActivity());
        // showOnce with this key makes the library skip the tutorial once it has been shown.
        builder.showOnce("tutorialLoan1");

        builder.focusOn(tutorialTarget).title("\n\nClick on a square to launch the upload process for the associated Document");
        // Semi-transparent grey overlay: alpha 150 of 255 over RGB 128,128,128.
        builder.backgroundColor(Color.argb(150,128,128,128));

        builder.focusShape(FocusShape.ROUNDED_RECTANGLE);
        mFancyShowCaseViewTutorialLoan = builder.build();

        mFancyShowCaseQueueTutorialLoans = new FancyShowCaseQueue().add(mFancyShowCaseViewTutorialLoan);

        mFancyShowCaseQueueTutorialLoans.show();

        // The timestamp is in whole seconds, so milliseconds are divided by 1000 (1500 ms becomes
        // 1).
        AnalyticsEvents.tutorialBegin(System.currentTimeMillis() / 1000,((ActivitySeller)getHostActivity()).account.getId(),"FragmentDocumentTabLoans",((TurnKeyScreen)getHostActivity()).getAnalytics());

		return rootView;
	}
	
	final void showPhotoDrawer() {
		ViewUtils.showView(photoDrawerLayout, getHostActivity());
	}
	
	/**
	 * Each radio button's listener is built with the opposite button, and the positive button's
	 * listener gets this fragment and the Doc button, so the choice is read only when Select is
	 * pressed.
	 */
	final void showUploadTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        View viewInflated =
                ((LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.alert_select_doc_type, null);
        viewInflated.setLayoutParams(layoutParams);

        RadioButton radioButtonDoc = (RadioButton) viewInflated.findViewById(R.id.radioButtonDoc);
        RadioButton radioButtonPhotos = (RadioButton) viewInflated.findViewById(R.id.radioButtonPhotos);

        radioButtonDoc.setOnClickListener(new DocumentTabDocRadioClickListener(radioButtonPhotos));
        radioButtonPhotos.setOnClickListener(new DocumentTabPhotosRadioClickListener(radioButtonDoc));

        builder.setTitle("Select Upload Type");
        builder.setView(viewInflated);
        builder.setPositiveButton("Select", new DocumentTabUploadTypeSelectListener(this, radioButtonDoc));
        builder.setNegativeButton("Cancel", UploadTypeCancelClickListener.cancelListener);
        builder.show();
    }
	
	/**
	 * If Doc is checked, newInstance(false, "SPDS") is used; otherwise (Photos, or neither
	 * checked) newInstance(true, "SPDS") is used. The upload fragment replaces photoLayout's
	 * contents through the child manager with a back-stack entry, and then the list screen is
	 * switched forward to photoLayout.
	 */
	final void onUploadTypeSelected(RadioButton radioButtonDoc) {
        Bundle argsMap = new Bundle();
        Fragment fragment=null;

		if (radioButtonDoc.isChecked()){
            fragment = DocumentUploadFragment.newInstance(false,"SPDS");
		} else {
            fragment = DocumentUploadFragment.newInstance(true,"SPDS");
		}
		fragment.setArguments(argsMap);
        getChildFragmentManager().beginTransaction().replace(photoLayout.getId(), fragment, "DocumentUpload").addToBackStack("DocumentTabOffer").commit();
		ViewUtils.switchViewsForward(loanScreenLayout, photoLayout, getHostActivity());
	}

	/**
	 * cancel() also dismisses the dialog.
	 */
	static final void dismissDialog(DialogInterface dialog) {
		dialog.cancel();
	}
	
	static final void uncheckPhotosRadio(RadioButton radioButtonPhotos) {
		radioButtonPhotos.setChecked(false);
	}
	
	static final void uncheckDocRadio(RadioButton radioButtonDoc) {
		radioButtonDoc.setChecked(false);
	}
	
	/**
	 * Fetches the current document again by id; documentCallback then downloads and opens it.
	 */
	final void viewDocument() {
		if (parcelDocument!=null) {
			ApiUtils.getAuthed(getHostActivity()).getSellerDocument(parcelDocument.getId()).enqueue(documentCallback);
		}
	}
	
	/**
	 * On success, deleteCallback hides the options drawer and fetches the list again.
	 */
	final void deleteDocument() {
		if (parcelDocument!=null) {
			ApiUtils.getAuthed(getHostActivity()).deleteBuyerDocument(parcelDocument.getId()).enqueue(deleteCallback);
		}
	}
	
	/**
	 * Reverses the forward switch done in onUploadTypeSelected, then fetches the list again so a
	 * new upload shows up.
	 */
	public final void refreshDocuments() {
		ViewUtils.switchViewsBack(photoLayout, loanScreenLayout, getHostActivity());
        ApiUtils.getAuthed(getHostActivity()).getSellerDocuments().enqueue(documentsCallback);
	}
	
	/**
	 * Makes doc the current document. The meta is marked uploaded just before it is tested, so the
	 * options-drawer branch is the one that runs. The meta must be non-null, because it is
	 * dereferenced directly.
	 */
	public final void bindDocument(View view, Entity<Document> doc) {

        thumbnailView = (ImageView) view.findViewById(R.id.gridImageView);

		parcelDocument = doc;
        ContractGeneral genericObject = doc.getValue().getMeta();
		genericObject.setUploaded(true);
		if ( genericObject.isUploaded() ){
			ViewUtils.showView(contractOptionsDrawer, getHostActivity());
			fileNameView.setText(parcelDocument.getValue().getName());
			fileAuthorView.setText(genericObject.getAuthor());
			// hh is the 12-hour hour and a adds AM/PM, so 14:05 shows as 02:05 PM after the
			// month/day/year part; the default locale applies.
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy | hh:mm a");
			fileDateView.setText(formatter.format(doc.getValue().getCreated().getTime()));
		} else {
			ViewUtils.showView(photoDrawerLayout, getHostActivity());
		}

	}
	
	/**
	 * Closes one layer per press in priority order: upload screen, then photo drawer, then options
	 * drawer. Returns true after closing a layer and false when none is visible.
	 */
	@Override
	public boolean onBackPressed() {
		if (photoLayout.getVisibility() == View.VISIBLE) {
			ViewUtils.switchViewsBack(photoLayout, loanScreenLayout, getHostActivity());
			return true;
		} else if (photoDrawerLayout.getVisibility() == View.VISIBLE) {
			ViewUtils.hideView(photoDrawerLayout, getHostActivity());
			return true;
		} else if (contractOptionsDrawer.getVisibility() == View.VISIBLE) {
			ViewUtils.hideView(contractOptionsDrawer, getHostActivity());
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// data and parcelDocument are both dereferenced, so an OK edit result needs an intent and
		// a bound document. The three extras overwrite the name, meta type and description
		// locally.
		if ( resultCode == Activity.RESULT_OK && requestCode == EDIT_REQUEST_CODE) {

			String docName = data.getStringExtra("com.Veltelix.DocTitle");
			String docType = data.getStringExtra("com.Veltelix.DocType");
			String docNotes = data.getStringExtra("com.Veltelix.DocNotes");
			parcelDocument.getValue().setName(docName);
			parcelDocument.getValue().getMeta().setType(docType);
			parcelDocument.getValue().getMeta().setDescription(docNotes);
			// updateCallback refreshes the drawer text from the local parcelDocument, not from the
			// response, so the local edits above must come before this call.
			ApiUtils.getAuthed(getHostActivity()).updateBuyerDocument(parcelDocument.getId(), parcelDocument.getValue()).enqueue(updateCallback);

		}
	}

    /**
     * Keeps only documents whose meta and meta type are non-null and whose type is "SPDS". The
     * adapter is rebuilt even when the response failed or had no body, and in that case documents
     * keeps its previous contents.
     */
    private final Callback<ArrayList<Entity<Document>>> documentsCallback = new Callback<ArrayList<Entity<Document>>>() {

        @Override
        public void onResponse(Call<ArrayList<Entity<Document>>> call,
                               Response<ArrayList<Entity<Document>>> response) {
            if(response.isSuccessful() && response.body() != null){
                documents.clear();

                for (Entity<Document> document : response.body()){
                    if (document.getValue().getMeta() != null && document.getValue().getMeta().getType()!=null) {

                        if (document.getValue().getMeta().getType().equals("SPDS")) {
                            documents.add(document);

                            // The flag is set true before posting, so later SPDS documents in this
                            // loop and later fetches skip the post: at most one post per
                            // progressData object.
                            if ( progressData != null && progressData.getEventInitialPaperwork() == false){
                                progressData.setEventInitialPaperwork(true);
                                // sellerProgress is non-null here because progressData is only
                                // ever taken from it.
                                ApiUtils.getAuthed(getHostActivity()).postSellerListingProgressAddress(sellerProgress.getAddress(), progressData).enqueue(postProgressCallback);
                            }
                        }
                    }
                }
            }
            // A weak reference lets the adapter reach the fragment without keeping it alive.
            WeakReference<Fragment> weakFragRef = new WeakReference<>(DocumentTabGeneralFragment.this);
            adapter = new DocumentAdapter(prepareDocumentIcons(documents),weakFragRef);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);
                SurveyItemTouchCallback callback = new SurveyItemTouchCallback(adapter);
                // Detaching the old helper first stops two helpers from handling gestures on the
                // same view after a refetch.
                if (itemTouchHelper != null) {
                    itemTouchHelper.attachToRecyclerView(null);
                }
                itemTouchHelper = new ItemTouchHelper(callback);
                itemTouchHelper.attachToRecyclerView(recyclerView);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Entity<Document>>> call, Throwable t) {
            Log.e("FragmentRadarDetail", t.toString());
            Toast.makeText(getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The result is only logged on failure; a success changes no state.
     */
    private final Callback<Void> postProgressCallback = new Callback<Void>() {

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if(response.isSuccessful()){
                Void body = response.body();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.e("FPostProgress", t.toString());
        }
    };
	
	/**
	 * Replaces parcelDocument with the fresh copy, whose name DownloadFileTask reads for the file
	 * name. Only a non-null URL starts a download.
	 */
	private final Callback<Entity<Document>> documentCallback = new Callback<Entity<Document>>() {
		
		@Override
		public void onResponse(Call<Entity<Document>> call, Response<Entity<Document>> response) {
			if(response.isSuccessful() && response.body() != null){
				Entity<Document> document = response.body();
				parcelDocument = document;
				if(document.getValue().getUrl() != null) {
					String url = parcelDocument.getValue().getUrl();
					new DownloadFileTask().execute(url);
				} else {
					Toast.makeText(getHostActivity(),"No File Found!",Toast.LENGTH_SHORT).show();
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
			if(response.isSuccessful()){
				ViewUtils.hideView(contractOptionsDrawer, getHostActivity());
				Toast.makeText(getHostActivity(),"File Removed!",Toast.LENGTH_LONG).show();
                ApiUtils.getAuthed(getHostActivity()).getSellerDocuments().enqueue(documentsCallback);
			} else {
				Toast.makeText(getHostActivity(),"No File Found!",Toast.LENGTH_LONG).show();
			}
		}
		
		@Override
		public void onFailure(Call<Void> call, Throwable t) {
			Log.e("FragmentRadarDetail", t.toString());
			Toast.makeText(getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
		}
	};
	
	/**
	 * The drawer is refilled from the locally edited parcelDocument, not from the response body,
	 * and the list is fetched again.
	 */
	private final Callback<Entity<Document>> updateCallback = new Callback<Entity<Document>>() {
		
		@Override
		public void onResponse(Call<Entity<Document>> call, Response<Entity<Document>> response) {
			if(response.isSuccessful()){
                ApiUtils.getAuthed(getHostActivity()).getSellerDocuments().enqueue(documentsCallback);
                fileNameView.setText(parcelDocument.getValue().getName());
                fileAuthorView.setText(parcelDocument.getValue().getMeta().getAuthor());
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy | hh:mm a");
                fileDateView.setText(formatter.format(parcelDocument.getValue().getCreated().getTime()));
				Toast.makeText(getHostActivity(),"File Updated!",Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getHostActivity(),"No File Found!",Toast.LENGTH_LONG).show();
			}
		}
		
		@Override
		public void onFailure(Call<Entity<Document>> call, Throwable t) {
			Log.e("FragmentRadarDetail", t.toString());
			Toast.makeText(getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
		}
	};
	
	/**
	 * Mutates the same Entity objects and returns them in a new list in input order; empty input
	 * gives an empty list. An uploaded meta gets file_uploaded_icon and a non-uploaded meta gets
	 * ic_file_hidden. A missing meta is replaced by a fresh one with description "N/A" and the
	 * uploaded icon.
	 */
	private static ArrayList<Entity<Document>> prepareDocumentIcons(ArrayList<Entity<Document>> inputList){
		ArrayList<Entity<Document>> outputList = new ArrayList<>();
		for (Entity<Document> document : inputList){

			Document doc = document.getValue();
			ContractGeneral meta = doc.getMeta();

			if (meta != null) {
				meta.setDrawable(meta.isUploaded() ? R.drawable.file_uploaded_icon : R.drawable.ic_file_hidden);
			} else {
				meta = new ContractGeneral();
				meta.setDescription("N/A");
				meta.setDrawable(R.drawable.file_uploaded_icon);
			}
			doc.setMeta(meta);
			document.setValue(doc);
			outputList.add(document);
		}
		return outputList;
	}

	/**
	 * Releases the adapter and views once the view is gone. Callbacks that arrive later find
	 * recyclerView null and skip attaching.
	 */
	@Override
	public void onDestroyView() {
		if ( recyclerView != null ) {
			recyclerView.setAdapter(null);
			recyclerView = null;
		}
		adapter = null;
		gridLayoutManager = null;
		super.onDestroyView();
	}


    /**
     * Shows a progress dialog, then on a background thread downloads a URL into the TurnKeyFiles
     * folder on external storage, saving it under the current document's name, and then opens it.
     * file stays non-null only after a completed copy.
     */
    final class DownloadFileTask extends AsyncTask <String, Object, Object> {

		File storageDir = null;
		String documentName = "";
		File file;
		ProgressDialog dialog;

		@Override
		protected Object doInBackground(String... sUrl) {
			return downloadFile(sUrl);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(getHostActivity());
			dialog.setMessage("Loading File. Please wait...");
			dialog.setIndeterminate(false);
			dialog.setCancelable(true);
			dialog.show();

		}


		private String downloadFile(String... sUrl) {

			try {
				URL url = new URL(sUrl[0]);
				// The name is read from parcelDocument on the background thread, so it reflects
				// whatever document is current when the task runs.
				documentName = parcelDocument.getValue().getName();
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				connection.connect();

				// a non-200 response is only logged, the body is still saved
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Crashlytics.log(connection.getResponseMessage());
				}

				// download the file
				if (ViewUtils.isStorageAvailable()) {
					storageDir = new File(Environment.getExternalStorageDirectory() + "/TurnKeyFiles");
				}
				if(!storageDir.exists()) {
					storageDir.mkdir();
				}
				file = new File(storageDir, documentName);
				// Canonical paths resolve ".." and links, so a name such as ../x lands outside
				// storageDir and fails the prefix check. The trailing separator keeps a sibling
				// folder such as TurnKeyFilesX from matching.
				String storagePath = storageDir.getCanonicalPath() + File.separator;
				if (!file.getCanonicalPath().startsWith(storagePath)) {
					throw new IOException("Document name resolves outside the download folder");
				}
				if (!file.exists()) {
					file.createNewFile();
				}
				FileOutputStream output = new FileOutputStream(file);
				InputStream input = null;
				try {
					input = connection.getInputStream();

					// Copies in 1024-byte chunks. read may fill less than the buffer and returns
					// -1 at end of stream, so only count bytes are written each pass.
					byte data[] = new byte[1024];
					int count;
					while ((count = input.read(data)) != -1) {
						output.write(data, 0, count);
					}
				} finally {
					// The nested finally blocks close the output, then the input, then disconnect,
					// each one running even if an earlier close throws.
					try {
						output.close();
					} finally {
						if (input != null) {
							input.close();
						}
						connection.disconnect();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				file = null;
				Crashlytics.logException(e);
			}
			return null;
		}


		@Override
		protected void onPostExecute(Object result) {
			dialog.dismiss();
			if (file == null) {
				return;
			}
			if(file.getName().endsWith(".pdf")) {

				Intent reportIntent = new Intent(Intent.ACTION_VIEW);
				reportIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				reportIntent.setDataAndType(FileProvider.getUriForFile(getHostActivity(), "com.veltelix.turnkey.provider", file), "application/pdf");
				if(reportIntent.resolveActivity(getHostActivity().getPackageManager())!=null){
					getHostActivity().startActivity(reportIntent);
				}

			} else {

				Intent photoIntent = new Intent(Intent.ACTION_VIEW);
				photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				photoIntent.setDataAndType(FileProvider.getUriForFile(getHostActivity(), "com.veltelix.turnkey.provider", file), "image/*");
				if(photoIntent.resolveActivity(getHostActivity().getPackageManager())!=null) {
					getHostActivity().startActivity(photoIntent);
				}
			}
		}

	}


}
