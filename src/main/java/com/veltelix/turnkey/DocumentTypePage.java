/*
 * Shows a two-column grid of the buyer's documents whose meta type matches the type a subclass
 * passes in, and opens a tapped document's file. onCreateView builds the RecyclerView and calls
 * reload, which fetches every buyer document; documentsCallback filters them by type and installs
 * a DocumentAdapter. openDocument fetches one document by id, and documentCallback either launches
 * an ACTION_VIEW intent on its URL or shows a toast.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.Entity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A document-manager tab that lists the buyer's documents of one meta type and opens a tapped one
 * in a viewer. BuyerRefreshable (offers) and AttachmentPage (BINSR) are its two tabs.
 */
abstract class DocumentTypePage extends BaseFragment {

    /**
     * Compared against each document's meta type; a document with no meta is dropped.
     */
    private final String documentType;
    private RecyclerView recyclerView;

    DocumentTypePage(String documentType) {
        this.documentType = documentType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getHostActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getHostActivity(), 2));
        reload();
        return recyclerView;
    }

    /**
     * Filtering happens on the client, since the request returns all buyer documents; each call
     * builds a new adapter that replaces the previous one.
     */
    final void reload() {
        ApiUtils.getAuthed(getHostActivity()).getBuyerDocuments().enqueue(documentsCallback);
    }

    /** Fetches the tapped document and opens its file. */
    final void openDocument(Entity entity) {
        ApiUtils.getAuthed(getHostActivity()).getBuyerDocument(entity.getId()).enqueue(documentCallback);
    }

    private final Callback<ArrayList<Entity<Document>>> documentsCallback = new Callback<ArrayList<Entity<Document>>>() {
        @Override
        public void onResponse(Call<ArrayList<Entity<Document>>> call, Response<ArrayList<Entity<Document>>> response) {
            // An unsuccessful response, an empty body or a missing view leaves the grid as it was.
            if (!response.isSuccessful() || response.body() == null || recyclerView == null) {
                return;
            }
            ArrayList<Entity<Document>> documents = new ArrayList<>();
            for (Entity<Document> document : response.body()) {
                // The known non-null documentType is the receiver, so a meta whose type is null is
                // skipped rather than throwing.
                if (document.getValue().getMeta() != null && documentType.equals(document.getValue().getMeta().getType())) {
                    documents.add(document);
                }
            }
            // The adapter holds this fragment through a weak reference, so it does not keep the
            // fragment reachable.
            recyclerView.setAdapter(new DocumentAdapter(documents, new WeakReference<android.app.Fragment>(DocumentTypePage.this)));
        }

        @Override
        public void onFailure(Call<ArrayList<Entity<Document>>> call, Throwable t) {
            Log.e("DocumentTypePage", t.toString());
        }
    };

    private final Callback<Entity<Document>> documentCallback = new Callback<Entity<Document>>() {
        @Override
        public void onResponse(Call<Entity<Document>> call, Response<Entity<Document>> response) {
            // A failed response, a missing body or a null URL all lead to the toast; only a
            // network failure goes to onFailure, which just logs.
            if (response.isSuccessful() && response.body() != null && response.body().getValue().getUrl() != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getValue().getUrl())));
            } else {
                Toast.makeText(getHostActivity(), "No File Found!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<Entity<Document>> call, Throwable t) {
            Log.e("DocumentTypePage", t.toString());
        }
    };
}
