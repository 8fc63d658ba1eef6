/*
 * Builds the third disclosure page from the spds_part_3 layout and gives each box a listener built
 * with this fragment, so taps flow into this fragment's package-private flag fields. The model
 * comes from the "spds" argument, else from the progress held by the host ActivitySeller, else a
 * new SpdsModel. Next calls saveProgress, which puts the model into that progress and posts it
 * through the authenticated API, and submitCallback handles the reply. The order is fixed:
 * onCreateView loads state, a tap saves, and only the callback navigates.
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
 * Third page of the SPDS form, between SpdsPart2Fragment and SpdsPart4Fragment. Its yes/no pairs,
 * the four-way choice and the check-all boxes record their answers in the int flags through their
 * listeners (1 for yes or checked, 0 for no). Next saves the seller's progress with the model and
 * opens page 4 with the model under "spds".
 */
public final class SpdsPart3Fragment extends BaseFragment {

    /**
     * Package-private, so any class in the package that holds this fragment, such as the listeners
     * built with this, can reach them; each is assigned in onCreateView and stays null until the
     * view is created.
     */
    CheckBox checkboxAUpper;
    CheckBox checkboxBUpper;
    CheckBox checkboxCUpper;
    CheckBox checkboxDUpper;
    CheckBox checkboxC;
    CheckBox checkboxD;
    CheckBox checkboxE;
    CheckBox checkboxF;
    CheckBox checkboxG;
    CheckBox checkboxH;
    CheckBox checkboxI;
    CheckBox checkboxJ;
    CheckBox checkboxM;
    CheckBox checkboxN;
    CheckBox checkboxO;
    CheckBox checkboxP;
    CheckBox checkboxQ;
    CheckBox checkboxR;
    CheckBox checkboxW;
    CheckBox checkboxX;
    CheckBox checkboxY;
    CheckBox checkboxZ;
    CheckBox olderHousingYesBox;
    CheckBox olderHousingNoBox;
    CheckBox pairedOptionOnBox;
    CheckBox pairedOptionOffBox;
    CheckBox extraFlagNineOnBox;
    CheckBox extraFlagNineOffBox;
    CheckBox checkboxS;
    CheckBox checkboxT;
    CheckBox checkboxU;
    CheckBox checkboxV;
    /**
     * Answer flags, package-private like the boxes so listeners in the package can write them; all
     * start at 0, which is also what the off box of extraFlagNine writes, so for that flag an
     * untouched page and an off answer look the same.
     */
    int fFlag = 0;
    int gFlag = 0;
    int hFlag = 0;
    int iFlag = 0;
    int xFlag = 0;
    int yFlag = 0;
    int zFlag = 0;
    int aaFlag = 0;
    int abFlag = 0;
    int acFlag = 0;
    int adFlag = 0;
    int aeFlag = 0;
    int afFlag = 0;
    int agFlag = 0;
    int ahFlag = 0;
    int aiFlag = 0;
    int ajFlag = 0;
    int akFlag = 0;
    int alFlag = 0;
    int amFlag = 0;
    int anFlag = 0;
    int aoFlag = 0;
    int apFlag = 0;
    int aqFlag = 0;
    int arFlag = 0;
    int olderHousing = 0;
    int pairedOption = 0;
    int extraFlagOne = 0;
    int extraFlagTwo = 0;
    int extraFlagThree = 0;
    int extraFlagFour = 0;
    int extraFlagFive = 0;
    int extraFlagSix = 0;
    int extraFlagSeven = 0;
    int extraFlagEight = 0;
    int extraFlagNine = 0;
    int extraFlagTen = 0;
    int extraFlagEleven = 0;
    int extraFlagTwelve = 0;
    int extraFlagThirteen = 0;
    int extraFlagFourteen = 0;

