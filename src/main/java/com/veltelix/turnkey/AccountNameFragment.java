/*
 * Collects a user's name, city, phone and a first-time-buyer yes/no answer, and prefills them from
 * the server. When the view is created, the fragment takes the host ActivityBuyer's buyerInfo and
 * survey. It then fetches either buyer or seller info, and the callbacks copy the reply into the
 * fields. On Next, submit checks that name and phone are filled, writes the form into the host's
 * objects, saves buyer info through the activity and posts seller info. When the post succeeds,
 * postCallback opens the profile screen or calls advance(), depending on the static fromSignup
 * flag.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.SellerInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountNameFragment extends BaseFragment {
    private EditText nameInput;
    private AutoCompleteTextView cityInput;
    private EditText phoneInput;
    private RadioButton radioYes;
    private RadioButton radioNo;

    /**
     * Static, so it is shared by every instance; onCreateView sets it from the arguments that
     * newInstance fills.
     */
    private static boolean fromSignup;


    /**
     * onCreateView replaces survey and buyerInfo with the host activity's objects; sellerInfo
     * keeps this empty object unless sellerCallback gets a reply.
     */
    private AccountSurvey survey = new AccountSurvey();
    private BuyerInfo buyerInfo = new BuyerInfo();
    private SellerInfo sellerInfo = new SellerInfo();

    /**
     * Navigation out of this screen happens only here, after the seller post ends; buyer info has
     * already been saved by then.
     */
    private final Callback<Void> postCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                response.body();
            } else {
                Log.e("ActivitySeller", "Seller info post failed: " + response.code());
                return;
            }
            // Runs only for successful responses; error codes and onFailure stop navigation.
            if (!fromSignup) {
                // Replaces the container with the profile screen and adds "Name" to the back
                // stack, so Back returns to this form.
                ProfileFragment fragment = ProfileFragment.newInstance();
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_container_1, fragment, "Personal Profile")
                        .addToBackStack("Name")
                        .commit();
            } else {
                advance();
            }

        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.e("ActivitySeller", t.toString());
        }
    };
    /**
     * Stores a non-null successful reply as sellerInfo, so a later submit posts that same object
     * with the new name. It fills the name if present and the phone if it has text; a failed
     * response is ignored without logging.
     */
    private final Callback<SellerInfo> sellerCallback = new Callback<SellerInfo>() {
        @Override
        public void onResponse(Call<SellerInfo> call, Response<SellerInfo> response) {
            if (response.isSuccessful()) {
                SellerInfo res = response.body();
                if (res != null) {
                    sellerInfo = response.body();

                    if (sellerInfo != null) {
                        if (sellerInfo.getName() != null)
                            nameInput.setText(sellerInfo.getName());
                        if (sellerInfo.getPhone() != null && sellerInfo.getPhone().length() > 0)
                            phoneInput.setText(sellerInfo.getPhone());
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<SellerInfo> call, Throwable t) {
            Log.e("ActivitySeller", t.toString());
        }
    };
    /**
     * Prefills name, phone and city from a successful non-null reply. This fragment's buyerInfo is
     * replaced by the reply, but submit re-reads the host's buyerInfo, so the reply is used only
     * for display.
     */
    private final Callback<BuyerInfo> buyerCallback = new Callback<BuyerInfo>() {
        @Override
        public void onResponse(Call<BuyerInfo> call, Response<BuyerInfo> response) {
            if (response.isSuccessful()) {
                BuyerInfo res = response.body();
                if (res != null) {
                    buyerInfo = response.body();

                    if (buyerInfo != null) {
                        if (buyerInfo.getName() != null)
                            nameInput.setText(buyerInfo.getName());
                        if (buyerInfo.getPhone() != null && buyerInfo.getPhone().length() > 0)
                            phoneInput.setText(buyerInfo.getPhone());

                        if (buyerInfo.getCity() != null && buyerInfo.getCity().length() > 0)
                            cityInput.setText(buyerInfo.getCity());
                        // submit stores 0 for Yes and 1 for No, so any nonzero value, such as 1,
                        // selects No; 0 leaves the radio buttons as the layout set them.
                        if (buyerInfo.getRealEstateExperience() != 0) {
                            radioYes.setChecked(false);
                            radioNo.setChecked(true);
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<BuyerInfo> call, Throwable t) {
            Log.e("ActivitySeller", t.toString());
        }
    };

    public AccountNameFragment() {
        // Required empty public constructor
    }

    /**
     * Calling this marks the fragment as part of sign-up, which changes how it loads and
     * finishes.
     */
    public static AccountNameFragment newInstance() {
        Bundle args = new Bundle();
        // onCreateView reads this flag back; a fragment built with the plain constructor has no
        // arguments, so it counts as not from sign-up.
        args.putBoolean("fromSignup", true);
        AccountNameFragment fragment = new AccountNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_create_account_name, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);


        ((ActivityBuyer) this.getHostActivity()).getDelegate().getSupportActionBar()
            .setTitle("Personal Details");
        // The host must be an ActivityBuyer; each cast in this class throws a ClassCastException
        // otherwise.
        nameInput = (EditText) view.findViewById(R.id.textViewame);
        cityInput = (AutoCompleteTextView) view.findViewById(R.id.textViewDesiredCity);
        AutoCompleteAdapter autoCompleteAdapter = new AutoCompleteAdapter(getActivity(), R.layout.list_item_auto_complete);
        cityInput.setAdapter(autoCompleteAdapter);
        phoneInput = (EditText) view.findViewById(R.id.editTextPhone);
        view.findViewById(R.id.radioGroupFirstTimeBuyer);
        radioYes = (RadioButton) view.findViewById(R.id.radioButtonYes);
        radioNo = (RadioButton) view.findViewById(R.id.radioButtonNo);

        // The fragment holds the activity's own objects, so edits in submit are visible to the
        // activity.
        survey = ((ActivityBuyer) getHostActivity()).survey;

        buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo;

        // Missing arguments or a missing key both give false.
        fromSignup = getArguments() != null && getArguments().getBoolean("fromSignup", false);

        // Sign-up always fetches buyer info. Otherwise a null cached name fetches nothing, a name
        // with text fetches buyer info, and a zero-length name fetches seller info.
        if (fromSignup) {
            ApiUtils.getAuthed(getActivity()).getMyBuyerInfo().enqueue(buyerCallback);
        } else if (buyerInfo.getName() != null) {
            if (buyerInfo.getName().length() > 0) {
                ApiUtils.getAuthed(getActivity()).getMyBuyerInfo().enqueue(buyerCallback);
            } else {
                ApiUtils.getAuthed(getActivity()).getMySellerInfo().enqueue(sellerCallback);
            }
        }
        // Applies the cached experience value at once, before any fetch returns; buyerCallback may
        // set it again later.
        if (buyerInfo.getRealEstateExperience() != 0) {
            radioYes.setChecked(false);
            radioNo.setChecked(true);
        }

        Button nextButton = (Button) view.findViewById(R.id.buttonNext);
        nextButton.setOnClickListener(new AccountNameNextClickListener(AccountNameFragment.this));
        return view;
    }
    /**
     * Checks the name first, then the phone, so at most one alert shows and nothing is sent. For
     * example, name "Ann" with a blank phone gives only the phone alert. City is optional.
     */
    final void submit() {
        boolean shouldContinue = true;
        if (nameInput.getText().length() == 0) {

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("No Name Entered");
            alertDialog.setMessage("Please provide us with your name so that we can best serve your needs.");
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OKAY",
                    NameDialogListener.instance);
            alertDialog.show();
            shouldContinue = false;

        } else if (phoneInput.getText().length() == 0) {

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("No Phone Entered");
            alertDialog.setMessage("Please provide us with your phone so that we can best serve your needs.");
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OKAY",
                    PhoneDialogListener.instance);
            alertDialog.show();
            shouldContinue = false;
        }
        if (shouldContinue) {
            // Re-reads the host's objects so the values go into the activity's current buyerInfo
            // and survey.
            buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo;
            survey = ((ActivityBuyer) getHostActivity()).survey;
            // Survey may be null and is then skipped; buyerInfo is used without a null check.
            if (survey != null) {
                survey.setDesiredAddress(cityInput.getText().toString());
            }
            buyerInfo.setCity(cityInput.getText().toString());
            buyerInfo.setName(nameInput.getText().toString());
            buyerInfo.setPhone(phoneInput.getText().toString());
            // Only the name is copied into the seller record; its other fields stay as
            // sellerCallback loaded them.
            sellerInfo.setName(nameInput.getText().toString());
            if (radioYes.isChecked()) {
                buyerInfo.setRealEstateExperience(0);
            } else {
                buyerInfo.setRealEstateExperience(1);
            }

            ((ActivityBuyer) getHostActivity()).saveBuyerInfo(buyerInfo);

            // The buyer save above happens whether or not this post succeeds.
            ApiUtils.getAuthed(getHostActivity()).postMySellerInfo(sellerInfo).enqueue(postCallback);
        }
    }
    /**
     * Static, so the shared listener singletons can dismiss dialogs without holding a fragment.
     */
    static final void dismissNameDialog(DialogInterface dialog) {
                            dialog.dismiss();
                        }

    static final void dismissPhoneDialog(DialogInterface dialog) {
                            dialog.dismiss();
                        }
}
