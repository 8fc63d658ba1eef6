/*
 * Shows a shuffled stack of twelve amenity photo cards that the buyer swipes to build the survey's
 * desired-amenities counts. A right swipe adds one to that amenity's count, records the card in
 * swipedCards and paints its photo into the next grey box of selectedPhotosLayout. Tapping a
 * filled box puts the card back into the stack. A left swipe or the hate button skips a card. When
 * the stack runs out, or the advance button is pressed, the survey and event flag are written into
 * buyerInfo, saved through ActivityBuyer, and the fragment is replaced by MapSearchFragment.
 * Coaching overlays keyed by showOnce strings explain the screen, and the help menu item shows
 * them again.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.BuyerEvents;
import com.veltelix.turnkeycore.Model.BuyerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;
import me.toptas.fancyshowcase.FancyShowCaseView;

public final class AmenitiesSwipeFragment extends BaseFragment {
    /**
     * Adapter over the same cards list, so removing or adding cards here followed by
     * notifyDataSetChanged() changes what the stack shows.
     */
    AmenityCardAdapter map;
    /**
     * Cards still waiting to be swiped; index 0 is the card on top of the stack.
     */
    ArrayList<AmenityCard> cards;
    SwipeFlingAdapterView swipeView;
    /**
     * Twelve tappable boxes; box i shows the photo of the i-th right-swiped card.
     */
    final ArrayList<LinearLayout> photoBoxes;
    /**
     * Right-swiped cards in swipe order, so index i lines up with photoBoxes index i.
     */
    final ArrayList<AmenityCard> swipedCards;
    /**
     * Only the first twelve slots are filled, one decoded photo per amenity.
     */
    private final Drawable[] cardDrawables;
    /**
     * Amenity description to right-swipe count; replaced by the survey's own map in onCreateView.
     */
    HashMap<String, Integer> desiredAmenities;
    /**
     * Amenity description to number of hate-button presses, filled by HateClickListener.
     */
    final HashMap<String, Integer> hateCounts;
    /**
     * Card most recently removed from the top of the stack; null until the first removal.
     */
    AmenityCard currentCard;
    private AccountSurvey survey;
    private BuyerInfo buyerInfo;
    LinearLayout selectedPhotosLayout;
    private LinearLayout masterLayout;
    /**
     * Next empty box in photoBoxes; it advances on each right swipe.
     */
    private int photoIndex;
    /**
     * Counts left and right swipes together; the swiped-photos hint is triggered when it reaches
     * 1.
     */
    private int swipeCount;
    private FancyShowCaseView coachingOverlay;
    private FancyShowCaseView swipedOverlay;
    /**
     * Shared listener that the coaching callbacks attach to the overlay's photo so a tap closes
     * the coaching.
     */
    final android.view.View.OnClickListener photoClickListener;

    public AmenitiesSwipeFragment() {
        this.photoBoxes = new ArrayList();
        this.swipedCards = new ArrayList();
        this.cardDrawables = new Drawable[50];
        this.desiredAmenities = new HashMap(10);
        this.hateCounts = new HashMap(10);
        this.currentCard = null;
        this.survey = new AccountSurvey();
        this.buyerInfo = new BuyerInfo();
        this.photoIndex = 0;
        this.swipeCount = 0;
        this.coachingOverlay = null;
        this.swipedOverlay = null;
        this.photoClickListener = new DismissCoachingClickListener(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_amenities_swipe, viewGroup, false);
        // Runs on every view creation, so the photo boxes, cards and overlays below are rebuilt
        // each time.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The support action bar can be null, hence the guard before setting the title.
        android.support.v7.app.ActionBar supportActionBar = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("Home Features");
        }
        // Falls back to fresh BuyerInfo and AccountSurvey objects when the host has none, so the
        // code below and the save at the end have objects to write into.
        this.buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo;
        if (this.buyerInfo == null) {
            this.buyerInfo = new BuyerInfo();
        }
        this.survey = this.buyerInfo.getSurvey();
        if (this.survey == null) {
            this.survey = new AccountSurvey();
        }
        this.selectedPhotosLayout = (LinearLayout) rootView.findViewById(R.id.selectedPhotosLayout);
        int photoIds[] = {R.drawable.granite, R.drawable.basement, R.drawable.woodfloor, R.drawable.renovatedkitchen, R.drawable.modern, R.drawable.carpet, R.drawable.tile, R.drawable.bbq, R.drawable.hottub, R.drawable.wm, R.drawable.micro, R.drawable.fp};
        String photoDescriptions[] = {"Granite Counter Tops", "Basement", "Hardwood Floor", "Remodeled Kitchen", "Modern Design", "Carpet", "Tile", "BBQ", "HotTub", "Washing Machine", "Microwave", "Fire Place"};
        // Builds twelve grey placeholder boxes, one per amenity, in a horizontal strip.
        for (int i = 0; i < 12; i++) {
            LinearLayout linearLayout = new LinearLayout(getHostActivity());
            DisplayMetrics displayMetrics = getHostActivity().getResources().getDisplayMetrics();
            // Converts 66 dp to pixels; at 320 dpi the scale is 320 / 160 = 2, giving 132 px boxes
            // and a 16 px left margin.
            int photoBoxSize = (int) (66.0f * (((float) displayMetrics.densityDpi) / 160.0f));
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(photoBoxSize, photoBoxSize);
            layoutParams.setMargins((int) (8.0f * (((float) displayMetrics.densityDpi) / 160.0f)), 0, 0, 0);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setBackgroundColor(ContextCompat.getColor(getHostActivity(), R.color.TurnKeyPhotoBoxGrey));

            this.photoBoxes.add(linearLayout);
            this.selectedPhotosLayout.addView((View) this.photoBoxes.get(i));
            // Each box gets its own listener, which finds the box's position by identity rather
            // than storing it.
            this.photoBoxes.get(i).setOnClickListener(new AmenityPhotoClickListener(this));
        }
        // A bounds-only decode reads the granite photo's size without loading pixels, and the
        // sample size derived from it is then reused for all twelve photos.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getHostActivity().getResources(), R.drawable.granite, options);
        options.inSampleSize = AmenitiesSwipeFragment.calculateInSampleSize(options);
        options.inJustDecodeBounds = false;
        for (int i2 = 0; i2 < 12; i2++) {
            this.cardDrawables[i2] = new BitmapDrawable(BitmapFactory.decodeResource(getHostActivity().getResources(), photoIds[i2], options));
        }
        this.swipeView = (SwipeFlingAdapterView) rootView.findViewById(R.id.swipeFrame);
        Button advanceButton = (Button) rootView.findViewById(R.id.advanceToHomeSwipeButton);
        // Must run after the survey is resolved above, because the counts map is taken from it and
        // then zeroed.
        this.desiredAmenities = this.survey.getDesiredAmenities();
        this.resetAmenityCounts();
        advanceButton.setOnClickListener(new AdvanceClickListener(this));
        this.cards = new ArrayList();
        // Builds cards in the same index order as photoIds and photoDescriptions, so each
        // description stays paired with its photo before the shuffle.
        for (int i3 = 0; i3 < 12; i3++) {
            this.cards.add(i3, new AmenityCard());
            this.cards.get(i3).description = photoDescriptions[i3];
            this.cards.get(i3).drawable = this.cardDrawables[i3];
        }
        // Random order each time the view is created.
        Collections.shuffle(this.cards);
        this.map = new AmenityCardAdapter(this.getHostActivity(), this.cards);
        this.swipeView.setAdapter(this.map);
        this.swipeView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public final void removeFirstObjectInAdapter() {
                Log.d("LIST", "removed object!");
                // currentCard must be taken from index 0 before removal. onRightCardExit() and HateClickListener
                // read it afterwards.
                AmenitiesSwipeFragment.this.currentCard = cards.get(0);
                AmenitiesSwipeFragment.this.cards.remove(0);
                AmenitiesSwipeFragment.this.map.notifyDataSetChanged();
            }

            @Override
            public final void onLeftCardExit(Object obj) {
                ++AmenitiesSwipeFragment.this.swipeCount;
            }

            @Override
            public final void onRightCardExit(Object obj) {
                // Counts start at 0 for an amenity missing from the map; for example, a first
                // right swipe on "BBQ" stores 0 + 1 = 1.
                Integer currentCount = 0;
                String cardDescription = AmenitiesSwipeFragment.this.currentCard.description;
                if (AmenitiesSwipeFragment.this.desiredAmenities.get(cardDescription) != null) {
                    currentCount = AmenitiesSwipeFragment.this.desiredAmenities.get(cardDescription);
                }
                AmenitiesSwipeFragment.this.desiredAmenities.put(cardDescription, currentCount + 1);
                AmenitiesSwipeFragment.this.swipedCards.add(AmenitiesSwipeFragment.this.currentCard);
                // The box at photoIndex receives the photo; swipedCards and photoIndex advance
                // together, so box i matches swipedCards entry i.
                AmenitiesSwipeFragment.this.photoBoxes.get(AmenitiesSwipeFragment.this.photoIndex).setBackground(AmenitiesSwipeFragment.this.currentCard.drawable);
                ++AmenitiesSwipeFragment.this.swipeCount;
                ++AmenitiesSwipeFragment.this.photoIndex;
                // onLeftCardExit() also increments swipeCount, so this hint appears only when the first counted
                // swipe comes through onRightCardExit().
                if (AmenitiesSwipeFragment.this.swipeCount == 1) {
                    FancyShowCaseView.Builder overlayBuilder = new FancyShowCaseView.Builder(AmenitiesSwipeFragment.this.getActivity());
                    overlayBuilder.focusOn(AmenitiesSwipeFragment.this.selectedPhotosLayout.getChildAt(0));
                    overlayBuilder.backgroundColor(Color.argb(150, 128, 128, 128));
                    FancyShowCaseView.Builder descriptionBuilder = overlayBuilder.title("Items you've swiped right on will appear here. Click an item to add it back to the swiping list if you decide you don't want it in your list of desired amenities.");
                    descriptionBuilder.delay(500L);
                    descriptionBuilder.showOnce("stack_Swiped");
                    AmenitiesSwipeFragment.this.swipedOverlay = descriptionBuilder.build();
                    AmenitiesSwipeFragment.this.swipedOverlay.show();
                }
            }

            @Override
            public final void onAdapterAboutToEmpty(int n) {
                // n is the number of cards left; only an empty stack triggers the same save and
                // navigation as submitAmenities().
                if (n == 0) {
                    AmenitiesSwipeFragment.this.survey.setDesiredAmenities(AmenitiesSwipeFragment.this.desiredAmenities);
                    BuyerEvents buyerEvents = AmenitiesSwipeFragment.this.buyerInfo.getEvents();
                    buyerEvents.setEventWhatMattersToYou(true);
                    AnalyticsEvents.unlockAchievement(System.currentTimeMillis() / 1000L, ((ActivityBuyer) AmenitiesSwipeFragment.this.getHostActivity()).account.getId(), 2, "BUYER", ((TurnKeyScreen)AmenitiesSwipeFragment.this.getHostActivity()).getAnalytics());
                    AmenitiesSwipeFragment.this.buyerInfo.setSurvey(AmenitiesSwipeFragment.this.survey);
                    AmenitiesSwipeFragment.this.buyerInfo.setEvents(buyerEvents);
                    ((ActivityBuyer) AmenitiesSwipeFragment.this.getActivity()).saveBuyerInfo(AmenitiesSwipeFragment.this.buyerInfo);
                    MapSearchFragment mapSearchFragment = new MapSearchFragment();
                    // The transaction is added to the back stack, so pressing back returns to this
                    // screen.
                    AmenitiesSwipeFragment.this.getFragmentManager().beginTransaction().replace(R.id.frame_container_1, mapSearchFragment, "Buy Home Swipe").addToBackStack("Buy Amenities Swipe").commit();
                }
            }

            @Override
            public final void onScroll(float progress) {
                View selectedCardView = swipeView.getSelectedView();
                // A negative progress (drag toward the right) fades in the right indicator; for
                // example, progress -0.4 gives the right indicator alpha 0.4 and the left
                // indicator 0.
                selectedCardView.findViewById(R.id.item_swipe_right_indicator).setAlpha(progress < 0.0f ? -progress : 0.0f);
                selectedCardView.findViewById(R.id.item_swipe_left_indicator).setAlpha(progress > 0.0f ? progress : 0.0f);
            }
        });
        // Taps on a card do nothing; only swipes and the hate button act on cards.
        this.swipeView.setOnItemClickListener(NoOpItemClickListener.NO_OP_LISTENER);

        this.masterLayout = (LinearLayout) rootView.findViewById(R.id.masterLayout);
        // The first-load coaching overlay appears only once under the "stack_load" key. Because
        // closeOnTouch is false, it is closed by tapping the photo inside its custom view, which
        // StackCoachingCallback wires to dismissCoachmarks().
        FancyShowCaseView.Builder overlayBuilder = new FancyShowCaseView.Builder(this.getHostActivity());
        overlayBuilder.focusOn(this.masterLayout);
        overlayBuilder.showOnce("stack_load");
        overlayBuilder.fitSystemWindows(false);
        FancyShowCaseView.Builder coachingBuilder = overlayBuilder.customView(R.layout.coaching_amenity_swipe, new StackCoachingCallback(this));
        coachingBuilder.closeOnTouch(false);
        this.coachingOverlay = coachingBuilder.build();
        this.coachingOverlay.show();
        // Logged on every view creation, whether or not the overlay is displayed.
        AnalyticsEvents.tutorialBegin(System.currentTimeMillis() / 1000L, ((ActivityBuyer) this.getHostActivity()).account.getId(), "FragmentAmenitiesSwipe", ((TurnKeyScreen)this.getHostActivity()).getAnalytics());

        return rootView;
    }

    /**
     * Writes the current counts into the survey, sets the what-matters-to-you event flag, logs the
     * achievement, saves buyerInfo through the host and replaces this screen with the map search,
     * keeping a back-stack entry.
     */
    void submitAmenities() {
        this.survey.setDesiredAmenities(this.desiredAmenities);
        BuyerEvents buyerEvents = this.buyerInfo.getEvents();
        buyerEvents.setEventWhatMattersToYou(true);
        AnalyticsEvents.unlockAchievement(System.currentTimeMillis() / 1000L, ((ActivityBuyer) getHostActivity()).account.getId(), 2, "BUYER", ((TurnKeyScreen)this.getHostActivity()).getAnalytics());
        this.buyerInfo.setEvents(buyerEvents);
        this.buyerInfo.setSurvey(this.survey);
        ((ActivityBuyer) getHostActivity()).saveBuyerInfo(this.buyerInfo);
        MapSearchFragment mapSearchFragment = new MapSearchFragment();
        getFragmentManager().beginTransaction().replace(R.id.frame_container_1, mapSearchFragment, "Buy Home Swipe").addToBackStack("Buy Amenities Swipe").commit();
    }

    /**
     * Does nothing if no coaching overlay has been built; otherwise hides it and logs the tutorial
     * as complete.
     */
    void dismissCoachmarks() {
        if (this.coachingOverlay != null) {
            this.coachingOverlay.hide();
            AnalyticsEvents.tutorialComplete(System.currentTimeMillis() / 1000L, ((ActivityBuyer) getHostActivity()).account.getId(), "FragmentAmenitiesSwipe", ((TurnKeyScreen)this.getHostActivity()).getAnalytics());
        }
    }

    /**
     * Sets every existing amenity count to 0 but keeps the keys, then stores the map back in the
     * survey, so each visit starts counting from zero.
     */
    private void resetAmenityCounts() {
        for (Map.Entry<String, Integer> amenityCount : this.desiredAmenities.entrySet()) {
            amenityCount.setValue(0);
        }
        this.survey.setDesiredAmenities(this.desiredAmenities);
    }

    /**
     * Returns the power-of-two downsampling factor that keeps both half-dimensions of the decoded
     * bitmap at or above 125 px. For a 1000 x 800 photo the halves are 500 and 400; the factor
     * goes 1 → 2 → 4, and stops at 4 because 400 / 4 = 100 is under 125. An image no larger than
     * 125 px on either side returns 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options) {
        int halfWidth;
        int halfHeight;
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image larger than 125 px on only one side still enters the loop. For example, 200 x
        // 100 has halves 100 and 50, and the result stays 1.
        if (height > 125 || width > 125) {
            halfHeight = height / 2;
            halfWidth = width / 2;
            // Doubles while both halved sides, divided by the current factor, still reach 125, so
            // the result is 1, 2, 4, 8 and so on.
            while (halfHeight / inSampleSize >= 125 && halfWidth / inSampleSize >= 125) {
                inSampleSize <<= 1;
            }
        }
        return inSampleSize;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clears items left by the host or other fragments, so only this screen's menu is shown.
        menu.clear();
        menuInflater.inflate(R.menu.menu_amenity_sort, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, whether or not it is the help button.
        if (item.getItemId() == R.id.helpButton) {
            // Clears the "stack_load" show-once record so the coaching overlay built next displays
            // again.
            FancyShowCaseView.resetShowOnce(getHostActivity(), "stack_load");
            FancyShowCaseView.Builder overlayBuilder = new FancyShowCaseView.Builder(getHostActivity());
            overlayBuilder.focusOn(masterLayout);
            overlayBuilder.showOnce("stack_load");
            overlayBuilder.fitSystemWindows(false);
            FancyShowCaseView.Builder coachingBuilder = overlayBuilder.customView(R.layout.coaching_amenity_swipe, new HelpCoachingCallback(this));
            coachingBuilder.closeOnTouch(false);
            coachingOverlay = coachingBuilder.build();
            coachingOverlay.show();
            AnalyticsEvents.tutorialBegin(System.currentTimeMillis() / 1000L, ((ActivityBuyer) getHostActivity()).account.getId(), "FragmentAmenitiesSwipe", ((TurnKeyScreen)getHostActivity()).getAnalytics());
            // Rebuilds the swiped-photos hint with the same text and focus as in onRightCardExit
            // and stores it in swipedOverlay.
            FancyShowCaseView.resetShowOnce(AmenitiesSwipeFragment.this.getHostActivity(), "stack_Swiped");
            FancyShowCaseView.Builder swipedOverlayBuilder = new FancyShowCaseView.Builder(AmenitiesSwipeFragment.this.getHostActivity());
            swipedOverlayBuilder.focusOn(AmenitiesSwipeFragment.this.selectedPhotosLayout.getChildAt(0));
            swipedOverlayBuilder.backgroundColor(Color.argb(150, 128, 128, 128));
            FancyShowCaseView.Builder descriptionBuilder = swipedOverlayBuilder.title("Items you've swiped right on will appear here. Click an item to add it back to the swiping list if you decide you don't want it in your list of desired amenities.");
            descriptionBuilder.delay(500L);
            descriptionBuilder.showOnce("stack_load");
            AmenitiesSwipeFragment.this.swipedOverlay = descriptionBuilder.build();
        }
        return true;
    }

    /**
     * One amenity card. The description starts empty, and both fields are filled right after
     * construction in onCreateView.
     */
    final class AmenityCard {
        String description;
        Drawable drawable;

        public AmenityCard() {
            this.description = "";
        }
    }

    /**
     * Inflates and binds the card views shown by SwipeFlingAdapterView. It holds the same list
     * passed to ArrayAdapter, so its positions match the fragment's cards.
     */
    final class AmenityCardAdapter extends ArrayAdapter<AmenityCard> {
        // The fragment that owns this adapter, for listeners outside the fragment class
        final AmenitiesSwipeFragment fragment = AmenitiesSwipeFragment.this;
        private final Context context;
        private final ArrayList<AmenityCard> cards;
        private final int layoutId;

        AmenityCardAdapter(Context context, ArrayList<AmenityCard> objects) {
            super(context, R.layout.tinder_amenity_card_item, objects);
            this.context = context;
            this.cards = objects;
            this.layoutId =  R.layout.tinder_amenity_card_item;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View layoutView = convertView;
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AmenityCardViewHolder cardViewHolder;
            // Inflates and caches the child views in a holder only for a new view; a recycled view
            // reuses the holder stored in its tag.
            if (layoutView == null) {
                layoutView = inflater.inflate(this.layoutId, parent, false);
                cardViewHolder = new AmenityCardViewHolder();
                cardViewHolder.majorLayout = (LinearLayout) layoutView.findViewById(R.id.majorlayout);
                cardViewHolder.descriptionView = (TextView) layoutView.findViewById(R.id.photoDescription);
                cardViewHolder.hateButton = (FancyButton) layoutView.findViewById(R.id.fancyButtonHate);
                layoutView.setTag(cardViewHolder);
            } else {
                cardViewHolder = (AmenityCardViewHolder) layoutView.getTag();
            }
            AmenityCard card = this.cards.get(position);
            cardViewHolder.majorLayout.setBackground(card.drawable);
            cardViewHolder.descriptionView.setText(card.description);
            // A fresh hate listener is attached on each bind; it acts on the fragment's
            // currentCard, not on this position.
            cardViewHolder.hateButton.setOnClickListener(new HateClickListener(this));
            return layoutView;
        }

        /**
         * Cached child views of one card layout, so findViewById runs only once per inflated view.
         */
        final class AmenityCardViewHolder {
            LinearLayout majorLayout;
            TextView descriptionView;
            FancyButton hateButton;
        }
    }
}
