/*
 * Collects two drawings on one signature pad, a signature and then initials, and hands both
 * bitmaps to the parent fragment. The pad's listener enables the save and clear buttons only while
 * something is drawn. SaveSignatureListener calls saveSignature, which fills signatureBitmap on
 * the first save and initialsBitmap on later saves, and prompts for initials in between.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.github.gcacace.signaturepad.views.SignaturePad;

public final class SignatureFragment extends BaseFragment {
    /**
     * Both start null, and which of them is null decides what saveSignature does next.
     */
    private Bitmap signatureBitmap = null;
    private Bitmap initialsBitmap = null;
    SignaturePad signaturePad;
    private Button clearButton;
    private Button saveButton;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_signature, container, false);

        this.setHasOptionsMenu(true);

        signaturePad = (SignaturePad) view.findViewById(R.id.signature_pad);

        // The buttons are looked up after this line, but the listener touches them only on later
        // drawing events, when they are already assigned.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public final void onStartSigning() {
            }

            @Override
            public final void onSigned() {
                saveButton.setEnabled(true);
                clearButton.setEnabled(true);
            }

            @Override
            public final void onClear() {
                saveButton.setEnabled(false);
                clearButton.setEnabled(false);
            }
        });

        clearButton = (Button) view.findViewById(R.id.clear_button);
        saveButton = (Button) view.findViewById(R.id.save_button);

        clearButton.setOnClickListener(new ClearSignatureListener(this));

        saveButton.setOnClickListener(new SaveSignatureListener(this));

        return view;
    }

    /**
     * Example: the first save stores the signature and shows the prompt, whose OKAY clears the
     * pad. The second save stores the initials and delivers both bitmaps. Any later save replaces
     * the initials and delivers them again.
     */
    final void saveSignature() {
        if (this.signatureBitmap == null) {
            this.signatureBitmap = signaturePad.getTransparentSignatureBitmap();
        } else {
            this.initialsBitmap = signaturePad.getTransparentSignatureBitmap();
        }

        if (this.initialsBitmap == null) {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getHostActivity());
            dialogBuilder.setTitle("Add Initials");
            dialogBuilder.setMessage("Record your initials so TurnKey can add them to the contract");
            // not cancelable
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("OKAY",new InitialsDialogListener(this));
            dialogBuilder.show();
        } else {
            Fragment parentFragment = this.getParentFragment();

            // Only ReviewOfferFragment and BinsrFragment parents receive the bitmaps; under any
            // other parent the bitmaps are kept but not sent.
            if (parentFragment instanceof ReviewOfferFragment){
                ((ReviewOfferFragment)parentFragment).saveSignatures(this.signatureBitmap, this.initialsBitmap);
            }

            if (parentFragment instanceof BinsrFragment){
                ((BinsrFragment)parentFragment).encodeSignatures(this.signatureBitmap, this.initialsBitmap);
            }
        }
    }
}
