package com.veltelix.turnkey;

import android.graphics.Canvas;
import android.graphics.Paint;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowNativeCanvas;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the phone's text drawing under Robolectric's legacy graphics (robolectric.properties
 * names it): a bitmap there holds no pixels but a description of what was drawn on it, which
 * records pictures and colours but not text. Here text drawn on a bitmap is added to that
 * description, so a snapshot of a view keeps its words (PhonePdfDocument writes them into the PDF).
 * Native graphics draw the text themselves and keep Robolectric's own canvas.
 */
@Implements(value = Canvas.class, isInAndroidSdk = false, shadowPicker = PhoneCanvas.Picker.class)
public class PhoneCanvas extends ShadowLegacyCanvas {
  public static final class Picker extends GraphicsShadowPicker<Object> {
    public Picker() {
      super(PhoneCanvas.class, ShadowNativeCanvas.class);
    }
  }

  @Implementation
  protected void drawText(String text, float x, float y, Paint paint) {
    super.drawText(text, x, y, paint);
    describe(text);
  }

  @Implementation
  protected void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
    super.drawText(text, start, end, x, y, paint);
    describe(text.subSequence(start, end).toString());
  }

  @Implementation
  protected void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
    super.drawText(text, index, count, x, y, paint);
    describe(new String(text, index, count));
  }

  @Implementation
  protected void drawText(String text, int start, int end, float x, float y, Paint paint) {
    super.drawText(text, start, end, x, y, paint);
    describe(text.substring(start, end));
  }

  private void describe(String text) {
    if (ReflectionHelpers.getField(this, "targetBitmap") != null && !text.trim().isEmpty()) {
      appendDescription(getDescription().isEmpty() ? text : "\n" + text);
    }
  }
}