    /**
     * Taken from the host ActivitySeller in onCreateView; stays null if the host is not one, which
     * saveProgress checks before use.
     */
    private SellerProgress sellerProgress;
    /**
     * Not null once onCreateView has run: taken from the arguments, else from the progress, else a
     * fresh model.
     */
    private SpdsModel spdsModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.spds_part_3, container, false);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // getParcelable returns null when the key is absent, and the fallback below then
            // supplies a model.
            spdsModel = getArguments().getParcelable("spds");
        }
        try {
            // The host must be an ActivitySeller; any other host is logged and leaves no progress.
            sellerProgress = ((ActivitySeller) getHostActivity()).sellerProgress;
        } catch (Exception e) {
            // String.valueOf yields the text "null" when the exception has no message, so a string
            // is always logged.
            Log.d("FGetSPDS", String.valueOf(e.getMessage()));
            // The same exception is also reported to Crashlytics, and the page still builds
            // without a progress.
            Crashlytics.logException(e);
        }
        if (spdsModel == null) {
            // Example: a progress whose getSpdsModel() is null gives a new SpdsModel, which
            // saveProgress later attaches to that progress.
            spdsModel = sellerProgress != null && sellerProgress.getProgress() != null
                    && sellerProgress.getProgress().getSpdsModel() != null
                    ? sellerProgress.getProgress().getSpdsModel() : new SpdsModel();
        }

        // Each box gets its own listener instance bound to this fragment; if an id is missing from
        // the layout, the null cast result makes the following call throw NullPointerException.
        checkboxAUpper = (CheckBox) v.findViewById(R.id.spds3_checkboxAUpper);
        checkboxAUpper.setOnCheckedChangeListener(new Spds3Question1YesListener(this));
        checkboxBUpper = (CheckBox) v.findViewById(R.id.spds3_checkboxBUpper);
        checkboxBUpper.setOnCheckedChangeListener(new Spds3Question1NoListener(this));
        checkboxCUpper = (CheckBox) v.findViewById(R.id.spds3_checkboxCUpper);
        checkboxCUpper.setOnCheckedChangeListener(new Spds3Question2YesListener(this));
        checkboxDUpper = (CheckBox) v.findViewById(R.id.spds3_checkboxDUpper);
        checkboxDUpper.setOnCheckedChangeListener(new Spds3Question2NoListener(this));
        checkboxC = (CheckBox) v.findViewById(R.id.spds3_checkboxC);
        checkboxC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An untick of C does nothing here. If C was unticked meanwhile, setChecked(true)
                // below fires this listener again with true; D is then already unticked, so
                // setChecked(false) on it notifies nothing, and both passes end by writing fFlag =
                // 1.
                if (isChecked) {
                    // D's listener unticks C too and clears fFlag, so C is ticked again and set last.
                    checkboxD.setChecked(false);
                    buttonView.setChecked(true);
                    fFlag = 1;
                }
            }
        });
        checkboxD = (CheckBox) v.findViewById(R.id.spds3_checkboxD);
        checkboxD.setOnCheckedChangeListener(new Spds3Question3NoListener(this));
        checkboxE = (CheckBox) v.findViewById(R.id.spds3_checkboxE);
        checkboxE.setOnCheckedChangeListener(new Spds3Question4YesListener(this));
        checkboxF = (CheckBox) v.findViewById(R.id.spds3_checkboxF);
        checkboxF.setOnCheckedChangeListener(new Spds3Question4NoListener(this));
        checkboxG = (CheckBox) v.findViewById(R.id.spds3_checkboxG);
        checkboxG.setOnCheckedChangeListener(new Spds3Question5YesListener(this));
        checkboxH = (CheckBox) v.findViewById(R.id.spds3_checkboxH);
        checkboxH.setOnCheckedChangeListener(new Spds3Question5NoListener(this));
        checkboxI = (CheckBox) v.findViewById(R.id.spds3_checkboxI);
        checkboxI.setOnCheckedChangeListener(new Spds3Question6YesListener(this));
        checkboxJ = (CheckBox) v.findViewById(R.id.spds3_checkboxJ);
        checkboxJ.setOnCheckedChangeListener(new Spds3Question6NoListener(this));
        checkboxM = (CheckBox) v.findViewById(R.id.spds3_checkboxM);
        checkboxM.setOnCheckedChangeListener(new Spds3Question7YesListener(this));
        checkboxN = (CheckBox) v.findViewById(R.id.spds3_checkboxN);
        checkboxN.setOnCheckedChangeListener(new Spds3Question7NoListener(this));
        checkboxO = (CheckBox) v.findViewById(R.id.spds3_checkboxO);
        checkboxO.setOnCheckedChangeListener(new Spds3Question8YesListener(this));
        checkboxP = (CheckBox) v.findViewById(R.id.spds3_checkboxP);
        checkboxP.setOnCheckedChangeListener(new Spds3Question8NoListener(this));
        checkboxQ = (CheckBox) v.findViewById(R.id.spds3_checkboxQ);
        checkboxQ.setOnCheckedChangeListener(new Spds3Question9YesListener(this));
        checkboxR = (CheckBox) v.findViewById(R.id.spds3_checkboxR);
        checkboxR.setOnCheckedChangeListener(new Spds3Question9NoListener(this));
        checkboxW = (CheckBox) v.findViewById(R.id.spds3_checkboxW);
        checkboxW.setOnCheckedChangeListener(new Spds3Question10YesListener(this));
        checkboxX = (CheckBox) v.findViewById(R.id.spds3_checkboxX);
        checkboxX.setOnCheckedChangeListener(new Spds3Question10NoListener(this));
        checkboxY = (CheckBox) v.findViewById(R.id.spds3_checkboxY);
        checkboxY.setOnCheckedChangeListener(new Spds3Question11YesListener(this));
        checkboxZ = (CheckBox) v.findViewById(R.id.spds3_checkboxZ);
        checkboxZ.setOnCheckedChangeListener(new Spds3Question11NoListener(this));
        olderHousingYesBox = (CheckBox) v.findViewById(R.id.spds3_olderHousingYesBox);
        olderHousingYesBox.setOnCheckedChangeListener(new OlderHousingYesListener(this));
        olderHousingNoBox = (CheckBox) v.findViewById(R.id.spds3_olderHousingNoBox);
        olderHousingNoBox.setOnCheckedChangeListener(new OlderHousingNoListener(this));
        pairedOptionOnBox = (CheckBox) v.findViewById(R.id.spds3_pairedOptionOnBox);
        pairedOptionOnBox.setOnCheckedChangeListener(new PairedOptionOnListener(this));
        pairedOptionOffBox = (CheckBox) v.findViewById(R.id.spds3_pairedOptionOffBox);
        pairedOptionOffBox.setOnCheckedChangeListener(new PairedOptionOffListener(this));
        extraFlagNineOnBox = (CheckBox) v.findViewById(R.id.spds3_extraFlagNineOnBox);
        extraFlagNineOnBox.setOnCheckedChangeListener(new Spds3Question14YesListener(this));
        extraFlagNineOffBox = (CheckBox) v.findViewById(R.id.spds3_extraFlagNineOffBox);
        extraFlagNineOffBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking this box leaves extraFlagNine as it was; only ticking writes 0.
                if (isChecked) {
                    // The On box's listener unticks this box too and sets 1, so it is ticked again
                    // and 0 is set last.
                    extraFlagNineOnBox.setChecked(false);
                    buttonView.setChecked(true);
                    extraFlagNine = 0;
                }
            }
        });
        checkboxS = (CheckBox) v.findViewById(R.id.spds3_checkboxS);
        // Each of S, T, U and V gets its own choice listener class, numbered 1 to 4 in box order.
        checkboxS.setOnCheckedChangeListener(new Spds3Question15Choice1Listener(this));
        checkboxT = (CheckBox) v.findViewById(R.id.spds3_checkboxT);
        checkboxT.setOnCheckedChangeListener(new Spds3Question15Choice2Listener(this));
        checkboxU = (CheckBox) v.findViewById(R.id.spds3_checkboxU);
        checkboxU.setOnCheckedChangeListener(new Spds3Question15Choice3Listener(this));
        checkboxV = (CheckBox) v.findViewById(R.id.spds3_checkboxV);
        checkboxV.setOnCheckedChangeListener(new Spds3Question15Choice4Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxAh)).setOnCheckedChangeListener(new Spds3Question16Item1Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxAi)).setOnCheckedChangeListener(new Spds3Question16Item2Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxAj)).setOnCheckedChangeListener(new Spds3Question16Item3Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxAk)).setOnCheckedChangeListener(new Spds3Question16Item4Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxAl)).setOnCheckedChangeListener(new Spds3Question16Item5Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxAm)).setOnCheckedChangeListener(new Spds3Question16Item6Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxAn)).setOnCheckedChangeListener(new Spds3Question16Item7Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxAo)).setOnCheckedChangeListener(new Spds3Question16Item8Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxXFlag)).setOnCheckedChangeListener(new Spds3Question16Item9Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxYFlag)).setOnCheckedChangeListener(new Spds3Question16Item10Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxExtraFlagOne)).setOnCheckedChangeListener(new Spds3Question16Item11Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxExtraFlagTwo)).setOnCheckedChangeListener(new Spds3Question16Item12Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxExtraFlagThree)).setOnCheckedChangeListener(new Spds3Question16Item13Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxExtraFlagFour)).setOnCheckedChangeListener(new Spds3Question16Item14Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxExtraFlagFive)).setOnCheckedChangeListener(new Spds3Question16Item15Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxExtraFlagSix)).setOnCheckedChangeListener(new Spds3Question16Item16Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxExtraFlagSeven)).setOnCheckedChangeListener(new Spds3Question16Item17Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxExtraFlagEight)).setOnCheckedChangeListener(new Spds3Question16Item18Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxExtraFlagTen)).setOnCheckedChangeListener(new Spds3Question16Item19Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxExtraFlagEleven)).setOnCheckedChangeListener(new Spds3Question16Item20Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxExtraFlagTwelve)).setOnCheckedChangeListener(new Spds3Question16Item21Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxExtraFlagThirteen)).setOnCheckedChangeListener(new Spds3Question16Item22Listener(this));
        ((CheckBox) v.findViewById(R.id.spds3_checkboxExtraFlagFourteen)).setOnCheckedChangeListener(new Spds3Question16Item23Listener(this));
        // Next does not navigate itself; moving on waits for submitCallback, so a failed post
        // leaves the user on this page with the answers in place.
        Button nextButton = (Button) v.findViewById(R.id.spds3_nextButton);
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
        // onCreateView may have left sellerProgress null when the host was not an ActivitySeller,
        // and a progress without its inner progress object has nowhere to hold the model.
        if (sellerProgress == null || sellerProgress.getProgress() == null) {
            Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG).show();
            return;
        }
        // Set before posting so the progress object passed to the call carries this page's model.
        sellerProgress.getProgress().setSpdsModel(spdsModel);
        // A non-null listing selects the id endpoint; the address is used only when the listing is
        // null. Example: a progress with both a listing and an address posts by listing only.
        if (sellerProgress.getListing() != null) {
            // enqueue returns at once and Retrofit calls submitCallback later, on Android on the
            // main thread, so saveProgress ends before any reply.
            ApiUtils.getAuthed(getHostActivity()).postSellerListingProgressDataId(sellerProgress.getListing(), sellerProgress.getProgress()).enqueue(submitCallback);
        } else {
            ApiUtils.getAuthed(getHostActivity()).postSellerListingProgressAddress(sellerProgress.getAddress(), sellerProgress.getProgress()).enqueue(submitCallback);
        }
    }

    /** Only a successful save advances, to page 4, with "SPDS3" on the back stack. */
    private final Callback<Void> submitCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // isSuccessful means an HTTP code from 200 to 299; any other code, such as 401 or 500,
            // shows the same toast as a missing progress.
            if (response.isSuccessful()) {
                Bundle args = new Bundle();
                // The model goes to page 4 under the same "spds" key that onCreateView here reads,
                // so each page can start from the model the previous one handed on.
                args.putParcelable("spds", spdsModel);
                Fragment fragment = new SpdsPart4Fragment();
                fragment.setArguments(args);
                // Replacing the page in frame_container_1 and adding the transaction to the back
                // stack lets Back reverse the replace and show this page again.
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container_1, fragment, "SPDS4")
                        .addToBackStack("SPDS3").commit();
            } else {
                Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // onFailure covers calls with no usable response, such as network errors; HTTP error
            // codes arrive in onResponse instead.
            Crashlytics.logException(t);
            Toast.makeText(getActivity(), "FPostSPData", Toast.LENGTH_LONG).show();
        }
    };
}
