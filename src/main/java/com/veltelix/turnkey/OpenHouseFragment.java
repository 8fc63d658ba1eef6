/*
 * Shows the seller's open houses in a RecyclerView, kept in the openHouses list that refreshList
 * hands to the adapter. Creating the view marks the open-house event in the activity's seller
 * progress data and seeds two sample items. Tapping an item records an achievement, stores the
 * item on ActivitySeller and opens OpenHouseDialog with request code 10. onActivityResult then
 * drops that stored item when the dialog reports a delete, or, for code 11, appends a new item
 * carried in the "AgendaItem" extra.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltelix.turnkeycore.Model.SellerEvents;
import com.veltelix.turnkeycore.Model.SellerInfo;
import com.veltelix.turnkeycore.Model.SellerProgressData;

import java.util.ArrayList;
import java.util.Calendar;

public class OpenHouseFragment extends BaseFragment implements OpenHouseAdapter.OpenHouseClickListener {

    private OpenHouseAdapter adapter;
    private ArrayList<OpenHouseItem> openHouses;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_open_house, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewOpenHouse);
        android.support.v4.app.FragmentActivity activity = getHostActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        getHostActivity();
        // The adapter starts with an empty list; refreshList at the end of onCreateView swaps in
        // openHouses once the samples are added.
        adapter = new OpenHouseAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);
        openHouses = new ArrayList<>();
        android.support.v7.app.ActionBar actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Schedule Open House");
        }
        // The flag is set on the activity's own progress object, and that object is then written
        // back to the same field.
        SellerProgressData progressData = ((ActivitySeller) getHostActivity()).sellerProgressData;
        progressData.setEventOpenHouse(true);
        ((ActivitySeller) getHostActivity()).sellerProgressData = progressData;
        // Sample open houses; each item has its own end-time Calendar
        OpenHouseItem firstItem = new OpenHouseItem();
        firstItem.id = 1L;
        firstItem.privacy = 0;
        Calendar calendar = Calendar.getInstance();
        firstItem.startTime = Calendar.getInstance();
        // The first item ends two hours after now.
        calendar.add(Calendar.HOUR, 2);
        firstItem.endTime = calendar;
        firstItem.guestLimit = 4;
        openHouses.add(firstItem);
        OpenHouseItem secondItem = new OpenHouseItem();
        secondItem.id = 1L;
        secondItem.privacy = 1;
        secondItem.startTime = Calendar.getInstance();
        // A copy of the first end time, so only the second item ends three hours after creation.
        secondItem.endTime = (Calendar) calendar.clone();
        secondItem.endTime.add(Calendar.HOUR, 1);
        secondItem.rank = 3;
        secondItem.guestLimit = 2;
        openHouses.add(secondItem);
        ((FloatingActionButton) view.findViewById(R.id.createEventButton)).setOnClickListener(new CreateOpenHouseClickListener(this));
        refreshList();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10 matches the request code set in onItemClick.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 10)) {
            data.getStringExtra("Return UUID");
            if ("true".equals(data.getStringExtra("true"))) { // the dialog's Delete
                // Removes the first entry equal to the item onItemClick stored on ActivitySeller
                // before opening the dialog.
                openHouses.remove(((ActivitySeller) getHostActivity()).openHouse);
            }
            refreshList();
        }
        // 11: a new open house saved by CreateOpenHouseDialog
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 11)) {
            // Appended at the end, so the new open house is listed last after the refresh.
            openHouses.add((OpenHouseItem) data.getSerializableExtra("AgendaItem"));
            refreshList();
        }
    }

    private void refreshList() {
        // Assigns the same list object, not a copy, so later adds and removes on openHouses reach
        // the adapter, and notifyDataSetChanged redraws every row.
        adapter.items = openHouses;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(int position) {
        // Reads from adapter.items, which is openHouses after refreshList, so the position maps to
        // the entry that onActivityResult may later remove.
        OpenHouseItem openHouse = adapter.items.get(position);
        FragmentManager fragmentManager = getFragmentManager();
        SellerInfo sellerInfo = ((ActivitySeller) getHostActivity()).sellerInfo;
        SellerEvents sellerEvents = sellerInfo.getEvents();
        sellerEvents.setEventOpenHouse(true);
        // The timestamp is in whole seconds: integer division drops the leftover milliseconds, so
        // 12,345 ms becomes 12.
        AnalyticsEvents.unlockAchievement(Long.valueOf(System.currentTimeMillis() / 1000L), Long.valueOf(((ActivitySeller) getHostActivity()).account.getId()), 4, "SELLER", ((TurnKeyScreen) getHostActivity()).getAnalytics());
        sellerInfo.setEvents(sellerEvents);
        ((ActivitySeller) getHostActivity()).saveSellerInfo(sellerInfo);
        ((ActivitySeller) getHostActivity()).openHouse = openHouse;
        OpenHouseDialog dialog = OpenHouseDialog.newInstance(Long.toString(openHouse.id));
        // Request code 10 routes the dialog's result to onActivityResult here, where the delete
        // check runs.
        dialog.setTargetFragment(this, 10);
        dialog.show(fragmentManager, "general");
    }
}
