/*
 * Turns a PdfDocument into a plain PDF held in memory, with one bitmap per page. startPage runs
 * the framework's closed and unfinished-page checks, then draws the page onto a new bitmap held in
 * current. nativeFinishPage moves that bitmap into pages, and nativeClose empties the list.
 * nativeWriteTo numbers the PDF objects in the order object() is called and records each object's
 * byte offset for the cross-reference table. text() and pixels() supply each page's text operators
 * and image data.
 */
package com.veltelix.turnkey;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;
import java.util.zip.DeflaterOutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the phone's PDF renderer (Skia's), which Robolectric lacks: its PdfDocument has no
 * native document, so every page throws "document is closed!" (robolectric.properties names this
 * one). The framework's own checks stay; each page is drawn on a page-sized bitmap, and writeTo
 * writes a plain PDF: per page its pixels as an image and, under legacy graphics, where bitmaps keep
 * a description instead of pixels, the text drawn on it, set inside each picture's place.
 */
@Implements(PdfDocument.class)
public class PhonePdfDocument {
  /**
   * Matches where the legacy description places a drawn picture: group 1 is x, group 2 is y, group
   * 3 is height and group 4 is width, so height comes before width.
   */
  private static final Pattern PLACE = Pattern.compile(" at \\((-?[\\d.]+),(-?[\\d.]+)\\) with height=(-?[\\d.]+) and width=(-?[\\d.]+)");

  /** What legacy graphics note besides text: sizes, fills, backgrounds, paths and pictures' sources. */
  private static final String BOOKKEEPING = "(?s)Bitmap \\(\\d+ x \\d+\\)|draw color -?\\d+| taken from Rect\\(.*?\\)|Path \\[.*?\\]|background:|Bitmap for \\S+( at \\(\\d+,\\d+\\))?";

  @RealObject private PdfDocument document;
  /**
   * Finished page bitmaps, in the order the pages were written.
   */
  private final List<Bitmap> pages = new ArrayList<>();
  /**
   * Set by startPage and added to pages by nativeFinishPage.
   */
  private Bitmap current;

  @ForType(PdfDocument.class)
  interface Fields {
    void throwIfClosed();

    void throwIfCurrentPageNotFinished();

    @Accessor("mCurrentPage")
    void setCurrentPage(PdfDocument.Page page);
  }

  /**
   * A nonzero handle lets the framework treat the document as open; no method here reads the
   * value.
   */
  @Implementation
  protected long nativeCreateDocument() {
    return 1;
  }

