/*
 * Shows an agenda as a Caldroid month calendar above a RecyclerView that lists the items starting
 * on the selected day. Items come from AgendaService, which is the host TurnKeyScreen's presenter,
 * through loadAgenda. onResponse stores them in agendaItems, marks each start on the calendar and
 * re-lists the selected day, or today. Tapping a day lists its items, or opens the new-item dialog
 * (request 11) when the day has none; tapping an item opens the edit dialog (request 10).
 * onActivityResult turns those dialog results into create, update or delete calls, and
 * refreshCallback then reloads the whole agenda. agendaApi is set in onAttach, while onResponse
 * uses calendarView and dateLabel, which onCreateView creates.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.veltelix.turnkeycore.Model.AgendaItem;
import com.veltelix.turnkeycore.Model.Entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AgendaCalendarFragment extends BaseFragment implements AgendaAdapter.AgendaItemClickListener, Callback<ArrayList<Entity<AgendaItem>>> {

    /**
     * Orders agenda entities by the start of their AgendaItem, earliest first, so a day's items
     * list in time order. It casts raw Objects, so any element that is not an Entity holding an
     * AgendaItem throws ClassCastException.
     */
    public final class DateComparator implements Comparator {

        @Override
        public final int compare(Object first, Object second) {
            return ((AgendaItem) ((Entity) first).getValue()).getStart().compareTo(((AgendaItem) ((Entity) second).getValue()).getStart());
        }

        public DateComparator() {
            super();
        }
    }

    /**
     * Full agenda from the last successful getAgenda response; onResponse replaces it wholesale
     * and the day views filter it. It starts empty, so filtering before the first response matches
     * nothing.
     */
    private ArrayList<Entity<AgendaItem>> agendaItems = new ArrayList();
    private CaldroidFragment calendarView;
    private AgendaAdapter adapter;
    private TextView dateLabel;
    /**
     * Day the list should show; set when a day or an item is tapped, and read by onResponse to
     * re-list that day after a reload. While it is null, onResponse uses today.
     */
    private Date selectedDate;
    AgendaService agendaApi;
    /**
     * Shared completion for create, update and delete calls: on success it reloads the full agenda
     * instead of patching agendaItems, then calls clearInputs on the host. Both branches check
     * getActivity because the call can finish after the fragment is detached.
     */
    private final Callback refreshCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            if (getActivity() == null) {
                return;
            }
            loadAgenda();
            ((TurnKeyScreen) getActivity()).clearInputs();
        }

        @Override
        public void onFailure(Call call, Throwable error) {
            Log.e("FragmentAgenda", error.toString());
            if (getActivity() == null) {
                return;
            }
            Toast.makeText(getActivity(), "Failed to refresh Agenda", Toast.LENGTH_LONG).show();
        }
    };


    public static AgendaCalendarFragment newInstance() {
        return new AgendaCalendarFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must be a TurnKeyScreen, or this cast throws. The first load
        // starts here.
        agendaApi = ((TurnKeyScreen) getActivity()).getPresenter();
        loadAgenda();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK counts, so a cancelled dialog changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            Entity parsed;
            switch (requestCode) {

                // Request 10 comes from the edit dialog opened in onItemClick; the returned Entity
                // carries the id used for delete or update.
                case 10: {
                    parsed = (Entity) data.getParcelableExtra("AgendaItem");
                    // A true boolean extra under the key "true" selects delete; otherwise the
                    // edited value is sent as an update for the same id.
                    if (data.getBooleanExtra("true", false)) {
                        agendaApi.deleteAgendaItem(parsed.getId()).enqueue(refreshCallback);
                    } else {
                        agendaApi.updateAgendaItem(parsed.getId(), (AgendaItem) parsed.getValue()).enqueue(
                                refreshCallback);
                    }
                    break;
                }
                // Request 11 comes from the new-item dialog, opened by an empty-day tap or the
                // create button; it returns a bare AgendaItem with no id.
                case 11: {
                    AgendaItem newItem = (AgendaItem) data.getSerializableExtra("AgendaItem");
                    agendaApi.newAgendaItem(newItem).enqueue(refreshCallback);
                    break;
                }
                default:
                    break;

            }
        }
    }

    /**
     * Asynchronous: the result reaches this fragment's onResponse or onFailure. agendaApi must
     * already be set by onAttach.
     */
    final void loadAgenda() {
        agendaApi.getAgenda().enqueue(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.todo_list_overall, container, false);
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // The title is set only when the host is a buyer or seller activity; any other host keeps
        // its title.
        if (this.getActivity() instanceof ActivityBuyer) {
            android.support.v7.app.ActionBar actionbar = ((ActivityBuyer) this.r()).getDelegate().getSupportActionBar();
            if (actionbar != null) {
                actionbar.setTitle("Agenda");
            }
        }
        if (this.getActivity() instanceof ActivitySeller) {
            android.support.v7.app.ActionBar actionbar1 = ((ActivitySeller) this.r()).getDelegate().getSupportActionBar();
            if (actionbar1 != null) {
                actionbar1.setTitle("Agenda");
            }
        }
        this.dateLabel = (TextView) v.findViewById(R.id.textViewDate);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.agendaRecyclerView);
        Context context = this.r();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        context = this.r();
        ArrayList items = new ArrayList<Entity<AgendaItem>>();
        this.adapter = new AgendaAdapter(items, this);
        recyclerView.setAdapter(this.adapter);
        ((FloatingActionButton) v.findViewById(R.id.createEventButton)).setOnClickListener(new CreateEventClickListener(this));
        // A new calendar is built on every view creation; after recreation its settings come from
        // the bundle onSaveInstanceState stored under CALDROID_SAVED_STATE.
        this.calendarView = new CalendarFragment();
        if (savedInstanceState != null) {
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("CALDROID_SAVED_STATE")) {
                    this.calendarView.setArguments(savedInstanceState.getBundle("CALDROID_SAVED_STATE"));
                }
            }
        } else {
            Bundle args = new Bundle();
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH counts from zero, so one is added; March gives 2 + 1 = 3.
            args.putInt("month", calendar.get(Calendar.MONTH) + 1);
            args.putInt("year", calendar.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", true);
            this.calendarView.setArguments(args);
        }
        // The calendar is placed in R.id.calendar1 through the host's support fragment manager,
        // not a child manager of this fragment.
        this.getHostActivity().getSupportFragmentManager().beginTransaction().replace(R.id.calendar1, this.calendarView).commit();
        // selecting a day lists its items, or opens the new-item dialog when the day is empty
        CaldroidListener listener = new CaldroidListener() {
            @Override
            public void onSelectDate(Date selected, View view) {
                int i;
                ArrayList<Entity<AgendaItem>> itemsForDate = new ArrayList();
                Calendar date = Calendar.getInstance();
                date.setTime(selected);
                int year = date.get(Calendar.YEAR);
                int day = date.get(Calendar.DAY_OF_YEAR);
                SimpleDateFormat format = new SimpleDateFormat("MMMM dd, yyyy");
                dateLabel.setText(format.format(selected));
                // Items match on the year and day of year of their start, so the time of day is
                // ignored: starts at 08:00 and at 23:30 on 5 March both match a tap on 5 March.
                for (i = 0; i < agendaItems.size(); ++i) {
                    AgendaItem aItemValue = agendaItems.get(i).getValue();
                    if (aItemValue.getStart().get(Calendar.DAY_OF_YEAR) == day && aItemValue.getStart().get(Calendar.YEAR) == year) {
                        // Each match gets a new Entity wrapper holding the same id and the same
                        // AgendaItem object.
                        Entity entity = new Entity();
                        entity.setId(agendaItems.get(i).getId());
                        entity.setValue(aItemValue);
                        itemsForDate.add(entity);
                    }
                }

                if (itemsForDate.size() > 0) {
                    Collections.sort(itemsForDate, new DateComparator());
                    selectedDate = selected;
                }

                // An empty day opens the new-item dialog with the tapped day as startDate. The
                // empty list is still pushed below, clearing the previous day's rows.
                if (itemsForDate.size() == 0) {
                    FragmentManager manager = getFragmentManager();
                    AgendaEventDialog fragment = AgendaEventDialog.newInstance("", "", "");
                    Bundle args = new Bundle();
                    args.putSerializable("startDate", date);
                    fragment.setArguments(args);
                    fragment.setTargetFragment(AgendaCalendarFragment.this, 11);
                    fragment.show(manager, "general");
                    selectedDate = selected;
                }
                adapter.setItems(itemsForDate);
            }
        };
        this.calendarView.setCaldroidListener(listener);
        // If the agenda has not arrived yet, nothing matches, so this only sets the date label.
        this.showItemsForDate(Calendar.getInstance().getTime());
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (agendaApi != null) {
            this.loadAgenda();
        }
    }

    /**
     * Same day filter as the calendar listener, without sorting. When nothing matches, the adapter
     * keeps whatever it showed before.
     */
    private void showItemsForDate(Date selectedDate) {
        int i;
        ArrayList<Entity<AgendaItem>> itemsForDate = new ArrayList();
        Calendar date = Calendar.getInstance();
        date.setTime(selectedDate);
        int year = date.get(Calendar.YEAR);
        int day = date.get(Calendar.DAY_OF_YEAR);
        SimpleDateFormat format = new SimpleDateFormat("MMMM dd, yyyy");
        this.dateLabel.setText(format.format(selectedDate));

        for (i = 0; i < agendaItems.size(); ++i) {
            AgendaItem aItemValue = agendaItems.get(i).getValue();
            if (aItemValue.getStart().get(Calendar.DAY_OF_YEAR) == day && aItemValue.getStart().get(Calendar.YEAR) == year) {
                Entity entity = new Entity();
                entity.setId(agendaItems.get(i).getId());
                entity.setValue(aItemValue);
                itemsForDate.add(entity);
            }
        }

        if (itemsForDate.size() != 0) {
            this.adapter.setItems(itemsForDate);
            return;
        }
    }

    /**
     * Day filter plus start-time sort, run after each reload. Unlike showItemsForDate, it pushes
     * the list even when it is empty, so a day with no items shows an empty list.
     */
    private void sortItemsForDate(Date selectedDate) {
        ArrayList<Entity<AgendaItem>> itemsForDate = new ArrayList();
        Calendar date = Calendar.getInstance();
        date.setTime(selectedDate);
        int year = date.get(Calendar.YEAR);
        int day = date.get(Calendar.DAY_OF_YEAR);
        SimpleDateFormat format = new SimpleDateFormat("MMMM dd, yyyy");
        this.dateLabel.setText(format.format(selectedDate));
        for (int i = 0; i < agendaItems.size(); ++i) {
            AgendaItem aItemValue = agendaItems.get(i).getValue();
            if (aItemValue.getStart().get(Calendar.DAY_OF_YEAR) == day && aItemValue.getStart().get(Calendar.YEAR) == year) {
                Entity entity = new Entity();
                entity.setId(agendaItems.get(i).getId());
                entity.setValue(aItemValue);
                itemsForDate.add(entity);
            }
        }

        if (itemsForDate.size() > 0) {
            Collections.sort(itemsForDate, new DateComparator());
        }

        if (itemsForDate.size() != 0) {
            this.adapter.setItems(itemsForDate);
            return;
        }
        this.adapter.setItems(itemsForDate);
    }

    @Override
    public void onItemClick(int position) {
        FragmentManager manager = getFragmentManager();
        AgendaEventEditDialog fragment = AgendaEventEditDialog.newInstance(adapter.getItem(position));
        fragment.setTargetFragment(this, 10);
        fragment.show(manager, "general");
        // Remembers the item's day so the reload after an edit or delete re-lists that same day.
        this.selectedDate = adapter.getItem(position).getValue().getStart().getTime();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (calendarView != null) {
            // Saved under the key that onCreateView reads back when it rebuilds the calendar.
            calendarView.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }
    }

    @Override
    public void onResponse(Call<ArrayList<Entity<AgendaItem>>> call, Response<ArrayList<Entity<AgendaItem>>> response) {
        // Unsuccessful responses and empty bodies are ignored, so the previous agenda and calendar
        // marks stay.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                this.agendaItems = response.body();

                Drawable d = ContextCompat.getDrawable(this.r(), R.drawable.calendar_block);
                // One entry per item, keyed by its exact start Date including the time; items with
                // identical starts share a single key.
                HashMap<Date, Drawable> items = new HashMap();

                for (Entity<AgendaItem> item : agendaItems) {
                    items.put(item.getValue().getStart().getTime(), d);
                }

                calendarView.setBackgroundDrawableForDates(items);
                calendarView.refreshView();
                if (selectedDate != null) {
                    this.sortItemsForDate(selectedDate);
                } else {
                    this.sortItemsForDate(Calendar.getInstance().getTime());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<Entity<AgendaItem>>> call, Throwable e) {
        Log.e("FragmentAgenda", e.toString());
        // Failures only log and show a toast; agendaItems and the list stay as they were.
        Toast.makeText(this.r(), "Agenda Call Failure", Toast.LENGTH_LONG).show();
    }

    /**
     * Backend operations the fragment needs, supplied by the host's presenter. Create, update and
     * delete return untyped Calls whose bodies are never read; only getAgenda's list is used.
     */
    public interface AgendaService {
        Call newAgendaItem(AgendaItem item);

        Call<ArrayList<Entity<AgendaItem>>> getAgenda();

        Call deleteAgendaItem(long id);

        Call updateAgendaItem(long id, AgendaItem item);
    }
}
