/*
 * Mirror of the already-have listener for the need-a-title-company box: after a click the two
 * boxes end opposite, and the find-a-company text shows while this box is checked, with the
 * owner's form area hidden.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

final class NeedTitleCoClickListener implements View.OnClickListener {

    private final EscrowFragment owner;
    private final CheckBox needCheckBox;
    private final CheckBox alreadyHaveCheckBox;
    private final LinearLayout findTitleCoLayout;

    NeedTitleCoClickListener(final EscrowFragment owner,
                             final CheckBox needCheckBox, final CheckBox alreadyHaveCheckBox,
                             final LinearLayout findTitleCoLayout) {
        this.owner = owner;
        this.needCheckBox = needCheckBox;
        this.alreadyHaveCheckBox = alreadyHaveCheckBox;
        this.findTitleCoLayout = findTitleCoLayout;
    }

    @Override
    public final void onClick(View v) {
        // isChecked already holds the state the click just toggled to; unchecking this box
        // re-checks the other and brings the form back, so a click never leaves both boxes
        // unchecked.
        if (this.needCheckBox.isChecked()) {
            this.alreadyHaveCheckBox.setChecked(false);
            this.owner.formArea.setVisibility(View.GONE);
            this.findTitleCoLayout.setVisibility(View.VISIBLE);
        }  else {
            this.alreadyHaveCheckBox.setChecked(true);
            this.owner.formArea.setVisibility(View.VISIBLE);
            this.findTitleCoLayout.setVisibility(View.GONE);
        }
    }
}
