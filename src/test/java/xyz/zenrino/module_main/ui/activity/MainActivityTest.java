/*
 * Covers the first-launch notice and its policy links, disagreeing, and agreeing with the
 * microphone allowed or denied. It also covers a later launch once agreement is saved. Agreement
 * is read from the boolean "permission" in the "hx" preferences. Binding is counted from the
 * application's bound service connections.
 */
package xyz.zenrino.module_main.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import xyz.zenrino.hx.Device;
import xyz.zenrino.module_main.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy notice, the permission and the binding of the tuner service. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This stays false until agreement is stored together with a granted microphone.
     */
    private static boolean permissionSaved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("hx", Context.MODE_PRIVATE)
                .getBoolean("permission", false);
    }

    private static int bound() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
    }

    @Test
    public void firstLaunchShowsTheNoticeWhosLinksOpenThePolicy() {
        MainActivity activity = Device.launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notice).getVisibility());
        // Both links open the same dialog, with the policy text as its message.
        for (int link : new int[]{R.id.privatetext, R.id.privatetext2}) {
            activity.findViewById(link).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("隐私协议", shadowOf(dialog).getTitle().toString());
            assertEquals(PrivacyPolicy.text, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.dismiss();
        }
        // Showing the notice binds nothing, because binding waits for agreement.
        assertEquals(0, bound());
    }

    @Test
    public void disagreeFinishes() {
        MainActivity activity = Device.launch();
        activity.findViewById(R.id.disagree).performClick();
        assertTrue(activity.isFinishing());
        // Disagreeing stores nothing.
        assertFalse(permissionSaved());
    }

    @Test
    public void agreeWithMicrophoneAllowedSavesBindsListensAndUnbindsOnClose() {
        // The service is registered first, so the bind after agreeing reaches the real service and
        // the start toast appears.
        Device.tunerService();
        ActivityController<MainActivity> screen = Device.start();
        MainActivity activity = screen.get();
        Device.agree(activity, true);
        assertEquals(View.GONE, activity.findViewById(R.id.notice).getVisibility());
        assertTrue(permissionSaved());
        assertEquals(1, bound());
        assertEquals("开始调音", ShadowToast.getTextOfLatestToast());
        // Destroying the screen drops the one connection it made.
        screen.destroy();
        assertEquals(0, bound());
    }

    @Test
    public void agreeWithMicrophoneDeniedSavesAndBindsNothing() {
        MainActivity activity = Device.launch();
        Device.agree(activity, false);
        assertEquals("需要开启录音权限", ShadowToast.getTextOfLatestToast());
        // A denied microphone stores no agreement either.
        assertFalse(permissionSaved());
        assertEquals(0, bound());
    }

    @Test
    public void laterLaunchBindsAtOnceWithoutNotice() {
        // The saved flag alone skips the notice and binds at launch. idle runs the bind and toast
        // that were posted.
        RuntimeEnvironment.getApplication().getSharedPreferences("hx", Context.MODE_PRIVATE).edit()
                .putBoolean("permission", true).apply();
        Device.tunerService();
        MainActivity activity = Device.launch();
        Device.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.notice).getVisibility());
        assertEquals(1, bound());
        assertEquals("开始调音", ShadowToast.getTextOfLatestToast());
    }
}
