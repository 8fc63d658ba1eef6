/*
 * Shrinks, shifts and fades carousel items according to their offset from the centre slot.
 */
package com.veltelix.turnkey;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.signum;

import android.view.View;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.ItemTransformation;

final class CarouselTransformer implements CarouselLayoutManager.PostLayoutListener {
    CarouselTransformer() {
    }

    @Override
    public final ItemTransformation transformChild(View view, float offset, int orientation) {

        // Scale falls from 1 at the centre toward 0: offset 0 gives 2*(1-atan(1)*2/PI) = 1, and
        // offset 1 gives about 0.59.
        float scale = (float) (2.0 * (1.0 - StrictMath.atan(abs(offset) + 1.0) * 2.0 / PI));
        float translationX = 0, translationY = 0;

        /** 1 === Vertical orientation */
        if (1 == orientation) {
            // Moves a shrunk item toward the centre by half the size it lost; a height of 200 at
            // offset 1 shifts it by about 41 px.
            translationY = view.getMeasuredHeight() * (1 - scale) / 2 * signum(offset);
        } else {
            translationX = view.getMeasuredWidth() * (1 - scale) / 2 * signum(offset);
        }

        // Alpha is 1 within half a slot, 1.1 minus |offset| up to one slot (offset 0.75 gives
        // 0.35), and 0.3 beyond that.
        if (-0.5 < offset && offset < 0.5) {
            view.setAlpha(1f);
        } else if (-1 < offset && offset < 1) {
            view.setAlpha(1f - abs(offset) + .1f);
        } else {
            view.setAlpha(0.3f);
        }

        return new ItemTransformation(scale, scale, translationX, translationY);
    }
}
