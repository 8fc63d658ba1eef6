/*
 * On creation this fragment requests the available service provider categories and remembers where
 * the landscaper, painter and contractor entries sit in the reply. Each open method marks the
 * preparing-your-home step in the host seller's progress, posts that progress to the server, and
 * replaces the container with a ServiceProviderServiceFragment for the chosen category id. The
 * open methods do nothing until the category list has arrived. Both network replies are handled
 * asynchronously through the two callback fields.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.SellerProgress;
import com.veltelix.turnkeycore.Model.SellerProgressData;
import com.veltelix.turnkeycore.Model.ServiceProviderCategory;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreparingYourHomeFragment extends BaseFragment {

    /**
     * Empty until categoriesCallback succeeds; the open methods treat an empty list as meaning the
     * reply has not arrived yet.
     */
    private ArrayList<ServiceProviderCategory> serviceProviderCategories = new ArrayList<ServiceProviderCategory>();
    /**
     * Positions of the named categories in serviceProviderCategories. Each index stays 0 if its
     * name is absent, so that search falls back to the first category. For example, with the reply
     * [Painter, Contractor], landscaperIndex stays 0 and points at Painter.
     */
    private int landscaperIndex = 0;
    private int painterIndex = 0;
    private int contractorIndex = 0;
    private Callback<ArrayList<ServiceProviderCategory>> categoriesCallback = new Callback<ArrayList<ServiceProviderCategory>>() {
        @Override
        public void onResponse(Call<ArrayList<ServiceProviderCategory>> call, Response<ArrayList<ServiceProviderCategory>> response) {
            if(response.isSuccessful()){
                serviceProviderCategories = response.body();
                // Names are matched exactly, and if a name appears twice, the later position wins.
                // An unsuccessful response keeps the previous list.
                for(int i = 0;i<serviceProviderCategories.size();i++){
                    if(serviceProviderCategories.get(i).getName().equals("Landscaper")){
                        landscaperIndex = i;
                    }else if(serviceProviderCategories.get(i).getName().equals("Painter")){
                        painterIndex = i;
                    }else if(serviceProviderCategories.get(i).getName().equals("Contractor")){
                        contractorIndex = i;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<ServiceProviderCategory>> call, Throwable t) {
            // A failed request is only logged, and the list keeps its previous contents.
            Log.e("PreparingYourHome", t.toString());
        }
    };
    private Callback<Void> progressCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // The open method has already opened the search, so the reply is not used.
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.e("PreparingYourHome", t.toString());
        }
    };

    public PreparingYourHomeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup rootContainer,
            Bundle savedInstanceState) {
        final View view;

        view = inflater.inflate(R.layout.fragment_preparing_your_home, rootContainer, false);

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The request is enqueued asynchronously, so the buttons below can be tapped before the
        // categories arrive.
        ApiUtils.getAuthed(getHostActivity()).getServiceProviderAvailableCategories().enqueue(categoriesCallback);

        Button landScaperSearchButton = (Button)view.findViewById(R.id.buttonLandScaperSearch);
        Button painterSearchButton = (Button)view.findViewById(R.id.buttonPainterSearch);
        Button remodelBathroomSearchButton = (Button)view.findViewById(R.id.buttonRemodelBathroomSearch);

        TextView beforeListing = (TextView) view.findViewById(R.id.textViewBeforeListing);
        String text = "<a href=\"https://hearthgate.example\">Hearthgate.example</a>";
        // The fromHtml overload that takes flags exists from Android N onward; older versions use
        // the single-argument form.
        Spanned html = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(text);
        beforeListing.setText(html);
        // LinkMovementMethod makes the link in the text respond to taps.
        beforeListing.setMovementMethod(LinkMovementMethod.getInstance());

        Bundle firstActionBundle = new Bundle();
        firstActionBundle.putString("ServiceProviderInputCategory", "Preferred Landscaper");

        Bundle secondActionBundle = new Bundle();
        secondActionBundle.putString("ServiceProviderInputCategory", "Preferred Painter");

        Bundle thirdActionBundle = new Bundle();
        thirdActionBundle.putString("ServiceProviderInputCategory", "Preferred Contractor");

        landScaperSearchButton.setOnClickListener(new LandscaperSearchClickListener(this));
        painterSearchButton.setOnClickListener(new PainterSearchClickListener(this));
        remodelBathroomSearchButton.setOnClickListener(new ContractorSearchClickListener(this));
        return view;
    }

    final void openLandscaperSearch(){
        // Returns early until the categories are loaded, which also keeps get(landscaperIndex)
        // from indexing an empty list.
        if(serviceProviderCategories.isEmpty()) return;
        // Progress is posted before navigating, but its reply is not awaited.
        updateProgress();
        // Only the category id differs among the three open methods; the two leading arguments are
        // empty strings in each.
        Fragment fragment = ServiceProviderServiceFragment.newInstance("", "", serviceProviderCategories.get(landscaperIndex).getId());

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adding the transaction to the back stack lets Back return to this screen.
        transaction.replace(R.id.frame_container_1, fragment,"Service Provider Service")
                .addToBackStack("Service Provider RecyclerView").commit();
    }

    final void openPainterSearch(){
        if(serviceProviderCategories.isEmpty()) return;
        updateProgress();
        Fragment fragment = ServiceProviderServiceFragment.newInstance("", "", serviceProviderCategories.get(painterIndex).getId());

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container_1, fragment,"Service Provider Service")
                .addToBackStack("Service Provider RecyclerView").commit();
    }

    final void openContractorSearch(){
        if(serviceProviderCategories.isEmpty()) return;
        updateProgress();
        Fragment fragment = ServiceProviderServiceFragment.newInstance("", "", serviceProviderCategories.get(contractorIndex).getId());

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container_1, fragment, "Service Provider Service")
                .addToBackStack("Service Provider RecyclerView").commit();
    }

    /**
     * Requires an ActivitySeller host. If the activity has no SellerProgress, or that object has
     * no progress data, nothing is marked or posted.
     */
    private void updateProgress(){
        SellerProgress listing = ((ActivitySeller)getHostActivity()).sellerProgress;
        SellerProgressData progress = null != listing? listing.getProgress() : null;
        if(null != progress) {
            progress.setEventPreparingYourHome(true);
            // The flag is set on the progress object, which is stored back on the listing and the
            // activity and then sent with the listing's address.
            listing.setProgress(progress);
            ((ActivitySeller) getHostActivity()).sellerProgress = listing;
            ApiUtils.getAuthed(getHostActivity()).postSellerListingProgressAddress(listing.getAddress(), progress).enqueue(progressCallback);
        }
    }
}
