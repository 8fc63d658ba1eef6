/*
 * Keeps the buy and rent radio buttons of PropertyDetailsDialog exclusive: when buy is checked it
 * unchecks rent and records buy as 0 in buyOrRent.
 */
package com.veltelix.turnkey;

import android.view.View;

final class BuyRadioClickListener implements View.OnClickListener
    {
        private final PropertyDetailsDialog dialog;

        @Override
        public final void onClick(final View view)
        {

            if (dialog.buyRadio.isChecked()){
                dialog.rentRadio.setChecked(false);
                dialog.buyOrRent = 0;
            }
        }

        BuyRadioClickListener(final PropertyDetailsDialog dialog)
        {
            this.dialog = dialog;
        }
    }
