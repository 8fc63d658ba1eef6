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

/**
 * Lists dynamic factors to check or delete. The id lists are static, so every instance shares the
 * same two lists; onCreateDialog empties them for each new opening.
 */
public final class InvestmentFactorDialogFragment extends DialogFragment {
    /**
     * use an array list to represent the ids of the checked investment factors
     */
    static final ArrayList<String> investmentIds = new ArrayList<String>();
    /**
     * use an array list to represent the list of items to be deleted
     */
    static final ArrayList<String> itemsToDelete = new ArrayList<String>();
    /**
     * the dynamic factor type
     */
    private String dynamicType = "";

    /**
     * The framework needs an empty public constructor to recreate the fragment; pass data through
     * newInstance instead.
     */
    public InvestmentFactorDialogFragment() {
    }

    // send the checked and deleted items back to the target fragment
    final void sendResult() {
        // Without a target fragment nothing is sent and the lists are left as they are.
        if (getTargetFragment() == null) {
            return;
        }
        Intent intent = new Intent();
        // Receivers must read these exact key strings; the two prefixes are not spelled the same.
        intent.putExtra("com.Veltelix.investmentID", investmentIds);
        intent.putExtra("com.Valkria.itemsToDelete", itemsToDelete);
        // The result is always RESULT_OK, whichever button triggered it.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }

    /**
     * Arguments go in a Bundle so they survive the fragment being recreated.
     */
    public static InvestmentFactorDialogFragment newInstance(String dynamicType, ArrayList<InvestmentDynamicFactor> dynamicFactors) {
        InvestmentFactorDialogFragment frag = new InvestmentFactorDialogFragment();
        Bundle args = new Bundle();
        // add arguments and return fragment
        args.putString("com.Veltelix.dynamicType", dynamicType);
        args.putParcelableArrayList("com.Veltelix.parcels", dynamicFactors);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        getArguments();
        if (savedInstanceState == null) {
            investmentIds.clear();
            itemsToDelete.clear();
        }
        // The title comes from the arguments and is null if the key is absent.
        String dynamicType = getArguments().getString("com.Veltelix.dynamicType");
        ArrayList<InvestmentDynamicFactor> factors = getArguments().getParcelableArrayList("com.Veltelix.parcels");
        LayoutInflater i = getActivity().getLayoutInflater();
        View v = i.inflate(R.layout.dialog_investment_factor_selector, null);


        final ListView listView = (ListView) v.findViewById(R.id.selectInvestFactor);
        // If the adapter can't be built, the error is logged and reported and the dialog opens
        // with an empty list.
        try {
            final FactorAdapter adapter = new FactorAdapter(getActivity(), factors);
            listView.setAdapter(adapter);
        } catch (Exception ex) {
            Log.d("Fail make adapter", ex.getMessage());
            Crashlytics.logException(ex);
        }
        // Both Add and Cancel send the current lists to the target before dismissing.
        return new AlertDialog.Builder(getActivity()).setView(v).setTitle(dynamicType).setPositiveButton("Add",
                new AddFactorClickListener(this)).setNegativeButton("Cancel",
                new CancelFactorClickListener(this)).create();
    }

    /**
     * ViewHolder for the FactorAdapter
     */
    static final class FactorViewHolder {
        /**
         * Caches the row's views so recycled rows skip repeated findViewById lookups.
         */
        LinearLayout wholeLayout;
        TextView factorNameView;
        TextView revenueLabel;
        ImageView deleteIcon;
        CheckBox checkBox;
    }

    /**
     * FactorAdapter is the list view adapter for the list of investments a user can add
     */
    static final class FactorAdapter extends BaseAdapter {

        /**
         * an array list representing the factors the users can add
         */
        final ArrayList<InvestmentDynamicFactor> factors;
        /**
         * we need the context for inflating the layouts and building dialogs
         */
        final Context context;
        /**
         * representing the layout inflater
         */

        private final LayoutInflater inflater;
        /**
         * use display options for image loading
         */
        private final DisplayImageOptions displayOptions;

        /**
         * initialize the adapter
         *
         * @param context for the view inflating
         * @param factors the array list of investment factors
         */
        FactorAdapter(Context context, ArrayList<InvestmentDynamicFactor> factors) {
            // The list is held by reference, not copied; getCount and getView read it live.
            this.factors = factors;
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            // Display options are built once per adapter, not per row.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.loading_image_small);
            builder.showImageForEmptyUri(R.drawable.ic_empty);
            builder.showImageOnFail(R.drawable.ic_error);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);
            builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
            this.displayOptions = builder.build();
        }

        @Override
        public final int getCount() {
            return factors.size();
        }

        @Override
        public final Object getItem(int position1) {
            return position1;
        }

        @Override
        public final long getItemId(int position1) {
            return position1;
        }

        /**
         * method for dismissing the dialog
         *
         * @param dialog representing the dialog to dismiss
         */
        static final void dismissDialog(DialogInterface dialog) {
            // Static so listeners outside the adapter can dismiss without holding an instance.
            dialog.dismiss();
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {

            FactorViewHolder holder;
            // A null convertView means no recycled row is available, so a new one is inflated and
            // tagged.
            if (convertView == null) {
                // inflate a view and set the tag to a view holder
                convertView = inflater.inflate(R.layout.listview_item_investment_factor,
                        parent,
                        false);
                holder = new FactorViewHolder();
                // get the textview that shows the factor name
                holder.factorNameView = (TextView) convertView.findViewById(R.id.textViewFactor);
                holder.revenueLabel = (TextView) convertView.findViewById(R.id.textViewExpOrRev);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxFactor);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.imageViewDeleteFactor);
                holder.wholeLayout = (LinearLayout) convertView.findViewById(R.id.wholeLayout);
                convertView.setTag(holder);
            } else {
                holder = (FactorViewHolder) convertView.getTag();
            }
            // set the factor name view with positions factor name
            holder.factorNameView.setText(factors.get(position).label);
            // sets whether the factor is negative or positive
            if (factors.get(position).positive) {
                holder.revenueLabel.setText("Revenue:");
            } else {
                holder.revenueLabel.setText("Expense:");
            }
            // if the user clicks on the checkbox, register here
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(investmentIds.contains(factors.get(position).factorId.toString()));
            holder.checkBox.setOnCheckedChangeListener(new FactorCheckedChangeListener(this, position));
            // Listeners are replaced on every bind so a recycled row reports its current position,
            // not the one it was first bound to.
            holder.deleteIcon.setOnClickListener(new DeleteFactorClickListener(this, position, holder));
            return convertView;
        }
    }
}
