/*
 * Card with a title, an expand chevron and a collapsible content container that subclasses fill
 * through inflateContent or addContent. A chevron tap or setExpanded changes the expanded flag,
 * and refreshExpanded then applies it to the container's visibility and the chevron icon.
 */
package com.veltelix.turnkey.Card;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltelix.turnkey.R;

public class ExpandableCard extends CardView {
    private TextView titleView;
    TextView descriptionView;
    private ImageView chevron;
    private FrameLayout contentContainer;
    /**
     * Starts false, but the constructor never calls refreshExpanded. Until the first toggle or
     * setExpanded, the container shows however the layout declares it.
     */
    boolean expanded = false;

    public ExpandableCard(Context c) {
        super(c);
        inflate(getContext(), R.layout.title_expand_card_layout, this);
        titleView = (TextView)findViewById(R.id.card_title);
        descriptionView = (TextView)findViewById(R.id.card_description);
        chevron = (ImageView)findViewById(R.id.card_expand_chevron);
        contentContainer = (FrameLayout) findViewById(R.id.card_content_container);

        chevron.setOnClickListener(new ExpandClickListener(this));
    }

    void setExpanded(boolean e) {
        expanded = e;
        refreshExpanded();
    }

    final void refreshExpanded() {
        // GONE rather than INVISIBLE, so a collapsed card reserves no space for its content.
        contentContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        int imageResId = expanded ? R.drawable.menu_up : R.drawable.menu_down;
        chevron.setImageDrawable(ContextCompat.getDrawable(getContext(), imageResId));
    }

    void setTitle(String t) {
        titleView.setText(t);
    }

    void setColoredTitle(SpannableStringBuilder t){
        titleView.setText(t, TextView.BufferType.SPANNABLE);
    }

    final void inflateContent(int id) {
        // The inflated views are attached to the content container, so subclasses can find them
        // with findViewById right afterwards.
        inflate(getContext(), id, contentContainer);
    }

    /**
     * For cards whose rows are built in code rather than inflated.
     */
    final void addContent(View view) {
        contentContainer.addView(view);
    }
}
