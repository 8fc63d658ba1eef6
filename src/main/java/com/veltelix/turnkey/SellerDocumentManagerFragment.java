/*
 * Seller document screen that reuses the buyer screen's layout but pages through a seller
 * documents pager adapter. A TabLayout is bound to the pager. Back presses go to the page at the
 * current position, after a check that it has the type expected there. Only three positions are
 * handled.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SellerDocumentManagerFragment
extends BaseFragment {
    /**
     * Set in onCreateView and read by onBackPressed.
     */
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
        View view = layoutInflater.inflate(R.layout.fragment_document_manager, viewGroup, false);
        this.viewPager = (ViewPager)view.findViewById(R.id.viewpager);
        // The seller adapter orders pages differently from the buyer one: 0 is a general tab page,
        // 1 a refreshable page and 2 a general document page.
        this.viewPager.setAdapter(new SellerDocumentsPagerAdapter(this.getChildFragmentManager()));
        ((TabLayout)view.findViewById(R.id.tabs)).setupWithViewPager(this.viewPager);
        return view;
    }

    @Override
    public final boolean onBackPressed() {
        BuyerRefreshable buyerRefreshable = null;
        DocumentTabGeneralFragment documentTabGeneralFragment = null;
        DocumentGeneralFragment documentGeneralFragment = null;
        // A missing page or one of another type still returns true, so the back press counts as
        // handled either way.
        if (this.viewPager.getCurrentItem() == 0) {
            SellerDocumentsPagerAdapter adapter = (SellerDocumentsPagerAdapter)this.viewPager.getAdapter();
            if (adapter.fragments.get(0).get() instanceof DocumentTabGeneralFragment) {
                documentTabGeneralFragment = (DocumentTabGeneralFragment)adapter.fragments.get(0).get();
            }
            if (documentTabGeneralFragment != null) {
                documentTabGeneralFragment.onBackPressed();
            }
            return true;
        }
        if (this.viewPager.getCurrentItem() == 1) {
            SellerDocumentsPagerAdapter adapter = (SellerDocumentsPagerAdapter)this.viewPager.getAdapter();
            if (adapter.fragments.get(1).get() instanceof BuyerRefreshable) {
                buyerRefreshable = (BuyerRefreshable)adapter.fragments.get(1).get();
            }
            if (buyerRefreshable != null) {
                buyerRefreshable.onBackPressed();
            }
            return true;
        }
        if (this.viewPager.getCurrentItem() == 2) {
            SellerDocumentsPagerAdapter adapter = (SellerDocumentsPagerAdapter)this.viewPager.getAdapter();
            if (adapter.fragments.get(2).get() instanceof DocumentGeneralFragment) {
                documentGeneralFragment = (DocumentGeneralFragment)adapter.fragments.get(2).get();
            }
            if (documentGeneralFragment != null) {
                documentGeneralFragment.onBackPressed();
            }
            return true;
        }
        // Any position other than 0, 1 or 2 returns false, leaving the back press unhandled here.
        return false;
    }
}
