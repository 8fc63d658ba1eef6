// Stand-in for CarouselLayoutManager (com.azoft.carousellayoutmanager, not served): the scale and shift applied to one carousel item.
package com.azoft.carousellayoutmanager;

public class ItemTransformation {
    final float scaleX;
    final float scaleY;
    final float translationX;
    final float translationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
    }
}
