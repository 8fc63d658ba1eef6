/*
 * Shared, stateless dialog button handler that passes the clicked dialog to
 * BuyerGuidedStepsFragment.dismissDialog. The private constructor makes the static instance the
 * only one.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class BuyerGuidedStepsDismissListener implements DialogInterface.OnClickListener
{
    static final DialogInterface.OnClickListener dismissListener = new BuyerGuidedStepsDismissListener();

    @Override
    final public void onClick(DialogInterface dialog, int which)
    {
        BuyerGuidedStepsFragment.dismissDialog(dialog);
    }

    private BuyerGuidedStepsDismissListener() {}
}
