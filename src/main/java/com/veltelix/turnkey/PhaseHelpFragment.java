/*
 * Builds one phase help page: newInstance stores an enum constant in the arguments under "phase",
 * and onCreateView reads it back and puts its title and text resources into two text views.
 * Instances have to be made through newInstance, since onCreateView expects that argument.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Help page of one phase of the guided steps, shown by the guided-steps screens in the host's
 * right drawer: the phase's title and what each of its steps does.
 */
public final class PhaseHelpFragment extends BaseFragment {

    /** One help page a phase; S for the seller's phases, B for the buyer's. */
    public enum PhaseHelpLayout {
        /**
         * Seller and buyer constants of the same number share the title resource and differ only
         * in the body text.
         */
        ONES(R.string.phase_help_title_one, R.string.phase_help_seller_one),
        TWOS(R.string.phase_help_title_two, R.string.phase_help_seller_two),
        THREES(R.string.phase_help_title_three, R.string.phase_help_seller_three),
        FOURS(R.string.phase_help_title_four, R.string.phase_help_seller_four),
        FIVES(R.string.phase_help_title_five, R.string.phase_help_seller_five),
        SIXS(R.string.phase_help_title_six, R.string.phase_help_seller_six),
        SEVENS(R.string.phase_help_title_seven, R.string.phase_help_seller_seven),
        ONEB(R.string.phase_help_title_one, R.string.phase_help_buyer_one),
        TWOB(R.string.phase_help_title_two, R.string.phase_help_buyer_two),
        THREEB(R.string.phase_help_title_three, R.string.phase_help_buyer_three),
        FOURB(R.string.phase_help_title_four, R.string.phase_help_buyer_four),
        FIVEB(R.string.phase_help_title_five, R.string.phase_help_buyer_five),
        SIXB(R.string.phase_help_title_six, R.string.phase_help_buyer_six),
        SEVENB(R.string.phase_help_title_seven, R.string.phase_help_buyer_seven);

        /**
         * Both fields hold string resource ids, which setText(int) resolves into text.
         */
        final int title;
        final int text;

        PhaseHelpLayout(int title, int text) {
            this.title = title;
            this.text = text;
        }
    }

    public static PhaseHelpFragment newInstance(PhaseHelpLayout layout) {
        PhaseHelpFragment fragment = new PhaseHelpFragment();
        Bundle args = new Bundle();
        // Enum constants are Serializable, so the constant itself goes in the bundle; the key must
        // match the one read in onCreateView.
        args.putSerializable("phase", layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, so it is not attached here.
        View v = inflater.inflate(R.layout.fragment_phase_help, container, false);
        PhaseHelpLayout phase = (PhaseHelpLayout) getArguments().getSerializable("phase");
        ((TextView) v.findViewById(R.id.textViewPhaseHelpTitle)).setText(phase.title);
        ((TextView) v.findViewById(R.id.textViewPhaseHelpText)).setText(phase.text);
        return v;
    }
}
