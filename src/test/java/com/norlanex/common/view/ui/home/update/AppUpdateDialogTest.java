/*
 * Shows the update dialog in a bare activity, first forced and then optional, and checks whether
 * cancel is offered and what each button starts.
 */
package com.norlanex.common.view.ui.home.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norlanex.common.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A forced update can only be taken (OK opens the store page); an optional one can be put off. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateDialogTest {

    /**
     * Shows the dialog under the tag update and idles so the show transaction runs. The store link
     * passed here is the one OK is expected to open.
     */
    private static View shown(AppCompatActivity activity, boolean isForce) {
        AppUpdateDialog.newInstance(false, isForce, "A new version is out", "market://details?id=com.norlanex.smartret", "Update")
                .show(activity.getSupportFragmentManager(), "update");
        shadowOf(Looper.getMainLooper()).idle();
        return ((AppUpdateDialog) activity.getSupportFragmentManager().findFragmentByTag("update")).requireView();
    }

    @Test
    public void forcedUpdateOffersOnlyTheStore() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View forced = shown(activity, true);
        // A forced dialog hides cancel, so the update cannot be put off.
        assertEquals(View.GONE, forced.findViewById(R.id.btnCancel).getVisibility());
        forced.findViewById(R.id.btnOk).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the later null check
        // sees only what cancel might start.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.norlanex.smartret", store.getDataString());

        View optional = shown(activity, false);
        assertEquals(View.VISIBLE, optional.findViewById(R.id.btnCancel).getVisibility());
        optional.findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel starts no activity and removes the dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("update"));
    }
}
