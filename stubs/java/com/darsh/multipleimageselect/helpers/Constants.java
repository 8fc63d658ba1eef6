// Stand-in for MultipleImageSelect (com.github.darsh2:MultipleImageSelect, not served): the request code and intent extras of the picker.
package com.darsh.multipleimageselect.helpers;

public class Constants {
    public static final int REQUEST_CODE = 2000;
    public static final String INTENT_EXTRA_LIMIT = "limit";
    public static final String INTENT_EXTRA_IMAGES = "images";
}
