/*
 * Backs a grid of documents in a RecyclerView, holding the full list and the list currently shown.
 * The Filter builds the shown list from the full list for a search query, and publishResults swaps
 * it in. onBindViewHolder reads rows from the shown list, and onIndexPair reorders that list in
 * place. While no query is active, both fields point at the same list, so a reorder then also
 * reorders the full list.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltelix.turnkeycore.Model.ContractGeneral;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.Entity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

final class DocumentAdapter extends RecyclerView.Adapter implements Filterable, OnIndexPairListener {
    /**
     * Rows on screen; every position the RecyclerView passes in indexes into this list.
     */
    private ArrayList<Entity<Document>> filteredDocuments;
    private ArrayList<Entity<Document>> documents;
    /**
     * Held weakly so the adapter does not keep the fragment alive.
     */
    final WeakReference<Fragment> fragmentRef;

    public static final class DocumentViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout container;
        public final ImageView imageView;
        public final TextView titleView;

        public DocumentViewHolder(final View view) {
            super(view);
            this.container = (FrameLayout) view.findViewById(R.id.container);
            this.imageView = (ImageView) view.findViewById(R.id.gridImageView);
            this.titleView = (TextView) view.findViewById(R.id.textViewDocumentTitle);
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final DocumentViewHolder documentViewHolder = (DocumentViewHolder) viewHolder;
        final Entity<Document> entity = this.filteredDocuments.get(n);
        final Document document = entity.getValue();
        final ContractGeneral meta = document.getMeta();
        documentViewHolder.titleView.setText(document.getName());
        // Meta may be null for a shown document. Only a non-empty search drops entries
        // without it.
        if (meta != null) {
            documentViewHolder.imageView.setImageResource(meta.getDrawable());
        } else {
            // Holders are recycled, so the image must be cleared here, or a row without meta would
            // keep the previous row's icon.
            documentViewHolder.imageView.setImageDrawable(null);
        }
        // A fresh EntityClickListener on each bind ties the click to this row's entity rather than
        // to a position that can shift after filtering or moves.
        documentViewHolder.container.setOnClickListener(new EntityClickListener(this, entity));
    }

    public DocumentAdapter(final ArrayList<Entity<Document>> list, final WeakReference<Fragment> fragmentRef) {
        this.documents = new ArrayList<>();
        // The given list is kept by reference, not copied, so both fields share it until a
        // non-empty search replaces the shown one.
        this.documents = list;
        this.filteredDocuments = list;
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final int getItemCount() {
        return this.filteredDocuments.size();
    }

    // Moves an item one step at a time from one position to the other
    @Override
    public final void onIndexPair(int from, final int to) {
        // Example: from 1 to 3 swaps 1 with 2, then 2 with 3, with a move notice for each, so the
        // item lands at 3 and the two it passed shift up to 1 and 2.
        if (from < to) {
            int next;
            for (; from < to; from = next) {
                next = from + 1;
                Collections.swap(this.filteredDocuments, from, next);
                this.notifyItemMoved(from, next);
            }
            return;
        }
        for (; from > to; from--) {
            final int previous = from - 1;
            Collections.swap(this.filteredDocuments, from, previous);
            this.notifyItemMoved(from, previous);
        }
    }

    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            protected final FilterResults performFiltering(final CharSequence charSequence) {
                // Runs on the Filter's worker thread; the result only reaches the adapter through
                // publishResults.
                final String string = charSequence.toString();
                ArrayList<Entity<Document>> list = new ArrayList<>();
                if (string.isEmpty()) {
                    // An empty query hands back the full list itself, so afterwards
                    // filteredDocuments and documents are the same object again.
                    list = documents;
                } else {
                    for (final Entity<Document> entity : documents) {
                        // Documents whose meta or author is null are never matched by a non-empty
                        // query.
                        if (entity.getValue().getMeta() != null && entity.getValue().getMeta().getAuthor() != null) {
                            // Matching is a case-insensitive substring test on name or author: the
                            // query "lease" keeps a document named "Residential Lease" or one
                            // whose author is "Lease Group".
                            if (!entity.getValue().getName().toLowerCase().contains(string.toLowerCase()) &&
                                    !entity.getValue().getMeta().getAuthor().toLowerCase().contains(string.toLowerCase())) {
                                if (entity.getValue().getName().toLowerCase().contains(string.toLowerCase())) {
                                    list.add(entity);
                                }
                                continue;
                            }

                            list.add(entity);
                        }
                    }
                }
                final FilterResults filterResults = new FilterResults();
                filterResults.values = list;
                return filterResults;
            }

            @Override
            protected final void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
                // Runs on the UI thread; the whole list is replaced, so notifyDataSetChanged is
                // used rather than per-item notices.
                filteredDocuments = (ArrayList<Entity<Document>>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new DocumentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.contract_grid_row_item, viewGroup, false));
    }

    @Override
    public final int getItemViewType(final int n) {
        // There is only one view type, so every holder is inflated from contract_grid_row_item and
        // the cast in onBindViewHolder holds.
        return 0;
    }
}
