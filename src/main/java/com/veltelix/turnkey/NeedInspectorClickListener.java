/*
 * Handles clicks on the need-inspector box. As HomeInspectionFragment wires it, the already-have
 * box is cleared. When the need box ends up checked, the finder layout is shown and the date-entry
 * layout hidden; otherwise the reverse.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

final class NeedInspectorClickListener implements View.OnClickListener {
    private final HomeInspectionFragment fragment;
    private final CheckBox checkBox;
    private final CheckBox otherCheckBox;
    private final LinearLayout layout;

    NeedInspectorClickListener(HomeInspectionFragment fragment, CheckBox checkBox,
                               CheckBox otherCheckBox, LinearLayout layout) {
        this.fragment = fragment;
        this.checkBox = checkBox;
        this.otherCheckBox = otherCheckBox;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        // The already-have box is cleared on every click, even when the need box is being
        // unchecked.
        checkBox.setChecked(false);
        if (otherCheckBox.isChecked()) {
            fragment.enterDateLayout.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }
        else {
            fragment.enterDateLayout.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }
    }
}
