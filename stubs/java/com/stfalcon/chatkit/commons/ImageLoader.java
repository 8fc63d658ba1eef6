// Stand-in for ChatKit (com.stfalcon.chatkit, not served): loads an image url into a view for the message list.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url);
}
