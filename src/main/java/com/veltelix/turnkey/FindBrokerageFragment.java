/*
 * Inflates the find-brokerage signup screen and gives its next button a
 * BrokerageNextButtonListener that holds this fragment. enableOffersEvent turns on the offers
 * event flag in both the host's progress data and its seller info events. It then records an
 * achievement for the host's account and saves the seller info through the host.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.veltelix.turnkeycore.Model.SellerEvents;
import com.veltelix.turnkeycore.Model.SellerInfo;
import com.veltelix.turnkeycore.Model.SellerProgressData;

public class FindBrokerageFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host activity must be both an ActivitySeller and a TurnKeyScreen, or the casts in
		// enableOffersEvent throw.
		View view = inflater.inflate(R.layout.fragment_signup_agent_find_brokerage, container, false);

		super.onCreate(savedInstanceState);
		// This lets the fragment add items to the host's options menu.
		setHasOptionsMenu(true);

		Button nextButton = (Button) view.findViewById(R.id.nextButton);

		nextButton.setOnClickListener(new BrokerageNextButtonListener(this));

		return view;
	}

	final void enableOffersEvent(){
		SellerProgressData sellerProgressData = (((ActivitySeller) getHostActivity()).sellerProgressData);
		sellerProgressData.setEventAboutOffers(true);
		((ActivitySeller) getHostActivity()).sellerProgressData = sellerProgressData;

		SellerInfo sellerInfo = ((ActivitySeller) getHostActivity()).sellerInfo;
		SellerEvents events = sellerInfo.getEvents();
		events.setEventAboutOffers(true);

		// The time is passed in whole seconds; integer division drops the milliseconds, so 12,345
		// ms becomes 12.
		AnalyticsEvents.unlockAchievement(System.currentTimeMillis() / 1000L, ((ActivitySeller) getHostActivity()).account.getId(), 5, "SELLER", ((TurnKeyScreen) getHostActivity()).getAnalytics());

		// The changed events are put back before saveSellerInfo, so the saved object carries the
		// flag whether or not getEvents returned a copy.
		sellerInfo.setEvents(events);
		((ActivitySeller) getHostActivity()).saveSellerInfo(sellerInfo);
	}

}
