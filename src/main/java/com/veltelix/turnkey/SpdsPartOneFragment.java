/*
 * Shows the first page of the disclosure flow and leads on to the second. Its Next button gets a
 * NextButtonClickListener that calls goToPartTwo. That method marks the seller's initial-paperwork
 * event, saves the seller info through the hosting ActivitySeller, and then swaps in
 * SpdsPart2Fragment.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.veltelix.turnkeycore.Model.SellerEvents;
import com.veltelix.turnkeycore.Model.SellerInfo;

public final class SpdsPartOneFragment extends BaseFragment
{
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.spds_part_1, viewGroup, false);
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
        ((Button)inflate.findViewById(R.id.nextButton)).setOnClickListener(new NextButtonClickListener(this));
        inflate.findViewById(R.id.textViewSPDSPart1Title);
        inflate.findViewById(R.id.textViewSPDSPart1Section1);
        inflate.findViewById(R.id.textViewSPDSPart1Section2);
        inflate.findViewById(R.id.textViewSPDSPart1Section3);
        inflate.findViewById(R.id.textViewSPDSPart1Section4);
        inflate.findViewById(R.id.textViewSPDSPart1Section5);
        inflate.findViewById(R.id.textViewSPDSPart1Section6);
        inflate.findViewById(R.id.textViewSPDSPart1Section7);
        return inflate;
    }

    final void goToPartTwo() {
        // The cast means this fragment must be hosted by ActivitySeller; under any other activity
        // it throws ClassCastException.
        final SellerInfo sellerInfo = ((ActivitySeller)this.getBaseActivity()).sellerInfo;
        final SellerEvents events = sellerInfo.getEvents();
        // The event is flagged and saved before navigating, so it is recorded even if the user
        // never finishes the next page.
        events.setEventInitialPaperwork(true);
        sellerInfo.setEvents(events);
        ((ActivitySeller)this.getBaseActivity()).saveSellerInfo(sellerInfo);
        final SpdsPart2Fragment spdsPart2Fragment = new SpdsPart2Fragment();
        // Adding the transaction to the back stack lets Back pop it and return to this page; the
        // new fragment is tagged "SPDS2" inside frame_container_1.
        this.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, spdsPart2Fragment, "SPDS2").addToBackStack("SPDS1").commit();
    }
}
