/*
 * Buyer document screen. It shows a ViewPager filled by a buyer documents pager adapter, linked to
 * a TabLayout so each tab selects a page. On a back press it looks up the page at the current
 * position in the adapter's fragments list, where each entry's get() yields the page. It checks
 * that the page has the type expected at that position and then calls that page's own
 * onBackPressed.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DocumentManagerFragment
extends BaseFragment {
    /**
     * Assigned in onCreateView and read by onBackPressed, so a back press before the view exists
     * would hit a null pager.
     */
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
        View view = layoutInflater.inflate(R.layout.fragment_document_manager, viewGroup, false);
        this.viewPager = (ViewPager)view.findViewById(R.id.viewpager);
        // The child fragment manager is used because the tab pages live inside this fragment
        // rather than in the activity.
        this.viewPager.setAdapter(new BuyerDocumentsPagerAdapter(this.getChildFragmentManager()));
        ((TabLayout)view.findViewById(R.id.tabs)).setupWithViewPager(this.viewPager);
        return view;
    }

    @Override
    public final boolean onBackPressed() {
        BuyerRefreshable buyerRefreshable = null;
        ContractDocumentFragment contractDocumentFragment = null;
        AttachmentPage attachmentPage = null;
        DocumentGeneralFragment documentGeneralFragment = null;
        // Position 0 expects a contract document page. If the entry yields nothing or another
        // type, nothing is forwarded, but true is still returned.
        if (this.viewPager.getCurrentItem() == 0) {
            BuyerDocumentsPagerAdapter adapter = (BuyerDocumentsPagerAdapter)this.viewPager.getAdapter();
            if (adapter.fragments.get(0).get() instanceof ContractDocumentFragment) {
                contractDocumentFragment = (ContractDocumentFragment)adapter.fragments.get(0).get();
            }
            if (contractDocumentFragment != null) {
                contractDocumentFragment.onBackPressed();
            }
            return true;
        }
        // Position 1 accepts any BuyerRefreshable page, not one concrete class.
        if (this.viewPager.getCurrentItem() == 1) {
            BuyerDocumentsPagerAdapter adapter = (BuyerDocumentsPagerAdapter)this.viewPager.getAdapter();
            if (adapter.fragments.get(1).get() instanceof BuyerRefreshable) {
                buyerRefreshable = (BuyerRefreshable)adapter.fragments.get(1).get();
            }
            if (buyerRefreshable != null) {
                buyerRefreshable.onBackPressed();
            }
            return true;
        }
        // Position 2 expects an attachment page and position 3 a general document page, following
        // the adapter's page order.
        if (this.viewPager.getCurrentItem() == 2) {
            BuyerDocumentsPagerAdapter adapter = (BuyerDocumentsPagerAdapter)this.viewPager.getAdapter();
            if (adapter.fragments.get(2).get() instanceof AttachmentPage) {
                attachmentPage = (AttachmentPage)adapter.fragments.get(2).get();
            }
            if (attachmentPage != null) {
                attachmentPage.onBackPressed();
            }
            return true;
        }
        if (this.viewPager.getCurrentItem() == 3) {
            BuyerDocumentsPagerAdapter adapter = (BuyerDocumentsPagerAdapter)this.viewPager.getAdapter();
            if (adapter.fragments.get(3).get() instanceof DocumentGeneralFragment) {
                documentGeneralFragment = (DocumentGeneralFragment)adapter.fragments.get(3).get();
            }
            if (documentGeneralFragment != null) {
                documentGeneralFragment.onBackPressed();
            }
            return true;
        }
        // Only a current position outside 0 to 3 reaches here, and it is the single path that
        // reports the back press as not handled.
        return false;
    }
}
