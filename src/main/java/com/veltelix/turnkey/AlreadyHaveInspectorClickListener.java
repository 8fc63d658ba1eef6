/*
 * Keeps the inspector choice exclusive on the home-inspection screen. As HomeInspectionFragment
 * wires it, a click on the already-have box clears the need box. When the already-have box ends up
 * checked, the fragment's date-entry layout is shown and the finder layout hidden; otherwise the
 * reverse.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

final class AlreadyHaveInspectorClickListener implements View.OnClickListener {
    private final HomeInspectionFragment fragment;
    private final CheckBox checkBox;
    private final CheckBox otherCheckBox;
    private final LinearLayout layout;

    AlreadyHaveInspectorClickListener(HomeInspectionFragment fragment, CheckBox checkBox,
                                      CheckBox otherCheckBox, LinearLayout layout) {
        this.fragment = fragment;
        this.checkBox = checkBox;
        this.otherCheckBox = otherCheckBox;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        // This runs on every click, so the need box is cleared even when the already-have box is
        // being unchecked.
        checkBox.setChecked(false);
        if (otherCheckBox.isChecked()) {
            fragment.enterDateLayout.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }
        else {
            fragment.enterDateLayout.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }
    }
}
