/*
 * Test helpers that play the system and the user: they launch through the launcher intent,
 * register the real TunerService for binding, answer the permission prompt, feed synthetic audio
 * to Robolectric's AudioRecord and advance the main looper. Tests call microphone and tunerService
 * before start or launch, because the activity may bind and record as soon as it is created.
 */
package xyz.zenrino.hx;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import xyz.zenrino.module_main.R;
import xyz.zenrino.module_main.service.TunerService;
import xyz.zenrino.module_main.ui.activity.MainActivity;
import xyz.zenrino.module_main.ui.widget.MeterView;
import xyz.zenrino.module_main.vm.MainViewModel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the parts of the launcher, the user and the device around the app under Robolectric, as
 * Android would: the app's own classes do the rest.
 */
public final class Device {

    /** Starts LaunchActivity as the launcher does and follows its intent to MainActivity. */
    public static MainActivity launch() {
        return start().get();
    }

    /** As launch, keeping the controller that can close the screen. */
    public static ActivityController<MainActivity> start() {
        // setup runs LaunchActivity through create, start and resume, so the intent it starts is
        // already recorded.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Robolectric records started intents instead of launching them. That intent is then built
        // as MainActivity exactly as it was sent.
        Intent main = shadowOf(launch).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /**
     * Android's part of bindService, which Robolectric leaves out: creates the real TunerService
     * and hands its binder to whoever binds it.
     */
    public static TunerService tunerService() {
        TunerService service = Robolectric.buildService(TunerService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        // Any later bindService for this component receives this binder, so this must come before
        // the activity binds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TunerService.class),
                service.onBind(new Intent(app, TunerService.class)));
        return service;
    }

    /** Taps agree on the notice and answers the RECORD_AUDIO request as the user would. */
    public static void agree(MainActivity activity, boolean allow) {
        activity.findViewById(R.id.agree).performClick();
        // The request made by the agree click is echoed back with its own code and permissions, so
        // the activity matches it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (allow) {
            // The grant is recorded before the callback, so a permission check made from the
            // callback already sees it.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
    }

    /** Feeds the microphone a sine of hz, or silence for 0, at the pace of a real recording. */
    public static void microphone(double hz) {
        // A one-element array lets the lambda advance the sample index. The index keeps counting
        // across reads, so the sine has no phase jump between buffers, and each call to microphone
        // restarts it at 0.
        long[] n = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = sine(hz, n[0]++, record.getSampleRate());
                }
                try {
                    // About 10 ms per buffer keeps the recording thread from spinning, and
                    // readings arrive over real time.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                // Each sample takes two bytes, low byte first, as in 16-bit PCM. An odd last byte
                // is left untouched.
                for (int i = 0; i + 1 < size; i += 2) {
                    short sample = sine(hz, n[0]++, record.getSampleRate());
                    data[offset + i] = (byte) sample;
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
                return size;
            }
        });
    }

    private static short sine(double hz, long n, int rate) {
        // The amplitude is 8000 of the 32767 short range. At 440 Hz and 44100 Hz, sample 25 gives
        // sin(2π·440·25/44100) ≈ 1.0, so about 8000. A frequency of 0 gives 0 every time.
        return (short) (8000 * Math.sin(2 * Math.PI * hz * n / rate));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // This advances the looper clock 20 ms so delayed main-thread tasks run. The real
            // sleep below lets background threads such as the recorder make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is wall-clock time, so a condition that never holds fails after about
            // ten seconds instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text view of the activity whose text starts with the given label. */
    public static TextView button(MainActivity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches text that merely contains the label, ignoring case.
        // startsWith narrows the result, and the first match in tree order wins.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().startsWith(label)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no view " + label);
    }

    public static MeterView meter(MainActivity activity) {
        // This relies on the layout putting the meter first among the picker's siblings.
        return (MeterView) ((ViewGroup) activity.findViewById(R.id.picker).getParent()).getChildAt(0);
    }

    /** One of the meter's marks: markMin, markCenter or markMax. */
    public static float mark(MeterView meter, String name) throws ReflectiveOperationException {
        // The private float is read by name, so renaming a mark in MeterView breaks the tests only
        // at run time.
        Field field = MeterView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getFloat(meter);
    }

    /** The activity's own view model. */
    public static MainViewModel vm(MainActivity activity) {
        return ViewModelProviders.of(activity).get(MainViewModel.class);
    }

    private Device() {
    }
}
