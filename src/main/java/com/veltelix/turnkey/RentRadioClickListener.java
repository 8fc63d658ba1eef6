/*
 * Keeps the rent and buy radio buttons of PropertyDetailsDialog exclusive: when rent is checked it
 * unchecks buy and sets buyOrRent to 1.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RentRadioClickListener implements View.OnClickListener
    {
        private final PropertyDetailsDialog dialog;

        @Override
        public final void onClick(final View view)
        {

            if (dialog.rentRadio.isChecked()){
                dialog.buyRadio.setChecked(false);
                dialog.buyOrRent = 1;
            }
        }

        RentRadioClickListener(final PropertyDetailsDialog dialog)
        {
            this.dialog = dialog;
        }
    }