  @Implementation
  protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
    Fields fields = reflector(Fields.class, document);
    fields.throwIfClosed();
    // A second startPage before finishPage throws here, before current is replaced.
    fields.throwIfCurrentPageNotFinished();
    // The new bitmap starts fully transparent, and pixels() writes transparent pixels as white.
    current = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
    PdfDocument.Page page = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
        ClassParameter.from(Canvas.class, new Canvas(current)), ClassParameter.from(PdfDocument.PageInfo.class, info));
    // Stored in the framework's mCurrentPage so that its own unfinished-page check and finishPage
    // see this page.
    fields.setCurrentPage(page);
    return page;
  }

  @Implementation
  protected void nativeFinishPage(long nativeDocument) {
    pages.add(current);
  }

  @Implementation
  protected void nativeClose(long nativeDocument) {
    pages.clear();
  }

  @Implementation
  protected void nativeWriteTo(long nativeDocument, OutputStream out, byte[] chunk) throws IOException {
    ByteArrayOutputStream pdf = new ByteArrayOutputStream();
    List<Integer> offsets = new ArrayList<>();
    write(pdf, "%PDF-1.4\n");
    StringBuilder kids = new StringBuilder();
    // Objects 1 to 3 are the catalog, the page tree and the font, and page i takes three more
    // objects: page 4+3i, content 5+3i and image 6+3i. For example, i=1 gives 7, 8 and 9.
    for (int i = 0; i < pages.size(); i++) {
      kids.append(4 + 3 * i).append(" 0 R ");
    }
    object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
    object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
    object(pdf, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>", null);
    for (int i = 0; i < pages.size(); i++) {
      Bitmap page = pages.get(i);
      int width = page.getWidth(), height = page.getHeight(), number = 4 + 3 * i;
      object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /Font << /F1 3 0 R >> /XObject << /Im "
          + (number + 2) + " 0 R >> >> /Contents " + (number + 1) + " 0 R >>", null);
      Object drawn = Shadow.extract(page); // native graphics keep pixels only
      String content = "q " + width + " 0 0 " + height + " 0 0 cm /Im Do Q\n"
          + (drawn instanceof ShadowLegacyBitmap ? text(((ShadowLegacyBitmap) drawn).getDescription(), height) : "");
      // An empty dictionary still gets a /Length, so this becomes a bare content stream.
      object(pdf, offsets, "", content.getBytes(StandardCharsets.ISO_8859_1));
      object(pdf, offsets, "/Type /XObject /Subtype /Image /Width " + width + " /Height " + height + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode", pixels(page));
    }
    // The byte offset of the table, which startxref must point to.
    int xref = pdf.size();
    // Entry 0 is the required head of the free list, so Size is one more than the object count.
    StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
    for (int offset : offsets) {
      // Each entry must be exactly 20 bytes, which the ten-digit zero padding and trailing space
      // give.
      table.append(String.format("%010d 00000 n \n", offset));
    }
    write(pdf, table + "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
    pdf.writeTo(out);
    out.flush();
  }

  private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
    // The object number equals the list size after this add, so objects are numbered 1, 2, 3 in
    // call order, which the references in nativeWriteTo rely on.
    offsets.add(pdf.size());
    write(pdf, offsets.size() + " 0 obj\n");
    if (stream == null) {
      write(pdf, dictionary + "\nendobj\n");
    } else {
      write(pdf, "<< " + dictionary + " /Length " + stream.length + " >>\nstream\n");
      pdf.write(stream);
      write(pdf, "\nendstream\nendobj\n");
    }
  }

  private static void write(ByteArrayOutputStream pdf, String text) throws IOException {
    pdf.write(text.getBytes(StandardCharsets.ISO_8859_1));
  }

  /** The page's pixels, transparent ones white, as deflated RGB from the top row down. */
  private static byte[] pixels(Bitmap page) throws IOException {
    int width = page.getWidth(), height = page.getHeight();
    int[] colors = new int[width * height];
    page.getPixels(colors, 0, width, 0, 0, width, height);
    ByteArrayOutputStream rgb = new ByteArrayOutputStream();
    try (DeflaterOutputStream deflater = new DeflaterOutputStream(rgb)) {
      for (int color : colors) {
        // Each channel is blended over white as (c·a + 255·(255−a))/255: a=0 gives 255, and a=255
        // keeps c. The shifts 16, 8 and 0 take red, green and blue.
        int alpha = color >>> 24;
        for (int shift = 16; shift >= 0; shift -= 8) {
          deflater.write((((color >> shift) & 0xff) * alpha + 255 * (255 - alpha)) / 255);
        }
      }
    }
    // Read only after the try block closes the deflater, which writes the end of the compressed
    // stream.
    return rgb.toByteArray();
  }

  /**
   * The text of a legacy page description, each drawn picture's lines wrapped into its place. A
   * view drawn again onto the same snapshot describes its text again, though its pixels stay the
   * same, so a repeated block is written once.
   */
  static String text(String description, int pageHeight) {
    StringBuilder content = new StringBuilder();
    Matcher place = PLACE.matcher(description);
    int start = 0;
    while (place.find()) {
      List<String> lines = new ArrayList<>();
      // The text lies between the previous place and this one, with the drawing notes removed.
      String drawn = description.substring(start, place.start()).replaceAll(BOOKKEEPING, "");
      for (String line : drawn.split("\n")) {
        if (!line.trim().isEmpty()) {
          lines.add(line.trim());
        }
      }
      start = place.end();
      // Keeps one copy of a block that repeats.
      lines = lines.subList(0, period(lines));
      // PDF's y axis starts at the page bottom, so a page 800 high with y=100 gives top 700.
      float x = Float.parseFloat(place.group(1)), top = pageHeight - Float.parseFloat(place.group(2));
      // The height is capped at top so that the text never runs below the page.
      float width = Float.parseFloat(place.group(4)), height = Math.min(Float.parseFloat(place.group(3)), top);
      float size = 10;
      // Assumes an average glyph is half the font size wide: a width of 200 at size 10 gives 40
      // columns.
      List<String> wrapped = wrap(lines, (int) (width / (size * 0.5f)));
      // Shrinks the size by 10% until the lines fit at 1.2× leading or the size reaches 3. For 10
      // lines in a height of 100, size 10 needs 120 and 9 needs 108, but 8.1 needs 97.2, which
      // fits.
      while (size > 3 && wrapped.size() * size * 1.2f > height) {
        size *= 0.9f;
        wrapped = wrap(lines, (int) (width / (size * 0.5f)));
      }
      // Each ' operator moves down one leading before it shows its line, so the first baseline
      // sits one leading below top.
      content.append(String.format("BT /F1 %.1f Tf %.1f TL %.1f %.1f Td", size, size * 1.2f, x + 2, top));
      for (String line : wrapped) {
        // Characters outside printable ASCII become '?', and parentheses and backslashes are
        // escaped for PDF string syntax.
        content.append(" (").append(line.replaceAll("[^\\x20-\\x7e]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") '");
      }
      content.append(" ET\n");
    }
    return content.toString();
  }

  /** The length of the block that the lines repeat, or all of them. */
  private static int period(List<String> lines) {
    // Returns the smallest p that divides the count where each line equals line i mod p: A,B,A,B
    // gives 2. An empty list gives 0, and one line gives 1.
    for (int period = 1; period < lines.size(); period++) {
      int length = period;
      if (lines.size() % period == 0 && IntStream.range(period, lines.size()).allMatch(i -> lines.get(i).equals(lines.get(i % length)))) {
        return period;
      }
    }
    return lines.size();
  }

  private static List<String> wrap(List<String> lines, int columns) {
    List<String> wrapped = new ArrayList<>();
    for (String line : lines) {
      while (line.length() > columns) {
        // Breaks at the last space at or before the column limit. Where there is none, or it is at
        // index 0, the line is cut at exactly columns.
        int space = line.lastIndexOf(' ', columns);
        int end = space > 0 ? space : columns;
        wrapped.add(line.substring(0, end));
        // The trim drops the space the line was broken at.
        line = line.substring(end).trim();
      }
      wrapped.add(line);
    }
    return wrapped;
  }
}
