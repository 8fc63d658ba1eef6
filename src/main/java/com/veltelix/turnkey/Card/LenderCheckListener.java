/*
 * Tracks one lender row's check box in the card's contactLenders list, adding the entity when the
 * box is checked and removing it when unchecked. The card's contact button later passes that list
 * on.
 */
package com.veltelix.turnkey.Card;

import android.widget.CompoundButton;

import com.veltelix.turnkeycore.Model.Entity;

final class LenderCheckListener
    implements CompoundButton.OnCheckedChangeListener
{
    private final LendersCard outer;
    private final Entity entity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // The list is read from outer on each change, so a list set through setArrayContactLender
        // is the one that gets edited.
        if (flag)
        {
            outer.contactLenders.add(entity);
            return;
        } else
        {
            outer.contactLenders.remove(entity);
            return;
        }
    }

    LenderCheckListener(LendersCard lenderscard, Entity entity1)
    {
        outer = lenderscard;
        entity = entity1;
    }
}
