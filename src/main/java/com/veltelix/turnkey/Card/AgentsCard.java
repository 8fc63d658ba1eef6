/*
 * Shows a card with the agents for one listing and lets the user mark agents to contact.
 * setListing starts a chain of Retrofit requests. The first looks up an agent by the listing's
 * lead-routing email. If that yields no agent, the listing's participants are fetched instead.
 * After either responds, every agent for the listing id is fetched. The last callback, AgentRow,
 * merges the results into agentDetails with the leading row at index 0, inflates one row per entry
 * into agentsLayout and attaches phone, checkbox, click and image listeners. The contact button
 * hands contactAgents to the DataLoadCallback, and the per-row Picasso loaders are shut down when
 * the card detaches.
 */
package com.veltelix.turnkey.Card;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.AgentDetails;
import com.veltelix.turnkey.DataLoadCallback;
import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.AgentInfo;
import com.veltelix.turnkeycore.Model.AgentSearch;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.Participant;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AgentsCard extends ExpandableCard {
	/**
	 * Listing id from the constructor; the participants and agents requests are keyed by it.
	 */
	private long listingId;

	/**
	 * Non-null once a leading row has been added to agentDetails; AgentRow adds a provider row
	 * only while this is still null.
	 */
	private AgentInfo listingAgent;

	private boolean searchRequested = false;

	/**
	 * List handed to the DataLoadCallback when the contact button is tapped. The setter replaces
	 * the reference and the click reads the field at that moment, so the latest list is the one
	 * sent.
	 */
	ArrayList<AgentDetails> contactAgents = new ArrayList<>();

	Activity activity;

	/**
	 * Used for the authed API client and for row inflation, and read by CallAgentListener to start
	 * the call activity.
	 */
	Context context;

	private ArrayList<Entity<AgentInfo>> agentEntities = new ArrayList<>();

	/**
	 * Container for the inflated agent rows, looked up in the constructor; rows are only ever
	 * appended to it.
	 */
	private LinearLayout agentsLayout;

	/**
	 * Image loaders built for agent rows, shut down when the card leaves the window.
	 */
	private final ArrayList<Picasso> rowPicassos = new ArrayList<>();

	/**
	 * Must be set through setListing before any callback runs, since the callbacks read its
	 * lead-routing email, provider name and provider URL.
	 */
	Listing listing = null;

	/**
	 * Rows to display, in order. Index 0 is the leading row that AgentRow compares every fetched
	 * agent against, so it must be added before the agents request is enqueued.
	 */
	ArrayList<AgentDetails> agentDetails = new ArrayList<>();

	final DataLoadCallback listener;

	private LatLng listingLatLng = null;

	//Get info about which is the listing agent
	private final Callback<com.veltelix.turnkeycore.Model.Entity<com.veltelix.turnkeycore.Model.AgentInfo>> listingAgentCallback = new Callback<Entity<AgentInfo>>() {
		@Override
		public void onResponse(final Call<Entity<AgentInfo>> call, final Response<Entity<AgentInfo>> response) {
			// All three checks must pass for the agent found by email to be used. Otherwise the
			// participants request is made and the method returns, so the agents request is
			// enqueued only from participantCallback and runs once per setListing.
			if (response.isSuccessful() && response.body() != null && response.body().getValue() != null) {
				AgentsCard.this.listingAgent = response.body().getValue();
				final AgentDetails p = new AgentDetails();
				// A null average leaves b at whatever value AgentDetails starts with.
				if (AgentsCard.this.listingAgent.getReviewAvg() != null) {
					p.b = AgentsCard.this.listingAgent.getReviewAvg();
				}
				p.a = response.body().getId();
				p.e = AgentsCard.this.listingAgent.getName();
				p.d = AgentsCard.this.listingAgent.getWorkEmail();
				p.c = AgentsCard.this.listingAgent.getWorkPhoneNumber();
				p.i = 0;
				// f set to true marks this as the leading row: AgentRow hides its promo banner and
				// shows its checkbox checked and locked.
				p.f=true;
				p.h=false;
				p.g = AgentsCard.this.listingAgent.getWorkWebsite();
				p.k = AgentsCard.this.listingAgent.getReviewCount();
				p.j = AgentsCard.this.listingAgent.getPhotoPath();
				AgentsCard.this.agentDetails.add(p);
			} else {
				final Call<ArrayList<Entity<Participant>>> call0 = ApiUtils.getAuthed(AgentsCard.this.context).getParticipantsFromListing(AgentsCard.this.listingId);
				call0.enqueue(AgentsCard.this.participantCallback); // get info from participants if there is not a listing agent
				return;
			}

			final double degs_per_mile = 69;
			final double searchRadius = 20 / Math.sqrt(2.0) / 2 / degs_per_mile;
			final double max_lat = AgentsCard.this.listingLatLng.latitude + searchRadius;
			final double min_lat = AgentsCard.this.listingLatLng.latitude - searchRadius;
			final double max_lng = AgentsCard.this.listingLatLng.longitude + searchRadius;
			final double min_lng = AgentsCard.this.listingLatLng.longitude - searchRadius;

			Bounds bounds = new Bounds(max_lat, min_lat, max_lng, min_lng);
			AgentSearch agentSearch = new AgentSearch(bounds);
			// Enqueued only after the leading row is in agentDetails, so AgentRow finds it at
			// index 0.
			final Call<ArrayList<Entity<AgentInfo>>> call2 = ApiUtils.getAuthed(AgentsCard.this.context).agentsForListing(AgentsCard.this.listingId);
			call2.enqueue(AgentsCard.this.agentsCallback);
		}

		@Override
		public void onFailure(final Call<Entity<AgentInfo>> call, final Throwable t) {
			// Failure only logs; no fallback runs and no rows are added.
			Crashlytics.log(t.getMessage());
		}

	};

	//used when there are no agents assigned, gets information from participants
	private Callback<ArrayList<com.veltelix.turnkeycore.Model.Entity<com.veltelix.turnkeycore.Model.Participant>>> participantCallback = new Callback<ArrayList<Entity<Participant>>>() {
		@Override
		public void onResponse(final Call<ArrayList<Entity<Participant>>> call, final Response<ArrayList<Entity<Participant>>> response) {
			// An unsuccessful or empty response still falls through to the agents request, with
			// listingAgent left null so AgentRow adds the provider row instead.
			if (response.isSuccessful() && response.body() != null) {
				final ArrayList<Entity<Participant>> participantsEntities = response.body();
				if(participantsEntities.size()>0) {
					// Only the first participant is used; any others are ignored.
					final Participant p=participantsEntities.get(0).getValue();
					AgentDetails agentDetail = new AgentDetails();
					// This row takes -1 in a rather than an entity id, so AgentRow treats a
					// fetched agent as its duplicate only if that agent's id equals -1.
					agentDetail.a=-1;
					agentDetail.b = 0;
					agentDetail.e = p.getFirstName() + " " + p.getLastName();
					// The email comes from the listing, not from the participant.
					agentDetail.d = AgentsCard.this.listing.getLeadRoutingEmail();
					if(p.getContactPhone()!=null) {
						agentDetail.c = p.getContactPhone();
					}
					agentDetail.i = 0;
					agentDetail.f=true;
					agentDetail.h=false;
					agentDetail.k=0;
					// An empty j makes AgentRow skip the image load for this row.
					agentDetail.j="";
					agentDetail.g=p.getWebsite();
					AgentsCard.this.agentDetails.add(agentDetail);
					// An empty AgentInfo only marks that a leading row exists, so AgentRow does
					// not add a provider row as well.
					AgentsCard.this.listingAgent = new AgentInfo();
				}
			}

			final double degs_per_mile = 69;
			final double searchRadius = 20 / Math.sqrt(2.0) / 2 / degs_per_mile;
			final double max_lat = AgentsCard.this.listingLatLng.latitude + searchRadius;
			final double min_lat = AgentsCard.this.listingLatLng.latitude - searchRadius;
			final double max_lng = AgentsCard.this.listingLatLng.longitude + searchRadius;
			final double min_lng = AgentsCard.this.listingLatLng.longitude - searchRadius;

			Bounds bounds = new Bounds(max_lat, min_lat, max_lng, min_lng);
			AgentSearch agentSearch = new AgentSearch(bounds);
			final Call<ArrayList<Entity<AgentInfo>>> call2 = ApiUtils.getAuthed(AgentsCard.this.context).agentsForListing(AgentsCard.this.listingId);
			call2.enqueue(AgentsCard.this.agentsCallback);
		}

		@Override
		public void onFailure(final Call<ArrayList<Entity<Participant>>> call, final Throwable t) {
			// Failure only logs; the agents request is never made and no rows appear.
			Log.e("FClaimListing", t.toString());
		}

	};

	//Gets a list of agents
	private final AgentRow agentsCallback = new AgentRow();

	/**
	 * Builds one agent row per entry; its row listeners reach the card through owner.
	 */
	final class AgentRow implements Callback<ArrayList<Entity<AgentInfo>>> { //collects all the agents for the current listing
		final AgentsCard owner = AgentsCard.this;

		@Override
		public void onResponse(final Call<ArrayList<Entity<AgentInfo>>> call, final Response<ArrayList<Entity<AgentInfo>>> response) {
			// Retrofit delivers this callback on the Android main thread, so views can be inflated
			// and added directly here.
			if (response.isSuccessful()&&response.body()!=null) {

				AgentsCard.this.agentEntities = response.body();

				if(AgentsCard.this.listingAgent==null){ //No assigned agent
					// Provider row built from the listing when neither lookup produced a leading
					// row; its j is the provider URL, which the row loop loads as the image.
					AgentDetails a = new AgentDetails();
					a.b=0;
					a.a=-1;
					a.e=AgentsCard.this.listing.getProviderName();
					a.d=AgentsCard.this.listing.getLeadRoutingEmail();
					a.c="";
					a.i=0;

					a.f=true;
					a.h=false;
					a.k=0;
					a.j=AgentsCard.this.listing.getProviderURL();
					AgentsCard.this.agentDetails.add(a);
				}

				if (AgentsCard.this.agentEntities.size() > 0) {
					for (Entity<AgentInfo> agentEntity : AgentsCard.this.agentEntities) {
						// Only index 0 is checked, so the agent already added from the email
						// lookup is not listed twice. Example: a leading row with a = 42 and
						// fetched ids 42 and 57 add only 57.
						if (!(AgentsCard.this.agentDetails.get(0).a==agentEntity.getId())) {
							AgentInfo t = agentEntity.getValue();
							final AgentDetails p = new AgentDetails();
							if (t.getReviewAvg() != null) {
								p.b = t.getReviewAvg();
							}
							p.a = agentEntity.getId();
							p.e = t.getName();
							p.d = t.getWorkEmail();
							p.c = t.getWorkPhoneNumber();
							p.i = 0;
							// f false gives these rows the "Premier Agent" label and a checkbox
							// the user can toggle.
							p.f = false;
							p.h = false;
							p.k = t.getReviewCount();
							p.j = t.getPhotoPath();
							AgentsCard.this.agentDetails.add(p);
						}
					}
				}

				// One inflated row per agentDetails entry, in list order, so the leading row is
				// shown first.
				for (int i=0;i<AgentsCard.this.agentDetails.size(); i++){
					final AgentDetails p=AgentsCard.this.agentDetails.get(i);
					final LayoutInflater inflater = (LayoutInflater)AgentsCard.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					final View v = inflater.inflate(R.layout.item_agent_on_selected_card,null);
					// The row is inflated without a parent, which drops the root's XML layout
					// params, so full-width params are set here.
					v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					TextView textViewAgentName = (TextView) v.findViewById(R.id.textViewAgentName);
					ImageView imageViewAgent = (ImageView) v.findViewById(R.id.imageViewAgent);
					RatingBar ratingBar=(RatingBar)v.findViewById(R.id.ratingBarAgent);
					CheckBox agentCheckBox=(CheckBox) v.findViewById(R.id.agentCheckBox);
					TextView textViewNumberReviews=(TextView)v.findViewById(R.id.textViewNumberReviews);
					TextView textViewPromotedType=(TextView)v.findViewById(R.id.textViewPromotedType);
					TextView textViewPhone=(TextView)v.findViewById(R.id.textViewPhone);
					LinearLayout imageViewPromoBanner=(LinearLayout)v.findViewById(R.id.imageViewPromoBanner);

					textViewAgentName.setText(p.e);
					if(p.f) {
						imageViewPromoBanner.setVisibility(View.INVISIBLE);
					}
					else{
						textViewPromotedType.setText("Premier Agent");
					}

					if (p.c!=null) {
						String phoneDashedLocal = p.c;
						// Ten bare digits are grouped: "5551234567" becomes "(555)-123-4567".
						// Numbers that already contain a dash or parenthesis are shown as given.
						if (phoneDashedLocal != null && !phoneDashedLocal.contains("-") && !phoneDashedLocal.contains("(") && phoneDashedLocal.length() == 10) {
							phoneDashedLocal = phoneDashedLocal.replaceFirst("(\\d{3})(\\d{3})(\\d+)", "($1)-$2-$3");
						} else if (phoneDashedLocal != null && !phoneDashedLocal.contains("-") && !phoneDashedLocal.contains("(") && phoneDashedLocal.startsWith("+1")) {
							phoneDashedLocal = phoneDashedLocal.replace("+1", "");
							phoneDashedLocal = phoneDashedLocal.replaceFirst("(\\d{3})(\\d{3})(\\d+)", "($1)-$2-$3");
						}

						textViewPhone.setText(phoneDashedLocal);
						// Tapping the number starts a call through CallAgentListener.
						textViewPhone.setOnClickListener(new CallAgentListener(AgentsCard.this, p));
					}

					// Review count in parentheses; for example, 12 shows as "(12)".
					textViewNumberReviews.setText("(" + String.valueOf(p.k) + ")");
					agentCheckBox.setOnCheckedChangeListener(new AgentCheckListener(this, p));
					if(p.f){
						agentCheckBox.setChecked(true); //set to true the checkbox if it is the listing agent
						agentCheckBox.setClickable(false);
						agentCheckBox.setFocusable(false);
					}
					// Rows with a non-empty j get their own Picasso instance, kept in rowPicassos
					// so onDetachedFromWindow can shut it down. A null or empty j leaves the
					// ImageView as inflated.
					if(p.j != null && !p.j.equals("")) {
						final Picasso.Builder builder = new Picasso.Builder(AgentsCard.this.context);
						builder.listener(new ImageFallbackCallback(this, imageViewAgent));
						imageViewAgent.setBackground(null);
						final Picasso myPicassoInstance = builder.build();
						AgentsCard.this.rowPicassos.add(myPicassoInstance);
						myPicassoInstance.load(p.j).into(imageViewAgent,null);
					}
					// The rating bar takes a float, so b is cast.
					ratingBar.setRating((float)p.b);

					v.setOnClickListener(new AgentClickListener(this, p));

					AgentsCard.this.agentsLayout.addView(v);
					// If the first row has h set, only that row is added.
					if(i==0&&p.h){
						break;
					}
				}
			}
		}

		@Override public void onFailure(final Call<ArrayList<Entity<AgentInfo>>> call, final Throwable t) {
			// Failure only logs, so the card stays without rows.
			Crashlytics.log(t.getMessage());
		}
	}

	/**
	 * Builds the card expanded with the agents list layout, adds it to linearLayout with 8-pixel
	 * margins and wires the contact button. No request runs until setListing is called.
	 */
	public AgentsCard(final Context context, final LinearLayout linearLayout, final DataLoadCallback listener, final long listingId, final Activity activity) {
		super(context);
		this.setTitle("Agents");

		//Set Expanded card for the list agent part
		this.inflateContent(R.layout.card_agents_list_expanded);

		this.listener=listener;
		this.context=context;
		this.listingId=listingId;
		this.activity=activity;

		this.setExpanded(true);

		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(8,8,8,8);

		linearLayout.addView(this);
		this.setLayoutParams(params);

		this.agentsLayout = (LinearLayout) this.findViewById(R.id.layoutDynamicAgents);
		Button buttonContactAgent=(Button)this.findViewById(R.id.buttonContactAgents);
		buttonContactAgent.setOnClickListener(new ContactAgentsListener(this));
	}

	/**
	 * Starts the request chain; call it after construction. The listing is stored before
	 * enqueueing because the callbacks read it.
	 */
	public final void setListing(final Listing listing) {
		this.listing = listing;
		this.listingLatLng = new LatLng(this.listing.getLat(),this.listing.getLon());

		final Call<Entity<AgentInfo>> call0 = ApiUtils.getAuthed(this.context).getAgentInfoByEmail(listing.getLeadRoutingEmail());
		call0.enqueue(this.listingAgentCallback); //get the listing_agent
	}


	public final ArrayList<AgentDetails> getArrayContactAgent() {
		return this.contactAgents;
	}

	public final void setArrayContactAgent(ArrayList<AgentDetails> contactAgents) {
		this.contactAgents = contactAgents;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Each row's loader is shut down, then the list is cleared so no instance is shut down
		// again on a later detach.
		for (Picasso picasso : this.rowPicassos) {
			picasso.shutdown();
		}
		this.rowPicassos.clear();
	}
}
