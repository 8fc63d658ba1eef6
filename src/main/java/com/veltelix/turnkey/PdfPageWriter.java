/*
 * Builds one shared A4 colour PDF from views through static state. Callers start a page by drawing
 * onto it, close it with finishPage, and end with writeDocument, which saves the file and closes
 * the document. Pages must be started and finished in turn, since currentPage holds one open page
 * and pageNumber rises only in finishPage. The drawing, finishing and writing steps log exceptions
 * instead of throwing them.
 */
package com.veltelix.turnkey;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class PdfPageWriter {
    public static PrintAttributes printAttributes = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).setColorMode(PrintAttributes.COLOR_MODE_COLOR).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
    /**
     * Built at class load from the application context supplied by FacebookSdk.
     */
    static PrintedPdfDocument pdfDocument = new PrintedPdfDocument(FacebookSdk.getApplicationContext(), printAttributes);
    /**
     * Number given to the next started page; only finishPage increments it.
     */
    private static int pageNumber = 0;
    static PdfDocument.Page currentPage = null;

    /**
     * Gives a fresh document after writeDocument has closed the old one; pageNumber is not reset,
     * so page numbering carries on.
     */
    public static void resetDocument() {
        pdfDocument = new PrintedPdfDocument(FacebookSdk.getApplicationContext(), printAttributes);
    }

    /**
     * Renders the view into bitmap1 only. The other three bitmaps must already hold content, and
     * all four are read through a source rectangle the size of the view.
     */
    public static void drawFourBitmapsOnPage(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4, View view){
        try {
            // PdfDocument throws if a page is started while another is still open, so finishPage
            // must come between calls.
            currentPage = pdfDocument.startPage(pageNumber);
            view.draw(new Canvas(bitmap1));
            Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
            Canvas canvas = currentPage.getCanvas();
            // Worked example for a 595x842 page and a 1080x1920 view. Integer division gives
            // centres 297 and 421. The scale is min(297/1080, 421/1920) = 0.219, so each cell is
            // about 237x421 and fits a quarter page.
            float pageCenterX = canvas.getWidth() / 2;
            float pageCenterY = canvas.getHeight() / 2;
            float scale = Math.min(pageCenterX / rect.width(), pageCenterY / rect.height());
            float scaledWidth = scale * rect.width();
            float scaledHeight = scale * rect.height();

            float leftTop = pageCenterX - (scaledWidth / 2);
            float topTop = pageCenterY - (scaledHeight / 2);
            float rightTop = pageCenterX + (scaledWidth / 2);
            float bottomTop = pageCenterY + (scaledHeight / 2);

            // The centred rectangle is shifted by a quarter page to form a 2x2 grid.
            float leftColumnLeft = leftTop - (pageCenterX / 2);
            // Example continued: the centred box spans x 178.6 to 415.4 and y 210.5 to 631.5.
            // Shifting by 148.5 and 210.5 gives columns 30.1 to 266.9 and 327.1 to 563.9, and rows
            // 0 to 421 and 421 to 842.
            float topRowTop = topTop - (pageCenterY / 2);
            float leftColumnRight = rightTop - (pageCenterX / 2);
            float topRowBottom = bottomTop - (pageCenterY / 2);
            float rightColumnLeft = leftTop + (pageCenterX / 2);
            float bottomRowTop = topTop + (pageCenterY / 2);
            float rightColumnRight = rightTop + (pageCenterX / 2);
            float bottomRowBottom = bottomTop + (pageCenterY / 2);

            // Cells in reading order: top-left, top-right, bottom-left and bottom-right receive
            // bitmaps 1 to 4.
            RectF point1 = new RectF(leftColumnLeft, topRowTop, leftColumnRight, topRowBottom);
            RectF point2 = new RectF(rightColumnLeft, topRowTop, rightColumnRight, topRowBottom);
            RectF point3 = new RectF(leftColumnLeft, bottomRowTop, leftColumnRight, bottomRowBottom);
            RectF point4 = new RectF(rightColumnLeft, bottomRowTop, rightColumnRight, bottomRowBottom);

            canvas.drawBitmap(bitmap1, rect, point1, null);
            canvas.drawBitmap(bitmap2, rect, point2, null);
            canvas.drawBitmap(bitmap3, rect, point3, null);
            canvas.drawBitmap(bitmap4, rect, point4, null);
        } catch (Exception ex){
            Log.d("Fail draw canvas", ex.getMessage());
        }
    }

    public static void drawViewOnPage(Bitmap bitmap, View view){
        try {
            // Same page rule as the four-bitmap version: the previous page must already be
            // finished.
            currentPage = pdfDocument.startPage(pageNumber);
            view.draw(new Canvas(bitmap));
            Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
            Canvas canvas = currentPage.getCanvas();
            float canvasWidth = canvas.getWidth();
            float canvasHeight = canvas.getHeight();
            // Takes the smaller of the two ratios, so neither side of the drawn view exceeds the
            // page.
            float scale = Math.min(canvasWidth / rect.width(), canvasHeight / rect.height());
            float scaledWidth = scale * rect.width();
            float scaledHeight = scale * rect.height();

            // Worked example: a 1080x1920 view on a 595x842 canvas gives bToR 1.778, height/width
            // 1.415, offset 1.256 and final values of 747x1328. The target at the top-left corner
            // uses the scaled size, about 474x842, and always keeps the view's aspect ratio.
            float bWidth = rect.bottom;
            float rWidth = rect.right;
            float bToR = bWidth/rWidth;
            float heightOverWidth = canvasHeight/canvasWidth;
            float offset = bToR/heightOverWidth;
            float canvasWidthFinal = canvasWidth * offset;
            float canvasHeightFinal = bToR * canvasWidthFinal;

            RectF point1 = new RectF(0,0, scaledWidth,scaledHeight);
            canvas.drawBitmap(bitmap, rect, point1, null);
        } catch (Exception ex){
            Log.d("Fail draw canvas", ex.getMessage());
        }
    }

    /**
     * Closes currentPage and advances pageNumber; if finishing throws, the number stays the same.
     */
    public static void finishPage(){
        try {
            pdfDocument.finishPage(currentPage);
            pageNumber++;
        } catch (Exception ex){
            Log.d("fail finish page", ex.getMessage());
        }
    }

    /**
     * Writes "<ticketId>.pdf" to the external storage root, overwriting any file of that name. The
     * document is closed afterwards even when writing was skipped or failed, so resetDocument is
     * needed before the next page.
     */
    public static void writeDocument(String ticketId, Activity activity) {
        try {
            Context context = FacebookSdk.getApplicationContext();
            // Writes only when the activity is usable and storage permission is granted.
            if (ViewUtils.isActivityReady(context, (activity))) {
                if(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    String pdfName = ticketId + ".pdf";
                    File pdfFile = new File(Environment.getExternalStorageDirectory().getPath(), pdfName);
                    // try-with-resources closes the stream even when writeTo throws.
                    try (OutputStream out = new FileOutputStream(pdfFile)) {
                        pdfDocument.writeTo(out);
                    }
                }
            }
        } catch (Exception ex){
            Log.d("Fail write document", ex.getMessage());
        }
        pdfDocument.close();
    }
}
