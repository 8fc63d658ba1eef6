/*
 * Runs the offer review step, where three confirmation flags, attorney notes and two drawn
 * signatures are gathered before the contract is generated. Separate click listener classes flip
 * the package-private flags or call showSignaturePad and submitReview. saveSignatures turns the
 * buyer and agent bitmaps into Base64 PNG strings, and submitReview passes them with the shared
 * MakeOfferModel to a ContractFragment shown in a child layout. openSendOffer then takes the
 * generated contract path and replaces the whole screen with SendOfferFragment. Signatures are
 * only non-empty if saveSignatures ran before submitReview.
 */
package com.veltelix.turnkey;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.contracts.ContractFragment;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.ContractGeneral;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.MakeOfferModel;
import com.veltelix.turnkeycore.Model.PropertyOffer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows review page for contract for user before offer submission
 */

final public class ReviewOfferFragment extends BaseFragment
{
	private CheckBox reviewedCheckBox;
	private CheckBox understandCheckBox;
	private CheckBox agreeCheckBox;
	private EditText notesEditText;
	private Button signButton;
	private LinearLayout signPadLayout;
	private LinearLayout entryLayout;
	private LinearLayout contractLayout;
	private PropertyOffer propertyOffer;
	private Long listingId;
	private Long offerId;
	private Bitmap buyerSignBitmap;
	private Bitmap agentSignBitmap;
	/**
	 * Each flag is 0 or 1. The toggle listeners flip it on every click instead of reading the
	 * checkbox, and it starts at 0 for every new fragment instance.
	 */
	int reviewedChecked = 0;
	int understandChecked = 0;
	int agreeChecked = 0;
	/**
	 * Stays empty until saveSignatures runs. submitReview passes whatever is here, so submitting
	 * before signing gives ContractFragment empty strings.
	 */
	private String buyerSignBase64 = "";
	private String agentSignBase64 = "";
	private MakeOfferModel makeOfferModel = null;
	/**
	 * Set by openSendOffer to the path of the generated contract.
	 */
	private String contractPath;
	private BuyerInfo buyerInfo;

	/**
	 * Packs the ids and offer into arguments under keys that onCreateView reads back, so the keys
	 * on both sides must stay in step.
	 */
	public static ReviewOfferFragment newInstance(long listingId, long offerId, PropertyOffer propertyOffer)
	{
		Bundle arguments = new Bundle();
		arguments.putLong("listingId", listingId);
		arguments.putLong("offerId", offerId);
		arguments.putParcelable("propertyOffer", propertyOffer);
		ReviewOfferFragment frag = new ReviewOfferFragment();
		frag.setArguments(arguments);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View rootView = inflater.inflate(R.layout.fragment_make_offer_review_offer, container, false);
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// If reading the arguments throws, the error is logged and setup carries on with whatever
		// was assigned before the failure.
		try
		{
			propertyOffer = getArguments().getParcelable("propertyOffer");
			listingId = getArguments().getLong("listingId");
			offerId = getArguments().getLong("offerId");
		}
		catch (Exception ex)
		{
			Log.d("FGetBundle", ex.getMessage());
			Crashlytics.logException(ex);
		}

		makeOfferModel = propertyOffer.getMakeOfferModel();
		rootView.findViewById(R.id.imageViewContractImage);
		reviewedCheckBox = (CheckBox) rootView.findViewById(R.id.checkboxReviewedProvisions);
		understandCheckBox = (CheckBox) rootView.findViewById(R.id.checkboxIUnderstandProvisions);
		agreeCheckBox = (CheckBox) rootView.findViewById(R.id.checkboxAgree);
		notesEditText = (EditText) rootView.findViewById(R.id.editTextNotesForAttorney);
		signButton = (Button) rootView.findViewById(R.id.buttonSign);
		signPadLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutSignPad);

		// Restores the boxes' selected state from the model, where 1 means selected. The 0/1 flag
		// fields themselves are not loaded from it.
		reviewedCheckBox.setSelected(makeOfferModel.getCheckBoxReviewedFocus() == 1);
		understandCheckBox.setSelected(makeOfferModel.getCheckBoxProvisionsFocus() == 1);
		agreeCheckBox.setSelected(makeOfferModel.getCheckBoxAgreeFocus() == 1);
		notesEditText.setText(makeOfferModel.getStringNotesForAttorney());

