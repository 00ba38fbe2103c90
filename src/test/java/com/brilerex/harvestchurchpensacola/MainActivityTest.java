/*
 * Starts the activity and taps each of the ten tabs by its tag. After each tap it checks that the
 * right fragment fills the main container and is visible. For the one tab that opens a dialog, it
 * checks that the dialog is showing and dismisses it.
 */
package com.brilerex.harvestchurchpensacola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void finishBackgroundWork() {
        Host.finish();
    }

    @Test
    public void startsWithTenTabsAndEachTapShowsItsScreen() {
        MainActivity activity = Host.start().get();
        LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBarLinearLayout);
        assertEquals(10, tabBar.getChildCount());
        // Indexed by tab tag. Index 8 is null because that tab opens a dialog, not a fragment.
        Class<?>[] screens = {CalendarFragment.class, FacebookFragment.class, MediaFragment.class,
                F260ReadingFragment.class, ConnectMain.class, VimeoFragment.class, PhotoFragment.class,
                BlogFragment.class, null, InfoFragment.class};
        for (int i = 0; i < screens.length; i++) {
            tabBar.findViewWithTag(i).performClick();
            Host.idle();
            if (screens[i] == null) {
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                dialog.dismiss();
                continue;
            }
            // replaceThisSilly is the container that every tab's fragment replaces.
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.replaceThisSilly);
            assertEquals(screens[i], shown.getClass());
            assertTrue(shown.getView().isShown());
        }
    }
}
