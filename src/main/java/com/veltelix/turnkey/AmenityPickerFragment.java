/*
 * Shows a checkbox list with one row per constant of a HasDisplayName enum, preticked for those
 * found in a given list, and lets the user toggle them. newInstance packs the list and the enum
 * class into the arguments and keeps the done action in a static field. onCreateView reads the
 * arguments and wires the close button. onActivityCreated then builds the entries and the adapter
 * that getSelectedAmenities later reads. Row toggles go through AmenityToggleListener, which edits
 * the entries in place, and the close button reaches the static done action through
 * CloseClickListener.
 */
package com.veltelix.turnkey;

import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;

import com.veltelix.turnkeycore.Model.HasDisplayName;

import java.util.ArrayList;

public final class AmenityPickerFragment extends ListFragment {
    /**
     * create a new instance
     */
    public static AmenityPickerFragment newInstance(ArrayList<? extends HasDisplayName> amenities,
                                                    Class<? extends HasDisplayName> enumClass,
                                                    Action doneListener) {
        AmenityPickerFragment f = new AmenityPickerFragment();

        Bundle args = new Bundle();
        args.putSerializable("amenityList", amenities);
        args.putSerializable("enumClass", enumClass);
        // The done action is static, so all instances share it, and each call replaces the action
        // that every picker's close button runs.
        AmenityPickerFragment.doneListener = doneListener;
        f.setArguments(args);

        return f;
    }

    private ArrayList<? extends HasDisplayName> amenities;
    private static Action doneListener;
    private AmenityAdapter adapter;
    private Class<? extends HasDisplayName> enumClass;

    public AmenityPickerFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments come from newInstance; a fragment built without them gets null from
        // getArguments and throws on the reads below.
        View view = inflater.inflate(R.layout.list, container, false);
        //noinspection unchecked
        amenities = (ArrayList<? extends HasDisplayName>) this.getArguments().getSerializable("amenityList");
        //noinspection unchecked
        enumClass = (Class<? extends HasDisplayName>) this.getArguments().getSerializable("enumClass");

        Button closeButton = view.findViewById(R.id.buttonCloseDrawer);
        closeButton.setOnClickListener(CloseClickListener.instance);
        return view;
    }

    /**
     * Throws NullPointerException if no newInstance call has set the action yet.
     */
    static void onDoneClicked() {
        doneListener.perform();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayList<AmenityEntry> data = new ArrayList<>();
        // getEnumConstants returns null when enumClass is not an enum type, so a non-enum class
        // fails here. Each constant starts selected if the passed list contains it by equals; for
        // example, constants A, B, C with list [B] give A off, B on, C off.
        for (HasDisplayName a : enumClass.getEnumConstants())
            data.add(new AmenityEntry(a, amenities.contains(a)));

        adapter = new AmenityAdapter(getActivity(), data);
        setListAdapter(adapter);
    }

    /**
     * Only valid after onActivityCreated has built the adapter. Returns a new list of the entries
     * whose flag is set, in enum declaration order, so it includes every toggle made so far.
     */
    public final ArrayList<? extends HasDisplayName> getSelectedAmenities() {
        AmenityAdapter a = adapter;
        ArrayList<HasDisplayName> amenities = new ArrayList<>();
        for (AmenityEntry e : a.items)
            if (e.selected) amenities.add(e.amenity);
        return amenities;
    }

    /**
     * Its items field is also read by AmenityToggleListener and getSelectedAmenities, so it is the
     * one record of what is ticked.
     */
    final class AmenityAdapter extends BaseAdapter {
        final ArrayList<AmenityEntry> items;
        private final Context context;
        private LayoutInflater inflater;

        public AmenityAdapter(Context context, ArrayList<AmenityEntry> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            // Rows are reached through the items field directly, so no item object is exposed
            // here.
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final AmenityViewHolder holder;
            // A recycled row reuses the holder kept in its tag, so the checkbox lookup runs once
            // per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_slidingmenu_checkbox, parent, false);
                holder = new AmenityViewHolder();
                holder.checkBox = convertView.findViewById(R.id.checkBoxAmenity);
                convertView.setTag(holder);
            } else {
                holder = (AmenityViewHolder) convertView.getTag();
            }

            holder.checkBox.setText(items.get(position).amenity.getDisplayName());
            // The checked state is set from the entry on every bind, because a recycled row would
            // otherwise still show the previous row's state.
            holder.checkBox.setChecked(items.get(position).selected);
            holder.checkBox.setClickable(false);
            // A new listener is built on each bind so that it carries this position and holder,
            // and a recycled view toggles the entry it now shows.
            holder.checkBox.setOnClickListener(new AmenityToggleListener(this, position, holder));

            return convertView;
        }
    }

    static final class AmenityEntry {
        final HasDisplayName amenity;
        boolean selected;

        AmenityEntry(HasDisplayName amenity, boolean selected) {
            this.amenity = amenity;
            this.selected = selected;
        }
    }

    static final class AmenityViewHolder {
        CheckBox checkBox;
    }
}
