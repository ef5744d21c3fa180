/*
 * Serves as a base DialogFragment that keeps its host activity as context, clears the dialog
 * window's background, and offers toast helpers that read the host activity at call time.
 */
package com.example.kingnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.kingnew.util.ErrorMessages;

public class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "BaseDialogFragment";
    protected Activity activity;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other context makes the cast throw.
        activity = (Activity) context;
        this.context = activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog created, showsDialog is turned off before super runs, so super does not
        // try to put the view into a missing dialog.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // ColorDrawable(0) is fully transparent, so only the fragment's own layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    public void showToast(String err) {
        ErrorMessages.showToastOnContext(getActivity(), err);
    }
    public void showToastResId(int errResId) {
        // The string is resolved through the host activity, so this needs the fragment to be
        // attached.
        ErrorMessages.showToastOnContext(getActivity(),getActivity().getString(errResId));
    }



    @Override
    public void onClick(View v) {

    }
}
