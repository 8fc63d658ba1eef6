package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class SortOptionListener5 implements CompoundButton.OnCheckedChangeListener

{
    private final SpdsPartFiveFragment owner;

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
     owner.securitySystemYesCheckBox.setChecked(false);
     // Written after clearing Yes, so 0 stays even if that uncheck fires a listener.
     owner.securitySystem = 0;
    }

    SortOptionListener5(SpdsPartFiveFragment owner)
    {
     this.owner = owner;
    }
}
