/*
 * Shows a report-creation screen. Its button logs a "spend_virtual_currency" analytics event with
 * the current time, the account id and the location. It then uses PdfPageWriter to build and write
 * a two-page PDF from the static bitmaps and cards. This class only reads those static fields, so
 * they must be assigned before the button is pressed, and every instance shares them.
 */
package com.veltelix.turnkey;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltelix.turnkey.Card.InflatableCardView;

public final class CreateReportFragment extends BaseFragment {
    private TextView remainingText;
    private Button createButton;

    /**
     * The static location value is sent as the event's "location" parameter.
     */
    static long location;
    static InflatableCardView cardA;
    static InflatableCardView cardB;
    static Bitmap bitmapA;
    static Bitmap bitmapB;
    static Bitmap bitmapC;
    static Bitmap bitmapD;
    static Bitmap bitmapE;
    static Bitmap bitmapF;
    static Bitmap bitmapG;
    static Bitmap bitmapH;

    private PdfPageWriter reportHelper = new PdfPageWriter();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_create_report, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        remainingText = (TextView) view.findViewById(R.id.textViewReportsRemaining);
        createButton = (Button)view.findViewById(R.id.buttonCreateReport);
        createButton.setOnClickListener(new CreateReportClickListener(this));
        return view;
    }

    final void logSpendEvent() {
        // Integer division drops the milliseconds: 5,250 ms becomes 5 seconds.
        Long now = System.currentTimeMillis() / 1000 /* seconds */;
        // The host must be both an ActivityBuyer with an account and a TurnKeyScreen, or the casts
        // here and below fail.
        Long accountId = ((ActivityBuyer) getHostActivity()).account.getId();
        Long locId = location;

        FirebaseAnalytics fA = ((TurnKeyScreen) this.getHostActivity()).getAnalytics();
        Bundle params = new Bundle();

        // Analytics receives all three values as decimal strings.
        params.putString("start_date", Long.toString(now));
        params.putString("item_id", Long.toString(accountId));
        params.putString("location", Long.toString(locId));
        fA.logEvent("spend_virtual_currency", params);

        // Bitmaps A–D with cardA make the first page and E–H with cardB the second. Each page is
        // finished before the next one starts and before the document is written, which closes it,
        // so every report starts a new document.
        PdfPageWriter.resetDocument();
        PdfPageWriter.drawFourBitmapsOnPage(bitmapA, bitmapB, bitmapC, bitmapD, cardA);
        PdfPageWriter.finishPage();
        PdfPageWriter.drawFourBitmapsOnPage(bitmapE, bitmapF, bitmapG, bitmapH, cardB);
        PdfPageWriter.finishPage();

        PdfPageWriter.writeDocument("NewTest", this.getHostActivity());
    }
}
