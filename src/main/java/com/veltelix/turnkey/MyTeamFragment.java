/*
 * Builds the My Team screen for a buyer or a seller. It marks the My Team event as seen, fetches
 * chat threads for the header line, then fetches the account's agents and, chained from that
 * response, the service providers, collecting both into one TeamMember list. The fragment, its
 * three loading callbacks and the adapter share teamMembers and memberCount, and the list gets its
 * adapter only after the service-provider response, so agents always sit above providers. An
 * optional showcase, switched on by the fragment's arguments, highlights the agent preview and
 * then moves on to the hub screen, carrying the agent details along.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Account;
import com.veltelix.turnkeycore.Model.AgentInfo;
import com.veltelix.turnkeycore.Model.BuyerEvents;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.SPClient;
import com.veltelix.turnkeycore.Model.SellerProgress;
import com.veltelix.turnkeycore.Model.SellerProgressData;
import com.veltelix.turnkeycore.Model.ServiceProviderChat;
import com.veltelix.turnkeycore.Model.TeamMember;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamFragment extends BaseFragment {
    private final boolean showAgents = false;
    private final boolean showClients = true;
    /**
     * Filled by agentsCallback and then serviceProvidersCallback; the adapter keeps this same
     * list, so rows appear in the order the callbacks add them.
     */
    private final ArrayList<TeamMember> teamMembers = new ArrayList<TeamMember>();
    private boolean showAgentPreview = false;
    private ListView teamListView;
    private TextView memberCountView;
    /**
     * Running total of agents plus service providers shown in the header; for example 2 agents and
     * then 3 providers show 2 first and then 5.
     */
    private int memberCount = 0;
    private Account account;
    /**
     * These three values are read from the arguments in onCreateView and only passed on to
     * HubSelectFragment when the showcase completes.
     */
    private String agentName;
    private String agentEmail;
    private String agentMessage;
    private FancyShowCaseView showcase;
    private LinearLayout agentPreviewLayout;
    /**
     * Process-wide singleton; serviceProvidersCallback initialises it before the adapter's first
     * displayImage call.
     */
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private ArrayList<Entity<AgentInfo>> agents = new ArrayList<Entity<AgentInfo>>();
    private ArrayList<Entity<SPClient>> serviceProviders = new ArrayList<Entity<SPClient>>();
    private TextView clientNameView;

    public MyTeamFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_team, container, false);
        super.onCreate(savedInstanceState);
        // onCreateView runs again when the fragment returns from the back stack while its fields
        // survive, so the list and count are reset here; without this every return would add each
        // member a second time.
        teamMembers.clear();
        memberCount = 0;
        setHasOptionsMenu(true);

        // Buyer and seller activities keep their state in different fields, so each branch reads
        // its own; for any other activity account stays null and no agent request is sent below.
        if (getBaseActivity() instanceof ActivityBuyer) {
            // Set the action bar title
            ActionBar ab = ((ActivityBuyer) getBaseActivity()).getDelegate().getSupportActionBar();
            if (ab != null) {
                ab.setTitle("My Team");
            }

            // Mark the My Team event as seen
            BuyerInfo buyerInfo = ((ActivityBuyer) getBaseActivity()).buyerInfo;
            BuyerEvents buyerEvents = buyerInfo.getEvents();
            // The flag is set on the buyer's events object, which is then stored back and handed
            // to the activity's saveBuyerInfo.
            buyerEvents.setEventMyTeam(true);
            buyerInfo.setEvents(buyerEvents);
            ((ActivityBuyer) getBaseActivity()).saveBuyerInfo(buyerInfo);

            account = ((ActivityBuyer) getBaseActivity()).account;
        }
        else if (getBaseActivity() instanceof ActivitySeller) {
            // Set the action bar title
            ActionBar ab = ((ActivitySeller)getBaseActivity()).getDelegate().getSupportActionBar();
            if (ab != null) {
                ab.setTitle("My Team");
            }

            // Mark the My Team event as seen and save the progress
            SellerProgress sellerProgress = ((ActivitySeller)getBaseActivity()).sellerProgress;
            // With no seller progress yet the event is simply not recorded on this visit.
            if (sellerProgress != null) {
                SellerProgressData progressData = sellerProgress.getProgress();
                progressData.setEventMyTeam(true);
                // Posts the updated progress for the listing's address; the activity's
                // sellerProgressData is replaced right away, not only when the post succeeds.
                Call<Void> call = ApiUtils.getAuthed(getBaseActivity()).postSellerListingProgressAddress(sellerProgress.getAddress(), progressData);
                call.enqueue(saveCallback);
                ((ActivitySeller) getBaseActivity()).sellerProgressData = progressData;
            }

            account = ((ActivitySeller) getBaseActivity()).account;
        }

        // Looked up before the requests are enqueued, since the callbacks write to these views.
        teamListView = (ListView) rootView.findViewById(R.id.listViewMyTeam);
        memberCountView = (TextView) rootView.findViewById(R.id.number_members_my_team);
        agentPreviewLayout = (LinearLayout) rootView.findViewById(R.id.layoutAgentPreview);
        clientNameView = (TextView) rootView.findViewById(R.id.client_name_my_team);

        // Runs alongside the agent request; its callback only sets the header line and never
        // touches the list.
        Call<ArrayList<Entity<ServiceProviderChat>>> chatThreadsService = ApiUtils.getAuthed(getBaseActivity()).getMyServiceProviderConvos(0);
        chatThreadsService.enqueue(chatsCallback);

        // Get the agents assigned to the buyer or seller account
        if (getBaseActivity() instanceof ActivityBuyer) {
            // Only the agent response goes on to request service providers, so for buyers and
            // sellers alike the list is built agents first.
            Call<ArrayList<Entity<AgentInfo>>> agentService = ApiUtils.getAuthed(getBaseActivity()).getBuyerAgents();
            agentService.enqueue(agentsCallback);
        }
        if (getBaseActivity() instanceof ActivitySeller) {
            Call<ArrayList<Entity<AgentInfo>>> agentService = ApiUtils.getAuthed(getBaseActivity()).getSellerAgents();
            agentService.enqueue(agentsCallback);
        }

        // getArguments() returns null when the fragment was made without a Bundle; the resulting
        // exception is caught below and logged, so the showcase is just skipped. A missing
        // showAgentPreview key reads as false.
        try {
            showAgentPreview = getArguments().getBoolean("showAgentPreview");
            agentName = getArguments().getString("AgentName");
            agentEmail = getArguments().getString("AgentEmail");
            agentMessage = getArguments().getString("AgentMessage");

            if (showAgentPreview) {
                // Clears any stored show-once record for the agentPreview id before the showcase
                // is built.
                FancyShowCaseView.resetShowOnce(getBaseActivity(), "agentPreview");
                FancyShowCaseView.Builder builder = new FancyShowCaseView.Builder(getBaseActivity());
                builder.focusOn(agentPreviewLayout);
                FancyShowCaseView.Builder mainText =
                        builder.title("\n\nYou are now connected with your Agent. Find them on the My Team screen to call or message them.");
                // Alpha 150 out of 255 gives a grey backdrop about 59 percent opaque.
                mainText.backgroundColor(Color.argb(150, 128, 128, 128));
                mainText.focusShape(FocusShape.ROUNDED_RECTANGLE);
                showcase = mainText.build();

                FancyShowCaseQueue queue = new FancyShowCaseQueue();

                // A one-item queue is used so that the completion listener set below fires when
                // the user dismisses the showcase.
                queue.add(showcase).show();
                if (getBaseActivity() instanceof ActivityBuyer) {
                    // Timestamps are passed in whole seconds: for example 12,345 ms divided by
                    // 1000 becomes 12.
                    AnalyticsEvents.tutorialBegin(System.currentTimeMillis() / 1000L, ((ActivityBuyer) getBaseActivity()).account.getId(), "FragmentMyTeam", ((TurnKeyScreen) getBaseActivity()).getAnalytics());
                }
                if (getBaseActivity() instanceof ActivitySeller) {
                    AnalyticsEvents.tutorialBegin(System.currentTimeMillis() / 1000L, ((ActivitySeller) getBaseActivity()).account.getId(), "FragmentMyTeam", ((TurnKeyScreen) getBaseActivity()).getAnalytics());
                }

                // Runs once the queue finishes: logs the tutorial as complete, then swaps in
                // HubSelectFragment with an AgentPreview flag and the agent details;
                // addToBackStack lets Back return to this screen.
                queue.setCompleteListener(() -> {
                    if (getBaseActivity() instanceof ActivityBuyer) {
                        AnalyticsEvents.tutorialComplete(System.currentTimeMillis() / 1000L, ((ActivityBuyer) getBaseActivity()).account.getId(), "FragmentMyTeam", ((TurnKeyScreen) getBaseActivity()).getAnalytics());
                    }
                    if (getBaseActivity() instanceof ActivitySeller) {
                        AnalyticsEvents.tutorialComplete(System.currentTimeMillis() / 1000L, ((ActivitySeller) getBaseActivity()).account.getId(), "FragmentMyTeam", ((TurnKeyScreen) getBaseActivity()).getAnalytics());
                    }
                    // Pass the agent preview details on to the next screen
                    android.app.Fragment fragment = new HubSelectFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("AgentPreview", true);
                    args.putString("AgentName", agentName);
                    args.putString("AgentEmail", agentEmail);
                    args.putString("AgentMessage", agentMessage);
                    fragment.setArguments(args);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.frame_container_1, fragment, "Messages")
                            .addToBackStack("My Team")
                            .commit();
                });
            }
        } catch (Exception e) {
            Crashlytics.log(e.getMessage());
        }

        return rootView;
    }

    /**
     * Puts the newest chat thread's name and creation time in the header; an empty list, an
     * unsuccessful response or a null body leaves the header as laid out.
     */
    private final Callback<ArrayList<Entity<ServiceProviderChat>>> chatsCallback = new Callback<ArrayList<Entity<ServiceProviderChat>>>() {
        @Override
        public final void onResponse(Call<ArrayList<Entity<ServiceProviderChat>>> call,
                                     Response<ArrayList<Entity<ServiceProviderChat>>> response) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    // Show the name of the newest chat thread and its
                    // creation time in the header above the list
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy | hh:mm a");
                    ArrayList<Entity<ServiceProviderChat>> chats = response.body();

                    if (chats.size() > 0) {
                        // ChatDateComparator orders newest first, so index 0 is the latest thread.
                        Collections.sort(chats, new ChatDateComparator());
                        // If the entry sorted first has no creation time, the header is left
                        // unchanged.
                        if (chats.get(0).getValue().getCreated() != null) {
                            clientNameView.setText(chats.get(0).getValue().getName() + " - " + simpleDateFormat.format(chats.get(0).getValue().getCreated().getTime()));
                        }
                    }
                }
            }
        }

        @Override
        public final void onFailure(Call<ArrayList<Entity<ServiceProviderChat>>> call, Throwable t) {
            Log.e("FGetAgentInfo", t.toString());
        }
    };

    /**
     * Receives the seller progress post; nothing is done with a success and a failure is only
     * logged.
     */
    private final Callback<Void> saveCallback = new Callback<Void>() {
        @Override
        public final void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                Void myResult = response.body();
            }
        }

        @Override
        public final void onFailure(Call<Void> call, Throwable t) {
            Log.e("FSaveData", t.toString());
        }
    };

    // Adds the agents of the account to the team list,
    // then loads the service providers
    private final Callback<ArrayList<Entity<AgentInfo>>> agentsCallback = new Callback<ArrayList<Entity<AgentInfo>>>() {
        @Override
        public final void onResponse(Call<ArrayList<Entity<AgentInfo>>> call,
                                     Response<ArrayList<Entity<AgentInfo>>> response) {
            // The service-provider request below is sent from onResponse even when this response
            // is unsuccessful; onFailure only logs, so after a network failure no providers are
            // requested and the list never gets an adapter.
            if (response.isSuccessful()) {
                agents = response.body();

                if (agents.size() > 0) {
                    memberCount += agents.size();
                    memberCountView.setText(String.valueOf(memberCount));
                }

                for (Entity<AgentInfo> agent : agents
                        ) {
                    // The last-contact date is the moment the response arrives. Rows built here
                    // pass "Agent" as the last argument where provider rows pass "", and
                    // TeamMemberDetailClick opens the agent screen only for members whose position
                    // title equals "Agent".
                    TeamMember member = new TeamMember(
                            agent.getId(),
                            agent.getValue().getBrokerageTitle(),
                            agent.getValue().getName(),
                            agent.getValue().getBrokerageTitle(),
                            agent.getValue().getWorkPhoneNumber(),
                            new Date(),
                            "Agent"
                    );

                    // Only agent rows get a logo URL here; the adapter shows a placeholder when
                    // the URL is empty.
                    member.setCompanyLogoUrl(ViewUtils.toPhotoUrl(agent.getValue().getPhoto()));

                    teamMembers.add(member);
                }
            }

            // Now load the service providers
            Call<ArrayList<Entity<SPClient>>> serviceProviderService = ApiUtils.getAuthed(getBaseActivity()).getMyServiceProviders();
            serviceProviderService.enqueue(serviceProvidersCallback);
        }

        @Override
        public final void onFailure(Call<ArrayList<Entity<AgentInfo>>> call, Throwable t) {
            Log.e("FGetAgentInfo", t.toString());
        }
    };

    /**
     * Adds the providers after the agents, then binds the adapter and row clicks; the binding also
     * runs for an unsuccessful response, so agents loaded earlier still show.
     */
    private final Callback<ArrayList<Entity<SPClient>>> serviceProvidersCallback = new Callback<ArrayList<Entity<SPClient>>>() {
        @Override
        public final void onResponse(Call<ArrayList<Entity<SPClient>>> call,
                                     Response<ArrayList<Entity<SPClient>>> response) {
            if (response.isSuccessful()) {
                if (response != null) {
                    serviceProviders = response.body();

                    if (serviceProviders.size() > 0) {
                        memberCount += serviceProviders.size();
                        memberCountView.setText(String.valueOf(memberCount));
                    }

                    for (Entity<SPClient> serviceProvider : serviceProviders
                            ) {

                        // The provider's name fills both the name and the address column; phone
                        // stays empty unless the shared info carries one.
                        String address = "";
                        String phone = "";

                        // Providers whose name is null are not added as rows.
                        if (serviceProvider.getValue().getName() != null) {
                            address = serviceProvider.getValue().getName();
                            String name = "";
                            if (serviceProvider.getValue().getName() != null) {
                                name = serviceProvider.getValue().getName();
                                if (serviceProvider.getValue().getSharedInfo() != null &&
                                        serviceProvider.getValue().getSharedInfo().getPhone() != null) {
                                    phone = serviceProvider.getValue().getSharedInfo().getPhone();
                                }
                                // The empty last argument sets these rows apart from the "Agent"
                                // rows added in agentsCallback; their last-contact date is the
                                // moment of the response.
                                TeamMember member = new TeamMember(
                                        serviceProvider.getId(),
                                        address,
                                        name,
                                        address,
                                        phone,
                                        new Date(),
                                        ""
                                );

                                teamMembers.add(member);
                            }
                        }
                    }
                }
            }

            // The response can arrive after the fragment has left its activity; with no activity
            // there is no context for the adapter, so nothing is bound.
            if (getActivity() == null) {
                return;
            }
            // The adapter keeps a reference to teamMembers rather than a copy, and it is set only
            // here, once both requests have been handled.
            teamListView.setAdapter(new TeamMemberAdapter(getActivity(), teamMembers));

            // Initialise universal image loader
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));

            // Every row opens the same AgendaFragment whatever its position; the logo and message
            // views inside a row have their own listeners.
            teamListView.setOnItemClickListener((parent, view, position, id) -> {
                android.app.Fragment fragment = new AgendaFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container_1, fragment, "Messages")
                        .addToBackStack("My Team")
                        .commit();
            });
        }

        @Override
        public final void onFailure(Call<ArrayList<Entity<SPClient>>> call, Throwable t) {
            Log.e("FGetAgentInfo", t.toString());
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // pauseOnScroll is false and pauseOnFling true, so image loading stops only during a
        // fling; teamListView is set in onCreateView, which runs before onResume.
        teamListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The record of faded-in URLs is static and outlives this fragment; clearing it lets logos
        // fade in again the next time the screen is built.
        TeamMemberAdapter.FadeInImageListener.displayedImageUrls.clear();
    }

    /**
     * Orders chats newest first by comparing the second argument's creation time to the first's:
     * for chats made at times 10 and 20, compare gives 20 against 10, a positive result, so the
     * later chat sorts first. If either creation time is null it returns 0.
     */
    public final class ChatDateComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            Entity<ServiceProviderChat> msg1 = (Entity<ServiceProviderChat>) o1;
            Entity<ServiceProviderChat> msg2 = (Entity<ServiceProviderChat>) o2;

            if (msg1.getValue().getCreated() != null && msg2.getValue().getCreated() != null) {
                return msg2.getValue().getCreated().compareTo(msg1.getValue().getCreated());
            } else {
                return 0;
            }
        }
    }

    /**
     * Caches a row's views in its tag, so findViewById runs only once for each inflated row.
     */
    final static class TeamMemberViewHolder {
        TextView titleView;
        TextView phoneView;
        TextView dateView;
        TextView addressView;
        CircleImageView logoView;
        TextView messagesCountView;
        LinearLayout messagesLayout;
        TextView nameView;
    }

    /**
     * Binds each TeamMember to a list row, wiring logo, message and phone taps to their click
     * classes.
     */
    final static class TeamMemberAdapter extends BaseAdapter {
        private final ArrayList<TeamMember> members;
        private final LayoutInflater inflater;
        private final DisplayImageOptions imageOptions;
        private final ImageLoadingListener fadeInListener =
                new FadeInImageListener();
        final Context context;

        TeamMemberAdapter(Context context, ArrayList<TeamMember> members) {
            this.members = members;
            this.context = context;
            inflater = LayoutInflater.from(this.context);

            // Loading, empty-URL and failure images plus memory and disk caching;
            // SimpleBitmapDisplayer shows bitmaps without animation, leaving the fade to
            // fadeInListener, which applies it on first display only.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.loading_image_small);
            builder.showImageForEmptyUri(R.drawable.ic_empty);
            builder.showImageOnFail(R.drawable.ic_error);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);
            builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());

            imageOptions = builder.build();
        }

        @Override
        public final int getCount() {
            return members.size();
        }

        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view;

            final TeamMember member = members.get(position);
            final TeamMemberViewHolder holder;
            // A new row is inflated only when no recycled view is given; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                //set layout for list view item as listview_item_my_team.xml
                view = inflater.inflate(R.layout.listview_item_my_team, parent, false);

                holder = new TeamMemberViewHolder();

                holder.titleView = (TextView) view.findViewById(R.id.positionTitle);
                holder.nameView = (TextView) view.findViewById(R.id.teamMemberName);
                holder.phoneView = (TextView) view.findViewById(R.id.teamMemberPhone);
                holder.dateView = (TextView) view.findViewById(R.id.lastContactDate);
                holder.addressView = (TextView) view.findViewById(R.id.teamMemberAddress);
                holder.logoView = (CircleImageView) view.findViewById(R.id.companyLogo);
                holder.messagesCountView = (TextView) view.findViewById(R.id.textViewNumberMessages);
                holder.messagesLayout = (LinearLayout) view.findViewById(R.id.layoutMessages);

                view.setTag(holder);

            } else {
                view = convertView;
                holder = (TeamMemberViewHolder) view.getTag();
            }

            holder.nameView.setText(members.get(position).getMemberName());
            holder.addressView.setText(members.get(position).getMemberAddress());
            holder.phoneView.setText(members.get(position).getMemberPhone());
            holder.titleView.setText(members.get(position).getPositionTitle());
            // Last contact is shown as month/day/four-digit year with no time part.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            holder.dateView.setText(simpleDateFormat.format(members.get(position).getLastContact()));

            // If there is no logo URL, substitute a placeholder image
            if (members.get(position).getCompanyLogoUrl().equals("")) {
                holder.logoView.setBackground(ContextCompat.getDrawable(context, R.drawable.account));
            } else {
                ImageLoader.getInstance().displayImage(members.get(position).getCompanyLogoUrl(), holder.logoView, imageOptions, fadeInListener);
            }

            // Listeners are created on each bind, so a recycled row always acts on the member now
            // at its position.
            holder.logoView.setOnClickListener(new TeamMemberDetailClick(this, member));

            // Open up the message thread for this team member.
            holder.messagesCountView.setOnClickListener(new TeamMemberMessageClick(this, member));

            // The phone click receives only the adapter, not the member.
            holder.phoneView.setOnClickListener(new TeamMemberPhoneClick(this));

            return view;
        }

        /**
         * Fades a logo in over 500 ms the first time its URL is shown since the record was last
         * cleared; later loads of the same URL, such as when a row scrolls back into view, appear
         * at once.
         */
        private final static class FadeInImageListener extends SimpleImageLoadingListener {
            /**
             * Static and synchronized, so every adapter instance shares one record;
             * MyTeamFragment.onDestroy clears it.
             */
            static final List<String> displayedImageUrls = Collections.synchronizedList(new LinkedList<String>());

            @Override
            public final void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                // A null bitmap means nothing loaded, so there is nothing to animate or record.
                if (loadedBitmap != null) {
                    final ImageView imageView = (ImageView) view;
                    final boolean firstDisplay = !displayedImageUrls.contains(imageUri);

                    if (firstDisplay) {
                        FadeInBitmapDisplayer.animate(imageView, 500);
                        displayedImageUrls.add(imageUri);
                    }
                }
            }
        }
    }
}
