package com.veltelix.turnkey;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.MakeOfferModel;
import com.veltelix.turnkeycore.Model.PropertyOffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contract schedule step of the offer flow. It fills the inspection and disapproval day fields
 * from the offer's model, saves them, then moves on to the inclusions step.
 */
public final class OfferDetailsFragment extends BaseFragment
{
	// The data bundle passed into this class
	private Long offerId, listingId;
	private PropertyOffer propertyOffer;
	private MakeOfferModel makeOfferModel = null;                        // A reference to a make offer model object that contains numeric values towards flow completion

	// Form Field references
	private EditText inspectionDaysField;
	private EditText buyerRespondDaysField;
	private EditText buyerRepairDaysField;

	//onCreateView - Inflate the proper xml layout file, load the view, and return it to the Activity
	//This is where we pre-populate the form from the property offer passed in the arguments
	@Override
	public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Initialize and insure that the layout view file exists.  We also grab the inflated layout for modifications
		final View view = inflater.inflate(R.layout.fragment_make_offer_contract_schedule, container, false);

		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);


		// Grab the arguments passed from our previous activity
		try
		{
			// These keys must match the ones written in newInstance. Bundle.getLong gives 0 for a
			// missing key instead of throwing.
			propertyOffer = getArguments().getParcelable("propertyOffer");
			listingId = getArguments().getLong("listingId");
			offerId = getArguments().getLong("offerId");
		}
		catch (Exception e)
		{
			// A failure here is only logged. The method carries on, so propertyOffer may still be
			// null on the next use.
			Log.d("FGetBundle", e.getMessage());

			Crashlytics.logException(e);
		}

		// Grab the make offer model from the property offer
		makeOfferModel = propertyOffer.getMakeOfferModel();

		// Grab the references to the form elements
		inspectionDaysField = (EditText) view.findViewById(R.id.editTextInspectionDays);
		buyerRespondDaysField = (EditText) view.findViewById(R.id.editTextBuyerDisapprovalRespondDays);
		buyerRepairDaysField = (EditText) view.findViewById(R.id.editTextBuyerDisapprovalRepairDays);

		// Fields are prefilled from the model, so coming back to this step shows the stored
		// values.
		inspectionDaysField.setText(makeOfferModel.getStringInspectionDays());
		buyerRespondDaysField.setText(makeOfferModel.getStringBuyerDisapprovalRespondDays());
		buyerRepairDaysField.setText(makeOfferModel.getStringBuyerDisapprovalRepairDays());

		final Button nextStepButton = (Button) view.findViewById(R.id.nextButton);
		nextStepButton.setOnClickListener(new SaveOfferClickListener(this));

		// Both listeners return false, so the fields still handle touches normally.
		inspectionDaysField.setOnTouchListener(InertTouchListener.instance);

		buyerRespondDaysField.setOnTouchListener(PassThroughTouchListener.instance);

		return view;
	}

	//saveOffer - The function that runs when a user presses the next button
	final void saveOffer()
	{
		// SAVE THE OFFER
		// Grab the string representation of the form fields
		final String inspectionDaysInput;
		final String buyerRespondDaysInput;
		final String buyerRepairDaysInput;

		// Text is taken exactly as typed. An empty field reaches the model as an empty string.
		inspectionDaysInput = inspectionDaysField.getText().toString();
		buyerRespondDaysInput = buyerRespondDaysField.getText().toString();
		buyerRepairDaysInput = buyerRepairDaysField.getText().toString();

		// Update the MakeOfferModel Values
		makeOfferModel.setStringInspectionDays(inspectionDaysInput);
		makeOfferModel.setStringBuyerDisapprovalRespondDays(buyerRespondDaysInput);
		makeOfferModel.setStringBuyerDisapprovalRepairDays(buyerRepairDaysInput);

		// Fields are rewritten from the model's getters, so they show what the model holds after
		// the setters ran.
		buyerRepairDaysField.setText(makeOfferModel.getStringBuyerDisapprovalRepairDays());
		buyerRespondDaysField.setText(makeOfferModel.getStringBuyerDisapprovalRespondDays());
		inspectionDaysField.setText(makeOfferModel.getStringInspectionDays());

		// The save is asynchronous and saveCallback decides whether the flow moves on. listingId
		// and offerId are unboxed here, so they must have been set in onCreateView.
		ApiUtils.getAuthed(getAuthCredentials()).updateOfferBuyer(listingId, offerId, propertyOffer).enqueue(saveCallback);
	}

	// Callback for saving the offer
	private final Callback<Void> saveCallback = new Callback<Void>()
	{
		@Override
		public final void onResponse(Call<Void> call, final Response<Void> response)
		{
			// A screen that is gone by the time the reply arrives has nothing left to move on.
			if (!isAdded()) return;
			// So basically, if our call is sent properly and everything is rainbows OR (then) it's baloney / error town
			if (response.isSuccessful())
			{
				// We saved the offer successfully, continue on to the next fragment
				final MakeOfferInclusionsFragment nextFragment = MakeOfferInclusionsFragment.newInstance(listingId, offerId, propertyOffer);
				// On success, the inclusions step replaces this one in frame_container_1. It goes
				// on the back stack, so back returns here.
				getFragmentManager().beginTransaction()
						.replace(R.id.frame_container_1, nextFragment, "Contract Schedule")
						.addToBackStack("Inclusions")
						.commitAllowingStateLoss();
			}
			else
			{
				// Any unsuccessful HTTP response only shows a toast, and the user stays on this
				// step.
				Toast.makeText(getActivity(), "Failed to Save Draft of Offer", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public final void onFailure(Call<Void> call, final Throwable t)
		{
			// Network or conversion failures are only logged. No message is shown and the flow
			// does not advance.
			Crashlytics.log(t.toString());
		}
	};

	// constructor for a new fragment instance with bundle
	public static OfferDetailsFragment newInstance(final long listingId, final long offerId, final PropertyOffer propertyOffer)
	{
		final Bundle bundle = new Bundle();

		// Seed in the properties that are passed from the activity
		bundle.putLong("listingId", listingId);
		bundle.putLong("offerId", offerId);
		bundle.putParcelable("propertyOffer", propertyOffer);

		// Arguments are set before the fragment is attached. onCreateView reads them back with the
		// same three keys.
		OfferDetailsFragment fragment = new OfferDetailsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
}
