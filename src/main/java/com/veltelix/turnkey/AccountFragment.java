/*
 * Builds the account screen for a buyer or seller host activity: it fills in name, email and app
 * version, and asks the server for the current plan so that planCallback can later set the shield
 * icon, plan label and days until renewal. Each row's tap goes through a small listener class that
 * calls back into one of this fragment's show methods. Those methods put a child fragment into the
 * details or advanced-details pane and slide it in with ViewUtils. The panes form a three-level
 * stack (mainList, detailsLayout, advancedDetailsLayout), and onBackPressed walks back one level
 * per press.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mikepenz.aboutlibraries.LibsBuilder;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Account;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.SellerInfo;
import com.veltelix.turnkeycore.Model.SubscriptionStatus;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Account page
 */
public final class AccountFragment extends BaseFragment {
    private ScrollView mainList;
    private LinearLayout detailsLayout;
    private LinearLayout advancedDetailsLayout;
    private TextView daysRemainingText;
    private ImageView shieldImage;
    private TextView accountTypeText;
    private BuyerInfo buyer;
    private SellerInfo seller;
    private Account account;
    private SubscriptionStatus currentPlan = null;
    /**
     * One callback object serves every plan request from this fragment. It writes currentPlan and
     * updates shieldImage, accountTypeText and daysRemainingText, so those views must already be
     * looked up when the request is enqueued.
     */
    private Callback<SubscriptionStatus> planCallback = new Callback<SubscriptionStatus>() {



        @Override
        public final void onResponse(Call<SubscriptionStatus> call, Response<SubscriptionStatus> response) {
            // Only a success status with a non-null body counts as having a plan. Any other
            // response falls to the No Plan branch below.
            if (response.isSuccessful() && response.body() != null) {
                currentPlan = response.body();
                String planName = currentPlan.getPlanName();

                // Plan names are matched exactly and case-sensitively. A name other than bronze,
                // silver or gold leaves the icon and label unchanged, but the renewal countdown
                // below is still shown.
                if(planName.equals("bronze")){
                    shieldImage.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shield_icon_bronze));
                    accountTypeText.setText("Bronze Account");
                }
                if(planName.equals("silver")){
                    shieldImage.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shield_icon_silver));
                    accountTypeText.setText("Silver Account");
                }
                if(planName.equals("gold")){
                    shieldImage.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shield_icon_gold));
                    accountTypeText.setText("Gold Account");
                }
                daysRemainingText.setVisibility(View.VISIBLE);
                Date now = Calendar.getInstance().getTime();
                // This is the milliseconds from now to renewal. The integer division below
                // truncates toward zero, so 1.5 days left (129,600,000 ms) shows 1, and a renewal
                // 12 hours past (-43,200,000 ms) shows 0, not a negative count.
                long daysUntil = currentPlan.getRenewsAt().getTime().getTime() - now.getTime();
                // milliseconds per day
                daysUntil = daysUntil / 86400000;
                daysRemainingText.setText(String.valueOf(daysUntil) + " Days Remaining");
            } else {
                // INVISIBLE keeps the countdown's space in the layout, while GONE removes the
                // shield from the layout entirely.
                daysRemainingText.setVisibility(View.INVISIBLE);
                shieldImage.setVisibility(View.GONE);
                accountTypeText.setText("No Plan");
            }
        }

        @Override
        public final void onFailure(Call<SubscriptionStatus> call, Throwable throwable) {
            // A network failure is only logged, so the plan section keeps whatever text and images
            // the layout started with.
            Log.d("FGetMyPlan", throwable.getMessage());
        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedBundle) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);

        super.onCreate(savedBundle);
        setHasOptionsMenu(true);
        String firstName = "";
        android.support.v7.app.ActionBar actionBar = null;

        // The account, action bar and display name come from whichever host role is active. With
        // any other host type, firstName stays empty and account, buyer and seller are not
        // assigned.
        if (getHostActivity() instanceof ActivityBuyer) {
            account = ((ActivityBuyer) getHostActivity()).account;
            actionBar = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
            buyer = ((ActivityBuyer) getActivity()).buyerInfo;
            firstName = buyer.getName();
        } else if (getHostActivity() instanceof ActivitySeller) {
            account = ((ActivitySeller) getHostActivity()).account;
            actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();
            seller = ((ActivitySeller) getActivity()).sellerInfo;
            firstName = seller.getName();
        }

        // The title is set only when the host supplies a support action bar.
        if (actionBar != null)
            actionBar.setTitle("Account");

        // These three containers are the navigation stack that showInDetails,
        // showInAdvancedDetails and onBackPressed move between.
        mainList = (ScrollView)view.findViewById(R.id.layoutMainList);
        detailsLayout = (LinearLayout)view.findViewById(R.id.layoutDetails);
        advancedDetailsLayout = (LinearLayout)view.findViewById(R.id.layoutDetailsAdvanced);

        TextView labelName = (TextView) view.findViewById(R.id.textViewUserName);
        labelName.setText(firstName);

        TextView labelEmail = (TextView) view.findViewById(R.id.textViewUserEmail);
        labelEmail.setText(account.getEmail());


        TextView labelLogout = (TextView)view.findViewById(R.id.textViewLogout);
        labelLogout.setOnClickListener(new LogoutLabelClickListener(this));

        //grab TextView and ImageView for shield and days remaining
        shieldImage = (ImageView) view.findViewById(R.id.imageViewShieldType);
        accountTypeText = (TextView) view.findViewById(R.id.textViewAccountType);
        daysRemainingText = (TextView) view.findViewById(R.id.textViewDaysRemaining);

        // The plan lookup runs asynchronously, so the screen renders at once and planCallback
        // fills the plan section when the reply arrives. It is enqueued only after the three plan
        // views above are found.
        ApiUtils.getAuthed(getHostActivity()).getCurrentPlan().enqueue(planCallback);


        LinearLayout accountTypeLayout = (LinearLayout)view.findViewById(R.id.layoutAccountType);
        accountTypeLayout.setOnClickListener(new AccountTypeClickListener(this));

        LinearLayout passwordLayout = (LinearLayout)view.findViewById(R.id.layoutPassword);
        passwordLayout.setOnClickListener(new PasswordClickListener(this));
        final LinearLayout accountInfoLayout = (LinearLayout)view.findViewById(R.id.layoutAccountInfo);
        // This listener opens nothing itself. Its tap calls bindAccountInfoClick, which replaces
        // it with the buyer or seller listener that handles later taps.
        accountInfoLayout.setOnClickListener(new AccountInfoClickListener(this, accountInfoLayout));

        LinearLayout homeAlertsLayout = (LinearLayout)view.findViewById(R.id.layoutHomeAlerts);
        // Sellers don't see the home-alerts row. The listener is still attached, but a GONE view
        // receives no taps.
        if (getActivity() instanceof ActivitySeller){
            homeAlertsLayout.setVisibility(View.GONE);
        }
        homeAlertsLayout.setOnClickListener(new HomeAlertsClickListener(this));

        marketingNotifications = (RadioButton)view.findViewById(R.id.radioButtonMarketingNotifications);
        marketingNotifications.setOnClickListener(new MarketingToggleClickListener(this));

        TextView labelTerms = (TextView)view.findViewById(R.id.textViewTermsConditions);
        labelTerms.setOnClickListener(new TermsClickListener(this));

        TextView labelPrivacy = (TextView)view.findViewById(R.id.textViewPrivacyPolicy);
        labelPrivacy.setOnClickListener(new PrivacyClickListener(this));

        TextView labelCustomerSupport = (TextView)view.findViewById(R.id.textViewCustomSupport);

        TextView labelHelp = (TextView)view.findViewById(R.id.textViewHelpFeedback);
        labelHelp.setOnClickListener(new HelpFeedbackClickListener(this));

        TextView labelShare = (TextView)view.findViewById(R.id.textViewShareApp);
        labelShare.setOnClickListener(new ShareAppClickListener(this));

        TextView labelLicenses = (TextView)view.findViewById(R.id.textViewLicenses);
        labelLicenses.setOnClickListener(new LicensesClickListener(this));

        TextView labelVersion = (TextView)view.findViewById(R.id.textViewAppVersion);

        // If the package lookup fails, the stack trace is printed and the label keeps its layout
        // text. The click listener below is attached either way.
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            labelVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        labelVersion.setOnClickListener(new AppVersionClickListener(this));

        return view;
    }

    /**
     * Package-private so that MarketingToggleClickListener can set and read its checked state
     * through its fragment reference.
     */
    RadioButton marketingNotifications;

    final void logout() {
        ViewUtils.logout(getHostActivity());
    }

    /**
     * Each tap builds a new child fragment, and showInDetails replaces whatever occupied the
     * first-level pane.
     */
    final void showAccountType() {
        Fragment fragment = SubscriptionPlanFragment2.newInstance();
        showInDetails(fragment);
    }

    final void showPasswordReset() {
        Fragment fragment = PasswordResetFragment.newInstance();
        showInDetails(fragment);
    }

    // Attaches the click handler that matches the host activity
    final void bindAccountInfoClick(LinearLayout layout) {
        // The listener is chosen by host type at tap time. With a host that is neither type, the
        // layout keeps its current listener.
        if (getHostActivity() instanceof ActivityBuyer)
            layout.setOnClickListener(new BuyerAccountInfoClickListener(this));
        else if (getHostActivity() instanceof ActivitySeller)
            layout.setOnClickListener(new SellerAccountInfoClickListener(this));
    }

    final void showBuyerAccountInfo() {
        Fragment fragment = AccountNameFragment.newInstance();
        showInDetails(fragment);
    }

    final void showSellerOptions() {
        Bundle args = new Bundle();
        // The static flag is set before construction, so it holds for every SellerDetailsFragment
        // created afterwards, not only this one. The arguments bundle is empty.
        SellerDetailsFragment.isSeller = true;
        Fragment fragment = new SellerDetailsFragment();
        fragment.setArguments(args);
        showInDetails(fragment);
    }

    final void showHomeAlerts() {
        Fragment homeAlerts = new HomeFinderAlertFragment();
        showInDetails(homeAlerts);
    }

    final void showTerms() {
        Fragment fragment = new TermsOfServiceFragment();
        showInAdvancedDetails(fragment);
    }

    final void showPrivacy() {
        Fragment fragment = new PrivacyFragment();
        showInAdvancedDetails(fragment);
    }

    final void showHelpFeedback() {
        Fragment fragment = new LeaveRatingFragment();
        showInAdvancedDetails(fragment);
    }

    final void showShareApp() {
        Fragment fragment = new ReferFriendFragment();
        showInAdvancedDetails(fragment);
    }

    final void showLicenses() {
        LibsBuilder builder = new LibsBuilder();
        Bundle bundle = new Bundle();
        // A LibsBuilder with default settings is passed to LibsFragment as a serialized argument
        // under the key data.
        bundle.putSerializable("data", builder);
        com.mikepenz.aboutlibraries.ui.LibsFragment fragment = new com.mikepenz.aboutlibraries.ui.LibsFragment();
        fragment.setArguments(bundle);
        showInDetails(fragment);
    }

    private void showInDetails(Fragment fragment) {
        // replace swaps out any earlier child in the pane, so repeated taps don't stack fragments
        // in it. commit only schedules the transaction, so the child may attach after the slide
        // starts. Both panes use the tag Details.
        getChildFragmentManager().beginTransaction()
                                 .replace(detailsLayout.getId(), fragment, "Details")
                                 .commit();

        // Slides from the main list to the first-level pane. onBackPressed reverses this with a
        // slide from detailsLayout back to mainList.
        ViewUtils.slideForward(mainList, detailsLayout, getHostActivity());
    }

    /**
     * Second level: slides from the details pane to the advanced pane. onBackPressed unwinds
     * these steps in reverse.
     */
    final void showInAdvancedDetails(Fragment fragment) {
        // The advanced pane gets the same replace-and-commit handling and the same Details tag as
        // the first-level pane, but in its own container.
        getChildFragmentManager().beginTransaction()
                                 .replace(advancedDetailsLayout.getId(), fragment, "Details")
                                 .commit();

        ViewUtils.slideForward(detailsLayout, advancedDetailsLayout, getHostActivity());
    }

    @Override
    public final boolean onBackPressed() {
        // The deeper pane is checked first, so when both panes report VISIBLE, only the advanced
        // one is slid back on this press.
        if (advancedDetailsLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.slideBack(advancedDetailsLayout, detailsLayout, getHostActivity());
            return true;
        } else if (detailsLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.slideBack(detailsLayout, mainList, getHostActivity());
            return true;
        }

        // Neither pane is visible, so returning false reports the press as not handled.
        return false;
    }
}
