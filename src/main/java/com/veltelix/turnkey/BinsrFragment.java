/*
 * Runs the BINSR form. onCreateView wires the date fields, the signature field, four election
 * radio buttons and a save button to small listener classes that call back into this fragment.
 * Each date field opens a DatePickerDialog seeded from one shared Calendar, and the signature
 * field, once permissions pass, puts a SignatureFragment into signPadLayout. encodeSignatures
 * takes the drawn bitmaps and stores them as Base64, and saveBinsr copies the form into
 * binsrModel, marks the BINSR event on the host activity's buyer or seller records and shows
 * BinsrContractFragment in contractLayout. showContractPdf then returns to the form and opens the
 * PDF at the given path in an external viewer.
 */
package com.veltelix.turnkey;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.veltelix.turnkey.contracts.BinsrContractFragment;
import com.veltelix.turnkeycore.Model.BinsrModel;
import com.veltelix.turnkeycore.Model.BuyerEvents;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.BuyerProgressData;
import com.veltelix.turnkeycore.Model.ContractGeneral;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.SellerEvents;
import com.veltelix.turnkeycore.Model.SellerInfo;
import com.veltelix.turnkeycore.Model.SellerProgressData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BinsrFragment extends BaseFragment {

    /**
     * Set only by showContractPdf once both permission checks pass; it is the file handed to the
     * PDF viewer.
     */
    private File pdfFile;
    /**
     * Last path given to showContractPdf, stored before the permission check, so it is kept even
     * when no viewer opens.
     */
    private String pdfPath;
    /**
     * This and the next field hold the 100x50 lower half of each scaled signature after
     * encodeSignatures runs; they stay null until then.
     */
    private Bitmap buyerSignatureImage;
    private Bitmap sellerSignatureImage;

    /**
     * The form view; ViewUtils moves between it and signPadLayout or contractLayout, and every
     * forward step returns here.
     */
    private LinearLayout entryLayout;
    private LinearLayout signPadLayout;

    private LinearLayout contractLayout;
    /**
     * One instance is filled by every saveBinsr call, so a second save overwrites the same object
     * before it is passed to a new contract fragment.
     */
    BinsrModel binsrModel = new BinsrModel();

    /**
     * Copied into binsrModel by saveBinsr; it is still 0 at save time if nothing has changed it.
     */
    int buyerElects = 0;
    /**
     * Only ContractDateSetListener fills these three. They stay empty strings when no contract date is
     * picked. The month is a full US English name and the day and year are unpadded, e.g. "7"
     * rather than "07".
     */
    String contractMonth = "";
    String contractDay = "";
    String contractYear = "";

    /**
     * Empty until encodeSignatures runs; saveBinsr passes both as they are, so saving before
     * signing hands BinsrContractFragment empty strings.
     */
    private String buyerSignatureBase64 = "";
    private String sellerSignatureBase64 = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_binsr, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        RadioButton radioButtonBINSRBuyerElectsA = v.findViewById(R.id.radioButtonBINSRBuyerElectsA);
        RadioButton radioButtonBINSRBuyerElectsB = v.findViewById(R.id.radioButtonBINSRBuyerElectsB);
        RadioButton radioButtonBINSRBuyerElectsC = v.findViewById(R.id.radioButtonBINSRBuyerElectsC);
        RadioButton radioButtonBINSRBuyerElectsD = v.findViewById(R.id.radioButtonBINSRBuyerElectsD);

        TextView datePickerBinsr = v.findViewById(R.id.textViewBINSRContractDate);
        EditText editTextBinsrBuyer = v.findViewById(R.id.editTextBINSRBuyer);
        EditText editTextBinsrPremisesAddress = v.findViewById(R.id.editTextBINSRPremisesAddress);
        TextView textViewBinsrBuyerSignature = v.findViewById(R.id.editTextBINSRBuyerAcknowledgesThatBrokerBuyerSignature1);
        TextView textViewBinsrBuyerBy = v.findViewById(R.id.textViewBINSRBuyerAcknowledgesThatBrokerDate1);
        TextView textViewBinsrBuyerWaiver = v.findViewById(R.id.editTextBINSRBuyerWaiverOfInspectionsBuyerSignature1);
        TextView textViewBinsrBuyerWaiverBy = v.findViewById(R.id.textViewBINSRBuyerWaiverOfInspectionsDate1);
        TextView textViewBinsrItemsDisapprovedLabel = v.findViewById(R.id.textViewBINSRItemsDisapproved);
        EditText editTextBinsrItemsDisapproved = v.findViewById(R.id.editTextBINSRItemsDisapproved);
        LinearLayout linearLayoutCancellationFee = v.findViewById(R.id.linearLayoutWaiver);

        entryLayout = v.findViewById(R.id.entryLayout);
        contractLayout = v.findViewById(R.id.layoutContract);
        signPadLayout = v.findViewById(R.id.linearLayoutSignPad);

        // One Calendar backs all three date pickers and starts at the current date, so each dialog
        // opens on the date last picked in any of them: picking day 14 for the contract date makes
        // the waiver picker also open on day 14.
        final Calendar myCalendarContract = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener dateContract = new ContractDateSetListener(this,myCalendarContract,datePickerBinsr);
        // The isShown check ignores callbacks whose picker view is no longer on screen; otherwise
        // the shared calendar moves to the chosen date and the acknowledgement date field shows it
        // as MM/dd/yyyy, e.g. monthOfYear 2 and dayOfMonth 5 show as 03/05 plus the four-digit
        // year, because Calendar months count from 0.
        final DatePickerDialog.OnDateSetListener dateConfirmation = (view, year, monthOfYear, dayOfMonth) -> {
            if (view.isShown()) {
                myCalendarContract.set(Calendar.YEAR, year);
                myCalendarContract.set(Calendar.MONTH, monthOfYear);
                myCalendarContract.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String myFormat = "MM/dd/yyyy";
                // Locale.US keeps the digits and separators the same whatever the device locale
                // is.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                textViewBinsrBuyerBy.setText(sdf.format(myCalendarContract.getTime()));
            }
        };
        // Same steps as the acknowledgement listener, but the result goes to the waiver date
        // field.
        final DatePickerDialog.OnDateSetListener dateWaiver = (view, year, monthOfYear, dayOfMonth) -> {
            if (view.isShown()) {
                myCalendarContract.set(Calendar.YEAR, year);
                myCalendarContract.set(Calendar.MONTH, monthOfYear);
                myCalendarContract.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String myFormat = "MM/dd/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                textViewBinsrBuyerWaiverBy.setText(sdf.format(myCalendarContract.getTime()));
            }
        };
        // Each touch listener pairs one date-set listener with the shared calendar; the fragment's
        // show methods build and show the dialog.
        View.OnTouchListener showDatePickerBtnListener = new ContractDateTouchListener(this, dateContract, myCalendarContract);

        View.OnTouchListener showConfirmationDatePickerBtnListener = new AcknowledgeDateTouchListener(this, dateConfirmation, myCalendarContract);
        View.OnTouchListener showWaiverPickerBtnListener = new WaiverDateTouchListener(this, dateWaiver,myCalendarContract);

        View.OnTouchListener showSignaturePadListener = new SignaturePadTouchListener(this);

        datePickerBinsr.setOnTouchListener(showDatePickerBtnListener);
        textViewBinsrBuyerBy.setOnTouchListener(showConfirmationDatePickerBtnListener);
        textViewBinsrBuyerWaiverBy.setOnTouchListener(showWaiverPickerBtnListener);

        // Only the acknowledgement signature field opens the signature pad here.
        textViewBinsrBuyerSignature.setOnTouchListener(showSignaturePadListener);

        // Each election listener gets this fragment, all four choice buttons, the
        // disapproved-items label and field and the waiver layout; argument order differs between
        // constructors, so check each one before changing a call.
        RadioButton.OnClickListener electsAClickListener = new BuyerElectsAcceptClickListener(this,radioButtonBINSRBuyerElectsA,radioButtonBINSRBuyerElectsB,radioButtonBINSRBuyerElectsC,radioButtonBINSRBuyerElectsD,linearLayoutCancellationFee, textViewBinsrItemsDisapprovedLabel, editTextBinsrItemsDisapproved);
        radioButtonBINSRBuyerElectsA.setOnClickListener(electsAClickListener);
        RadioButton.OnClickListener electsBClickListener = new BuyerElectsCancelClickListener(this,radioButtonBINSRBuyerElectsB,radioButtonBINSRBuyerElectsA,radioButtonBINSRBuyerElectsC,radioButtonBINSRBuyerElectsD,textViewBinsrItemsDisapprovedLabel, editTextBinsrItemsDisapproved, linearLayoutCancellationFee);
        radioButtonBINSRBuyerElectsB.setOnClickListener(electsBClickListener);
        RadioButton.OnClickListener electsCClickListener = new BuyerElectsCorrectClickListener(this,radioButtonBINSRBuyerElectsC,radioButtonBINSRBuyerElectsA,radioButtonBINSRBuyerElectsB,radioButtonBINSRBuyerElectsD,textViewBinsrItemsDisapprovedLabel, editTextBinsrItemsDisapproved, linearLayoutCancellationFee);
        radioButtonBINSRBuyerElectsC.setOnClickListener(electsCClickListener);
        RadioButton.OnClickListener electsDClickListener = new BuyerElectsWaiveClickListener(this,radioButtonBINSRBuyerElectsC,radioButtonBINSRBuyerElectsA,radioButtonBINSRBuyerElectsB,radioButtonBINSRBuyerElectsD,textViewBinsrItemsDisapprovedLabel, editTextBinsrItemsDisapproved, linearLayoutCancellationFee);
        radioButtonBINSRBuyerElectsD.setOnClickListener(electsDClickListener);

        Button buttonSaveBinsr = v.findViewById(R.id.buttonSaveBINSR);
        // The save listener gets every view saveBinsr reads, so field text is read when save is
        // clicked rather than now.
        buttonSaveBinsr.setOnClickListener(new SaveBinsrClickListener(this, datePickerBinsr, editTextBinsrBuyer,
                editTextBinsrPremisesAddress, textViewBinsrBuyerSignature, textViewBinsrBuyerBy, textViewBinsrBuyerWaiver, textViewBinsrBuyerWaiverBy, editTextBinsrItemsDisapproved));

        return v;
    }

    /**
     * Builds a picker preset to the calendar's year, month and day and sends the chosen date to
     * the given listener; returning false leaves the touch unconsumed.
     */
    final  boolean showContractDatePicker(DatePickerDialog.OnDateSetListener dateContract, Calendar myCalendarContract){
        new DatePickerDialog(getHostActivity(),dateContract, myCalendarContract
                .get(Calendar.YEAR), myCalendarContract.get(Calendar.MONTH),
                myCalendarContract.get(Calendar.DAY_OF_MONTH)).show();
        return false;
    }

    /**
     * Same dialog and result as showContractDatePicker, reached from the acknowledgement date
     * field.
     */
    final  boolean showAcknowledgeDatePicker(DatePickerDialog.OnDateSetListener dateContract, Calendar myCalendarContract){
        new DatePickerDialog(getHostActivity(),dateContract, myCalendarContract
                .get(Calendar.YEAR), myCalendarContract.get(Calendar.MONTH),
                myCalendarContract.get(Calendar.DAY_OF_MONTH)).show();
        return false;
    }

    /**
     * Same dialog and result as showContractDatePicker, reached from the waiver date field.
     */
    final  boolean showWaiverDatePicker(DatePickerDialog.OnDateSetListener dateContract, Calendar myCalendarContract){
        new DatePickerDialog(getHostActivity(),dateContract, myCalendarContract
                .get(Calendar.YEAR), myCalendarContract.get(Calendar.MONTH),
                myCalendarContract.get(Calendar.DAY_OF_MONTH)).show();
        return false;
    }

    /**
     * Needs both ViewUtils.checkPermissions and a granted external storage write permission; if
     * either fails nothing changes on screen. In every case it returns false, which the touch
     * listener passes back as its result.
     */
    final boolean showSignaturePad(){
        if (ViewUtils.checkPermissions(FacebookSdk.getApplicationContext(),getHostActivity()) &&
                ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            SignatureFragment signaturePadFragment = new SignatureFragment();
            // replace puts the new pad in place of anything already in signPadLayout, so repeated
            // touches leave one pad fragment under the tag "signaturePad".
            getChildFragmentManager().beginTransaction().replace(signPadLayout.getId(), signaturePadFragment, "signaturePad").commit();

            ViewUtils.showNextLayout(entryLayout, signPadLayout, getHostActivity());
        }
        return false;
    }

    /**
     * Reads each field's text at call time and writes it, together with buyerElects and the
     * contract month, day and year fields, into binsrModel; the three contract parts are empty
     * strings if no contract date was picked. It then updates the host's records and moves from
     * the form to the contract preview.
     */
    final void saveBinsr(TextView datePickerBinsr, EditText editTextBinsrBuyer,
                                 EditText editTextBinsrPremisesAddress, TextView textViewBinsrBuyerSignature,
                                 TextView textViewBinsrBuyerBy, TextView textViewBinsrBuyerWaiver,
                                 TextView textViewBinsrBuyerWaiverBy, EditText editTextBinsrItemsDisapproved){

        String contractDatePicker = datePickerBinsr.getText().toString();
        String stringBinsrBuyerName = editTextBinsrBuyer.getText().toString();
        String stringBinsrPremisesAddress = editTextBinsrPremisesAddress.getText().toString();
        String stringBinsrBuyerSignature = textViewBinsrBuyerSignature.getText().toString();
        String stringBinsrBuyerBy = textViewBinsrBuyerBy.getText().toString();
        String stringBinsrBuyerWaiver = textViewBinsrBuyerWaiver.getText().toString();
        String stringBinsrBuyerWaiverBy = textViewBinsrBuyerWaiverBy.getText().toString();
        String stringBinsrItemsDisapproved = editTextBinsrItemsDisapproved.getText().toString();

        binsrModel.setContractDateFull(contractDatePicker);
        binsrModel.setBuyerElects(buyerElects);
        binsrModel.setStringBINSRContractDatedMonth(contractMonth);
        binsrModel.setStringBINSRContractDatedDay(contractDay);
        binsrModel.setStringBINSRContractDatedYear(contractYear);
        binsrModel.setStringBINSRBuyerName(stringBinsrBuyerName);
        binsrModel.setStringBINSRPremisesAddress(stringBinsrPremisesAddress);
        binsrModel.setStringBINSRBuyerAcknowledgesSignature(stringBinsrBuyerSignature);
        binsrModel.setStringBINSRBuyerAcknowledgesDate(stringBinsrBuyerBy);
        binsrModel.setStringBINSRBuyerWaiverOfInspectionsBuyerSignature1(stringBinsrBuyerWaiver);
        binsrModel.setStringBuyerWaiverSignatureDate(stringBinsrBuyerWaiverBy);
        binsrModel.setItemsDisapproved(stringBinsrItemsDisapproved);

        // The host type decides which records change; a host that is neither ActivityBuyer nor
        // ActivitySeller skips straight to the preview.
        if (getHostActivity() instanceof ActivityBuyer){
            BuyerInfo buyerInfo = ((ActivityBuyer)getHostActivity()).buyerInfo;
            // The buyer's events get the BINSR flag and are saved through saveBuyerInfo, while
            // progressData is only changed in memory.
            BuyerEvents buyerEvents = buyerInfo.getEvents();
            buyerEvents.setEventBINSR(true);
            buyerInfo.setEvents(buyerEvents);
            ((ActivityBuyer)getHostActivity()).saveBuyerInfo(buyerInfo);

            BuyerProgressData progressData = ((ActivityBuyer)getHostActivity()).progressData;
            // progressData is changed in place; the next line writes the same object back to the
            // activity.
            progressData.setEventBINSR(true);
            ((ActivityBuyer)getHostActivity()).progressData = progressData;

        } else if (getHostActivity() instanceof ActivitySeller){
            SellerProgressData sellerProgressData = ((ActivitySeller)getHostActivity()).sellerProgressData;
            sellerProgressData.setEventBINSR(true);
            ((ActivitySeller)getHostActivity()).sellerProgressData = sellerProgressData;

            SellerInfo sellerInfo = ((ActivitySeller)getHostActivity()).sellerInfo;
            // On the seller path the event flag is set and the achievement logged before
            // saveSellerInfo stores the updated info.
            SellerEvents sellerEvents = sellerInfo.getEvents();
            sellerEvents.setEventBINSR(true);

            // Whole seconds since the epoch, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
            long unixTime = System.currentTimeMillis() / 1000L;
            AnalyticsEvents.unlockAchievement((unixTime),((ActivitySeller)getHostActivity()).account.getId(),6,"SELLER", ((TurnKeyScreen)getHostActivity()).getAnalytics());

            sellerInfo.setEvents(sellerEvents);
            ((ActivitySeller)getHostActivity()).saveSellerInfo(sellerInfo);
        }

        Bundle args = new Bundle();
        args.putParcelable("binsr", binsrModel);

        // The model and both Base64 strings go to the contract fragment, which replaces whatever
        // contractLayout held under the tag "binsr" before the view moves from the form to the
        // contract layout.
        BinsrContractFragment binsrContractFragment = BinsrContractFragment.newInstance(binsrModel, buyerSignatureBase64, sellerSignatureBase64);
        getChildFragmentManager().beginTransaction().replace(contractLayout.getId(), binsrContractFragment, "binsr").commit();

        ViewUtils.showNextLayout(entryLayout, contractLayout, getHostActivity());
    }

    /**
     * Returns from the contract layout to the form first, so the form shows even when the
     * permission checks fail or no PDF viewer is installed.
     */
    public final void showContractPdf(String filePath) {
        ViewUtils.showPreviousLayout(contractLayout, entryLayout, getHostActivity());
        this.pdfPath = filePath;

        // Document entry describing the generated PDF
        Document document = new Document();

        document.setCreated(Calendar.getInstance());
        document.setName("BinsrContractPdf.pdf");

        ContractGeneral metaContractGeneral = new ContractGeneral();
        metaContractGeneral.setType("BINSR");
        Calendar cal = Calendar.getInstance();
        metaContractGeneral.setUploadDate(cal);
        metaContractGeneral.setUploaded(true);
        document.setMeta(metaContractGeneral);

        // The same two permission checks as showSignaturePad; if either fails the PDF is not
        // opened.
        if (ViewUtils.checkPermissions(FacebookSdk.getApplicationContext(),getHostActivity()) &&
                ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            pdfFile = new File(filePath);

            Intent target = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the viewer open the content URI without any file permission of
            // its own.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FileProvider.getUriForFile throws IllegalArgumentException if the path is outside
            // the roots configured for the "com.veltelix.turnkey.provider" authority.
            target.setDataAndType(FileProvider.getUriForFile(getHostActivity(), "com.veltelix.turnkey.provider", pdfFile), "application/pdf");

            // With no app able to show application/pdf the intent is skipped, which avoids the
            // ActivityNotFoundException that startActivity would throw.
            if (target.resolveActivity(getHostActivity().getPackageManager()) != null){
                getHostActivity().startActivity(target);
            }
        }
    }

    /**
     * Returns from the pad to the form, then turns each bitmap into a Base64 PNG for the contract.
     * Each is scaled to 100x100 without keeping its aspect ratio, and only the lower half, rows 50
     * to 99, is kept: a 600x400 drawing becomes 100x100 and then 100x50.
     */
    public final void encodeSignatures(Bitmap buyerSignature, Bitmap sellerSignature){
        ViewUtils.showPreviousLayout(signPadLayout,entryLayout,getHostActivity());

        Bitmap buyerSignatureReduced = Bitmap.createScaledBitmap(buyerSignature,100,100,false);
        Bitmap sellerSignatureReduced = Bitmap.createScaledBitmap(sellerSignature,100,100,false);
        buyerSignatureImage = Bitmap.createBitmap(buyerSignatureReduced,0, 50, 100, 50);
        sellerSignatureImage = Bitmap.createBitmap(sellerSignatureReduced,0, 50, 100, 50);

        ByteArrayOutputStream buyerBAOS = new ByteArrayOutputStream();
        ByteArrayOutputStream sellerBAOS = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        buyerSignatureImage.compress(Bitmap.CompressFormat.PNG, 100, buyerBAOS);
        sellerSignatureImage.compress(Bitmap.CompressFormat.PNG, 100, sellerBAOS);
        byte[] buyerSignatureBytes = buyerBAOS.toByteArray();
        byte[] sellerSignatureBytes = sellerBAOS.toByteArray();

        // Base64.DEFAULT adds line breaks to the output, so anything reading these strings must
        // accept them.
        buyerSignatureBase64 = Base64.encodeToString(buyerSignatureBytes, Base64.DEFAULT);
        sellerSignatureBase64 = Base64.encodeToString(sellerSignatureBytes,Base64.DEFAULT);
    }
}
