/*
 * Buyer-flow screen that offers lender help. onCreateView takes the shared BuyerInfo and the
 * category list from the ActivityBuyer host, finds the id of the category named "Mortgage Lender",
 * and wires three tappable views to listeners that call the three package-private actions. Each
 * action sets the find-a-lender event on the shared BuyerInfo and saves it through the host before
 * going on. It then opens the lender list, advances to the next step, or rebuilds the drawer.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.ServiceProviderCategory;

import java.util.Iterator;

public class BuyerLenderFragment extends BaseFragment
{
    private BuyerInfo buyerInfo = new BuyerInfo();
    /**
     * Used when no category is named "Mortgage Lender". The loop in onCreateView overwrites it,
     * and with duplicate names the last match wins.
     */
    private long lenderCategoryId = 3L;

    public static BuyerLenderFragment newInstance()
    {
        return new BuyerLenderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_buyer_lender_explanation, container, false);
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // Replaces the placeholder BuyerInfo created at field init with the host's own object, so
        // the events set below land on what the activity holds.
        this.buyerInfo = ((ActivityBuyer)this.getHostActivity()).buyerInfo;
        Iterator categories = ((ActivityBuyer)this.getHostActivity()).serviceProviderCategories.iterator();

        while (categories.hasNext())
        {
            ServiceProviderCategory category = (ServiceProviderCategory)categories.next();

            if (category.getName().equals("Mortgage Lender"))
            {
                this.lenderCategoryId = category.getId();
            }
        }

        Button showLendersButton = (Button) view.findViewById(R.id.buttonShowInspectors);
        showLendersButton.setOnClickListener(new ShowLendersListener(this));
        TextView noThanksText = (TextView) view.findViewById(R.id.textViewNoThanks);
        noThanksText.setOnClickListener(new NoThanksListener(this));
        TextView okayText = (TextView) view.findViewById(R.id.textViewOkay);
        okayText.setOnClickListener(new LenderOkayListener(this));
        return view;
    }

    final void openLenderList()
    {
        this.buyerInfo.getEvents().setEventFindALender(true);
        ((ActivityBuyer)this.getHostActivity()).saveBuyerInfo(this.buyerInfo);
        // Opens the lender list with two empty strings and the category id found in onCreateView.
        // It replaces whatever currently fills frame_container_1.
        ServiceProviderServiceFragment lenderFragment = ServiceProviderServiceFragment.newInstance("", "", this.lenderCategoryId);
        this.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, lenderFragment, "ShowLenders").commit();
    }

    final void continueWithoutLender()
    {
        this.buyerInfo.getEvents().setEventFindALender(true);
        ((ActivityBuyer)this.getHostActivity()).saveBuyerInfo(this.buyerInfo);
        super.advance();
    }

    final void finishWithLender()
    {
        this.buyerInfo.getEvents().setEventFindALender(true);
        ((ActivityBuyer)this.getHostActivity()).saveBuyerInfo(this.buyerInfo);
        ((ActivityBuyer)this.getHostActivity()).setupDrawer();
    }
}
