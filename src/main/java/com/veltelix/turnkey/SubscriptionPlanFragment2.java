/*
 * Shows the signed-in user's subscription (plan tier, monthly price, start and renewal dates, days
 * left, usage credits and default card) and lets the user change plan, change card or cancel
 * renewal. onCreateView binds the views and starts the current-plan and default-card requests. The
 * plan callback fills the account panel, stores subscriptionStatus and then requests credits. The
 * upgrade and payment buttons slide child fragments into their own layouts, while showNewCard,
 * showSavedCard and reloadPlan slide back and refresh. subscriptionStatus, autoRenewCheckBox and
 * unsubscribeCallback are package-visible because the dialog listeners read or use them.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cooltechworks.creditcarddesign.CreditCardView;
import com.crashlytics.android.Crashlytics;
import com.stripe.android.model.Card;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.CreditCard;
import com.veltelix.turnkeycore.Model.Credits;
import com.veltelix.turnkeycore.Model.SubscriptionStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SubscriptionPlanFragment2 extends BaseFragment
{

	private CreditCardView cardView;
	private TextView chosenPlanText;
	private TextView pricePerMonthText;
	private TextView cardLabelText;
	private TextView cardNumberText;
	private TextView startDateText;
	private TextView endDateText;
	private TextView daysRemainingText;
	private TextView usedViewsText;
	private TextView noViewsRemainingText;
	private TextView totalReportsText;
	private TextView noReportsRemainingText;
	private LinearLayout cardContainer;
	private LinearLayout cardLayout;
	private LinearLayout accountLayout;
	private LinearLayout paymentLayout;
	private LinearLayout otherPlansLayout;
	private LinearLayout pricePerMonthLayout;
	private LinearLayout daysRemainingLayout;
	/**
	 * Package-visible so the dialog listeners can set it after a prompt; its click listener is
	 * attached only once a plan has loaded.
	 */
	CheckBox autoRenewCheckBox;
	private ImageView shieldImage;
	private Button updatePaymentButton;

	/**
	 * Replaced only by a non-empty default-card response, so it starts as an empty card rather
	 * than null.
	 */
	private CreditCard currentCard = new CreditCard();
	private ArrayList<CreditCard> savedCards = new ArrayList<CreditCard>();

	/**
	 * Null until a current-plan response succeeds; the menu cancel action and the auto-renew
	 * listener both branch on it. A later unsuccessful reload keeps the previous value, because
	 * the no-plan branch does not reset it.
	 */
	SubscriptionStatus subscriptionStatus = null;

	public static SubscriptionPlanFragment2 newInstance()
	{
		Bundle args = new Bundle();
		SubscriptionPlanFragment2 fragment = new SubscriptionPlanFragment2();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_subscription_plan, container, false);
		super.onCreate(savedInstanceState);

		// Without this, onCreateOptionsMenu is not called and the cancel-subscription action never
		// appears.
		setHasOptionsMenu(true);

		// Titles the action bar for either of the two host activity types; any other host keeps
		// its current title.
		if (getHostActivity() instanceof ActivityBuyer)
		{
			ActivityBuyer activity = (ActivityBuyer) getHostActivity();
			android.support.v7.app.ActionBar actionBar = activity.getDelegate().getSupportActionBar();
			if (actionBar != null) actionBar.setTitle("Subscription Plan");
		}
		else if (getHostActivity() instanceof ActivitySeller)
		{
			ActivitySeller activity = (ActivitySeller) getHostActivity();
			android.support.v7.app.ActionBar actionBar = activity.getDelegate().getSupportActionBar();
			if (actionBar != null) actionBar.setTitle("Subscription Plan");
		}

		cardView = new CreditCardView(getHostActivity());

		cardContainer = (LinearLayout) rootView.findViewById(R.id.card_container);
		cardLayout = (LinearLayout) rootView.findViewById(R.id.layoutCurrentAccount);
		accountLayout = (LinearLayout) rootView.findViewById(R.id.layoutAccount);
		paymentLayout = (LinearLayout) rootView.findViewById(R.id.layoutPayment);
		otherPlansLayout = (LinearLayout) rootView.findViewById(R.id.layoutOtherPlans);
		cardNumberText = (TextView) rootView.findViewById(R.id.textViewCardNumber);
		pricePerMonthText = (TextView) rootView.findViewById(R.id.textViewSubPricePerMonth);
		shieldImage = (ImageView) rootView.findViewById(R.id.imageViewShield);
		chosenPlanText = (TextView) rootView.findViewById(R.id.textViewChosenSubPlan);
		autoRenewCheckBox = (CheckBox) rootView.findViewById(R.id.checkboxAutoRenew);
		pricePerMonthLayout = (LinearLayout) rootView.findViewById(R.id.layoutPricePerMonth);
		daysRemainingLayout = (LinearLayout) rootView.findViewById(R.id.layoutDaysRemaining);
		startDateText = (TextView) rootView.findViewById(R.id.textViewSubStartDateShow);
		endDateText = (TextView) rootView.findViewById(R.id.textViewSubEndDateShow);
		cardLabelText = (TextView) rootView.findViewById(R.id.textViewCardLabel);
		usedViewsText = (TextView) rootView.findViewById(R.id.usedViews);
		daysRemainingText = (TextView) rootView.findViewById(R.id.textViewDaysRemaining);
		noViewsRemainingText = (TextView) rootView.findViewById(R.id.textViewNoViewsRemaining);
		totalReportsText = (TextView) rootView.findViewById(R.id.totalREPORTS);
		noReportsRemainingText = (TextView) rootView.findViewById(R.id.textViewNoReportsRemaining);

		// Both requests are asynchronous and may complete in either order. Each callback writes
		// only its own views, so neither waits on the other. Credits are requested later, from the
		// plan callback.
		ApiUtils.getAuthed(getHostActivity()).getCurrentPlan().enqueue(currentPlanCallback);
		ApiUtils.getAuthed(getHostActivity()).getDefaultCard().enqueue(defaultCardCallback);

		Button upgradeButton = (Button) rootView.findViewById(R.id.buttonUpgradePlan);
		upgradeButton.setOnClickListener(new UpgradeClickListener(this));

		updatePaymentButton = (Button) rootView.findViewById(R.id.buttonUpdatePayment);
		updatePaymentButton.setOnClickListener(new UpdatePaymentClickListener2(this));

		return rootView;
	}

	/**
	 * Shows the default card's last four digits. A failed or empty response leaves the card label
	 * and number views as they were.
	 */
	private Callback<CreditCard> defaultCardCallback =
		new Callback<CreditCard>()
		{
			@Override
			public void onResponse(Call<CreditCard> call, Response<CreditCard> response)
			{
				if (response.isSuccessful() && response.body() != null)
				{
					currentCard = response.body();

					cardLabelText.setText("Card #: ");
					cardNumberText.setText(currentCard.getLastFour());
				}
			}

			@Override
			public void onFailure(Call<CreditCard> call, Throwable t)
			{
				Log.d("FGetCreditCards", t.getMessage());
			}
		};

	/**
	 * Fills the account panel from the current plan. A successful body is stored; the callback
	 * then counts days to renewal, picks the tier badge, formats price and dates, syncs the
	 * checkbox and requests credits. Any other response shows the no-plan state.
	 */
	private Callback<SubscriptionStatus> currentPlanCallback =
		new Callback<SubscriptionStatus>()
		{
			@Override
			public void onResponse(Call<SubscriptionStatus> call, Response<SubscriptionStatus> response)
			{
				if (response.isSuccessful() && response.body() != null)
				{
					subscriptionStatus = response.body();
					String planName = subscriptionStatus.getPlanName();

					pricePerMonthLayout.setVisibility(View.VISIBLE);

					// getDate() below is the day of the month and getDay() the day of the week,
					// both in the device's time zone.
					Date renewDate = subscriptionStatus.getRenewsAt().getTime();
					Date today = new Date();
					int daysBetween;
					int currentDay = today.getDate();
					int renewDay = renewDate.getDate();

					// When today's day of the month is later than the renewal's, the count comes
					// from the millisecond gap, truncated to whole days. Example: today is the
					// 28th and the renewal is the 3rd, about 5.5 days ahead, which gives 5.
					if (currentDay > renewDay)
					{
						long durationBetweenDates = (renewDate.getTime() - today.getTime()) / (1000 * 60 * 60 * 24);
						// Guards the narrowing cast; the exception would escape onResponse.
						if (durationBetweenDates < Integer.MIN_VALUE || durationBetweenDates > Integer.MAX_VALUE)
						{
							throw new IllegalArgumentException(durationBetweenDates + " cannot be cast to int without changing its value.");
						}
						daysBetween = (int) durationBetweenDates;
						// Less than a full day apart, but the renewal falls on a later weekday.
						if (renewDate.getDay() > today.getDay() && durationBetweenDates == 0L)
						{
							daysBetween++;
						}
					}
					else
					{
						// Otherwise only the days of the month are subtracted: a renewal on the
						// 20th, seen on the 12th, gives 8.
						daysBetween = renewDate.getDate() - currentDay;
					}

					// Only counts from 0 to 10 reveal the days-remaining row. Any other count
					// leaves its visibility unchanged, and the no-plan branch sets it to GONE.
					if (daysBetween <= 10 && daysBetween >= 0)
					{
						daysRemainingLayout.setVisibility(View.VISIBLE);
						daysRemainingText.setText(String.valueOf(daysBetween));
					}

					shieldImage.setVisibility(View.VISIBLE);

					// These are separate ifs, so a name containing several tier words ends with
					// the last match (Gold over Silver over Bronze). A name containing none leaves
					// the image and label unchanged, yet the badge is still made visible.
					if (planName.contains("Bronze"))
					{
						shieldImage.setImageResource(R.drawable.shield_icon_bronze);
						chosenPlanText.setText("Bronze Account");
					}
					if (planName.contains("Silver"))
					{
						shieldImage.setImageResource(R.drawable.shield_icon_silver);
						chosenPlanText.setText("Silver Account");
					}
					if (planName.contains("Gold"))
					{
						shieldImage.setImageResource(R.drawable.shield_icon_gold);
						chosenPlanText.setText("Gold Account");
					}

					pricePerMonthText.setText(String.valueOf(subscriptionStatus.getPlanCost() / 100));

					// The US locale fixes the month/day/year digits and order whatever the device
					// language.
					SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
					startDateText.setText(dateFormat.format(subscriptionStatus.getStarted().getTime()));
					if (subscriptionStatus.getRenewsAt() != null)
					{
						endDateText.setText(dateFormat.format(subscriptionStatus.getRenewsAt().getTime()));
					}

					// Calculate remaining days of subscription.
					long msDiff = subscriptionStatus.getRenewsAt().getTime().getTime() - Calendar.getInstance().getTime().getTime();
					// Whole days until renewal, truncated toward zero: 2.9 days shows 2, and a
					// renewal half a day in the past also shows 0. This text replaces the bare
					// number set above whenever that row is visible.
					long daysRemaining = msDiff / (1000 * 60 * 60 * 24);

					daysRemainingText.setText(String.valueOf(daysRemaining) + " Days Remaining");

					// The box is only ever checked here; a plan that does not recur leaves the box
					// in its previous state.
					if (subscriptionStatus.isRecur() == true)
					{
						autoRenewCheckBox.setChecked(true);
					}

					// Attached only after a plan loads, so earlier taps toggle the box with no
					// prompt.
					autoRenewCheckBox.setOnClickListener(new AutoRenewClickListener(SubscriptionPlanFragment2.this));

					// Credits are requested only after a plan has loaded successfully.
					ApiUtils.getAuthed(getActivity()).getMyCredits().enqueue(creditsCallback);
				}
				else
				{
					// No active plan.

					shieldImage.setVisibility(View.GONE);
					// Reached by non-success codes and empty bodies. Network failures go to
					// onFailure instead and change nothing on screen.
					chosenPlanText.setText("No Plan");
					pricePerMonthLayout.setVisibility(View.GONE);
					daysRemainingLayout.setVisibility(View.GONE);
					startDateText.setText("N/A");
					endDateText.setText("N/A");
				}
			}

			@Override
			public void onFailure(Call<SubscriptionStatus> call, Throwable t)
			{
				Log.d("FGetMyPlan", t.getMessage());
			}
		};

	/**
	 * Fills the usage counts. Each "none remaining" notice is hidden only when its count is
	 * positive, and this callback never makes one visible again.
	 */
	private Callback<Credits> creditsCallback = new Callback<Credits>()
	{
		@Override
		public void onResponse(Call<Credits> call, Response<Credits> response)
		{
			if (response.isSuccessful() && response.body() != null)
			{
				Credits credits = response.body();
				usedViewsText.setText(String.valueOf(credits.getPremiumListingsClient()));

				totalReportsText.setText(String.valueOf(credits.getReportsClient()));

				if (credits.getProviderAdViews() > 0)
				{
					noViewsRemainingText.setVisibility(View.GONE);
				}

				if (credits.getReportsAgent() > 0)
				{
					noReportsRemainingText.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onFailure(Call<Credits> call, Throwable t)
		{
			Log.d("FGetCredits", t.getMessage());
		}
	};

	/**
	 * Records an analytics checkout event with the current time in epoch seconds and the host
	 * account's id. No event is recorded for other hosts. It then puts a new plan-list fragment
	 * into otherPlansLayout under the "AccountTypes" tag and animates from the account panel to
	 * it. Repeated calls replace the earlier fragment rather than stacking another.
	 */
	final void showUpgradePlan()
	{
		if (getHostActivity() instanceof ActivityBuyer)
		{
			AnalyticsEvents.setCheckoutOption(Long.valueOf(System.currentTimeMillis() / 1000L), Long.valueOf(((ActivityBuyer) getHostActivity()).account.getId()), "UPGRADE_PLAN", "FRAGMENT", ((TurnKeyScreen) getHostActivity()).getAnalytics());
		}
		if (getHostActivity() instanceof ActivitySeller)
		{
			AnalyticsEvents.setCheckoutOption(Long.valueOf(System.currentTimeMillis() / 1000L), Long.valueOf(((ActivitySeller) getHostActivity()).account.getId()), "UPGRADE_PLAN", "FRAGMENT", ((TurnKeyScreen) getHostActivity()).getAnalytics());
		}

		SubscriptionFragment otherPlansFragment = new SubscriptionFragment();
		getChildFragmentManager().beginTransaction()
				.replace(otherPlansLayout.getId(), otherPlansFragment, "AccountTypes")
				.commit();
		ViewUtils.switchForward(accountLayout, otherPlansLayout, getHostActivity());
	}

	/**
	 * Same flow as showUpgradePlan, but it records UPDATE_PAYMENT and shows the card-selection
	 * fragment in paymentLayout under the "SelectCard" tag.
	 */
	final void showUpdatePayment()
	{
		if (getHostActivity() instanceof ActivityBuyer)
		{
			AnalyticsEvents.setCheckoutOption(Long.valueOf(System.currentTimeMillis() / 1000L), Long.valueOf(((ActivityBuyer) getHostActivity()).account.getId()), "UPDATE_PAYMENT", "FRAGMENT", ((TurnKeyScreen) getHostActivity()).getAnalytics());
		}
		if (getHostActivity() instanceof ActivitySeller)
		{
			AnalyticsEvents.setCheckoutOption(Long.valueOf(System.currentTimeMillis() / 1000L), Long.valueOf(((ActivitySeller) getHostActivity()).account.getId()), "UPDATE_PAYMENT", "FRAGMENT", ((TurnKeyScreen) getHostActivity()).getAnalytics());
		}

		CreditCardFragment creditCardFragment = new CreditCardFragment();
		getChildFragmentManager().beginTransaction()
				.replace(paymentLayout.getId(), creditCardFragment, "SelectCard")
				.commit();
		ViewUtils.switchForward(accountLayout, paymentLayout, getHostActivity());
	}

	/**
	 * Called with a newly entered card. It returns to the account panel, renders the card in a new
	 * view, shows its last four digits and asks the server to make it the default card.
	 */
	protected final void showNewCard(Card card)
	{
		ViewUtils.switchBack(paymentLayout, accountLayout, getHostActivity());

		cardView = new CreditCardView(getHostActivity());

		cardView.setCVV(card.getCVC());
		cardView.setCardHolderName(card.getName());
		cardView.setCardExpiry(card.getExpMonth() + "/" + card.getExpYear());
		cardView.setCardNumber(card.getNumber());

		// Math.max keeps the substring start at 0 or above for numbers shorter than four digits:
		// "123" yields "123", and "4242424242424242" yields "4242".
		String lastFour = card.getNumber().substring(Math.max(card.getNumber().length() - 4, 0));
		cardNumberText.setText(lastFour);

		cardContainer.setVisibility(View.VISIBLE);
		cardContainer.addView(cardView);

		ApiUtils.getAuthed(getHostActivity()).setDefaultCard(card.getId()).enqueue(setDefaultCardCallback);
	}

	/**
	 * Same flow for a card already on file. Only its last four digits are available, so the card
	 * view is given those as its number.
	 */
	protected final void showSavedCard(CreditCard card)
	{
		ViewUtils.switchBack(paymentLayout, accountLayout, getHostActivity());

		cardView = new CreditCardView(getHostActivity());

		cardView.setCVV(card.getCvc());
		cardView.setCardExpiry(String.valueOf(card.getExpMonth()) + "/" + String.valueOf(card.getExpYear()));
		cardView.setCardNumber(card.getLastFour());

		cardNumberText.setText(card.getLastFour());

		cardContainer.setVisibility(View.VISIBLE);
		cardContainer.addView(cardView);

		ApiUtils.getAuthed(getHostActivity()).setDefaultCard(card.getId()).enqueue(setDefaultCardCallback);
	}

	/**
	 * Confirms a default-card change with a toast. Network failures are logged and reported to
	 * Crashlytics; unsuccessful HTTP responses show nothing.
	 */
	private Callback<Void> setDefaultCardCallback =
		new Callback<Void>()
		{
			@Override
			public void onResponse(Call<Void> call, Response<Void> response)
			{
				if (response.isSuccessful())
				{
					Toast.makeText(getActivity(), "Default Card Updated", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t)
			{
				Log.d("FSetDefaultCard", t.getMessage());
				Crashlytics.logException(t);
			}
		};

	/**
	 * Returns from the plan list to the account panel and fetches the plan and credits again. On
	 * success, the plan callback requests credits once more, so credits can be fetched twice.
	 */
	protected final void reloadPlan()
	{
		ViewUtils.switchBack(otherPlansLayout, accountLayout, getHostActivity());

		ApiUtils.getAuthed(getHostActivity()).getCurrentPlan().enqueue(currentPlanCallback);
		ApiUtils.getAuthed(getActivity()).getMyCredits().enqueue(creditsCallback);
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		// Clears items added by the host or other fragments, so only this fragment's menu shows.
		menu.clear();
		inflater.inflate(R.menu.menu_current_subscription, menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// Only the cancel action is handled here. The method returns false even for that action,
		// so the selection is not reported as consumed.
		if (item.getItemId() == R.id.action_cancel_subscription)
		{
			if (subscriptionStatus != null)
			// Has subscription to cancel.
			{
				AlertDialog confirmCancelAlertDialog = new AlertDialog.Builder(getHostActivity()).create();

				// YES goes through confirmUnsubscribe to the unsubscribe request; NO only
				// dismisses the dialog it was given.
				new AlertDialog.Builder(getHostActivity())
						.setTitle("Cancel Your Subscription?")
						.setMessage("If you cancel your renewal, your current subscription will remain active until the end of the current billing cycle.")
						.setPositiveButton("YES", new CancelConfirmListener(this, confirmCancelAlertDialog))
						.setNegativeButton("NO", new CancelDismissListener(confirmCancelAlertDialog))
						.create()
						.show();
			}
			else
			// No subscription to cancel.
			{
				AlertDialog infoAlertDialog = new AlertDialog.Builder(getHostActivity()).create();

				new AlertDialog.Builder(getHostActivity())
						.setTitle("No Active Subscription")
						.setMessage("You currently do not have an active subscription")
						.setNegativeButton("OKAY", new NoPlanOkayListener(infoAlertDialog))
						.create()
						.show();
			}
		}

		super.onOptionsItemSelected(item);
		return false;
	}

	/**
	 * Dismisses the dialog it is given and sends the unsubscribe request; the result arrives in
	 * unsubscribeCallback.
	 */
	final void confirmUnsubscribe(AlertDialog dialog)
	{
		dialog.dismiss();
		ApiUtils.getAuthed(getHostActivity()).unsubscribePlan().enqueue(unsubscribeCallback);
	}

	/**
	 * Static helpers for the menu dialog listeners, which hold only a dialog and no fragment.
	 */
	static final void dismissCancelDialog(AlertDialog dialog)
	{
		dialog.dismiss();
	}

	static final void dismissInfoDialog(AlertDialog dialog)
	{
		dialog.dismiss();
	}

	/**
	 * Package-visible so UnsubscribeConfirmListener can reuse it. On success it unchecks
	 * auto-renew and leaves subscriptionStatus set, so later taps still get the cancel prompt.
	 */
	Callback<Void> unsubscribeCallback =
		new Callback<Void>()
		{
			@Override
			public void onResponse(Call<Void> call, Response<Void> response)
			{
				if (response.isSuccessful())
				{
					Toast.makeText(getActivity(), "Sucessfully Unsubscribed", Toast.LENGTH_SHORT).show();
					autoRenewCheckBox.setChecked(false);
				}
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t)
			{
				Log.d("FSetDefaultCard", t.getMessage());
				Crashlytics.logException(t);
			}
		};

	/**
	 * Closes the payment panel first, otherwise the plan list, and returns true when one was open.
	 * False means nothing here was closed.
	 */
	@Override
	public final boolean onBackPressed()
	{
		// Check sub-fragments.

		if (paymentLayout.getVisibility() == View.VISIBLE)
		{
			ViewUtils.close(paymentLayout, getHostActivity());
			return true;
		}
		else if (otherPlansLayout.getVisibility() == View.VISIBLE)
		{
			ViewUtils.switchBack(otherPlansLayout, cardLayout, getHostActivity());
			return true;
		}

		return false;
	}
}
