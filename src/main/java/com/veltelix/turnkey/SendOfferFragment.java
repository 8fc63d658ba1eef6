/*
 * Shows the final step of making an offer: the property address, a way to open the generated
 * contract PDF in an external viewer, and a return to the offers list. On creation it reads the
 * MakeOfferModel from its arguments. It also fetches the buyer's documents asynchronously and
 * keeps the first one whose description equals the property address. The PDF path travels in the
 * arguments under "pdfpath", and openPdf reads it on click. ViewContractClickListener and
 * ReturnToListClickListener forward their clicks into this fragment.
 */
package com.veltelix.turnkey;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MakeOfferModel;
import com.veltelix.turnkeycore.Model.PropertyOffer;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Displays pdf of contract on android device for user
 */

final public class SendOfferFragment extends BaseFragment
{
	private static int retryCount = 13;
	private BuyerInfo buyerInfo = null;
	private TextView addressView;
	private CheckBox reviewedByAgentCheckBox;
	private Button sendToAgentButton;
	private Button sendEmailButton;
	private Button sendOfferButton;
	private Button returnButton;
	private LinearLayout viewContractLayout;
	/**
	 * Static and set by newInstance. It holds only the most recent contract path for every
	 * instance; openPdf reads the path kept in this instance's arguments instead.
	 */
	private static String pdfPath;
	private File pdfFile;
	private Listing listing;
	private Long entityId;
	/**
	 * Starts as an empty model, so the address check has an object to call even if reading the
	 * arguments throws.
	 */
	private MakeOfferModel makeOfferModel = new MakeOfferModel();
	/**
	 * Stays null until documentsCallback finds a document described with this offer's property
	 * address.
	 */
	private Entity<Document> contractDocument;
	private PropertyOffer propertyOffer = new PropertyOffer();
	private String status = "";

	/**
	 * The keys "pdfpath" and "makeoffer" must match the ones read in onCreateView and openPdf.
	 */
	public static SendOfferFragment newInstance(String contractPath, MakeOfferModel makeOfferModel)
	{
		Bundle arguments = new Bundle();
		pdfPath = contractPath;
		arguments.putString("pdfpath", contractPath);
		arguments.putParcelable("makeoffer", makeOfferModel);
		SendOfferFragment frag = new SendOfferFragment();
		frag.setArguments(arguments);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View rootView = inflater.inflate(R.layout.fragment_make_offer_send_offer, container, false);
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		reviewedByAgentCheckBox = (CheckBox) rootView.findViewById(R.id.checkBoxReviewedByAgent);
		addressView = (TextView) rootView.findViewById(R.id.textViewAddress);
		sendToAgentButton = (Button) rootView.findViewById(R.id.buttonSendToAgentForReview);
		sendEmailButton = (Button) rootView.findViewById(R.id.buttonSendEmail);
		sendOfferButton = (Button) rootView.findViewById(R.id.buttonSendOfferDirectly);
		returnButton = (Button) rootView.findViewById(R.id.buttonReturnToList);
		viewContractLayout = (LinearLayout) rootView.findViewById(R.id.layoutViewContract);

		Bundle arguments;

		// If getArguments returns null, the exception is logged and the empty default model stays.
		// A missing "makeoffer" key instead sets the model to null.
		try
		{
			arguments = getArguments();
			makeOfferModel = arguments.getParcelable("makeoffer");
		}
		catch (Exception ex)
		{
			Crashlytics.logException(ex);
		}

		// Only a non-empty address replaces the layout's default text.
		if (makeOfferModel.getStringPropertyAddress() != null && makeOfferModel.getStringPropertyAddress().length() > 0)
			addressView.setText(makeOfferModel.getStringPropertyAddress());

		// The call is asynchronous, so contractDocument is filled only when the response arrives
		// and code running right after this line still sees null.
		ApiUtils.getAuthed(getSafeContext())
		.getBuyerDocuments().enqueue(documentsCallback);

		viewContractLayout.setOnClickListener(new ViewContractClickListener(this));

		returnButton.setOnClickListener(new ReturnToListClickListener(this));

		return rootView;
	}

