package com.brilerex.harvestchurchpensacola;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * The live sermon notes screen: SermonFragment's screen under the name MainActivity shows and
 * calls, with its notes, note editor, zoom, e-mail and save.
 */
public class SermonNotesListFragment extends SermonFragment {

    /** Redraws the rows, as when the sermon arrives or the zoom changes. */
    public void refreshNotes() {
        // Reuses SermonFragment's own drawing of the rows.
        gotSermon();
    }

    /** Each row opens its own note editor when tapped, so a row tap needs nothing more here. */
    public void clickedRow() {
    }

    public void emailNotes() {
        // Searches the whole screen from the fragment's root view for the e-mail button.
        press(R.drawable.email_overlay_android, getView());
    }

    /** Saves the sermon and its notes, asking for the storage permission first where needed. */
    public void saveNotesToFile() {
        // Below API 23 the storage permission is granted at install. From 23 it is asked for at
        // run time through NOTES_PERMISSION, and gotNotesPermission is the step to run once it is
        // granted.
        if (Build.VERSION.SDK_INT < 23 || getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            gotNotesPermission();
        } else {
            getActivity().sendBroadcast(new Intent("NOTES_PERMISSION"));
        }
    }

    public void gotNotesPermission() {
        press(R.drawable.saveoverlay, getView());
    }

    /** Taps the sermon's own e-mail or save button, the one showing the given overlay. */
    private boolean press(int overlay, View view) {
        if (view instanceof ImageButton) {
            Drawable shown = ((ImageButton) view).getDrawable();
            // Drawables are matched by ConstantState, since each getDrawable call gives a new
            // object but ones from the same resource share that state.
            if (shown != null && shown.getConstantState().equals(getResources().getDrawable(overlay).getConstantState())) {
                return view.performClick();
            }
        } else if (view instanceof ViewGroup) {
            // Depth-first search: the first matching button is clicked, and false means none
            // matched.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (press(overlay, ((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
