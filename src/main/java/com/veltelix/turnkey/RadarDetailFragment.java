/*
 * Shows one property's radar summary inside a parent RadarSearchFragment. onCreateView reads a
 * MapPropertySummary from the arguments, fills in the address, price, NPV, beds, baths and area,
 * starts an async photo request and wires the click listeners. The listener classes call back into
 * the package-private methods here and read mapResponse, so onCreateView must run before any
 * click. Favoriting updates the local flag and icon first and sends the request afterwards. The
 * parent fragment's view must already exist, because onBackPressed uses two map layouts found in
 * it.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.OrderedPhoto;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RadarDetailFragment extends BaseFragment {

    /**
     * Static, so one list is shared by every instance of this fragment. Each successful photo
     * response clears and refills it, and only its first entry is displayed.
     */
    private static final ArrayList<String> photoUrls = new ArrayList<>();

    private FrameLayout detailMapLayout;
    private FrameLayout radarMapLayout;

    private TextView addressText;
    private TextView priceText;
    private ImageView houseImage;
    private TextView bedsText;
    private TextView bathText;
    private TextView sqftText;
    private TextView npvText;

    private LinearLayout proModeLayout1;
    private LinearLayout proModeLayout2;
    private LinearLayout proModeLayout3;
    private LinearLayout proModeLayout4;

    /**
     * Holds the summary's radar results once onCreateView has assigned them.
     */
    private ArrayList<CalculateRadarNPV> npvList = new ArrayList<>();
    /**
     * Null until onCreateView copies it from the summary. The description and image listeners read
     * this field directly.
     */
    MapResponse mapResponse = null;
    /**
     * On success the favorites count is reloaded, which assumes the activity is an ActivityBuyer.
     * On failure it logs, shows a toast and flips the flag and icon back.
     */
    private final Callback<Void> favoriteCallback = new Callback<Void>() {
        @Override
        public final void onResponse(Call<Void> call, Response<Void> response) {
            ((ActivityBuyer) getActivity()).loadFavoritesCount();
        }

        @Override
        public final void onFailure(Call<Void> call, Throwable t) {
            Log.e("FSelectedSavedHomeCard", t.toString());
            Toast.makeText(getActivity(), "Favorite Listing Callback Failed", Toast.LENGTH_LONG).show();
            mapResponse.setFavorited(!mapResponse.isFavorited());
            View root = getView();
            // getView() returns null once the fragment's view is gone, so the icon is restored
            // only while the layout still exists; the flag is reverted either way.
            if (root != null) {
                ImageView favoriteButton = root.findViewById(R.id.imageViewFavorite);
                favoriteButton.setBackground(ContextCompat.getDrawable(getActivity(), mapResponse.isFavorited() ? R.drawable.favorite_icon_green : R.drawable.favorite_icon_black));
            }
        }
    };

    public RadarDetailFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_radar_detail_view_limited, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        getParentFragment();

        // Both lookups need a non-null parent fragment with a created view; otherwise these calls
        // throw a NullPointerException.
        detailMapLayout = getParentFragment().getView().findViewById(R.id.mapLayoutDetail);
        radarMapLayout = getParentFragment().getView().findViewById(R.id.mapLayoutRadar);

        LinearLayout descriptionView = view.findViewById(R.id.houseDescriptionLayout);
        addressText = view.findViewById(R.id.textViewAddress);
        bedsText = view.findViewById(R.id.beds);
        bathText = view.findViewById(R.id.bath);
        sqftText = view.findViewById(R.id.ft);
        priceText = view.findViewById(R.id.textviewPrice);
        houseImage = view.findViewById(R.id.imageViewRadarHouse);
        npvText = view.findViewById(R.id.textViewOverallNpv);
        proModeLayout1 = view.findViewById(R.id.showProMode1);
        proModeLayout2 = view.findViewById(R.id.showProMode2);
        proModeLayout3 = view.findViewById(R.id.showProMode3);
        proModeLayout4 = view.findViewById(R.id.showProMode4);

        // The arguments must carry a Serializable under "mapValue". A missing "listview" key reads
        // as false, so the map-icon branch is taken and the value must then be a MapProfitIcon.
        Bundle marker = getArguments();
        MapPropertySummary infoSummary;
        // "###,###" groups thousands and drops the fraction. For example, in an English locale
        // 1234567.8 is shown as "1,234,568".
        DecimalFormat formatter = new DecimalFormat("###,###");
        DecimalFormat formatter_percent = new DecimalFormat("###,###.##");

        // The summary arrives either directly (list view) or wrapped in a map icon
        if (!marker.getBoolean("listview")) {
            MapProfitIcon showPSOnSearch = (MapProfitIcon) marker.getSerializable("mapValue");
            infoSummary = showPSOnSearch.propertySummary;
        } else {
            infoSummary = (MapPropertySummary) marker.getSerializable("mapValue");
        }

        mapResponse = infoSummary.response;

        addressText.setText(infoSummary.address);
        priceText.setText(formatter.format(infoSummary.price));
        // For example, an npv of 45250 is shown as "$45,250".
        npvText.setText("$" + formatter.format(infoSummary.npv));
        bathText.setText(String.valueOf(infoSummary.baths));
        bedsText.setText(String.valueOf(infoSummary.beds));
        sqftText.setText(String.valueOf(infoSummary.sqft));

        // The result arrives later on photosCallback; until then the image keeps whatever the
        // layout defines.
        ApiUtils.getAuthed(getHostActivity()).getListingPhotoUUIDs(infoSummary.listingId).enqueue(photosCallback);
        npvList = infoSummary.radarResults;

        descriptionView.setOnClickListener(new HouseDescriptionClickListener(this));
        houseImage.setOnClickListener(new ImageClickListener(this));

        ImageView shareButton = view.findViewById(R.id.imageViewShareButton);
        shareButton.setOnClickListener(new ShareClickListener(this));

        ImageView favoriteButton = (ImageView) view.findViewById(R.id.imageViewFavorite);

        // Only the favorited state is set here; otherwise the icon from the layout is left in
        // place.
        if (mapResponse.isFavorited()) favoriteButton.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.favorite_icon_green));

        // The flag and icon change before the request is sent so the button reacts at once;
        // onFailure in favoriteCallback turns both back.
        favoriteButton.setOnClickListener(view1 -> {
            mapResponse.setFavorited(!mapResponse.isFavorited());

            if (mapResponse.isFavorited()) {
                view1.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.favorite_icon_green));
            } else view1.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.favorite_icon_black));
            ApiUtils.getAuthed(getHostActivity()).favoriteListing(mapResponse.getListingId()).enqueue(favoriteCallback);
        });

        proModeLayout1.setOnClickListener(new ProModeClickListener1(this));
        proModeLayout2.setOnClickListener(new ProModeClickListener2(this));
        proModeLayout3.setOnClickListener(new ProModeClickListener3(this));
        proModeLayout4.setOnClickListener(new ProModeClickListener4(this));

        return view;
    }

    /**
     * Field initializers run at construction, before onCreateView, so this callback already exists
     * when onCreateView enqueues the photo request.
     */
    private final Callback<ArrayList<OrderedPhoto>> photosCallback = new Callback<ArrayList<OrderedPhoto>>() {
        @Override
        public final void onResponse(Call<ArrayList<OrderedPhoto>> call, Response<ArrayList<OrderedPhoto>> response) {
            // An unsuccessful response or a null body leaves both photoUrls and the displayed
            // image unchanged.
            if (response.isSuccessful() && response.body() != null) {
                photoUrls.clear();
                for (OrderedPhoto photo: response.body()) {
                    // URLs are added in the order the server returns them, so the first returned
                    // photo becomes the one shown.
                    photoUrls.add(ViewUtils.toPhotoUrl(photo));
                }

                // With an empty photo list, or a null first URL, no image is loaded. Picasso loads
                // into houseImage asynchronously, with no completion callback.
                if (photoUrls.size() != 0) {
                    String photoUrl = photoUrls.get(0);
                    if (photoUrl != null) Picasso.with(getHostActivity()).load(photoUrl).into(houseImage, null);
                }
            }
        }

        @Override
        public final void onFailure(Call<ArrayList<OrderedPhoto>> call, Throwable t) {
            Log.e("FragmentRadarDetail", t.toString());
            Toast.makeText(getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Only an ActivityBuyer host can open the listing hubs; with any other host the share click
     * does nothing.
     */
    final void openListingDetail() {
        if (getHostActivity() instanceof ActivityBuyer) {
            ((ActivityBuyer) getHostActivity()).showListingHubs(new ListingLoader(mapResponse));
        }
    }

    /**
     * The four pitch methods behave identically and exist so each tile's listener has its own
     * entry point.
     */
    final void showProPitchOne() {
        showProPitch();
    }

    final void showProPitchTwo() {
        showProPitch();
    }

    final void showProPitchThree() {
        showProPitch();
    }

    final void showProPitchFour() {
        showProPitch();
    }

    // Every pro-mode tile shows the same upgrade pitch
    private void showProPitch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());

        AlertDialog alertDialog = builder.create();
        alertDialog = new AlertDialog.Builder(getHostActivity())
                .setTitle("Pro Version")
                .setMessage(R.string.pro_mode_pitch)
                .setPositiveButton("GO PRO", new GoProClickListener(this, alertDialog))
                .setNegativeButton("CANCEL", new CancelClickListener(alertDialog))
                .create();

        alertDialog.show();
    }

    /**
     * The dialog is dismissed before navigating. The cast requires the parent to be a
     * RadarSearchFragment, otherwise it throws a ClassCastException.
     */
    final void onGoProConfirmed(AlertDialog alertDialog) {
        alertDialog.dismiss();
        ((RadarSearchFragment) getParentFragment()).showInvestorPlans();
    }

    /**
     * Static, so CancelClickListener can dismiss a dialog without holding a fragment reference.
     */
    static final void dismissDialog(AlertDialog alertDialog) {
        alertDialog.dismiss();
    }

    /**
     * Consumes the back press, returning true, only while the detail map layout is visible, after
     * passing the detail and radar layouts to the host's hideAnimatedView. Otherwise it returns
     * false so the caller handles back as usual. A visible layout requires the host to be an
     * ActivityBuyer.
     */
    @Override
    public final boolean onBackPressed() {
        if (detailMapLayout.getVisibility() == View.VISIBLE) {
            ((ActivityBuyer) getHostActivity()).hideAnimatedView(detailMapLayout, radarMapLayout);
            return true;
        }
        return false;
    }
}
