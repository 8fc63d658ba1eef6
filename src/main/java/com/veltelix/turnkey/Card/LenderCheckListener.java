package com.veltelix.turnkey.Card;

import android.widget.CompoundButton;

import com.veltelix.turnkeycore.Model.Entity;

/**
 * Mirrors a lender checkbox into the card's contactLenders. Checking adds the entity, and
 * unchecking removes its first equal entry.
 */
final class LenderCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    private final LendersCard outer;
    private final Entity entity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        LendersCard lenderscard = outer;
        Entity entity1 = entity;
        if (flag)
        {
            lenderscard.contactLenders.add(entity1);
            return;
        } else
        {
            lenderscard.contactLenders.remove(entity1);
            return;
        }
    }

    LenderCheckListener(LendersCard lenderscard, Entity entity1)
    {
        outer = lenderscard;
        entity = entity1;
    }
}
