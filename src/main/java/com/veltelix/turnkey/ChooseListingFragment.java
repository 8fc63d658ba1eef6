package com.veltelix.turnkey;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.BuyerProgress;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the buyer's in-progress listings. Tapping one makes it the host's current selection and
 * passes its listing id to the parent's guided steps.
 */
public final class ChooseListingFragment extends BaseFragment  implements RecyclerTouchListener.OnItemTapListener {

    private ArrayList<BuyerProgress> buyerProgressList = new ArrayList<BuyerProgress>();
    private ArrayList<Listing> listings = new ArrayList<Listing>();
    private ArrayList<Long> listingIds = new ArrayList<Long>();
    private int page = 0;
    private int selectedIndex = 0;

    private ProgressDialog progressDialog;

    private RecyclerView.LayoutManager layoutManager;

    //List View Objects
    private RecyclerView recyclerView;
    // Adapter class objects
    private BuyerListingAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragView = inflater.inflate(R.layout.fragment_fragment_buyer_choose_listing, container, false);
        setHasOptionsMenu(true);

        // The highlight starts from the host activity's counter, so the choice outlives recreating
        // this fragment. It must be a valid index into buyerProgressList once loading ends.
        this.selectedIndex = ((ActivityBuyer)getHostActivity()).counter;

        this.page = 0;
        // Paging starts at zero. The callback asks for each further page itself.
        loadBuyerProgress(page);

        progressDialog = new ProgressDialog(getHostActivity());
        progressDialog.setTitle("Loading Listings");
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.show();

        // Finding the RecyclerView
        recyclerView = fragView.findViewById(R.id.recyclerViewMyListings);

        adapter = new BuyerListingAdapter(getHostActivity(), listings);

        // Setting the layout manager to the Recyclerview
        layoutManager = new LinearLayoutManager(getHostActivity());

        recyclerView.setLayoutManager(layoutManager);
        // Creating an item decoration object for the RecyclerView items.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        // Setting the adapter to RecyclerView
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getHostActivity(), this));

        return fragView;
    }

    /**
     * A page of exactly 50 counts as full and triggers the next page. A shorter page ends loading.
     * For example, 120 entries arrive as 50, 50 and 20, and the 20 page starts the listing loads.
     * An empty first page shows the guided steps instead. An empty later page, after a total that
     * is an exact multiple of 50, ends loading as a shorter page does.
     */
    private final retrofit2.Callback<ArrayList<BuyerProgress>> buyerProgressCallback = new retrofit2.Callback<ArrayList<BuyerProgress>>() {
        @Override
        public void onResponse(Call<ArrayList<BuyerProgress>> call, Response<ArrayList<BuyerProgress>> response) {
            if (!isAdded()) return;

            if(response.isSuccessful() && response.body().size()==0 && buyerProgressList.isEmpty()){
                progressDialog.dismiss();
                FragmentBuyerSearch parentFragment = ((FragmentBuyerSearch)getParentFragment());
                if(getArguments()!=null){
                    parentFragment.showGuidedSteps(getArguments(),FragmentBuyerSearch.ChooseListing.BUYER);
                }else{
                    parentFragment.showGuidedSteps(new Bundle(),FragmentBuyerSearch.ChooseListing.BUYER);
                }

            } else if(response.isSuccessful() && response.body().size()<50){ //Add on to existing array
                buyerProgressList.addAll(response.body());

                //Load Listings
                for(BuyerProgress b: buyerProgressList){
                    // There is one asynchronous request per entry. Responses may arrive in any
                    // order; each listing takes the row of its entry in buyerProgressList.
                    ApiUtils.getAuthed(getActivity()).getListing(b.getListing()).enqueue(listingCallback);
                }

                ((ActivityBuyer)getActivity()).loadListingProgress(buyerProgressList.get(selectedIndex).getListing());
                adapter.notifyDataSetChanged();
                adapter.selectedPosition = selectedIndex;
                adapter.notifyItemChanged(selectedIndex);
                progressDialog.dismiss();
            } else if(response.isSuccessful() && response.body().size() == 50){
                buyerProgressList.addAll(response.body());
                page += 1;
                loadBuyerProgress(page);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<BuyerProgress>> call, Throwable t) {
            Crashlytics.log(t.toString());
        }
    };

    private void loadBuyerProgress(int page) {
        ApiUtils.getAuthed(getHostActivity()).getBuyerInProgress(page).enqueue(buyerProgressCallback);
    }

    private final retrofit2.Callback<Entity<Listing>> listingCallback = new retrofit2.Callback<Entity<Listing>>() {
        @Override
        public void onResponse(Call<Entity<Listing>> call, Response<Entity<Listing>> response) {

            if(response.isSuccessful() && response.body()!=null){
                //Add Listing to list, after those of the earlier entries, as taps index buyerProgressList
                int at = 0;
                for (BuyerProgress b : buyerProgressList) {
                    if (b.getListing() == response.body().getId()) break;
                    if (listingIds.contains(b.getListing())) at++;
                }
                listingIds.add(at, response.body().getId());
                listings.add(at, response.body().getValue());

                //UpdateView
                if(adapter!=null)
                    adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onFailure(Call<Entity<Listing>> call, Throwable t) {
            Crashlytics.log(t.toString());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        buyerProgressList.clear();
        adapter.notifyDataSetChanged();
        progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onCreateView has enqueued the first page, so it empties the list before
        // those responses append to it. Only that resume finds the dialog showing: a later one keeps
        // the entries that the shown rows index.
        if(progressDialog.isShowing())
            buyerProgressList.clear();
        if(adapter!=null)
            adapter.notifyDataSetChanged();
        progressDialog.dismiss();
    }

    /**
     * position indexes buyerProgressList and is also stored as the host's counter for the next
     * visit.
     */
    @Override
    public void onItemTapped(int position) {
        //Save Selection
        this.selectedIndex=position;
        //Mark as active in Adapter
        adapter.selectedPosition = selectedIndex;
        ((ActivityBuyer)getHostActivity()).loadListingProgress(buyerProgressList.get(position).getListing());

        //Set Activity counter
        ((ActivityBuyer)getHostActivity()).counter =position;

        //Load First Step
        FragmentBuyerSearch parentFragment = ((FragmentBuyerSearch)getParentFragment());
        // When arguments exist, the id is written into the fragment's own bundle, so it stays
        // there afterwards as well.
        Bundle args = getArguments();
        if (args != null) {
            args.putLong("listingId", buyerProgressList.get(position).getListing());
        } else {
            args = new Bundle();
            args.putLong("listingId", buyerProgressList.get(position).getListing());
        }
        parentFragment.showGuidedSteps(args,FragmentBuyerSearch.ChooseListing.BUYER);
    }
}
