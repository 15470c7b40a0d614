/*
 * Dialog whose single download button forwards a tap, a long click and the dialog's dismissal to
 * the OptionListener given at construction.
 */
package com.pelbenex.insave.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.common.listener.OptionListener;
import com.pelbenex.insave.R;

/** The story player's download button: a tap takes the current story, a long click all of them. */
public class OptionFragment extends DialogFragment {
    private final OptionListener listener;

    public OptionFragment(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_option, container, false);
        View download = view.findViewById(R.id.optionDownload);
        download.setOnClickListener(v -> listener.onSingleTap());
        download.setOnLongClickListener(v -> {
            listener.onLongClick();
            // Returning true consumes the long click, so the tap listener does not also fire.
            return true;
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener hears of the dismissal after the base class has handled it.
        listener.onDismiss();
    }
}
