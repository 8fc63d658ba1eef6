package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.view.View;

/**
 * Opens CreateHubDialog for selectedListing under the tag "general", then closes hubsDrawer.
 * Everything is reached through outerListener.this$0.
 */
final class GeneralShareDialogListener implements View.OnClickListener
{
    private final ActivitySeller$11 outerListener;

    @Override
    public final void onClick(View view)
    {
        FragmentManager fragmentManager = this.outerListener.this$0.getFragmentManager();
        CreateHubDialog.newInstance(this.outerListener.this$0.selectedListing, this.outerListener.this$0).show(fragmentManager, "general");
        ViewUtils.closeDrawer(this.outerListener.this$0.hubsDrawer, this.outerListener.this$0.getApplicationContext());
    }

    GeneralShareDialogListener(ActivitySeller$11 outerListener)
    {
        this.outerListener = outerListener;
    }
}
