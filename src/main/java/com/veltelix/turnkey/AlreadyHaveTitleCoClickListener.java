/*
 * Keeps the two title-company checkboxes opposite each other when the already-have box is clicked,
 * and swaps which panel of the escrow screen shows: the owner's form area when the box ends
 * checked, the find-a-company text otherwise.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

final class AlreadyHaveTitleCoClickListener implements View.OnClickListener {

    private final EscrowFragment owner;
    private final CheckBox alreadyHaveCheckBox;
    private final CheckBox needCheckBox;
    private final LinearLayout findTitleCoLayout;

    AlreadyHaveTitleCoClickListener(final EscrowFragment owner, final CheckBox alreadyHaveCheckBox,
                                    final CheckBox needCheckBox, final LinearLayout findTitleCoLayout) {
        this.owner = owner;
        this.alreadyHaveCheckBox = alreadyHaveCheckBox;
        this.needCheckBox = needCheckBox;
        this.findTitleCoLayout = findTitleCoLayout;
    }

    @Override
    public final void onClick(View v) {
        // A CheckBox flips its own state before onClick runs, so isChecked here is the new state;
        // unchecking this box checks the other.
        if (this.alreadyHaveCheckBox.isChecked()) {
            this.needCheckBox.setChecked(false);
            this.owner.formArea.setVisibility(View.VISIBLE);
            this.findTitleCoLayout.setVisibility(View.GONE);
        }  else {
            this.needCheckBox.setChecked(true);
            this.owner.formArea.setVisibility(View.GONE);
            this.findTitleCoLayout.setVisibility(View.VISIBLE);
        }
    }
}
