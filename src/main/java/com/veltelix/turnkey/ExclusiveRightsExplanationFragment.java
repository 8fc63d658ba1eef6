/*
 * Seller screen that explains the exclusive-rights step. onCreateView reads the seller progress
 * from the ActivitySeller host, starts an authenticated request for the seller's documents, and
 * wires a review button and an okay text. When the response arrives, the callback searches the
 * list and keeps the matching document in sellerDocument. The okay text sends the host back to its
 * home search, and the review button swaps in ExclusiveRightsFragment.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.SellerProgress;

import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExclusiveRightsExplanationFragment extends BaseFragment
{
    private Button reviewButton;
    private SellerProgress progress;
    private Entity<Document> sellerDocument;
    private final Callback<ArrayList<Entity<Document>>> documentsCallback = new Callback<ArrayList<Entity<Document>>>()
    {
        @Override
        final public void onResponse(Call<ArrayList<Entity<Document>>> call, Response<ArrayList<Entity<Document>>> response)
        {
            if (response.isSuccessful() && response.body() != null)
            {
                Iterator iterator = response.body().iterator();

                // Find the agent-shared exclusive rights document for the seller's address
                while (iterator.hasNext())
                {
                    Entity entity = (Entity)iterator.next();

                    // A document matches only if it has metadata, its original sharer type is
                    // "Agent", its type is "ExclusiveRights", and its address equals the seller
                    // progress address. The first match ends the search.
                    if (((Document)entity.getValue()).getMeta() != null && ((Document)entity.getValue()).getMeta().getOriginalSharerType().equals("Agent") && ((Document)entity.getValue()).getMeta().getType().equals("ExclusiveRights") && ((Document)entity.getValue()).getMeta().getAddress().equals(ExclusiveRightsExplanationFragment.this.progress.getAddress()))
                    {
                        ExclusiveRightsExplanationFragment.this.sellerDocument = entity;
                        break;
                    }
                }
            }

            // Also reached after an unsuccessful or empty response. sellerDocument is never
            // cleared here, so a document found earlier still shows the button.
            if (ExclusiveRightsExplanationFragment.this.sellerDocument != null)
            {
                ExclusiveRightsExplanationFragment.this.reviewButton.setVisibility(View.VISIBLE);
            }

        }

        @Override
        final public void onFailure(Call<ArrayList<Entity<Document>>> call, Throwable t)
        {
            // Failures are only logged. sellerDocument and the button's visibility are left as
            // they were.
            Log.e("FragmentRadarDetail", t.toString());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_seller_exclusive_rights_explanation, container, false);
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // Assigned before the request is enqueued because the response callback compares each
        // document's address with this progress.
        this.progress = ((ActivitySeller)this.getHostActivity()).sellerProgress;
        Call documentsCall = ApiUtils.getAuthed(this.getHostActivity()).getSellerDocuments();
        documentsCall.enqueue(this.documentsCallback);
        this.reviewButton = (Button) view.findViewById(R.id.buttonReviewExclusiveRights);
        this.reviewButton.setOnClickListener(new ReviewRightsClickListener(this));
        this.reviewButton.setVisibility(View.VISIBLE);
        TextView okayText = (TextView) view.findViewById(R.id.textViewOkay);
        okayText.setOnClickListener(new ExclusiveRightsOkayListener(this));
        return view;
    }

    final void returnToSeller()
    {
        ((ActivitySeller)this.getHostActivity()).showHomeSearch();
    }
}
