/*
 * Handles clicks on the already-have-appraisal box. As AppraisalFragment wires it, the need box is
 * cleared. When the have box ends up checked, the finder layout is shown and the date-entry layout
 * hidden; otherwise the reverse.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

final class HaveAppraisalClickListener implements View.OnClickListener {
    private final AppraisalFragment fragment;
    private final CheckBox checkBox;
    private final CheckBox otherCheckBox;
    private final LinearLayout layout;

    HaveAppraisalClickListener(AppraisalFragment fragment, CheckBox checkBox,
                               CheckBox otherCheckBox, LinearLayout layout) {
        this.fragment = fragment;
        this.checkBox = checkBox;
        this.otherCheckBox = otherCheckBox;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        // The need box is cleared on every click, even when the have box is being unchecked.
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
