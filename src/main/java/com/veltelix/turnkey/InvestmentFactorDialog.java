/*
 * Lists saved map filters with a checkbox and a delete icon on each row, and returns the user's
 * choices to a target fragment. The filters arrive through newInstance's arguments. onCreateDialog
 * clears the shared static state and binds FactorAdapter, whose rows attach FactorCheckedListener
 * and FactorDeleteClickListener. Those listeners write selected ids and ids marked for deletion
 * into the static lists. Both Load and Cancel call sendResult before dismissing, so the target
 * fragment receives the lists either way; deleting here only hides rows.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class InvestmentFactorDialog extends DialogFragment {
    /**
     * These three are static, so all instances share them. onCreateDialog resets selectedCount,
     * selectedIds and itemsToDelete, so each opening starts with none marked.
     */
    static int selectedCount = 0;
    /**
     * Holds filterId.toString() values, and membership is checked with String equals.
     */
    static final ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Filled by ConfirmDeleteListener. A marked filter stays in the adapter's list and is hidden
     * by getView.
     */
    static final ArrayList<String> itemsToDelete = new ArrayList<>();
    private ArrayList<MapFilterData> filters = new ArrayList<>();
    private String title = "";

    /**
     * Adapter over the filter list. Rows are recycled, each with a FactorViewHolder stored as the
     * view tag.
     */
    static final class FactorAdapter extends BaseAdapter {
        final ArrayList<MapFilterData> filters;
        final Context context;
        private final LayoutInflater inflater;
        private final DisplayImageOptions imageOptions;

        FactorAdapter(Context context, ArrayList<MapFilterData> arrayList) {
            this.filters = arrayList;
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            // Sets loading, empty-URI and failure drawables, and enables memory and disk caching
            // and EXIF orientation handling.
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.showImageOnLoading(R.drawable.loading_image_small);
            optionsBuilder.showImageForEmptyUri(R.drawable.ic_empty);
            optionsBuilder.showImageOnFail(R.drawable.ic_error);
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.cacheOnDisk(true);
            optionsBuilder.considerExifParams(true);
            optionsBuilder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
            this.imageOptions = optionsBuilder.build();
        }

        @Override
        public final int getCount() {
            return this.filters.size();
        }

        @Override
        public final Object getItem(int position) {
            // Returns the boxed position, not the filter; the listeners read filters directly by
            // position instead.
            return Integer.valueOf(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position doubles as the id, so ids follow list order rather than the filter.
            return (long) position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup parent) {
            FactorViewHolder factorViewHolder;
            // Child views are looked up only when a row is inflated; a recycled view brings its
            // holder along in its tag.
            if (view == null) {
                view = this.inflater.inflate(R.layout.listview_item_investment_factor, parent, false);
                factorViewHolder = new FactorViewHolder();
                factorViewHolder.factorText = (TextView) view.findViewById(R.id.textViewFactor);
                factorViewHolder.expOrRevText = (TextView) view.findViewById(R.id.textViewExpOrRev);
                factorViewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBoxFactor);
                factorViewHolder.deleteButton = (ImageView) view.findViewById(R.id.imageViewDeleteFactor);
                factorViewHolder.wholeLayout = (LinearLayout) view.findViewById(R.id.wholeLayout);
                view.setTag(factorViewHolder);
            } else {
                factorViewHolder = (FactorViewHolder) view.getTag();
            }
            factorViewHolder.factorText.setText(this.filters.get(position).suburb);
            // Listeners are replaced on every bind so they carry the current position and holder;
            // a recycled row's box is set from selectedIds with no listener attached, and the row
            // is shown unless its filter is marked for deletion.
            factorViewHolder.wholeLayout.setVisibility(itemsToDelete.contains(this.filters.get(position).filterId.toString()) ? View.GONE : View.VISIBLE);
            factorViewHolder.checkBox.setOnCheckedChangeListener(null);
            factorViewHolder.checkBox.setChecked(selectedIds.contains(this.filters.get(position).filterId.toString()));
            factorViewHolder.checkBox.setOnCheckedChangeListener(new FactorCheckedListener(this, position));
            factorViewHolder.deleteButton.setOnClickListener(new FactorDeleteClickListener(this, position, factorViewHolder));
            return view;
        }

        /**
         * Closes the too-many-selected warning; TooManySelectedClickListener calls it.
         */
        static final void dismissWarning(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
        }

        /**
         * Closes the delete confirmation when NO is pressed; NoDeleteClickListener calls it.
         */
        static final void dismissCancel(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
        }
    }

    /**
     * Caches a row's views so that getView skips findViewById on recycled rows.
     */
    static final class FactorViewHolder {
        LinearLayout wholeLayout;
        TextView expOrRevText;
        TextView factorText;
        CheckBox checkBox;
        ImageView deleteButton;

        FactorViewHolder() {
        }
    }

    /**
     * Sends both lists with RESULT_OK, and does nothing without a target
     * fragment. Receivers must read the second list under the exact key
     * "com.Valkria.itemsToDelete".
     */
    final void sendResult() {
        if (getTargetFragment() != null) {
            Intent intent = new Intent();
            // The selected ids go under the key "com.Veltelix.investmentID".
            intent.putExtra("com.Veltelix.investmentID", selectedIds);
            intent.putExtra("com.Valkria.itemsToDelete", itemsToDelete);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    /**
     * The title becomes the dialog title. The filters are stored as a Parcelable list, which
     * onCreateDialog reads back under the same key.
     */
    public static InvestmentFactorDialog newInstance(String title, ArrayList<MapFilterData> filters) {
        Bundle bundle = new Bundle();
        bundle.putString("com.Veltelix.dynamicType", title);
        bundle.putParcelableArrayList("com.Veltelix.parcels", filters);
        InvestmentFactorDialog investmentFactorDialog = new InvestmentFactorDialog();
        investmentFactorDialog.setArguments(bundle);
        return investmentFactorDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        getArguments();
        String string = getArguments().getString("com.Veltelix.dynamicType");
        this.filters = new ArrayList<>();
        selectedCount = 0;
        selectedIds.clear();
        itemsToDelete.clear();
        this.filters = getArguments().getParcelableArrayList("com.Veltelix.parcels");
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_investment_factor_selector, null);
        ListView listView = (ListView) inflate.findViewById(R.id.selectInvestFactor);
        // If building the adapter throws, the error is logged and reported, and the dialog still
        // opens with no rows.
        try {
            listView.setAdapter(new FactorAdapter(getActivity(), this.filters));
        } catch (Exception e) {
            Log.d("Fail make adapter", e.getMessage());
            Crashlytics.logException(e);
        }
        return new AlertDialog.Builder(getActivity()).setView(inflate).setTitle(string).setPositiveButton("Load", new LoadFactorsClickListener(this)).setNegativeButton("Cancel", new CancelFactorsClickListener(this)).create();
    }
}
