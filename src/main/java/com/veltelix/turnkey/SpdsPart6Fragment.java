/*
 * Builds the sixth disclosure page from the spds_part_6 layout and attaches one checked-change
 * listener to each checkbox; every listener is handed this fragment, and the answers are kept in
 * the package-visible int fields. The form model comes from the "spds" argument, else from the
 * host ActivitySeller's stored progress, else a new empty SpdsModel. Next writes that model into
 * the seller progress and posts it with an authenticated Retrofit call. Only a successful response
 * replaces the container with SpdsPart7Fragment, and any other outcome leaves the seller on this
 * page with a toast.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.SellerProgress;
import com.veltelix.turnkeycore.Model.SpdsModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sixth page of the SPDS form, between SpdsPartFiveFragment and SpdsPart7Fragment. Its yes/no
 * pairs, one-of groups and check-all boxes record their answers in the int state fields through
 * their listeners (1 for yes or checked, 0 for no). Next saves the seller's progress with the model
 * and opens page 7 with the model under "spds".
 */
public final class SpdsPart6Fragment extends BaseFragment {

    /**
     * Widgets are kept in fields rather than locals so a listener can uncheck the other box of its
     * pair. Each one is null until onCreateView assigns it, and package-private access lets any
     * class in com.veltelix.turnkey reach it.
     */
    CheckBox boxA;
    CheckBox boxB;
    CheckBox toggleC;
    CheckBox toggleD;
    CheckBox boxC;
    CheckBox boxD;
    CheckBox boxE;
    CheckBox toggleE;
    CheckBox toggleF;
    CheckBox boxF;
    CheckBox boxG;
    CheckBox toggleG;
    CheckBox boxH;
    CheckBox boxI;
    CheckBox toggleJ;
    CheckBox boxJ;
    CheckBox boxK;
    CheckBox boxL;
    CheckBox boxM;
    CheckBox boxN;
    CheckBox boxO;
    CheckBox boxP;
    CheckBox boxQ;
    CheckBox boxR;
    CheckBox boxS;
    CheckBox boxT;
    CheckBox boxU;
    CheckBox boxV;
    CheckBox boxW;
    CheckBox boxX;
    CheckBox boxY;
    CheckBox boxZ;
    /**
     * onCheckBox and offCheckBox are the yes and no boxes of question 15, as the listeners
     * registered below show.
     */
    CheckBox yesCheckBox;
    CheckBox noCheckBox;
    CheckBox onCheckBox;
    CheckBox offCheckBox;
    CheckBox secondYesCheckBox;
    CheckBox secondNoCheckBox;

    /**
     * Every answer starts at 0, the value for no or unchecked, so a question the seller never
     * touches reads as 0.
     */
    int stateN = 0;
    int stateO = 0;
    int stateP = 0;
    int stateQ = 0;
    int stateS = 0;
    int stateT = 0;
    int stateU = 0;
    int stateV = 0;
    int stateW = 0;
    int stateX = 0;
    int stateY = 0;
    int stateZ = 0;
    int stateAa = 0;
    int stateAb = 0;
    int stateAc = 0;
    int stateAd = 0;
    int stateAe = 0;
    int stateAf = 0;
    int stateAg = 0;
    int stateAh = 0;
    int stateAi = 0;
    int stateAj = 0;
    int stateAk = 0;
    int stateAl = 0;
    int stateAm = 0;
    int stateAn = 0;
    int stateAo = 0;
    int stateAp = 0;
    int stateAq = 0;
    int stateAr = 0;
    int stateAs = 0;
    int stateAt = 0;
    int stateAu = 0;
    int stateAv = 0;
    int stateAw = 0;
    int stateAx = 0;
    int stateAy = 0;
    int stateAz = 0;
    int stateAA = 0;
    int stateAB = 0;
    int stateAC = 0;
    int stateAD = 0;
    int stateAE = 0;
    int stateAF = 0;
    int stateAG = 0;
    int stateAH = 0;
    /**
     * Single-value answers for the later pairs; secondYesNoValue is set back to 0 by the inline no
     * listener of question 16.
     */
    int yesNoValue = 0;
    int yesNoFlag = 0;
    int onOffValue = 0;
    int secondYesNoValue = 0;
    int flagValue = 0;