		// buyerInfo is assigned only when the host activity is an ActivityBuyer, and openSendOffer
		// later reads its name.
		if(getActivity() instanceof ActivityBuyer)
		{
			buyerInfo = ((ActivityBuyer)getActivity()).buyerInfo;
		}
		entryLayout = (LinearLayout)rootView.findViewById(R.id.entryLayout);
		contractLayout = (LinearLayout) rootView.findViewById(R.id.layoutContract);
		SpannableStringBuilder educateUser = new SpannableStringBuilder("If you want your contract now, instead of sending it for legal review, go back and answer the question(s) you marked as 'Unsure'");
		educateUser.setSpan(new StyleSpan(Typeface.BOLD), 71, 106, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Each listener keeps a reference to this fragment and either flips one flag field or
		// calls showSignaturePad or submitReview.
		reviewedCheckBox.setOnClickListener(new ReviewedToggleListener(this));
		understandCheckBox.setOnClickListener(new UnderstandToggleListener(this));
		agreeCheckBox.setOnClickListener(new AgreeToggleListener(this));
		signButton.setOnClickListener(new SignClickListener(this));
		((Button) rootView.findViewById(R.id.nextButton)).setOnClickListener(new SubmitReviewClickListener(this));

		return rootView;
	}

	/**
	 * Both permission checks must pass, or the click has no effect. When they pass, a fresh
	 * SignatureFragment replaces any earlier one in the pad layout, and the entry layout slides
	 * out to make room for it.
	 */
	void showSignaturePad()
	{
		if (ViewUtils.checkStoragePermission(com.facebook.FacebookSdk.getApplicationContext(), getSafeContext())
				&& ContextCompat.checkSelfPermission(com.facebook.FacebookSdk.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
		{
			SignatureFragment sigPadFrag = new SignatureFragment();
			getChildFragmentManager().beginTransaction().replace(signPadLayout.getId(), sigPadFrag, "signaturePad").commit();
			ViewUtils.slideForward(entryLayout, signPadLayout, getSafeContext());
		}
	}

	/**
	 * Acts as the gate before contract generation. Any flag other than 1 shows a toast and returns
	 * early, so neither the flags nor the notes are written to the model.
	 */
	void submitReview()
	{
		if (agreeChecked != 1 || reviewedChecked != 1 || understandChecked != 1)
		{
			Toast.makeText(getSafeContext(), "Please review the conditions above", Toast.LENGTH_SHORT).show();
			return;
		}
		String notesForAttorney = notesEditText.getText().toString();

		// Builds the contract view from the model and the current Base64 signatures, then shows it
		// in the contract layout in place of any earlier one.
		final ContractFragment contractFrag = ContractFragment.newInstance(makeOfferModel, buyerSignBase64, agentSignBase64);
		getChildFragmentManager().beginTransaction().replace(contractLayout.getId(), contractFrag, "savedhomecardview").commit();

		ViewUtils.slideForward(entryLayout, contractLayout, getSafeContext());

		// Saves the confirmed flags, all 1 at this point, and the notes into the model, so the
		// boxes come back selected the next time onCreateView reads it.
		makeOfferModel.setCheckBoxAgreeFocus(agreeChecked);
		makeOfferModel.setCheckBoxProvisionsFocus(understandChecked);
		makeOfferModel.setCheckBoxReviewedFocus(reviewedChecked);
		makeOfferModel.setStringNotesForAttorney(notesForAttorney);
	}

	private Callback<Entity<Document>> uploadCallback = new Callback<Entity<Document>>()
	{
		@Override
		public void onResponse(Call<Entity<Document>> call, Response<Entity<Document>> response)
		{
			if (response.isSuccessful() && response.body() != null)
			{
				try
				{
					String urlInside = response.body().getValue().getUrl();

					File file;

					if (!contractPath.endsWith(".png") && !contractPath.endsWith(".jpg"))
						file = new File(contractPath);
					else
						file = ViewUtils.getImageFile(getActivity(), contractPath);


					okhttp3.Request request = new okhttp3.Request.Builder()
						.url(urlInside)
						.method("PUT", okhttp3.RequestBody.create(okhttp3.MediaType.parse(""), file))
						.header("Expect", "100-continue")
						.build();


					okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

					client.newCall(request).enqueue(new okhttp3.Callback()
					{
						@Override
						public void onFailure(okhttp3.Call uploadCall, IOException ex)
						{
							ex.printStackTrace();
						}

						@Override
						public void onResponse(okhttp3.Call uploadCall, okhttp3.Response uploadResponse) throws IOException
						{
							if (!uploadResponse.isSuccessful())
							{
								throw new IOException("Unexpected code " + uploadResponse);
							}
						}
					});
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					Crashlytics.logException(ex);
				}
			}
		}



		@Override
		public void onFailure(Call<Entity<Document>> call, Throwable t)
		{
			Log.e("", t.toString());
			Crashlytics.logException(t);
		}
	};

	/**
	 * Slides the pad away first, then reduces both signatures the same way and stores them as
	 * Base64 strings for submitReview to use.
	 */
	public void saveSignatures(Bitmap byteBuyerSignaturePhoto, Bitmap bytesAgentSignaturePhoto)
	{
		ViewUtils.slideBack(signPadLayout, entryLayout, getSafeContext());

		int mSignImageWidth = 100;
		int mSignImageHeight = 100;

		// Scaling to a fixed 100x100 ignores the drawn aspect ratio, and passing false skips
		// bilinear filtering.
		Bitmap buyerSignRawBitmap = Bitmap.createScaledBitmap(byteBuyerSignaturePhoto, mSignImageWidth, mSignImageHeight, false);
		Bitmap agentSignRawBitmap = Bitmap.createScaledBitmap(bytesAgentSignaturePhoto, mSignImageWidth, mSignImageHeight, false);

		// Crops to the lower half: it starts at y = 100 / 2 = 50 with height 50, so rows 50 to 99
		// are kept and the result is 100x50.
		buyerSignBitmap = Bitmap.createBitmap(buyerSignRawBitmap, 0, mSignImageHeight / 2, mSignImageWidth, mSignImageHeight / 2);
		agentSignBitmap = Bitmap.createBitmap(agentSignRawBitmap, 0, mSignImageHeight / 2, mSignImageWidth, mSignImageHeight / 2);

		ByteArrayOutputStream bytesBuyer = new ByteArrayOutputStream();
		ByteArrayOutputStream bytesAgent = new ByteArrayOutputStream();

		// PNG is lossless, so Android ignores the quality argument of 100 for this format.
		buyerSignBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytesBuyer);
		agentSignBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytesAgent);

		byte[] byteArrayImage = bytesBuyer.toByteArray();
		byte[] byteArrayAgentImage = bytesAgent.toByteArray();

		// Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
		buyerSignBase64 = Base64.encodeToString(byteArrayImage, 0);
		agentSignBase64 = Base64.encodeToString(byteArrayAgentImage, 0);
	}


