/*
 * Screen for one preferred service provider category, named by the "ServiceProviderInputCategory"
 * argument, which is shown both as a heading and as the action bar title. For the mover, home
 * inspector and contractor categories it first marks the matching seller progress event on the
 * host ActivitySeller. Providers from the serviceProviders field are listed in a RecyclerView, and
 * tapping a row opens ServiceProviderDetailFragment for that entry in place of this screen.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.SellerProgressData;
import com.veltelix.turnkeycore.Model.ServiceProvider;

import java.util.ArrayList;

public class PreferredServiceProviderFragment extends BaseFragment implements RecyclerTouchListener.OnItemTapListener {

    private LinearLayoutManager mLayoutManager;
    /**
     * Shared by the adapter, which renders it, and by onItemTapped, which looks up the tapped row
     * by the same index.
     */
    private final ArrayList<Entity<ServiceProvider>> serviceProviders = new ArrayList<Entity<ServiceProvider>>();

    public PreferredServiceProviderFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup rootContainer,
            Bundle savedInstanceState) {
        final View view;


        view = inflater.inflate(R.layout.fragment_preferred_serviceprovider, rootContainer, false);

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        // This value must be present, because the equals calls below are made on it.
        String selectedServiceProviderCategory = arguments.getString("ServiceProviderInputCategory");

        // Only these three exact strings update progress. The flag is set on the activity's
        // SellerProgressData, and the object is written back to the same field. Any other
        // category, such as "Preferred Painter", leaves progress untouched.
        if (selectedServiceProviderCategory.equals("Preferred Mover")){
            SellerProgressData data = ((ActivitySeller) getHostActivity()).sellerProgressData;
            data.setEventSetupMove(true);
            ((ActivitySeller) getHostActivity()).sellerProgressData = data;
        } else if (selectedServiceProviderCategory.equals("Preferred Home Inspector")){
            SellerProgressData data = ((ActivitySeller) getHostActivity()).sellerProgressData;
            data.setEventInspection(true);
            ((ActivitySeller) getHostActivity()).sellerProgressData = data;
        } else if(selectedServiceProviderCategory.equals("Preferred Contractor")){
            SellerProgressData data = ((ActivitySeller) getHostActivity()).sellerProgressData;
            data.setEventRepairs(true);
            ((ActivitySeller) getHostActivity()).sellerProgressData = data;
        }

        final RecyclerView serviceProviderRecyclerVew = (RecyclerView) view.findViewById(R.id.serviceprovider_preferred_search_list);
        String[] serviceProviderCategoryLabels = {"Title Companies", "House Inspectors", "Mortgage Lenders","Painter", "Restoration", "Landscaping", "Carpenter", "Movers", "Electrician",
                "Photography", "Plumbing", "Signage", "Groundskeeping"};

        int[] serviceProviderCategoryImages = {R.drawable.domain_black, R.drawable.magnify_black, R.drawable.bank_black,
                R.drawable.painter_large, R.drawable.screwdriver_large, R.drawable.tree_large, R.drawable.screwdriver_large,
                R.drawable.arrow_right_thick_large, R.drawable.lightning_large, R.drawable.camera_large, R.drawable.plumbing_large,
                R.drawable.sign_large, R.drawable.groundskeeping_large};

        ServiceProviderAdapter rcAdapter = new ServiceProviderAdapter(getHostActivity(), serviceProviders);
        mLayoutManager = new LinearLayoutManager(getHostActivity());

        serviceProviderRecyclerVew.setLayoutManager(mLayoutManager);
        //add a divider between items in the list
        serviceProviderRecyclerVew.addItemDecoration(new android.support.v7.widget.DividerItemDecoration(serviceProviderRecyclerVew.getContext(), LinearLayoutManager.VERTICAL));
        serviceProviderRecyclerVew.setAdapter(rcAdapter);
        // Registers this fragment as the tap listener, so row taps arrive at onItemTapped.
        serviceProviderRecyclerVew.addOnItemTouchListener(new RecyclerTouchListener(getHostActivity(), this));

        TextView serviceProviderCategory = (TextView) view.findViewById(R.id.preferred_serviceprovider_category);
        serviceProviderCategory.setText(selectedServiceProviderCategory);

        // The host must be an ActivitySeller. The title is set only when the activity has a
        // support action bar.
        android.support.v7.app.ActionBar tb = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();

        if (tb != null) {
            tb.setTitle(selectedServiceProviderCategory);
        }

        return view;
    }
    


    @Override
    public final void onItemTapped(int position) {
        // position indexes serviceProviders directly, so it must match the order in which the
        // adapter shows that list.
        Entity<ServiceProvider> contractorData = serviceProviders.get(position);
        Bundle arguments = new Bundle();
        // Passed as a Parcelable in the new fragment's arguments under "ServiceProviderDetails".
        arguments.putParcelable("ServiceProviderDetails", contractorData);
        ServiceProviderDetailFragment contractorDetailFragment = new ServiceProviderDetailFragment();
        contractorDetailFragment.setArguments(arguments);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Replacing the content of frame_container_1 and adding the transaction to the back stack
        // lets Back return to this list.
        transaction.replace(R.id.frame_container_1,contractorDetailFragment,
                "Detailed ServiceProviderDetails View")
                .addToBackStack("ServiceProviderDetails RecyclerView")
                .commit();
    }
}
