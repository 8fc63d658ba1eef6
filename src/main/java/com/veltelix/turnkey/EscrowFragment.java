/*
 * Collects the buyer's escrow or title company details for a listing and records the escrow step.
 * On open it loads the buyer info the host activity holds and fetches the listing's progress
 * record when a listing id is given. It also finds the title-company category id, wires the two
 * exclusive checkboxes and the buttons, and prefills the form from saved escrow fields. Every save
 * path runs saveEscrowData, which writes non-empty fields into the buyer info and, if loaded, the
 * offer model. It posts the progress, then the buyer info, while handing the buyer info to the
 * activity and going home at once.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.BuyerProgressData;
import com.veltelix.turnkeycore.Model.MakeOfferModel;
import com.veltelix.turnkeycore.Model.ServiceProviderCategory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EscrowFragment extends BaseFragment {

    private BuyerProgressData progressData;
    private MakeOfferModel makeOfferModel;

    private EditText companyNameEdit;
    private AutoCompleteTextView companyAddressEdit;
    private EditText companyEmailEdit;
    private EditText companyPhoneEdit;

    private BuyerInfo buyerInfo;

    /**
     * 0 when there are no arguments or no listingId key, and 0 skips the progress fetch, so
     * progressData stays null.
     */
    private long listingId = 0;
    /**
     * Read by the show-companies listener; stays 0 if no category is named exactly Title Company.
     */
    long titleCompanyId = 0;

    FrameLayout masterLayout;
    /**
     * Shown while the already-have checkbox is checked and hidden while the need one is; the
     * checkbox listeners toggle it.
     */
    LinearLayout formArea;

    /**
     * Stores the id under listingId, the key onCreateView reads.
     */
    public static EscrowFragment newInstance(Long listingId) {
        Bundle args = new Bundle();
        args.putLong("listingId", listingId);
        EscrowFragment fragment = new EscrowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_buyer_escrow_title, container, false);

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        masterLayout = rootView.findViewById(R.id.layoutMaster);
        formArea = rootView.findViewById(R.id.layoutFormArea);

        this.buyerInfo = ((ActivityBuyer)getHostActivity()).buyerInfo;

        // getLong returns 0 for a missing key; only missing arguments reach the catch.
        try{
            this.listingId = getArguments().getLong("listingId");
        }catch(Exception e){
            Crashlytics.logException(e);
            this.listingId = 0;
        }

        if(this.listingId != 0)
            ApiUtils.getAuthed(getHostActivity()).getBuyerListingProgress(listingId).enqueue(progressCallback);

        companyNameEdit = rootView.findViewById(R.id.editTextCompanyName);
        companyAddressEdit = rootView.findViewById(R.id.editTextCompanyAddress);
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(getActivity(), R.layout.list_item_auto_complete);
        companyAddressEdit.setAdapter(adapter);

        companyPhoneEdit = rootView.findViewById(R.id.editTextCompanyPhone);
        companyEmailEdit = rootView.findViewById(R.id.editTextCompanyEmail);

        // If several categories share the name, the last one in the list wins.
        for(ServiceProviderCategory serv : ((ActivityBuyer)getHostActivity()).serviceProviderCategories){
            if(serv.getName().equals("Title Company")){
                this.titleCompanyId = serv.getId();
            }
        }

        // VerifyBuyer is the need-a-title-company box and ConfirmBuyer the already-have box; each
        // listener gets its own box first, and together they keep the two opposite.
        final CheckBox VerifyBuyer = rootView.findViewById(R.id.checkBoxNeedTitleCo);

        final CheckBox ConfirmBuyer = rootView.findViewById(R.id.checkBoxAlreadyHaveTitleCo);

        final LinearLayout findTitleCoLayout = rootView.findViewById(R.id.layoutFindTitleCoText);

       VerifyBuyer.setOnClickListener(new NeedTitleCoClickListener(this,VerifyBuyer,ConfirmBuyer,findTitleCoLayout));

        ConfirmBuyer.setOnClickListener(new AlreadyHaveTitleCoClickListener(this,ConfirmBuyer,VerifyBuyer,findTitleCoLayout));


        TextView showCompaniesText = rootView.findViewById(R.id.textViewShowCompanies);
        TextView skipText = rootView.findViewById(R.id.textViewNoThanks);
        TextView okayText = rootView.findViewById(R.id.textViewOkay);
        Button saveButton = rootView.findViewById(R.id.buttonSave);

        showCompaniesText.setOnClickListener(new ShowCompaniesClickListener(this));

        skipText.setOnClickListener(new NoThanksClickListener(this));

        okayText.setOnClickListener(new EscrowOkayClickListener(this));

        saveButton.setOnClickListener(new SaveClickListener(this));

        // Only non-empty saved values are copied in, so the layout's own text stays for empty
        // ones.
        if(buyerInfo.getEvents().getEscrowCompanyName().length()>0){
            this.companyNameEdit.setText(buyerInfo.getEvents().getEscrowCompanyName());
        }
        if(buyerInfo.getEvents().getEscrowCompanyAddress().length()>0){
            this.companyAddressEdit.setText(buyerInfo.getEvents().getEscrowCompanyAddress());
        }
        if(buyerInfo.getEvents().getEscrowCompanyEmail().length()>0){
            this.companyEmailEdit.setText(buyerInfo.getEvents().getEscrowCompanyEmail());
        }
        if(buyerInfo.getEvents().getEscrowCompanyPhone().length()>0){
            this.companyPhoneEdit.setText(buyerInfo.getEvents().getEscrowCompanyPhone());
        }

        return rootView;

    }

    /**
     * Skip, confirm and save all save the same way; skipping still keeps any typed fields and
     * marks escrow done.
     */
    final void onSkipClicked(){
        saveEscrowData();
    }

    final void onConfirmClicked(){
        saveEscrowData();
    }

    final void onSaveClicked(){
        saveEscrowData();
    }

    private void saveEscrowData(){
        // Empty fields are skipped rather than cleared, so a value saved earlier survives when its
        // field is emptied; for example a blank email field with a saved email keeps the saved
        // one.
        if(companyNameEdit.getText().length()>0){
            if(this.makeOfferModel != null)
                this.makeOfferModel.setStringEscrowCompany(companyNameEdit.getText().toString());
            this.buyerInfo.getEvents().setEscrowCompanyName(companyNameEdit.getText().toString());
        }
        if(companyAddressEdit.getText().length()>0){
            if(this.makeOfferModel != null)
                this.makeOfferModel.setStringEscrowAddress(companyAddressEdit.getText().toString());
            this.buyerInfo.getEvents().setEscrowCompanyAddress(companyAddressEdit.getText().toString());
        }
        if(companyEmailEdit.getText().length()>0){
            if(this.makeOfferModel != null)
                this.makeOfferModel.setStringEscrowEmail(companyEmailEdit.getText().toString());
            this.buyerInfo.getEvents().setEscrowCompanyEmail(companyEmailEdit.getText().toString());
        }
        if(companyPhoneEdit.getText().length()>0){
            if(this.makeOfferModel != null)
                this.makeOfferModel.setStringEscrowPhone(companyPhoneEdit.getText().toString());
            this.buyerInfo.getEvents().setEscrowCompanyPhone(companyPhoneEdit.getText().toString());
        }
        // The escrow event is marked on the buyer info even when progressData has not loaded, so
        // the step is recorded locally without a progress post.
        this.buyerInfo.getEvents().setEventEscrow(true);


        if(this.progressData!=null){
            this.progressData.setEventEscrow(true);
            // The offer model updated above is written back into the offer; when no model was
            // loaded this sets null, which is what the offer already held.
            if(this.progressData.getPropertyOffer() != null)
                this.progressData.getPropertyOffer().setMakeOfferModel(this.makeOfferModel);
            // The buyer info post waits for this one to finish, chained in escrowCallback.
            ApiUtils.getAuthed(getHostActivity()).postBuyerListingProgress(listingId, progressData).enqueue(escrowCallback);
        }

        ((ActivityBuyer)getHostActivity()).saveBuyerInfo(buyerInfo);

        // Going home does not wait for either post, so the posts complete after the screen has
        // changed.
        Toast.makeText(getHostActivity(),"Saved Escrow Data", Toast.LENGTH_SHORT).show();
        ((ActivityBuyer)getHostActivity()).showHomeFragment();
    }

    private final Callback<Void> escrowCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // The buyer info is posted whether or not the progress post succeeded, but a network
            // failure stops the chain.
            if (response.isSuccessful()) {
                //Save Refs
                ((ActivityBuyer) getHostActivity()).progressData = progressData;
            }
            ApiUtils.getAuthed(getHostActivity()).postMyBuyerInfo(buyerInfo).enqueue(buyerInfoCallback);
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.e("FListing", t.toString());
        }
    };

    private final Callback<Void> buyerInfoCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // Runs only after both chained posts returned and the buyer info post succeeded.
            if (response.isSuccessful()) {
                //Go to Home
                ((ActivityBuyer) getHostActivity()).showHomeFragment();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.e("FListing", t.toString());
        }
    };

    private final Callback<BuyerProgressData> progressCallback = new Callback<BuyerProgressData>() {
        @Override
        public void onResponse(Call<BuyerProgressData> call, Response<BuyerProgressData> response) {

            // makeOfferModel is only set when the offer and its model both exist, so
            // saveEscrowData skips offer updates otherwise.
            if(response.isSuccessful() && response.body()!=null){
                progressData = response.body();
                if(progressData.getPropertyOffer()!=null && progressData.getPropertyOffer().getMakeOfferModel()!=null){
                    makeOfferModel = progressData.getPropertyOffer().getMakeOfferModel();
                }
            }
        }

        @Override
        public void onFailure(Call<BuyerProgressData> call, Throwable t) {
            Log.e("FListing", t.toString());
        }
    };
}
