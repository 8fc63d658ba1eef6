/*
 * Shows one listing's detail, given as a ListingLoader in the arguments, and lets the user move on
 * to a photo grid, a single-photo pager, or an agent or lender contact form. The detail fragment
 * is placed as soon as the view is created. Each later step replaces a child fragment in its own
 * layout and slides from the current layout to the next, and the back handler reverses them one
 * step at a time.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Displays detail for a property opened from a text message. */
public final class ViewPropertyFragment extends BaseFragment {

    /**
     * The listing read from the "listingController" argument; it feeds only the initial detail
     * fragment.
     */
    private ListingLoader listing;
    private LinearLayout detailLayout;
    private LinearLayout gridPhotoLayout;
    private LinearLayout imagePagerLayout;
    private LinearLayout contactLayout;

    /** Constructs a new ViewPropertyFragment. */
    public static ViewPropertyFragment newInstance(ListingLoader controller) {
        // The loader goes in as a Parcelable under "listingController", the key onCreateView
        // reads.
        Bundle args = new Bundle();
        args.putParcelable("listingController", controller);
        ViewPropertyFragment fragment = new ViewPropertyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_view_property_from_text_message, container, false);
        listing = getArguments().getParcelable("listingController");
        detailLayout = v.findViewById(R.id.detailLayout);
        gridPhotoLayout = v.findViewById(R.id.gridPhotoLayout);
        imagePagerLayout = v.findViewById(R.id.imagePagerPhotoLayout);
        contactLayout = v.findViewById(R.id.layoutContactMessage);

        // The detail layout is filled right away, so detail is the starting screen here rather
        // than a list.
        Fragment selectedPropertyFragment = ListingDetailFragment.newInstance(listing);
        getChildFragmentManager().beginTransaction()
                .replace(detailLayout.getId(), selectedPropertyFragment,
                        "FragmentSelectedSavedHome").commit();

        return v;
    }

    /** Loads a grid of property photos. */
    protected void showPhotoGrid(ListingLoader controller) {
        Fragment gridPhotoFragment = ImageGridFragment.newInstance(controller);
        // Replacing by layout id keeps one grid fragment at most; the slide starts from detail, so
        // the grid sits one step past it.
        getChildFragmentManager().beginTransaction().replace(gridPhotoLayout.getId(),
                gridPhotoFragment, "Universal Grid Photo").commit();
        ViewUtils.showNextLayout(detailLayout, gridPhotoLayout, getHostActivity());
    }

    /** Loads a pager of individual photos. */
    protected void showImagePager(Bundle args) {
        Fragment pagerFragment = new PhotoPagerFragment();
        pagerFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(imagePagerLayout.getId(),
                pagerFragment, "Universal View Pager").commit();
        ViewUtils.showNextLayout(gridPhotoLayout, imagePagerLayout, getHostActivity());
    }

    protected void showContactAgent(Bundle args) {
        // Agent and lender forms share the contact layout, so opening one replaces the other; both
        // slide in from the detail layout.
        Fragment contactFragment = new RequestQuoteFragment();
        contactFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(contactLayout.getId(),
                contactFragment, "Contact Agent").commit();
        ViewUtils.showNextLayout(detailLayout, contactLayout, getHostActivity());

    }

    protected void showContactLender(Bundle args) {
        Fragment contactFragment = new ServiceProviderQuoteFragment();
        contactFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(contactLayout.getId(),
                contactFragment, "Contact Lender").commit();
        ViewUtils.showNextLayout(detailLayout, contactLayout, getHostActivity());
    }

    @Override
    public boolean onBackPressed() {
        // Checks run deepest first: contact and grid return to detail, and the pager returns to
        // the grid. Detail is the bottom screen here, so with it showing the method returns false
        // to report the press unhandled.
        if(contactLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.showPreviousLayout(contactLayout, detailLayout, getHostActivity());
            return true;
        }
        if(imagePagerLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.showPreviousLayout(imagePagerLayout, gridPhotoLayout, getHostActivity());
            return true;
        }
        if(gridPhotoLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.showPreviousLayout(gridPhotoLayout, detailLayout, getHostActivity());
            return true;
        }
        return false;
    }
}