	private final Callback<Entity<Listing>> listingCallback = new Callback<Entity<Listing>>()
	{
		@Override
		public void onResponse(Call<Entity<Listing>> call, Response<Entity<Listing>> response)
		{
			if (response.isSuccessful() && response.body() != null)
			{
				listing = response.body().getValue();
				entityId = response.body().getId();
			}
		}

		@Override
		public void onFailure(Call<Entity<Listing>> call, Throwable t)
		{
			Crashlytics.log(t.toString());
		}
	};

	/**
	 * Scans the documents in list order and keeps the first whose meta description exactly equals
	 * the offer's address. For example, with descriptions "", "A" and "B" and the address "B", the
	 * empty one is skipped, "A" fails the compare and "B" is kept. No match, an error status or a
	 * failure leaves contractDocument unchanged.
	 */
	private final Callback<ArrayList<Entity<Document>>> documentsCallback = new Callback<ArrayList<Entity<Document>>>()
	{
		@Override
		public void onResponse(Call<ArrayList<Entity<Document>>> call, Response<ArrayList<Entity<Document>>> response)
		{
			if (response.isSuccessful() && response.body() != null)
			{
				ArrayList<Entity<Document>> documents = response.body();
				for (Entity<Document> document : documents)
				{
					// Checks each link of the value, meta and description chain, so documents
					// without metadata are skipped instead of throwing.
					if (document.getValue() != null && document.getValue().getMeta() != null && document.getValue().getMeta().getDescription() != null && !document.getValue().getMeta().getDescription().equals(""))
					{
						if (document.getValue().getMeta().getDescription().equals(makeOfferModel.getStringPropertyAddress()))
						{
							contractDocument = document;
							break;
						}
					}

				}

			}
		}

		@Override
		public void onFailure(Call<ArrayList<Entity<Document>>> call, Throwable t)
		{
			Crashlytics.log(t.toString());
		}
	};

	private final Callback<Boolean> offerAvailableCallback = new Callback<Boolean>()
	{
		@Override
		public void onResponse(Call<Boolean> call, Response<Boolean> response)
		{
			if (response.isSuccessful() && !response.body())
				sendOfferButton.setVisibility(View.GONE);
		}

		@Override
		public void onFailure(Call<Boolean> call, Throwable t)
		{
			Crashlytics.log(t.toString());
		}
	};

	private final Callback<Void> emptyCallback = new Callback<Void>()
	{
		@Override
		public void onFailure(Call<Void> call, Throwable t)
		{
			Crashlytics.logException(t);
		}

		@Override
		public void onResponse(Call<Void> call, Response<Void> response)
		{

		}
	};

	/**
	 * Does nothing unless both storage permission checks pass.
	 */
	void openPdf()
	{


		if (ViewUtils.checkStoragePermission(com.facebook.FacebookSdk.getApplicationContext(), getSafeContext())
				&& ContextCompat.checkSelfPermission(com.facebook.FacebookSdk.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
		{
			pdfFile = new File(getArguments().getString("pdfpath"));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// FileProvider turns the file into a content URI under this authority, which must
			// match a provider declared for the app or getUriForFile throws. The read-grant flag
			// added above lets the viewer open that URI.
			Uri photoURI = FileProvider.getUriForFile(getSafeContext(),
					"com.veltelix.turnkey.provider",
					pdfFile);
			intent.setDataAndType(photoURI, "application/pdf");
			// If no installed app handles PDFs, nothing is started and no message is shown.
			if (intent.resolveActivity(getSafeContext().getPackageManager()) != null)
			{
				getSafeContext().startActivity(intent);
			}

		}
	}

	@Override
	public boolean onBackPressed()
	{
		return super.onBackPressed();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
