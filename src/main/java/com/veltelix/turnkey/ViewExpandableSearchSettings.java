/*
 * Vertical collapsible section. It inflates a header with a title and a menu button, and a click
 * on the header goes to ExpandToggleListener. setInnerLayout appends a body view, and refreshState
 * shows or hides the body from the expanded flag and swaps the button between up and down arrows.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewExpandableSearchSettings extends LinearLayout {
    private final TextView titleView;
    private final ImageView menuButton;
    private View innerLayout;

    /**
     * Starts collapsed, and setInnerLayout applies this state, so a newly added body stays hidden
     * until expanded.
     */
    boolean expanded = false;


    public ViewExpandableSearchSettings(Context context) {
        this(context, null);
    }

    public ViewExpandableSearchSettings(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewExpandableSearchSettings(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.VERTICAL);

        // Inflating with this as root attaches the header now, which lets findViewById below find
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.search_setting_header, this);

        View headerLayout = findViewById(R.id.headerLayout);
        titleView = headerLayout.findViewById(R.id.textViewHeaderTitle);
        menuButton = headerLayout.findViewById(R.id.imageViewMenuButton);

        headerLayout.setOnClickListener(new ExpandToggleListener(this));
    }

    public void setExpanded(boolean expand) {
        expanded = expand;
        refreshState();
    }

    final void refreshState() {
        if (innerLayout != null) {
            // Until setInnerLayout is called there is no body, so only the button image changes.
            innerLayout.setVisibility(expanded ? VISIBLE : GONE);
        }
        menuButton.setBackground(ContextCompat.getDrawable(getContext(), expanded ? R.drawable.menu_up : R.drawable.menu_down));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setInnerLayout(int layoutRes) {
        // Inflated with no parent, so addView gives it default LinearLayout params. Each call
        // appends another view and only the latest one is tracked.
        innerLayout = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        addView(innerLayout);

        refreshState();
    }
}
