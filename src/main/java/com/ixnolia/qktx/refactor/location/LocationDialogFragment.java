/*
 * Shows the location picker as a full-screen dialog with no title bar that slides in. It inflates
 * the picker layout and hands it to a LocationController, which runs the lists and tabs. Listeners
 * set from outside are passed on to that controller, and the back view cancels the dialog.
 */
package com.ixnolia.qktx.refactor.location;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.refactor.location.controller.LocationController;

public class LocationDialogFragment extends DialogFragment {

    private LocationController mController;


    {
        // Created in an instance initializer, so the controller exists before any lifecycle call
        // and the setters below can store listeners before the view is built.
        mController = new LocationController();
    }

    public static LocationDialogFragment newInstance() {
        return new LocationDialogFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is used embedded rather than as a dialog, so
        // the slide animation is applied only when a dialog exists.
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }

        return inflater.inflate(R.layout.fragment_location, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // attach needs the inflated view, because the controller looks up its child views and
        // starts the province request straight away.
        mController.attach(view);
        initBack();
    }

    private void initBack() {
        final LocationDialogFragment fragment = this;
        getView().findViewById(R.id.back)
                .setOnClickListener(v -> fragment.getDialog().cancel());
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    public void setOnConfirmClick(LocationController.OnConfirmClickListener onConfirmClickListener) {
        if (mController == null) return;
        mController.setOnConfirmClick(onConfirmClickListener);
    }

    /**
     * Set this before the province request returns: the controller copies the listener onto the
     * location view only inside that response.
     */
    public void setOnLocationCityClick(View.OnClickListener onLocationCityClick) {
        if (mController == null) return;
        mController.setOnLocationCityClick(onLocationCityClick);
    }


}
