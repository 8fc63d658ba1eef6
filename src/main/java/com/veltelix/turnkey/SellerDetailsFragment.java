/*
 * Collects personal details and saves them as a chain of callbacks. onCreateView locks the drawer,
 * fills fields from the host's sellerInfo and then fetches a buyer or seller record, chosen by the
 * static isSeller flag. When addressCallback gets a geocoded result, it unlocks the drawer, copies
 * the inputs into sellerInfo and calls saveSellerInfo. That posts the seller info, then the
 * progress address, then fetches the progress list to find the entry for this address. Non-sellers
 * then see the guided steps; sellers call advance, which does nothing more for them.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.SellerInfo;
import com.veltelix.turnkeycore.Model.SellerProgress;
import com.veltelix.turnkeycore.Model.SellerProgressData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SellerDetailsFragment extends BaseFragment {

	/**
	 * Static, so one value is shared by every instance and by SellerDetailsNextListener, which reads it
	 * directly.
	 */
	static boolean isSeller = false;
    Spinner sellerPreferenceSpinner;
    SeekBar moveWithinSeekBar;
	/**
	 * onCreateView points this at the host's own sellerInfo object, so later setters change the
	 * host's copy too, until sellerInfoCallback replaces it with the fetched record.
	 */
	SellerInfo sellerInfo = new SellerInfo();
    EditText nameInput, phoneInput;
    AutoCompleteTextView addressInput;
	/**
	 * Only assigned by buyerInfoCallback, which uses it to prefill the inputs.
	 */
	private BuyerInfo buyerInfo;
	/**
	 * Receives the geocoded address in addressCallback and is later handed to the host as the same
	 * object.
	 */
	private SellerProgressData progressData = new SellerProgressData();

    public static SellerDetailsFragment newInstance() {

        return new SellerDetailsFragment();
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_seller_first_time, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        
        // Requires the host to be an ActivitySeller; the title is set only when an action bar
        // exists.
        ActionBar actionBar = ((ActivitySeller) getActivity()).getDelegate().getSupportActionBar();
        if(actionBar != null)
        	actionBar.setTitle("Personal Details");

        ActivitySeller activity = ((ActivitySeller) getHostActivity());
        // The lock mode set here is changed back only by addressCallback when an address is found,
        // so it persists if no lookup succeeds.
        activity.drawerLayout.setDrawerLockMode(1, activity.drawerContainer);
        sellerInfo = ((ActivitySeller) getActivity()).sellerInfo;
        sellerPreferenceSpinner = (Spinner) rootView.findViewById(R.id.spinnerSellerPreference);
		// sellerInfoCallback maps saved preferences to indexes 0 to 3 of this array, so reordering
		// these strings breaks the preselection.
		String[] sellerPreferences = new String[] {"No Preference", "Young Family", "Flipper", "As Fast As Possible"};
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, sellerPreferences);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sellerPreferenceSpinner.setAdapter(dataAdapter);
		
		// This prefill from the host is applied first; the fetched buyer or seller record may
		// overwrite it a moment later.
		nameInput = (EditText) rootView.findViewById(R.id.textViewame);
		if(sellerInfo.getName() != null && sellerInfo.getName().length() > 0)
			nameInput.setText(sellerInfo.getName());
		
		addressInput = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteTextView);
		addressInput.setAdapter(new AutoCompleteAdapter(getActivity(), R.layout.list_item_auto_complete));
		
		moveWithinSeekBar = (SeekBar) rootView.findViewById(R.id.seekBarSellBy);
		phoneInput =  (EditText) rootView.findViewById(R.id.editTextPhone);
		
		// Exactly one record is fetched: buyer info for non-sellers, seller info for sellers.
		if(!isSeller) {
			ApiUtils.getAuthed(getActivity()).getMyBuyerInfo().enqueue(buyerInfoCallback);
		} else {
			ApiUtils.getAuthed(getActivity()).getMySellerInfo().enqueue(sellerInfoCallback);
		}
		
		// Sellers never see the address field. SellerDetailsNextListener counts the address as present
		// whenever isSeller is true.
		if(isSeller)
			addressInput.setVisibility(View.GONE);
		
        Button nextButton = (Button) rootView.findViewById(R.id.buttonNext);
		nextButton.setOnClickListener(new SellerDetailsNextListener(this));
        
        return rootView;
    }

    /**
     * The four static dismiss helpers are the targets of the shared dismiss listeners, and each
     * one only closes the dialog it is given.
     */
    static void dismissRetryDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    static void dismissNameDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    static void dismissPhoneDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    static void dismissAddressDialog(DialogInterface dialog) {
        dialog.dismiss();
    }
    
	/**
	 * A null result means the address was not found and shows a YES/NO retry dialog; any other
	 * result starts the save chain. Only the seek bar, spinner and name are copied into sellerInfo
	 * at this point.
	 */
	AddressLookup.GeocodeCallback addressCallback = result -> {
            if (result != null) {
            	
                ActivitySeller activity = (ActivitySeller) getHostActivity();
                // Mode 0 releases the drawer lock applied in onCreateView, now that an address is
                // known.
                activity.drawerLayout.setDrawerLockMode(0, activity.drawerContainer);
                progressData.setAddress(result.address);
                sellerInfo.setMoveWithinPreference(moveWithinSeekBar.getProgress());
        		// The spinner's adapter always holds four items, so a selection exists to read.
        		sellerInfo.setSellerPreference(sellerPreferenceSpinner.getSelectedItem().toString());
        		sellerInfo.setName(nameInput.getText().toString());
                saveSellerInfo(sellerInfo);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(getHostActivity()).create();
                alertDialog.setTitle("Unable to find Address");
                alertDialog.setMessage("We're having some trouble finding that address. Do you want to try " +
                        "searching for it again and seeing if our system finds it this time?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES", new RetryAddressLookupListener(this));
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", DismissRetryDialogListener.instance);
                alertDialog.show();
            }
    };
    
    /**
     * Makes the argument the current sellerInfo and posts it. Any HTTP response, successful or
     * not, goes on to post the progress address, but only success marks the account as having
     * seller info. A transport failure shows a toast and ends the chain.
     */
    public void saveSellerInfo(SellerInfo sellerInfo) {
    	this.sellerInfo = sellerInfo;
		Call<Void> request =  ApiUtils.getAuthed(getActivity()).postMySellerInfo(sellerInfo);
        request.enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                if(response.isSuccessful())
                	((ActivitySeller) getActivity()).account.setHasSellerInfo();
                // Uses the address that addressCallback stored in progressData, so this step
                // assumes a lookup has already succeeded.
                ApiUtils.getAuthed(getActivity()).postSellerListingProgressAddress(progressData.getAddress(), progressData).enqueue(sellerProgressCallback);
			}
			
			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				Log.e("ActivitySeller", t.toString());
				Toast.makeText(getActivity(), "Failed to post Seller Info", Toast.LENGTH_LONG).show();
			}
		});
    }
    
    /**
     * After a successful address post, it gives the host this same progressData object and then
     * fetches the in-progress list; a failure is only logged.
     */
    private Callback<Void> sellerProgressCallback = new Callback<Void>() {

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                ((ActivitySeller)getActivity()).sellerProgressData = progressData;
                Call<ArrayList<SellerProgress>> progressCall = ApiUtils.getAuthed(getHostActivity()).getSellerInProgress(0);
                progressCall.enqueue(sellerProgressListCallback);
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.d("FSubscribe", String.valueOf(t.getMessage()));
        }
    };

    /**
     * Keeps the first list entry whose address equals the saved one; if none matches, the host's
     * sellerProgress is left as it was.
     */
    private Callback<ArrayList<SellerProgress>> sellerProgressListCallback = new Callback<ArrayList<SellerProgress>>() {
        @Override
        public void onResponse(Call<ArrayList<SellerProgress>> call, Response<ArrayList<SellerProgress>> response) {
            if(response.isSuccessful()) {
                for(SellerProgress progress : response.body()) {
                    if(progress.getAddress().equals(progressData.getAddress())) {
                        ((ActivitySeller)getHostActivity()).sellerProgress = progress;
                        break;
                    }
                }
            }

            // Navigation happens whether or not the list request succeeded.
            if(!isSeller) {
            	SellerGuidedStepsFragment sellerGuidedStepsFragment = new SellerGuidedStepsFragment();
                // Replaces the content of frame_container_1 under the tag "GuidedSteps" and pushes
                // a back-stack entry named "Name", so Back returns to this form.
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container_1, sellerGuidedStepsFragment, "GuidedSteps").addToBackStack("Name").commit();
            	
            } else
            	advance();
        }
        
        @Override
        public void onFailure(Call<ArrayList<SellerProgress>> call, Throwable t) {
            Log.d("FSubscribe", String.valueOf(t.getMessage()));
        }
    };
	
	/**
	 * Replaces sellerInfo with the fetched record, detaching it from the host's object, and
	 * prefills the inputs. A saved preference is mapped to a spinner index, for example "Flipper"
	 * gives 2, and any unknown text gives 3.
	 */
	private final Callback<SellerInfo> sellerInfoCallback = new Callback<SellerInfo>() {
		@Override
		public void onResponse(Call<SellerInfo> call, retrofit2.Response<SellerInfo> response) {
			if(response.isSuccessful() && response.body() != null) {
				sellerInfo = response.body();
				if(sellerInfo != null) {
					if(sellerInfo.getName() != null)
						nameInput.setText(sellerInfo.getName());
					if(sellerInfo.getPhone() != null && sellerInfo.getPhone().length() > 0)
						phoneInput.setText(sellerInfo.getPhone());
					if(sellerInfo.getSellerPreference() != null) {
						String sellerPreference = sellerInfo.getSellerPreference();
						if(sellerPreference.equals("No Preference"))
							sellerPreferenceSpinner.setSelection(0);
						else if(sellerPreference.equals("Young Family"))
							sellerPreferenceSpinner.setSelection(1);
						else if(sellerPreference.equals("Flipper"))
							sellerPreferenceSpinner.setSelection(2);
						else
							sellerPreferenceSpinner.setSelection(3);
					}
					moveWithinSeekBar.setProgress(sellerInfo.getMoveWithinPreference());
				}
			}
		}
		
		@Override
		public void onFailure(Call<SellerInfo> call, Throwable t) {
			Log.e("ActivitySeller", t.toString());
		}
	};
	
	/**
	 * Prefills only name and phone. The name is set even when empty, while the phone is set only
	 * when it is non-empty.
	 */
	private final Callback<BuyerInfo> buyerInfoCallback = new Callback<BuyerInfo>() {
		@Override
		public void onResponse(Call<BuyerInfo> call, retrofit2.Response<BuyerInfo> response) {
			if(response.isSuccessful() && response.body() != null) {
				buyerInfo = response.body();
				if(buyerInfo != null) {
					if(buyerInfo.getName() != null)
						nameInput.setText(buyerInfo.getName());
					if(buyerInfo.getPhone() != null && buyerInfo.getPhone().length() > 0)
						phoneInput.setText(buyerInfo.getPhone());
				}
			}
		}
		
		@Override
		public void onFailure(Call<BuyerInfo> call, Throwable t) {
			Log.e("ActivitySeller", t.toString());
		}
	};	

	
	/**
	 * For non-sellers it moves on through ViewUtils.advance; for sellers it does nothing. It
	 * returns true in both cases.
	 */
	@Override
    public boolean advance() {
		if(!isSeller) {
			ViewUtils.advance(getHostActivity());
		}
		return true;
    }


}
