/*
 * Declares the HTTP endpoints of the Turnkey backend as a Retrofit interface, covering listings,
 * hubs, agents, service providers, buyer and seller progress, documents, agendas, subscriptions
 * and payments. Retrofit builds the implementation at runtime, and each method places its
 * arguments into the URL path, the query string or the request body and returns a Call. No request
 * is sent until execute() or enqueue() is called on that Call, and a Call runs once, so a retry
 * needs clone(). The methods share no state; they are linked only by ids that one call returns and
 * another takes as a path value.
 */
package com.veltelix.turnkey.API;

import com.veltelix.turnkeycore.Model.Account;
import com.veltelix.turnkeycore.Model.AgendaItem;
import com.veltelix.turnkeycore.Model.AgentInfo;
import com.veltelix.turnkeycore.Model.AgentReview;
import com.veltelix.turnkeycore.Model.AgentSearch;
import com.veltelix.turnkeycore.Model.AuthResult;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.Brokerage;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.BuyerPrequal;
import com.veltelix.turnkeycore.Model.BuyerProgress;
import com.veltelix.turnkeycore.Model.BuyerProgressData;
import com.veltelix.turnkeycore.Model.CountRequest;
import com.veltelix.turnkeycore.Model.CreditCard;
import com.veltelix.turnkeycore.Model.Credits;
import com.veltelix.turnkeycore.Model.DesiredLoanDetails;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.HubMessage;
import com.veltelix.turnkeycore.Model.HubsResponse;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MapRequest;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.Note;
import com.veltelix.turnkeycore.Model.OrderedPhoto;
import com.veltelix.turnkeycore.Model.Participant;
import com.veltelix.turnkeycore.Model.PropertyOffer;
import com.veltelix.turnkeycore.Model.ProviderChatMessage;
import com.veltelix.turnkeycore.Model.Review;
import com.veltelix.turnkeycore.Model.SPClient;
import com.veltelix.turnkeycore.Model.SellerInfo;
import com.veltelix.turnkeycore.Model.SellerProgress;
import com.veltelix.turnkeycore.Model.SellerProgressData;
import com.veltelix.turnkeycore.Model.ServiceProvider;
import com.veltelix.turnkeycore.Model.ServiceProviderCategory;
import com.veltelix.turnkeycore.Model.ServiceProviderChat;
import com.veltelix.turnkeycore.Model.ServiceProviderSearch;
import com.veltelix.turnkeycore.Model.SetPasswordBody;
import com.veltelix.turnkeycore.Model.StripeToken;
import com.veltelix.turnkeycore.Model.SubscriptionStatus;