    /**
     * Stays null when the host activity is not an ActivitySeller, and saveProgress then stops at
     * its guard.
     */
    private SellerProgress sellerProgress;
    /**
     * Not null once onCreateView has run, because the lookup there ends in a new SpdsModel.
     */
    private SpdsModel spdsModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.spds_part_6, container, false);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // getParcelable yields null when the "spds" key is absent, which sends control to the
            // fallbacks below.
            spdsModel = getArguments().getParcelable("spds");
        }
        try {
            // The host must be an ActivitySeller; any other host is logged and leaves no progress.
            sellerProgress = ((ActivitySeller) getHostActivity()).sellerProgress;
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so the log call
            // always gets a string.
            Log.d("FGetSPDS", String.valueOf(e.getMessage()));
            Crashlytics.logException(e);
        }
        // Lookup order is argument, then the model stored in the seller progress, then an empty
        // model. Example: opened with no arguments by an ActivitySeller whose progress holds no
        // SPDS model, spdsModel becomes a new SpdsModel; if the progress does hold one, that same
        // instance is used.
        if (spdsModel == null) {
            spdsModel = sellerProgress != null && sellerProgress.getProgress() != null
                    && sellerProgress.getProgress().getSpdsModel() != null
                    ? sellerProgress.getProgress().getSpdsModel() : new SpdsModel();
        }

        // Each findViewById result is used at once, so an id missing from spds_part_6 fails here
        // with a NullPointerException.
        boxA = (CheckBox) v.findViewById(R.id.spds6_boxA);
        boxA.setOnCheckedChangeListener(new Spds6Question1Choice1Listener(this));
        boxB = (CheckBox) v.findViewById(R.id.spds6_boxB);
        boxB.setOnCheckedChangeListener(new Spds6Question1Choice2Listener(this));
        toggleC = (CheckBox) v.findViewById(R.id.spds6_toggleC);
        toggleC.setOnCheckedChangeListener(new Spds6Question1Choice3Listener(this));
        toggleD = (CheckBox) v.findViewById(R.id.spds6_toggleD);
        toggleD.setOnCheckedChangeListener(new Spds6Question1Choice4Listener(this));
        boxC = (CheckBox) v.findViewById(R.id.spds6_boxC);
        boxC.setOnCheckedChangeListener(new Spds6Question2Choice1Listener(this));
        boxD = (CheckBox) v.findViewById(R.id.spds6_boxD);
        boxD.setOnCheckedChangeListener(new Spds6Question2Choice2Listener(this));
        boxE = (CheckBox) v.findViewById(R.id.spds6_boxE);
        boxE.setOnCheckedChangeListener(new Spds6Question2Choice3Listener(this));
        toggleE = (CheckBox) v.findViewById(R.id.spds6_toggleE);
        toggleE.setOnCheckedChangeListener(new Spds6Question3YesListener(this));
        toggleF = (CheckBox) v.findViewById(R.id.spds6_toggleF);
        toggleF.setOnCheckedChangeListener(new Spds6Question3NoListener(this));
        boxF = (CheckBox) v.findViewById(R.id.spds6_boxF);
        boxF.setOnCheckedChangeListener(new Spds6Question4YesListener(this));
        boxG = (CheckBox) v.findViewById(R.id.spds6_boxG);
        boxG.setOnCheckedChangeListener(new Spds6Question4NoListener(this));
        toggleG = (CheckBox) v.findViewById(R.id.spds6_toggleG);
        toggleG.setOnCheckedChangeListener(new Spds6Question5YesListener(this));
        boxH = (CheckBox) v.findViewById(R.id.spds6_boxH);
        boxH.setOnCheckedChangeListener(new Spds6Question5NoListener(this));
        boxI = (CheckBox) v.findViewById(R.id.spds6_boxI);
        boxI.setOnCheckedChangeListener(new Spds6Question6YesListener(this));
        toggleJ = (CheckBox) v.findViewById(R.id.spds6_toggleJ);
        toggleJ.setOnCheckedChangeListener(new Spds6Question6NoListener(this));
        boxJ = (CheckBox) v.findViewById(R.id.spds6_boxJ);
        // Question 7 yes is handled inline: checking it clears boxK and sets stateS to 1, while
        // unchecking it leaves stateS as it was.
        boxJ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // boxK is assigned a few lines below, but this field is read only when the
                    // seller taps, so it is set by then. setChecked(false) on a boxK that was
                    // checked also fires boxK's own listener with false.
                    boxK.setChecked(false);
                    stateS = 1;
                }
            }
        });
        boxK = (CheckBox) v.findViewById(R.id.spds6_boxK);
        boxK.setOnCheckedChangeListener(new Spds6Question7NoListener(this));
        boxL = (CheckBox) v.findViewById(R.id.spds6_boxL);
        boxL.setOnCheckedChangeListener(new Spds6Question8YesListener(this));
        boxM = (CheckBox) v.findViewById(R.id.spds6_boxM);
        boxM.setOnCheckedChangeListener(new Spds6Question8NoListener(this));
        boxN = (CheckBox) v.findViewById(R.id.spds6_boxN);
        boxN.setOnCheckedChangeListener(new Spds6Question9YesListener(this));
        boxO = (CheckBox) v.findViewById(R.id.spds6_boxO);
        boxO.setOnCheckedChangeListener(new Spds6Question9NoListener(this));
        boxP = (CheckBox) v.findViewById(R.id.spds6_boxP);
        boxP.setOnCheckedChangeListener(new Spds6Question10YesListener(this));
        boxQ = (CheckBox) v.findViewById(R.id.spds6_boxQ);
        boxQ.setOnCheckedChangeListener(new Spds6Question10NoListener(this));
        boxR = (CheckBox) v.findViewById(R.id.spds6_boxR);
        boxR.setOnCheckedChangeListener(new Spds6Question11YesListener(this));
        boxS = (CheckBox) v.findViewById(R.id.spds6_boxS);
        boxS.setOnCheckedChangeListener(new Spds6Question11NoListener(this));
        boxT = (CheckBox) v.findViewById(R.id.spds6_boxT);
        boxT.setOnCheckedChangeListener(new Spds6Question12Choice1Listener(this));
        boxU = (CheckBox) v.findViewById(R.id.spds6_boxU);
        boxU.setOnCheckedChangeListener(new Spds6Question12Choice2Listener(this));
        boxV = (CheckBox) v.findViewById(R.id.spds6_boxV);
        boxV.setOnCheckedChangeListener(new Spds6Question12Choice3Listener(this));
        boxW = (CheckBox) v.findViewById(R.id.spds6_boxW);
        boxW.setOnCheckedChangeListener(new Spds6Question12Choice4Listener(this));
        boxX = (CheckBox) v.findViewById(R.id.spds6_boxX);
        boxX.setOnCheckedChangeListener(new Spds6Question12Choice5Listener(this));
        boxY = (CheckBox) v.findViewById(R.id.spds6_boxY);
        boxY.setOnCheckedChangeListener(new Spds6Question13YesListener(this));
        boxZ = (CheckBox) v.findViewById(R.id.spds6_boxZ);
        boxZ.setOnCheckedChangeListener(new Spds6Question13NoListener(this));
        yesCheckBox = (CheckBox) v.findViewById(R.id.spds6_yesCheckBox);
        yesCheckBox.setOnCheckedChangeListener(new Spds6Question14YesListener(this));
        noCheckBox = (CheckBox) v.findViewById(R.id.spds6_noCheckBox);
        noCheckBox.setOnCheckedChangeListener(new Spds6Question14NoListener(this));
        onCheckBox = (CheckBox) v.findViewById(R.id.spds6_onCheckBox);
        onCheckBox.setOnCheckedChangeListener(new Spds6Question15YesListener(this));
        offCheckBox = (CheckBox) v.findViewById(R.id.spds6_offCheckBox);
        offCheckBox.setOnCheckedChangeListener(new Spds6Question15NoListener(this));
        secondYesCheckBox = (CheckBox) v.findViewById(R.id.spds6_secondYesCheckBox);
        secondYesCheckBox.setOnCheckedChangeListener(new Spds6Question16YesListener(this));
        secondNoCheckBox = (CheckBox) v.findViewById(R.id.spds6_secondNoCheckBox);
        // Question 16 no is handled inline: checking it clears the yes box and resets
        // secondYesNoValue to 0; unchecking it changes nothing.
        secondNoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Clearing a yes box that was checked fires its Question16 listener with false
                    // before the value is set to 0 here.
                    secondYesCheckBox.setChecked(false);
                    secondYesNoValue = 0;
                }
            }
        });
        ((CheckBox) v.findViewById(R.id.spds6_checkboxFlagSet)).setOnCheckedChangeListener(new Spds6Question17Item1Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAAOne)).setOnCheckedChangeListener(new Spds6Question17Item2Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetABOne)).setOnCheckedChangeListener(new Spds6Question17Item3Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetACOne)).setOnCheckedChangeListener(new Spds6Question17Item4Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetADOne)).setOnCheckedChangeListener(new Spds6Question17Item5Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAEOne)).setOnCheckedChangeListener(new Spds6Question17Item6Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAFOne)).setOnCheckedChangeListener(new Spds6Question17Item7Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAGOne)).setOnCheckedChangeListener(new Spds6Question17Item8Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAHOne)).setOnCheckedChangeListener(new Spds6Question17Item9Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAiOne)).setOnCheckedChangeListener(new Spds6Question17Item10Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAjOne)).setOnCheckedChangeListener(new Spds6Question17Item11Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAkOne)).setOnCheckedChangeListener(new Spds6Question17Item12Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAlOne)).setOnCheckedChangeListener(new Spds6Question17Item13Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAoOne)).setOnCheckedChangeListener(new Spds6Question17Item14Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetApOne)).setOnCheckedChangeListener(new Spds6Question17Item15Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAqOne)).setOnCheckedChangeListener(new Spds6Question17Item16Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetArOne)).setOnCheckedChangeListener(new Spds6Question17Item17Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAsOne)).setOnCheckedChangeListener(new Spds6Question17Item18Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAtOne)).setOnCheckedChangeListener(new Spds6Question17Item19Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAuOne)).setOnCheckedChangeListener(new Spds6Question17Item20Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAvOne)).setOnCheckedChangeListener(new Spds6Question17Item21Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAwOne)).setOnCheckedChangeListener(new Spds6Question17Item22Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAxOne)).setOnCheckedChangeListener(new Spds6Question17Item23Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAyOne)).setOnCheckedChangeListener(new Spds6Question17Item24Listener(this));
        ((CheckBox) v.findViewById(R.id.spds6_checkboxSetAzOne)).setOnCheckedChangeListener(new Spds6Question17Item25Listener(this));

        // This button is the only way forward; saveProgress and its callback decide whether page 7
        // opens.
        Button nextButton = (Button) v.findViewById(R.id.spds6_nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProgress();
            }
        });
        return v;
    }

    /**
     * Attaches the model to the seller's progress and posts it, by listing id when there is one,
     * otherwise by address. Without a loaded progress there is nothing to save into, and a toast
     * says so.
     */
    private void saveProgress() {
        // Both the holder and its inner progress are required, since the model is stored inside
        // the inner progress.
        if (sellerProgress == null || sellerProgress.getProgress() == null) {
            Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG).show();
            return;
        }
        // The model goes into the progress first so that the posted body carries this page's
        // model.
        sellerProgress.getProgress().setSpdsModel(spdsModel);
        // A listing takes priority; the address route is used only when getListing() returns null.
        if (sellerProgress.getListing() != null) {
            // enqueue returns at once; navigation waits for submitCallback, which Retrofit on
            // Android runs on the main thread.
            ApiUtils.getAuthed(getHostActivity()).postSellerListingProgressDataId(sellerProgress.getListing(), sellerProgress.getProgress()).enqueue(submitCallback);
        } else {
            // Both routes share one callback, so success and failure are handled the same way
            // whichever route was taken.
            ApiUtils.getAuthed(getHostActivity()).postSellerListingProgressAddress(sellerProgress.getAddress(), sellerProgress.getProgress()).enqueue(submitCallback);
        }
    }

    /** Only a successful save advances, to page 7, with "SPDS6" on the back stack. */
    private final Callback<Void> submitCallback = new Callback<Void>() {
        // With Callback<Void> any response body is ignored; only the HTTP status decides the
        // outcome.
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // isSuccessful is true for status codes 200 to 299. A 404 or 500 goes to the else
            // branch, and the seller stays on this page.
            if (response.isSuccessful()) {
                Bundle args = new Bundle();
                // Page 7 gets the spdsModel reference as it stands when the response arrives,
                // under the same "spds" key this page reads.
                args.putParcelable("spds", spdsModel);
                Fragment fragment = new SpdsPart7Fragment();
                fragment.setArguments(args);
                // replace swaps the fragment in frame_container_1 under the tag "SPDS7", and the
                // back stack entry named "SPDS6" lets Back return to this page.
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container_1, fragment, "SPDS7")
                        .addToBackStack("SPDS6").commit();
            } else {
                Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG).show();
            }
        }

        // Called for transport or conversion failures, not for HTTP error codes; the throwable is
        // reported, and a toast with the fixed text "FPostSPData" is shown.
        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Crashlytics.logException(t);
            Toast.makeText(getActivity(), "FPostSPData", Toast.LENGTH_LONG).show();
        }
    };
}