	/**
	 * Receives the generated contract path, slides the contract view away, stores the path and
	 * moves on to SendOfferFragment with the path and the model.
	 */
	public void openSendOffer(String pdfContractPath)
	{
		ViewUtils.slideBack(contractLayout, entryLayout, getSafeContext());
		contractPath = pdfContractPath;

		final Document contractDocument = new Document();
		contractDocument.setCreated(Calendar.getInstance());
		contractDocument.setName("ContractPdf.pdf");

		final ContractGeneral cg = new ContractGeneral();
		cg.setAuthor(buyerInfo.getName());
		cg.setType("PurchaseContract");
		cg.setUploadDate(Calendar.getInstance());
		cg.setUploaded(true);
		// The property address doubles as the description. SendOfferFragment picks buyer documents
		// by matching this same description.
		cg.setDescription(makeOfferModel.getStringPropertyAddress());
		cg.setMakeOfferModel(makeOfferModel);


		contractDocument.setMeta(cg);


		final Fragment sendOfferFrag = SendOfferFragment.newInstance(contractPath, makeOfferModel);
		// The back stack entry "Review Offer" means back navigation returns to this review screen.
		// The return-to-list button, by contrast, replaces the screen without one.
		getFragmentManager().beginTransaction().replace(R.id.frame_container_1, sendOfferFrag, "").addToBackStack("Review Offer").commit();
	}

}
