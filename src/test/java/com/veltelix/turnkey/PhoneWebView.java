package com.veltelix.turnkey;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the phone's web page renderer, which Robolectric's WebView lacks (it draws nothing;
 * robolectric.properties names this one): the last loaded page is drawn as its plain text, one
 * paragraph after another, wrapped to the view's width, which it takes from its layout as the
 * phone's does (Robolectric's takes none). Scripts, styles and markup are left out.
 */
@Implements(WebView.class)
public class PhoneWebView extends ShadowWebView {
  @RealObject private WebView view;

  @ForType(View.class)
  interface ViewFrame {
    @Direct
    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    @Direct
    boolean setFrame(int left, int top, int right, int bottom);
  }

  @Implementation
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    reflector(ViewFrame.class, view).onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Implementation
  protected boolean setFrame(int left, int top, int right, int bottom) {
    return reflector(ViewFrame.class, view).setFrame(left, top, right, bottom);
  }

  @Implementation
  protected void onDraw(Canvas canvas) {
    String html = getLastLoadDataWithBaseURL() != null ? getLastLoadDataWithBaseURL().data
        : getLastLoadData() != null ? getLastLoadData().data : "";
    String text = html.replaceAll("(?is)<(script|style|head)\\b.*?</\\1>", " ")
        .replaceAll("(?i)<(br|p|div|tr|li|h\\d|table)\\b[^>]*>", "\n")
        .replaceAll("<[^>]*>", " ")
        .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.BLACK);
    paint.setTextSize(14 * view.getResources().getDisplayMetrics().density);
    float margin = paint.getTextSize(), width = Math.max(view.getWidth() - 2 * margin, margin), y = margin;
    for (String paragraph : text.split("\n")) {
      String line = paragraph.trim().replaceAll("\\s+", " ");
      while (!line.isEmpty()) {
        int fits = Math.max(1, paint.breakText(line, true, width, null));
        int space = line.lastIndexOf(' ', fits);
        if (fits < line.length() && space > 0) {
          fits = space;
        }
        y += paint.getTextSize() * 1.2f;
        canvas.drawText(line.substring(0, fits), margin, y, paint);
        line = line.substring(fits).trim();
      }
    }
  }
}
