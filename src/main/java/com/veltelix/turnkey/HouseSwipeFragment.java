/*
 * Shows a stack of property cards passed in the "cards" argument, lets the user fling them left or
 * right, and piles right-swiped cards into a small stack with a count. A fling listener keeps the
 * cards list, lastRemovedCard and swipedCount in step, and SwipeUndoCallback reads these fields to
 * put the last card back. Detail, photo grid, photo pager and contact screens are child fragments
 * placed into sibling layouts and brought in with ViewUtils slides. onBackPressed slides them back
 * out one layer at a time. Two FancyShowCaseView coachmarks explain the stack and the pile, and
 * dismissCoachmarks hides them.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.veltelix.turnkeycore.Model.MapResponse;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public final class HouseSwipeFragment extends BaseFragment {
    /**
     * Built only when the argument list has at least one card, and given a SwipeUndoCallback bound
     * to this fragment.
     */
    FavoriteListingsAdapter adapter;
    SwipeFlingAdapterView swipeView;

    /**
     * Right-swiped cards in swipe order. It stays null when no cards were passed, because it is
     * created together with the adapter.
     */
    ArrayList<MapResponse> likedCards;

    View majorFrame;
    View cardListLayout;
    private View detailedCardLayout;
    private View gridCardLayout;
    private View imagePagerLayout;
    private View contactMessageLayout;
    private View fallbackLayout;
    private View frameContainer;
    private ImageView bottomCardImage;
    private ImageView middleCardImage;
    private ImageView holderCardImage;
    private RelativeLayout swipeCountHolder;
    private TextView photoCountView;
    private FrameLayout pileStackFrame;
    /**
     * Counts every exit, left or right; SwipeUndoCallback subtracts one when it restores a card.
     */
    int swipedCount = 0;
    /**
     * Counts right swipes only. Its value picks which pile images are visible and is the number
     * shown in photoCountView.
     */
    private int shownCardCount = 0;
    private ArrayList<MapResponse> cards = new ArrayList<>();
    /**
     * Holds only the most recently removed card; each removal overwrites it, so undo can restore
     * just one card.
     */
    MapResponse lastRemovedCard = null;
    private me.toptas.fancyshowcase.FancyShowCaseView stackCoachmark = null;
    private me.toptas.fancyshowcase.FancyShowCaseView pileCoachmark = null;
    final View.OnClickListener dismissCoachmarksListener = new CoachingClickListener(this);

    /**
     * Fetches an image with a blocking network read, so it has to run off the main thread, as the
     * right-swipe handler does. A bad URL or I/O error is logged to Logcat and Crashlytics and
     * yields null, and a stream that cannot be decoded also gives null from createFromStream. The
     * try-with-resources closes the stream on both paths.
     */
    private static Drawable loadDrawable(String link) {
        try {
            URL url = new URL(link);
            try (InputStream stream = (InputStream) url.getContent()) {
                return Drawable.createFromStream(stream, "src name");
            }
        } catch (Exception exception) {
            Log.w("LoadImageFromWeb", exception.toString());  Crashlytics.logException(exception);
            return null;}
    }
    /**
     * Inflates the swipe layout and looks up the pile, container and child-fragment layouts. It
     * wires the adapter and fling listeners only if cards arrived; the stack coachmark and its
     * analytics run either way.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tinder_house_swipe_new, container, false);
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected below.
        setHasOptionsMenu(true);
        final String EXPLAIN_SWIPE = "highlight Swipe Stack";
        // The action bar comes from whichever of the two host activity types is present; any other
        // host gives null and the title is left alone.
        android.support.v7.app.ActionBar actionbar = this.getHostActivity() instanceof ActivityBuyer? ((ActivityBuyer) this.getHostActivity()).getDelegate().getSupportActionBar(): this.getHostActivity() instanceof ActivitySeller? ((ActivitySeller) this.getHostActivity()).getDelegate().getSupportActionBar(): null;
        if (actionbar != null) {
            actionbar.setTitle("Property Swipe");
        }
        this.bottomCardImage = view.findViewById(R.id.imageViewBottomCard);
        this.middleCardImage = view.findViewById(R.id.imageViewMiddleCard);
        this.holderCardImage = view.findViewById(R.id.imageViewHolderCard);
        this.swipeCountHolder = view.findViewById(R.id.relativeLayoutSwipeCountHolder);
        this.photoCountView = view.findViewById(R.id.textViewSwipePhotoCount);
        this.swipeView = view.findViewById(R.id.houseSwipeFrame);
        this.pileStackFrame = view.findViewById(R.id.pileStackFrame);
        this.cardListLayout = view.findViewById(R.id.cardListLayout);
        this.detailedCardLayout = view.findViewById(R.id.detailedCardLayout);
        this.gridCardLayout = view.findViewById(R.id.gridCardLayout);
        this.imagePagerLayout = view.findViewById(R.id.imagePagerLayout);
        this.contactMessageLayout = view.findViewById(R.id.layoutContactMessage);
        this.majorFrame = view.findViewById(R.id.majorFrame);
        // Looked up in the host activity rather than this fragment's view, so onBackPressed can
        // slide between host layouts.
        this.frameContainer = this.getHostActivity().findViewById(R.id.frame_container_1);
        // The host's panel over frame_container_1, which Back closes when the container is hidden.
        this.fallbackLayout = this.getHostActivity().findViewById(R.id.layoutHubsList);
        // With no arguments the lookup throws, the error is logged, and cards keeps its initial
        // empty list. A missing key instead gives null. The size check below catches both cases.
        try{
            this.cards = getArguments().getParcelableArrayList("cards");
        }catch(Exception e){

            Log.d("fail get cards", e.getMessage());

            Crashlytics.logException(e);
        }

        if(this.cards != null && this.cards.size() > 0){
            this.adapter = new FavoriteListingsAdapter(this.getHostActivity(), this.cards, new SwipeUndoCallback(this));
            this.likedCards = new ArrayList<>();
            this.pileStackFrame.setOnClickListener(new PileClickListener(this));
            this.swipeView.setAdapter(adapter);
            this.swipeView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
                @Override
                public void removeFirstObjectInAdapter() {
                    Log.d("LIST", "removed object!");
                    // The card is saved before removal so SwipeUndoCallback can put it back at
                    // index 0.
                    HouseSwipeFragment.this.lastRemovedCard = HouseSwipeFragment.this.cards.get(0);

                    HouseSwipeFragment.this.cards.remove(0);
                    HouseSwipeFragment.this.adapter.notifyDataSetChanged();
                }

                @Override
                public void onLeftCardExit(Object dataObject) {

                    // Timestamps are epoch seconds; the event goes out only for buyer or seller
                    // hosts, with the listing id and direction.
                    if(HouseSwipeFragment.this.getHostActivity() instanceof ActivityBuyer){
                        AnalyticsEvents.swipeCard(System.currentTimeMillis()/1000, ((ActivityBuyer)getHostActivity()).account.getId(), ((MapResponse) dataObject).getListingId(), "LEFT", ((TurnKeyScreen)getHostActivity()).getAnalytics());
                    }
                    if(HouseSwipeFragment.this.getHostActivity() instanceof ActivitySeller){
                        AnalyticsEvents.swipeCard(System.currentTimeMillis()/1000, ((ActivitySeller)getHostActivity()).account.getId(), ((MapResponse) dataObject).getListingId(), "LEFT", ((TurnKeyScreen)getHostActivity()).getAnalytics());
                    }
                    // Left swipes count toward swipedCount but not toward the pile.
                    swipedCount += 1;
                }
                @Override
                public void onRightCardExit(Object dataObject) {

                    if(HouseSwipeFragment.this.getHostActivity() instanceof ActivityBuyer){
                        AnalyticsEvents.swipeCard(System.currentTimeMillis()/1000, ((ActivityBuyer)getHostActivity()).account.getId(), ((MapResponse) dataObject).getListingId(), "RIGHT", ((TurnKeyScreen)getHostActivity()).getAnalytics());
                    }
                    if(HouseSwipeFragment.this.getHostActivity() instanceof ActivitySeller){
                        AnalyticsEvents.swipeCard(System.currentTimeMillis()/1000, ((ActivitySeller)getHostActivity()).account.getId(), ((MapResponse) dataObject).getListingId(), "RIGHT", ((TurnKeyScreen)getHostActivity()).getAnalytics());
                    }

                    try {
                        MapResponse swipeRightCard = (MapResponse) dataObject;
                        HouseSwipeFragment.this.likedCards.add(swipeRightCard);
                        // The pile views are looked up again from the inflated view this listener
                        // captured.
                        HouseSwipeFragment.this.bottomCardImage = view.findViewById(R.id.imageViewBottomCard);
                        HouseSwipeFragment.this.middleCardImage = view.findViewById(R.id.imageViewMiddleCard);
                        HouseSwipeFragment.this.holderCardImage = view.findViewById(R.id.imageViewHolderCard);
                        HouseSwipeFragment.this.swipeCountHolder = view.findViewById(R.id.relativeLayoutSwipeCountHolder);
                        HouseSwipeFragment.this.photoCountView = view.findViewById(R.id.textViewSwipePhotoCount);
                        // Captured into locals so the background thread works with this swipe's
                        // view and URL.
                        final ImageView holder = HouseSwipeFragment.this.holderCardImage;
                        final String coverUrl = swipeRightCard.getCoverPhotoUrl();
                        // The download runs on a new thread, and View.post applies the result on
                        // the view's UI thread. A null drawable from a failed load clears the
                        // background.
                        new Thread(() -> {
                            Drawable cover = HouseSwipeFragment.loadDrawable(coverUrl);
                            holder.post(() -> holder.setBackground(cover));
                        }).start();

                        // Both counters advance only after the load has started, so an exception
                        // earlier in this block skips them.
                        HouseSwipeFragment.this.shownCardCount +=1;
                        HouseSwipeFragment.this.swipedCount += 1;

                        HouseSwipeFragment.this.photoCountView.setText(String.valueOf(HouseSwipeFragment.this.shownCardCount));

                        // The first right swipe shows the top pile image and the count badge, the
                        // second the middle image, and the third the bottom one. From the fourth
                        // on only the count text changes, for example to "4".
                        if(HouseSwipeFragment.this.shownCardCount == 1){
                            HouseSwipeFragment.this.holderCardImage.setVisibility(View.VISIBLE);
                            HouseSwipeFragment.this.swipeCountHolder.setVisibility(View.VISIBLE);
                        }else if(HouseSwipeFragment.this.shownCardCount == 2){
                            HouseSwipeFragment.this.middleCardImage.setVisibility(View.VISIBLE);
                        }else if(HouseSwipeFragment.this.shownCardCount == 3){
                            HouseSwipeFragment.this.bottomCardImage.setVisibility(View.VISIBLE);
                        }
                        //the pile coachmark only shows on the first right swipe
                        if(HouseSwipeFragment.this.shownCardCount == 1){
                            String EXPLAIN_PILE = "highlight Frame Stack";
                            me.toptas.fancyshowcase.FancyShowCaseView.Builder pileBuilder = new me.toptas.fancyshowcase.FancyShowCaseView.Builder(HouseSwipeFragment.this.getActivity());
                            // showOnce is keyed by EXPLAIN_PILE, so the library suppresses this
                            // coachmark once it has been shown for that key.
                            pileBuilder.showOnce(EXPLAIN_PILE);
                            pileBuilder.focusOn(HouseSwipeFragment.this.pileStackFrame);
                            pileBuilder.fitSystemWindows(false);
                            pileBuilder.delay(1L);
                            HouseSwipeFragment.this.pileCoachmark = pileBuilder
                                    .title("Homes you've liked will stack here. Click your pile of saved cards to go view the homes you've selected in detail")
                                    .build();
                            HouseSwipeFragment.this.pileCoachmark.show();
                            if(HouseSwipeFragment.this.getHostActivity() instanceof ActivityBuyer){
                                AnalyticsEvents.tutorialBegin(System.currentTimeMillis()/1000, ((ActivityBuyer)HouseSwipeFragment.this.getHostActivity()).account.getId(), "FragmentHomeSwipeDisplay 2", ((TurnKeyScreen)HouseSwipeFragment.this.getHostActivity()).getAnalytics());
                            }
                            if(HouseSwipeFragment.this.getHostActivity() instanceof ActivitySeller){
                                AnalyticsEvents.tutorialBegin(System.currentTimeMillis()/1000, ((ActivitySeller)HouseSwipeFragment.this.getHostActivity()).account.getId(), "FragmentHomeSwipeDisplay 2", ((TurnKeyScreen)HouseSwipeFragment.this.getHostActivity()).getAnalytics());
                            }
                        }

                    } catch (Exception sendError) {
                        // Any failure in this handler is logged and swallowed, so the swipe itself
                        // still completes.
                        Log.d("swipe right fail", sendError.getMessage());

                        Crashlytics.logException(sendError);
                    }
                }
                @Override
                public void onAdapterAboutToEmpty(int itemsInAdapter) {
                    // Acts only when no items remain, so onStackEmpty runs after the last card has
                    // gone.
                    if(itemsInAdapter == 0) {
                        HouseSwipeFragment.this.onStackEmpty();
                    }
                }
                @Override
                public void onScroll(float l) {
                    View view = HouseSwipeFragment.this.swipeView.getSelectedView();
                    // The offset l sets two indicator alphas. For l = -0.4 the right indicator
                    // gets 0.4 and the left 0; for l = 0.3 the left gets 0.3 and the right 0.
                    view.findViewById(R.id.item_swipe_right_indicator).setAlpha(l < 0 ? -l : 0);
                    view.findViewById(R.id.item_swipe_left_indicator).setAlpha(l > 0 ? l : 0);
                }
            });

            // Tapping the top card opens its details: a ListingDetailFragment goes into the detail
            // layout and the main frame slides out.
            this.swipeView.setOnItemClickListener((itemPosition, dataObject) -> {
                MapResponse selectedCard = (MapResponse) dataObject;
                ListingLoader mapLoader = new ListingLoader(selectedCard);
                Fragment detailFragment = ListingDetailFragment.newInstance(mapLoader);
                this.getChildFragmentManager().beginTransaction()
                        .replace(this.detailedCardLayout.getId(), detailFragment, "Selected Property Card View")
                        .commit();

                ViewUtils.slideForward(this.majorFrame, this.detailedCardLayout, this.getHostActivity());
            });
        }
        view.findViewById(R.id.card_Outline);
        LinearLayout tutorialLayout = view.findViewById(R.id.tutorialLayout);
        // The stack coachmark is built even when no cards were passed, focused on tutorialLayout.
        me.toptas.fancyshowcase.FancyShowCaseView.Builder stackBuilder = new me.toptas.fancyshowcase.FancyShowCaseView.Builder(getHostActivity());
        stackBuilder.focusOn(tutorialLayout);
        stackBuilder.showOnce(EXPLAIN_SWIPE);
        stackBuilder.fitSystemWindows(false);
        // closeOnTouch(false) stops outside taps from closing it; it closes through
        // dismissCoachmarks, which CoachingClickListener calls.
        stackBuilder = stackBuilder.customView(R.layout.coaching_property_swipe, new CoachingSwipeClickBinder(this));
        stackBuilder.closeOnTouch(false);
        this.stackCoachmark = stackBuilder.build();

        this.stackCoachmark.show();

        // Tutorial start is logged every time the view is created, whether or not showOnce lets
        // the coachmark appear.
        if(getHostActivity() instanceof ActivityBuyer){
            AnalyticsEvents.tutorialBegin(System.currentTimeMillis()/1000, ((ActivityBuyer)getHostActivity()).account.getId(), "FragmentHomeSwipeDisplay", ((TurnKeyScreen)getHostActivity()).getAnalytics());
        }
        if(getHostActivity() instanceof ActivitySeller){
            AnalyticsEvents.tutorialBegin(System.currentTimeMillis()/1000, ((ActivitySeller)getHostActivity()).account.getId(), "FragmentHomeSwipeDisplay", ((TurnKeyScreen)getHostActivity()).getAnalytics());
        }

        // The layout is hidden only after the coachmark has been built around it.
        tutorialLayout.setVisibility(View.GONE);
        return view;
    }

    /**
     * Posts ShowSwipeCardsRunnable 300 ms later on a Handler bound to the calling thread's looper.
     * The empty-stack callback and a tap on the pile both lead here.
     */
    void onStackEmpty(){
        new Handler().postDelayed(new ShowSwipeCardsRunnable(this), 300);
    }

    /**
     * Hides each coachmark that was built and logs completion under its tutorial name. The fields
     * are not cleared, so a second call hides and logs again.
     */
    void dismissCoachmarks(){
        if(this.stackCoachmark != null){
            this.stackCoachmark.hide();

            if(getHostActivity() instanceof ActivityBuyer){
                AnalyticsEvents.tutorialComplete(System.currentTimeMillis()/1000, ((ActivityBuyer)getHostActivity()).account.getId(), "FragmentHomeSwipeDisplay", ((TurnKeyScreen)getHostActivity()).getAnalytics());
            }
            if(getHostActivity() instanceof ActivitySeller){
                AnalyticsEvents.tutorialComplete(System.currentTimeMillis()/1000, ((ActivitySeller)getHostActivity()).account.getId(), "FragmentHomeSwipeDisplay", ((TurnKeyScreen)getHostActivity()).getAnalytics());
            }
        }
        if(this.pileCoachmark != null){
            this.pileCoachmark.hide();
            if(getHostActivity() instanceof ActivityBuyer){
                AnalyticsEvents.tutorialComplete(System.currentTimeMillis()/1000, ((ActivityBuyer)getHostActivity()).account.getId(), "FragmentHomeSwipeDisplay 2", ((TurnKeyScreen)getHostActivity()).getAnalytics());
            }
            if(getHostActivity() instanceof ActivitySeller){
                AnalyticsEvents.tutorialComplete(System.currentTimeMillis()/1000, ((ActivitySeller)getHostActivity()).account.getId(), "FragmentHomeSwipeDisplay 2", ((TurnKeyScreen)getHostActivity()).getAnalytics());
            }
        }
    }

    /**
     * Opens the detail screen for the card at selectedIndex; an index outside the list throws.
     * Unlike the other screens, only the detail layout slides in, with no outgoing view.
     */
    void showCardDetail(ArrayList<MapResponse> markers, int selectedIndex){
        ListingLoader mapLoader = new ListingLoader(markers.get(selectedIndex));
        Fragment detailFragment = ListingDetailFragment.newInstance(mapLoader);
        getChildFragmentManager().beginTransaction()
            .replace(this.detailedCardLayout.getId(), detailFragment, "Selected Property Card View")
            .commit();

        ViewUtils.slideIn(this.detailedCardLayout, this.getHostActivity());
    }

    /**
     * Each show method builds the child fragment, replaces the content of its target layout under
     * a tag, then slides from the layout the user came from to the new one. Grid photos open over
     * the card list.
     */
    void showGridPhotos(ListingLoader selected){
        Fragment imageGrid = ImageGridFragment.newInstance(selected);
        getChildFragmentManager().beginTransaction()
            .replace(this.gridCardLayout.getId(), imageGrid, "GridPhotos")
            .commit();

        ViewUtils.slideForward(this.cardListLayout, this.gridCardLayout, this.getHostActivity());
    }

    /**
     * The pager opens over the grid, and args go unchanged to PhotoPagerFragment.
     */
    void showPhotoPager(Bundle args){
        Fragment pagerFragment = new PhotoPagerFragment();
        pagerFragment.setArguments(args);
        getChildFragmentManager().beginTransaction()
            .replace(this.imagePagerLayout.getId(), pagerFragment, "Universal View Pager")
            .commit();

        ViewUtils.slideForward(this.gridCardLayout, this.imagePagerLayout, this.getHostActivity());
    }

    /**
     * Agent and lender screens share contactMessageLayout, so opening one replaces the other.
     */
    protected void showContactAgent(Bundle args){
        Fragment contactAgentFragment = new RequestQuoteFragment();
        contactAgentFragment.setArguments(args);
        getChildFragmentManager().beginTransaction()
            .replace(this.contactMessageLayout.getId(), contactAgentFragment, "Contact Agent")
            .commit();

        ViewUtils.slideForward(this.cardListLayout, this.contactMessageLayout, this.getHostActivity());
        }

    protected void showContactLender(Bundle args){
        Fragment contactLenderFragment = new ServiceProviderQuoteFragment();
        contactLenderFragment.setArguments(args);
        getChildFragmentManager().beginTransaction()
            .replace(this.contactMessageLayout.getId(), contactLenderFragment, "Contact Lender")
            .commit();

        ViewUtils.slideForward(this.cardListLayout, this.contactMessageLayout, this.getHostActivity());
    }

    /**
     * Runs bounds, transform and image-matrix changes at the same time, for moving a card image
     * between layouts.
     */
    final class CardTransition extends TransitionSet {
        CardTransition() {
            this.setOrdering(TransitionSet.ORDERING_TOGETHER);
            this.addTransition(new ChangeBounds()).addTransition(new ChangeTransform()).addTransition(new ChangeImageTransform());
        }
    }

    /**
     * Checks layers in a fixed order and closes the first visible one, returning true; false means
     * nothing here was open and the host handles Back. The order matters because several layouts
     * can be visible at once. With both the card list and the detail visible, the detail slides
     * back to the list instead of the list closing.
     */
    @Override
    public boolean onBackPressed() {
        if(this.contactMessageLayout.getVisibility() == View.VISIBLE){
            ViewUtils.slideBack(this.contactMessageLayout, this.detailedCardLayout, this.getHostActivity());
            return true;
        }

        if(this.cardListLayout.getVisibility() == View.VISIBLE &&
        this.detailedCardLayout.getVisibility() == View.VISIBLE){
            ViewUtils.slideBack(this.detailedCardLayout, this.cardListLayout, this.getHostActivity());
            return true;
        }

        if(this.cardListLayout.getVisibility() == View.VISIBLE){
            ViewUtils.slideBack(this.cardListLayout, this.majorFrame, this.getHostActivity());
            return true;
        }

        // The pager is checked before the grid, so a pager over a grid closes one step at a time.
        if(this.imagePagerLayout.getVisibility() == View.VISIBLE){
            ViewUtils.slideBack(this.imagePagerLayout, this.gridCardLayout, this.getHostActivity());
            return true;
        }

        if(this.gridCardLayout.getVisibility() == View.VISIBLE){
            ViewUtils.slideBack(this.gridCardLayout, this.detailedCardLayout, this.getHostActivity());
            return true;
        }

        if(this.detailedCardLayout.getVisibility() == View.VISIBLE){
            ViewUtils.slideBack(this.detailedCardLayout, this.majorFrame, this.getHostActivity());
            return true;
        }

        // Last step: when the host container is INVISIBLE, the host panel slides back to it. GONE
        // does not match this check.
        if(this.frameContainer.getVisibility() == View.INVISIBLE){
            ViewUtils.slideBack(this.fallbackLayout, this.frameContainer, this.getHostActivity());
            return true;
        }

        return false;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first keeps other menus' items out, so only this menu's items show.
        menu.clear();
        inflater.inflate(R.menu.menu_maslow_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.helpButton) {
            String EXPLAIN_SWIPE = "highlight Swipe Stack";
            // Resetting the showOnce key lets the help button show the stack coachmark again. This
            // one has no focus target, and it replaces stackCoachmark.
            me.toptas.fancyshowcase.FancyShowCaseView.resetShowOnce(this.getHostActivity(), EXPLAIN_SWIPE);

            me.toptas.fancyshowcase.FancyShowCaseView.Builder stackBuilder = new me.toptas.fancyshowcase.FancyShowCaseView.Builder(this.getHostActivity());
            stackBuilder.showOnce(EXPLAIN_SWIPE);
            stackBuilder.fitSystemWindows(false);
            stackBuilder = stackBuilder.customView(R.layout.coaching_property_swipe, new CoachingSwipeClickBinder(this));
            stackBuilder.closeOnTouch(false);
            this.stackCoachmark = stackBuilder.build();
            this.stackCoachmark.show();
        }
        // Returning false leaves the item unconsumed for other handlers.
        return false;
    }
}