import java.util.ArrayList;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VeltelixServiceAuthorized {

    // Auth
    @POST("auth/renew")
    Call<AuthResult> renewToken();

    /**
     * The SetPasswordBody is converted and sent as the whole request body. With Call<Void>,
     * Retrofit discards the response body, so success can only be read from the status code
     * through Response.isSuccessful().
     */
    @POST("auth/page/email/set-password")
    Call<Void> setPassword(
            @Body SetPasswordBody passwordBody
    );

    // Image uploads
    @POST("listing/{id}/image")
    Call<ResponseBody> getListingUploadURL(
            @Path("id") long listingId,
            @Body int fileSize
    );


    // Maps
    @POST("maps")
    Call<ArrayList<MapResponse>> mapsQuery(
            @Body MapRequest locationMap
    );

    @GET("history/address/{address}")
    Call<ArrayList<MapResponse>> getListingHistory(
            @Path("address") String address
    );


    // Listings

    @POST("track/view/listing/{listingId}")
    Call<Void> trackListingView(
            @Path("listingId") long listingId
    );

    /**
     * The long id is written into the path as a plain decimal number, for example 42 gives
     * "listing/42".
     */
    @GET("listing/{id}")
    Call<Entity<Listing>> getListing(
            @Path("id") long id
    );

    /**
     * This call and addListingToHub below use the same path and the same two ids and differ only
     * in the HTTP verb. The response body is returned as a String.
     */
    @DELETE("hubs/{listingHubId}/listing/{listingId}")
    Call<String> removeListingFromHub(
            @Path("listingHubId") long listingHubId,
            @Path("listingId") long listingId
    );

    /**
     * Both arguments are long, so the compiler will not catch swapped hub and listing ids. The
     * annotation names decide which value fills each placeholder.
     */
    @POST("hubs/{listingHubId}/listing/{listingId}")
    Call<String> addListingToHub(
            @Path("listingHubId") long listingHubId,
            @Path("listingId") long listingId
    );

    /**
     * The address is encoded as one path segment, in the same way as in getListingHistory.
     */
    @GET("listing/address/{address}")
    Call<Entity<Listing>> getListingByAddress(
            @Path("address") String address
    );

    @GET("listing/address/{address}/previous")
    Call<Entity<Listing>> getPreviousListingByAddress(
            @Path("address") String address
    );

    /**
     * Creation posts the Listing with no id in the path. The server's result comes back wrapped in
     * Entity, while putListing below updates an existing id and returns no body.
     */
    @POST("listing")
    Call<Entity<Listing>> postListing(
            @Body Listing listing
    );

    /**
     * The OrderedPhoto entries returned here go with deleteListingImage and reorderListingImage,
     * which identify one image of the listing by UUID.
     */
    @GET("listing/{id}/image-urls")
    Call<ArrayList<OrderedPhoto>> getListingPhotoUUIDs(
            @Path("id") long id
    );

    @PUT("listing/{id}")
    Call<Void> putListing(
            @Path("id") long id,
            @Body Listing listing
    );

    /**
     * Claiming sends no body, so the listing id in the path is the only input. postUnClaimListing
     * below mirrors it on the "unclaim-owner" path.
     */
    @POST("listing/{id}/claim-owner")
    Call<Void> postClaimListing(
            @Path("id") long id
    );

    @POST("listing/{id}/unclaim-owner")
    Call<Void> postUnClaimListing(
            @Path("id") long id
    );

    /**
     * The UUID is placed in the path using its toString() form, the standard 36-character
     * hyphenated text.
     */
    @DELETE("listing/{id}/image/{UUID}")
    Call<Void> deleteListingImage(
            @Path("id") long id,
            @Path("UUID") UUID uuid
    );

    /**
     * The new position is a bare int sent as the entire request body, not as a field inside an
     * object.
     */
    @PUT("listing/{id}/image/{UUID}")
    Call<Void> reorderListingImage(
            @Path("id") long id,
            @Path("UUID") UUID uuid,
            @Body int position
    );

    // Agents

    @GET("agent/{id}")
    Call<AgentInfo> getAgentInfo(
            @Path("id") long agentId
    );

    /**
     * Any free text, such as an email, goes into this path segment, so characters like "/" or
     * spaces are percent-encoded rather than read as path structure.
     */
    @GET("agents/lookup/{Text}")
    Call<Entity<AgentInfo>> getAgentInfoByEmail(
            @Path("Text") String agentText
    );

    @GET("agent/{id}/reviews")
    Call<ArrayList<Entity<AgentReview>>> getAgentReviews(
            @Path("id") long agentId
    );

    @GET("agent-review/{id}")
    Call<AgentReview> getSingleAgentReview(
            @Path("id") long reviewId
    );

    /**
     * Post a review of an agent
     * @param agentId
     * @param agentReview
     */
    @POST("agent/{id}/review")
    Call<Void> postAgentReview(
            @Path("id") long agentId,
            @Body AgentReview agentReview
    );

    /**
     * The AgentSearch object is the request body, and each match comes back wrapped in Entity.
     */
    @POST("agents/search")
    Call<ArrayList<Entity<AgentInfo>>> searchAgents(
            @Body AgentSearch agentSearch
    );

    /**
     * Get all of the agents for a listing
     * @param listingId ID of the listing
     * @return the agents of the listing
     */
    @GET("listing/{listingId}/agents")
    Call<ArrayList<Entity<AgentInfo>>> agentsForListing(
            @Path("listingId") long listingId
    );

    /**
     * The leading slash makes this path absolute from the host root, so a base URL with its own
     * path prefix is not applied here.
     */
    @GET("/listing/{id}/brokerage")
    Call<Brokerage> getBrokerageFromListing(
            @Path("id") long id
    );

    // Agent Agenda Items

    @POST("me/agent/agenda")
    Call<Entity<AgendaItem>> postAgentAgendaItem(
            @Body AgendaItem agendaItem
    );

    // Buyer Agents

    @GET("me/agents/buyer")
    Call<ArrayList<Entity<AgentInfo>>> getBuyerAgents();

    @POST("agents/connect/buyer/{id}")
    Call<Void> connectBuyerAgent(
            @Path("id") long id
    );

    /**
     * The listing id fills the first placeholder and the agent id the second. Because both are
     * long, passing them in the wrong order compiles and sends a different request.
     */
    @POST("agents/link-progress/buyer/{listingId}/{agentId}")
    Call<Void> linkBuyerProgress(
            @Path("listingId") long listingId,
            @Path("agentId") long agentId
    );

    // Seller Agents

    @GET("me/agents/seller")
    Call<ArrayList<Entity<AgentInfo>>> getSellerAgents();

    @POST("agents/connect/seller/{id}")
    Call<Void> connectSellerAgent(
            @Path("id") long id
    );

    /**
     * The Java parameter is called id, but it fills {agentId}; Retrofit binds values by the
     * annotation name, never by the Java name.
     */
    @POST("agents/link-progress/seller/id/{listingId}/{agentId}")
    Call<Void> linkSellerProgressListing(
            @Path("listingId") long listingId,
            @Path("agentId") long id
    );

    /**
     * This variant identifies the property by an encoded address segment instead of a numeric
     * listing id.
     */
    @POST("agents/link-progress/seller/address/{address}/{agentId}")
    Call<Void> linkSellerProgressAddress(
            @Path("address") String address,
            @Path("agentId") long agentId
    );

    // Hubs and Hub Messages

    @GET("me/hubs")
    Call<ArrayList<HubsResponse>> getMyHubs();

    /**
     * page is a boxed Integer. Passing null leaves the "page" query parameter out entirely, while
     * a number such as 2 adds "?page=2".
     */
    @GET("hubs/{listingHubId}/messages")
    Call<ArrayList<HubMessage>> getHubMessages(
            @Path("listingHubId") long listingHubId,
            @Query("page") Integer page
    );

    @POST("hubs/{listingHubId}/messages")
    Call<Void> newHubMessage(
            @Path("listingHubId") long listingHubId,
            @Body HubMessage hubMessage
    );

    /**
     * The title travels as an encoded path segment. The Long returned has the same type that the
     * other hub methods take as listingHubId.
     */
    @POST("hubs/create/{title}")
    Call<Long> createListingHub(
            @Path("title") String hubTitle
    );

    /**
     * The email is a path segment; Retrofit percent-encodes characters such as spaces, and the
     * reply body is returned as a String.
     */
    @POST("hubs/{listingHubId}/share/{email}")
    Call<String> shareListingHub(
            @Path("listingHubId") long listingHubId,
            @Path("email") String email
    );

    @DELETE("hubs/{listingHubId}")
    Call<String> deleteListingHub(
            @Path("listingHubId") long listingHubId
    );

    /**
     * Returns only a list of numeric ids, not full objects.
     */
    @GET("hubs/{listingHubId}")
    Call<ArrayList<Long>> getListingHubListings(
            @Path("listingHubId") long listingHubId
    );

    /**
     * Returns the hub members as plain strings.
     */
    @GET("hubs/{listingHubId}/members")
    Call<ArrayList<String>> getListingHubMembers(
            @Path("listingHubId") long listingHubId
    );

    // Review

    @GET("review/{id}")
    Call<Entity<Review>> getReview(
            @Path("id") long reviewId
    );

    // Seller Progress Info

    @POST("count/current")
    Call<Integer> countCurrent(
            @Body Bounds bounds
    );

    /**
     * The CountRequest body selects what is counted, and the server's reply is converted to a
     * single Integer. countHistoricalRemoved below takes the same body.
     */
    @POST("count/historical/added")
    Call<Integer> countHistoricalAdded(
            @Body CountRequest countRequest
    );

    @POST("count/historical/removed")
    Call<Integer> countHistoricalRemoved(
            @Body CountRequest countRequest
    );

    // Turnkey Listings

    @GET("listing/{id}/offer-on-turnkey")
    Call<Boolean> isOfferSellerOnTurnKey(
            @Path("id") long id
    );

    @GET("me/favorites")
    Call<ArrayList<MapResponse>> getMyFavorites();

    @GET("me/seller/listings")
    Call<ArrayList<MapResponse>> getMyListings();


    // Buyer Stuff

    @GET("me/buyer/service-provider/{id}/documents")
    Call<ArrayList<Entity<Document>>> getDocumentsFromServiceProvider(
            @Path("id") long id
    );

    /**
     * This POST and the GET below use the same "me/buyer/info" path; the HTTP verb alone decides
     * whether the info is written or read.
     */
    @POST("me/buyer/info")
    Call<Void> postMyBuyerInfo(
            @Body BuyerInfo info
    );

    @GET("me/buyer/info")
    Call<BuyerInfo> getMyBuyerInfo();

    /**
     * Creating a prequal returns it wrapped in Entity, while getBuyerPrequal below returns a bare
     * BuyerPrequal for a given id.
     */
    @POST("me/buyer/prequals")
    Call<Entity<BuyerPrequal>> createBuyerPrequal(
            @Body BuyerPrequal buyerPrequal
    );

    @GET("me/buyer/prequals")
    Call<ArrayList<Entity<BuyerPrequal>>> getMyPrequals();

    @GET("me/buyer/prequals/{id}")
    Call<BuyerPrequal> getBuyerPrequal(
            @Path("id") long id
    );

    @DELETE("me/buyer/prequals/{id}")
    Call<Void> deleteBuyerPrequal(
            @Path("id") long id
    );

    /**
     * Sends the full BuyerPrequal as the body for the id in the path. With Call<Void>, nothing
     * from the response body is kept.
     */
    @PUT("me/buyer/prequals/{id}")
    Call<Void> updateBuyerPrequal(
            @Path("id") long id,
            @Body BuyerPrequal buyerPrequal
    );

    /**
     * The desired-loan calls follow the same create, list, update and delete pattern as the
     * prequal calls above, on their own path.
     */
    @POST("me/buyer/desired-loans")
    Call<Entity<DesiredLoanDetails>> createDesiredLoan(
            @Body DesiredLoanDetails desiredLoanDetails
    );

    @GET("me/buyer/desired-loans")
    Call<ArrayList<Entity<DesiredLoanDetails>>> getDesiredLoans();

    @PUT("me/buyer/desired-loans/{id}")
    Call<Void> updateDesiredLoan(
            @Path("id") long id,
            @Body DesiredLoanDetails desiredLoanDetails
    );

    @DELETE("me/buyer/desired-loans/{id}")
    Call<Void> deleteDesiredLoan(
            @Path("id") long id
    );

    @GET("me/buyer/documents")
    Call<ArrayList<Entity<Document>>> getBuyerDocuments();

    @GET("me/buyer/documents/{id}")
    Call<Entity<Document>> getBuyerDocument(
            @Path("id") long id
    );

    @POST("me/buyer/documents")
    Call<Entity<Document>> newBuyerDocument(
            @Body Document document
    );

    /**
     * Unlike most PUT methods here, which return Void, this one returns the updated document
     * wrapped in Entity.
     */
    @PUT("me/buyer/documents/{id}")
    Call<Entity<Document>> updateBuyerDocument(
            @Path("id") long id,
            @Body Document document
    );

    @DELETE("me/buyer/documents/{id}")
    Call<Void> deleteBuyerDocument(
            @Path("id") long id
    );

    /**
     * The service-provider id fills {id} and the document id fills {docId}, and the document is
     * shared through the "me/buyer" path.
     */
    @POST("me/buyer/service-provider/{id}/share-doc/{docId}")
    Call<Void> buyerShareWithServiceProvider(
            @Path("id") long serviceProviderId,
            @Path("docId") long docId
    );

    /**
     * Removes the share through the "buying/{serviceProviderId}" path, with the provider id first
     * and the document id second.
     */
    @DELETE("buying/{serviceProviderId}/share-doc/{docId}")
    Call<Void> buyerUnshareWithServiceProvider(
            @Path("serviceProviderId") long serviceProviderId,
            @Path("docId") long docId

    );

    /**
     * Both ids are required; the offer id is looked up under the listing given first.
     */
    @GET("me/buyer/progress/{listingId}/offers/{offerId}")
    Call<PropertyOffer> getBuyerListingOffer(
            @Path("listingId") long listingId,
            @Path("offerId") long offerId
    );

    @GET("buying/{serviceProviderId}/documents/{docId}")
    Call<Entity<Document>> buyingDocWithServiceProviderSpecificDocument(
            @Path("serviceProviderId") long serviceProviderId,
            @Path("docId") long docId
    );

    /**
     * Favorite the listing
     * @param id ID of the Listing
     */
    @POST("listing/{id}/favorite")
    Call<Void> favoriteListing(
            @Path("id") long id
    );

    /**
     * Check if the listing is favorite
     * @param id ID of the Listing
     * @return A Boolean to determine if the listing is favorite or not
     */
    @GET("listing/{id}/favorite")
    Call<Boolean> isListingFavorite(
            @Path("id") long id
    );

    /**
     * Returns only a count, so the favorites list does not have to be fetched to get its size.
     */
    @GET("me/favorites/count")
    Call<Integer> getMyFavoritesCount();

    // Reports

    @POST("me/seller/dec-reports")
    Call<Void> decrementReportCount();

    /**
     * Promotion and the demotion call below take only the listing id in the path and send no body.
     */
    @POST("me/seller/promote-listing/{id}")
    Call<Void> promoteListing(
            @Path("id") long id
    );

    @POST("me/seller/demote-listing/{id}")
    Call<Void> demoteListing(
            @Path("id") long id
    );

    @GET("me/seller/promoted-listings")
    Call<ArrayList<Listing>> getMyPromotedListings();

    // Service Provider

    @GET("service-provider-categories")
    Call<ArrayList<ServiceProviderCategory>> getServiceProviderAvailableCategories();

    /**
     * The search criteria go in the body; serviceProviderAdSearch below instead posts a Bounds
     * body to "service-provider/area".
     */
    @POST("service-provider/search")
    Call<ArrayList<Entity<ServiceProvider>>> serviceProviderQuery(
            @Body ServiceProviderSearch search
    );

    @POST("service-provider/area")
    Call<ArrayList<Entity<ServiceProvider>>> serviceProviderAdSearch(
            @Body Bounds bounds
    );

    /**
     * Sends a ProviderChatMessage body to the provider id in the path.
     */
    @POST("service-provider/{ServiceProviderId}/contact")
    Call<Void> postContactServiceProvider(
            @Path("ServiceProviderId") long serviceProviderId,
            @Body ProviderChatMessage message
    );

    /**
     * A null page omits the query parameter, as in the other paged calls.
     */
    @GET("me/service-provider/convos")
    Call<ArrayList<Entity<ServiceProviderChat>>> getMyServiceProviderConvos(
            @Query("page") Integer page
    );

    /**
     * Reads and, in the method below, posts messages on the same "sp-convo" path; only the verb
     * and the body differ.
     */
    @GET("sp-convo/{ServiceProviderChatId}/client")
    Call<ArrayList<ProviderChatMessage>> getMyServiceProviderMessages(
            @Path("ServiceProviderChatId") long ServiceProviderChatId,
            @Query("page") Integer page
    );

    @POST("sp-convo/{ServiceProviderChatId}/client")
    Call<Void> postMyServiceProviderMessage(
            @Path("ServiceProviderChatId") long ServiceProviderChatId,
            @Body ProviderChatMessage message
    );

    @GET("service-provider/{id}")
    Call<Entity<ServiceProvider>> getServiceProvider(
            @Path("id") long requestServiceId
    );

    @POST("service-provider/{id}/review")
    Call<Void> postServiceProviderReview(
            @Path("id") long id,
            @Body Review serviceProviderReview
    );

    @GET("service-provider/{id}/images")
    Call<ArrayList<OrderedPhoto>> getServiceProviderPhotoUUIDs(
            @Path("id") long id
    );

    @GET("service-provider/{id}/reviews")
    Call<ArrayList<Entity<Review>>> getServiceProviderReviews(
            @Path("id") long id
    );

    /**
     * A POST with no body whose only input is the provider id; the reply body is discarded.
     */
    @POST("track/view/service-provider/{serviceProviderId}")
    Call<Void> trackServiceProviderView(
            @Path("serviceProviderId") long serviceProviderId
    );


    // Service Providers
    @POST("me/seller/service-provider/{id}/share-doc/{docId}")
    Call<Void> sellerShareWithServiceProvider(
            @Path("id") long serviceProviderId,
            @Path("docId") long docId
    );

    /**
     * Mirrors sellerShareWithServiceProvider with DELETE on the same path and the same two ids.
     */
    @DELETE("me/seller/service-provider/{id}/share-doc/{docId}")
    Call<Void> sellerUnshareWithServiceProvider(
            @Path("id") long serviceProviderId,
            @Path("docId") long docId
    );

    @GET("me/service-providers")
    Call<ArrayList<Entity<SPClient>>> getMyServiceProviders();


    // Social Notes
    @POST("me/notes/{id}/{note}")
    Call<Void> postListingNotes(
            @Path("id") long id,
            @Path("note") String data
    );

    /**
     * Reads the notes for an id, one Note per call.
     */
    @GET("me/notes/{id}")
    Call<Note> getListingNotes(
            @Path("id") long id
    );

    @GET("me/seller/progress/{listingId}/offers/{offerId}")
    Call<PropertyOffer> getSellerListingOffer(
            @Path("listingId") long listingId,
            @Path("offerId") long offerId
    );

    /**
     * Sends the whole PropertyOffer as the body for the listing and offer pair given in the path.
     */
    @PUT("me/seller/progress/{listingId}/offers/{offerId}")
    Call<Void> updateOfferSeller(
            @Path("listingId") long listingId,
            @Path("offerId") long offerId,
            @Body PropertyOffer offer
    );

    /**
     * The selling and buying document calls from here on are grouped by agent id, each with
     * fetch-one, list, share and unshare forms that differ by verb and path.
     */
    @GET("selling/{agentId}/documents/{docId}")
    Call<Entity<Document>> sellingDocWithAgent(
            @Path("agentId") long agentId,
            @Path("docId") long docId
    );

    @GET("selling/{agentId}/documents")
    Call<ArrayList<Entity<Document>>> sellingDocsWithAgent(
            @Path("agentId") long agentId
    );

    @POST("selling/{agentId}/share-doc/{docId}")
    Call<Void> sellingShareWithAgent(
            @Path("agentId") long agentId,
            @Path("docId") long docId
    );

    @DELETE("selling/{agentId}/share-doc/{docId}")
    Call<Void> sellingUnshareWithAgent(
            @Path("agentId") long agentId,
            @Path("docId") long docId
    );

    @GET("buying/{agentId}/documents/{docId}")
    Call<Entity<Document>> buyingDocWithAgentSpecificDocument(
            @Path("agentId") long agentId,
            @Path("docId") long docId
    );

    @GET("buying/{agentId}/documents")
    Call<ArrayList<Entity<Document>>> buyingDocsWithAgent(
            @Path("agentId") long agentId
    );

    @POST("buying/{agentId}/share-doc/{docId}")
    Call<Void> buyingShareWithAgent(
            @Path("agentId") long agentId,
            @Path("docId") long docId
    );

    @DELETE("buying/{agentId}/share-doc/{docId}")
    Call<Void> buyingUnshareWithAgent(
            @Path("agentId") long agentId,
            @Path("docId") long docId
    );

    @GET("payments/credits")
    Call<Credits> getMyCredits();

    @GET("payments/default")
    Call<CreditCard> getDefaultCard();

    @GET("payments/cards")
    Call<ArrayList<CreditCard>> getPaymentMethods();

    /**
     * The card id is a String, not a long, and is placed as an encoded path segment.
     */
    @POST("payments/default/{cardId}")
    Call<Void> setDefaultCard(
            @Path("cardId") String cardId
    );

    @POST("me/subs/client/unsubscribe")
    Call<Void> unsubscribePlan();

    @GET("me/subs/client/subscription")
    Call<SubscriptionStatus> getCurrentPlan();

    /**
     * The plan name goes into the path; checkTrialAvailable below takes the same string and
     * returns a Boolean.
     */
    @POST("me/subs/client/subscribe/{plan}")
    Call<Void> subscribeToPlan(
            @Path("plan") String plan
    );

    @GET("me/subs/client/available/{plan}")
    Call<Boolean> checkTrialAvailable(
            @Path("plan") String plan
    );

    /**
     * Adds a card by posting a StripeToken body; the reply body is discarded.
     */
    @POST("payments/cards")
    Call<Void> createPaymentMethod(
            @Body StripeToken token
    );

    @GET("me")
    Call<Account> getMyAccount();

    @GET("me/seller/info")
    Call<SellerInfo> getMySellerInfo();

    /**
     * Writes seller info with POST on the same path that getMySellerInfo reads with GET.
     */
    @POST("me/seller/info")
    Call<Void> postMySellerInfo(
            @Body SellerInfo sellerInfo
    );

    @GET("me/seller/agenda")
    Call<ArrayList<Entity<AgendaItem>>> getSellerAgenda();

    /**
     * The seller agenda calls form a full create, read, update and delete set keyed by a long id
     * in the path.
     */
    @POST("me/seller/agenda")
    Call<Entity<AgendaItem>> postSellerAgendaItem(
            @Body AgendaItem agendaItem
    );

    @GET("me/seller/agenda/{id}")
    Call<AgendaItem> getSellerAgendaItem(
            @Path("id") long id
    );

    @PUT("me/seller/agenda/{id}")
    Call<Void> putSellerAgendaItem(
            @Path("id") long id,
            @Body AgendaItem agendaItem
    );

    @DELETE("me/seller/agenda/{id}")
    Call<Void> deleteSellerAgendaItem(
            @Path("id") long id
    );

    /**
     * Progress can be keyed either by an encoded address, as in these three calls, or by a numeric
     * listing id, as in the calls below.
     */
    @POST("me/seller/progress/address/{address}")
    Call<Void> postSellerListingProgressAddress(
            @Path("address") String address,
            @Body SellerProgressData sellerProgressData
    );

    @DELETE("me/seller/progress/address/{address}")
    Call<Void> deleteSellerListingProgressAddress(
            @Path("address") String address
    );

    @GET("me/seller/progress/address/{address}")
    Call<SellerProgressData> getSellerListingProgressAddress(
            @Path("address") String address
    );

    @GET("me/seller/progress/id/{listingId}")
    Call<SellerProgressData> getSellerListingProgressId(
            @Path("listingId") long listingId
    );

    @DELETE("me/seller/progress/id/{listingId}")
    Call<Void> deleteSellerListingProgressId(
            @Path("listingId") long listingId
    );

    @POST("me/seller/progress/id/{listingID}")
    Call<Void> postSellerListingProgressId(
            @Path("listingID") long listingId,
            @Body SellerProgressData sellerProgressData
    );

    /**
     * Posts the same kind of SellerProgressData body to "me/seller/progress/id/{listingId}".
     */
    @POST("me/seller/progress/id/{listingId}")
    Call<Void> postSellerListingProgressDataId(
            @Path("listingId") long listingId,
            @Body SellerProgressData sellerProgressData
    );

    @GET("me/seller/documents/{id}")
    Call<Entity<Document>> getSellerDocument(
            @Path("id") long id
    );

    @GET("me/seller/documents")
    Call<ArrayList<Entity<Document>>> getSellerDocuments();

    @POST("me/seller/documents")
    Call<Entity<Document>> newSellerDocument(
            @Body Document document
    );

    /**
     * Like updateBuyerDocument, it returns the updated document wrapped in Entity instead of Void.
     */
    @PUT("me/seller/documents/{id}")
    Call<Entity<Document>> updateSellerDocument(
            @Path("id") long id,
            @Body Document document
    );

    @DELETE("me/seller/documents/{id}")
    Call<Void> deleteSellerDocument(
            @Path("id") long id
    );

    @GET("me/buyer/agenda")
    Call<ArrayList<Entity<AgendaItem>>> getBuyerAgenda();

    /**
     * The buyer agenda calls repeat the seller agenda set above under "me/buyer/agenda".
     */
    @POST("me/buyer/agenda")
    Call<Entity<AgendaItem>> postBuyerAgendaItem(
            @Body AgendaItem agendaItem
    );

    @GET("me/buyer/agenda/{id}")
    Call<AgendaItem> getBuyerAgendaItem(
            @Path("id") long id
    );

    @PUT("me/buyer/agenda/{id}")
    Call<Void> putBuyerAgendaItem(
            @Path("id") long id,
            @Body AgendaItem agendaItem
    );

    @DELETE("me/buyer/agenda/{id}")
    Call<Void> deleteBuyerAgendaItem(
            @Path("id") long id
    );

    /**
     * Another path with a leading slash, so it is resolved from the host root and not under any
     * base URL path.
     */
    @GET("/listing/{id}/participants")
    Call<ArrayList<Entity<Participant>>> getParticipantsFromListing(
            @Path("id") long id
    );

    /**
     * Pages through the buyer's in-progress items; a null page leaves the parameter out.
     */
    @GET("me/buyer/in-progress")
    Call<ArrayList<BuyerProgress>> getBuyerInProgress(
            @Query("page") Integer page
    );

    @GET("me/seller/in-progress")
    Call<ArrayList<SellerProgress>> getSellerInProgress(
            @Query("page") Integer page
    );

    /**
     * Starts an offer on the listing by posting the PropertyOffer. getBuyerOffers below lists the
     * offers on that same listing.
     */
    @POST("me/buyer/progress/{listingId}/start-offer")
    Call<Void> startOfferBuyer(
            @Path("listingId") long listingId,
            @Body PropertyOffer offer
    );

    @GET("me/buyer/progress/{listingId}/offers")
    Call<ArrayList<Entity<PropertyOffer>>> getBuyerOffers(
            @Path("listingId") long listingId
    );

    @PUT("me/buyer/progress/{listingId}/offers/{offerId}")
    Call<Void> updateOfferBuyer(
            @Path("listingId") long listingId,
            @Path("offerId") long offerId,
            @Body PropertyOffer offer
    );

    /**
     * Deletes one offer, identified by the listing id first and the offer id second.
     */
    @DELETE("me/buyer/progress/{listingId}/offers/{offerId}")
    Call<Void> deleteBuyerOffer(
            @Path("listingId") long listingId,
            @Path("offerId") long offerId
    );

    /**
     * The path ends with "offers/", and that trailing slash stays part of the request URL. The
     * page query is optional, as elsewhere.
     */
    @GET("me/seller/progress/{listingId}/offers/")
    Call<ArrayList<Entity<PropertyOffer>>> getSellerOffers(
            @Path("listingId") long listingId,
            @Query("page") Integer page
    );

    /**
     * Writes the buyer's progress data for the listing; getBuyerListingProgress and
     * deleteBuyerListingProgress below use the same path with GET and DELETE.
     */
    @POST("me/buyer/progress/{listingId}")
    Call<Void> postBuyerListingProgress(
            @Path("listingId") long listingId,
            @Body BuyerProgressData buyerProgressData
    );

    @GET("me/buyer/progress/{listingId}")
    Call<BuyerProgressData> getBuyerListingProgress(
            @Path("listingId") long listingId
    );

    @DELETE("me/buyer/progress/{listingId}")
    Call<Void> deleteBuyerListingProgress(
            @Path("listingId") long listingId
    );
}
