/*
 * Runs the real path from synthetic microphone audio through the bound TunerService to the view
 * model. Every bean posted on code 16 is counted to tell whether readings flow. The saved
 * permission flag lets the activity bind at launch without the notice. The service is registered
 * before launch for that bind and destroyed after each test.
 */
package xyz.zenrino.module_main;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import xyz.zenrino.hx.Device;
import xyz.zenrino.lib_common.rxbus.RxBus;
import xyz.zenrino.module_main.bean.SoundTuneBean;
import xyz.zenrino.module_main.service.TunerService;
import xyz.zenrino.module_main.ui.activity.MainActivity;
import xyz.zenrino.module_main.ui.widget.MeterView;
import xyz.zenrino.module_main.vm.MainViewModel;
import xyz.zenrino.tunersdk.jni.TunerJni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Listening from the microphone to the screen, through the bound TunerService. */
@RunWith(RobolectricTestRunner.class)
public class TuningTest {
    private final AtomicInteger readings = new AtomicInteger();
    private TunerService service;
    private MainActivity activity;
    private MainViewModel vm;

    @Before
    public void listen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("hx", Context.MODE_PRIVATE).edit()
                .putBoolean("permission", true).apply();
        // The counter subscribes before the service starts, so every reading is counted.
        RxBus.getDefault().toObservableWithCode(16, SoundTuneBean.class).subscribe(b -> readings.incrementAndGet());
        service = Device.tunerService();
        activity = Device.launch();
        vm = Device.vm(activity);
    }

    @After
    public void destroyService() {
        service.onDestroy();
    }

    private void assertReadings(boolean flowing) throws InterruptedException {
        // The 300 ms lets readings already in flight land, then a 500 ms window shows whether any
        // new one arrives.
        Thread.sleep(300);
        int before = readings.get();
        Thread.sleep(500);
        assertEquals(flowing, readings.get() > before);
    }

    @Test
    public void toneMovesMeterPickerAndLabels() throws Exception {
        Device.microphone(440);
        // Index 57 is the 440 Hz note. The volume check makes sure a loud reading arrived, not
        // only the note.
        Device.idleUntil(() -> MainViewModel.currentFreqIndex.get() == 57 && vm.volume.get() > 0);
        // 2.2 Hz is 0.5% of 440.
        assertEquals(440, vm.current.get(), 2.2);
        MeterView meter = Device.meter(activity);
        // The meter spans one semitone on each side of the centre: 415.3 Hz and 466.16 Hz around
        // 440 Hz.
        assertEquals(415.3f, Device.mark(meter, "markMin"), 0.01);
        assertEquals(440f, Device.mark(meter, "markCenter"), 0.01);
        assertEquals(466.16f, Device.mark(meter, "markMax"), 0.01);
        // The picker shows 69 while the model's index is 57.
        assertEquals(69, ((com.shawnlin.numberpicker.NumberPicker) activity.findViewById(R.id.picker)).getValue());
        assertEquals("听音\na", Device.button(activity, "听音").getText().toString());
        assertEquals("定音\na", Device.button(activity, "定音").getText().toString());

        Device.microphone(329.63);
        Device.idleUntil(() -> "e".equals(vm.tuneName.get()));
        assertEquals(329.63, vm.current.get(), 1.7);
        assertEquals(52, (int) MainViewModel.currentFreqIndex.get());

        // Silence stops the readings and leaves the last note shown. The sleep and idle let the
        // last reading land before current is taken.
        Device.microphone(0);
        Thread.sleep(300);
        Device.idle();
        float current = vm.current.get();
        assertReadings(false);
        Device.idle();
        assertEquals(current, vm.current.get(), 0);
        assertEquals("e", vm.tuneName.get());
    }

    @Test
    public void busCodesStopAndStartTheTuner() throws Exception {
        Device.microphone(440);
        assertReadings(true);
        // Code 33 stops the tuner and code 32 starts it again, each with a toast.
        RxBus.getDefault().postWithCode(33, "");
        assertEquals("结束调音", ShadowToast.getTextOfLatestToast());
        assertReadings(false);
        RxBus.getDefault().postWithCode(32, "");
        assertEquals("开始调音", ShadowToast.getTextOfLatestToast());
        assertReadings(true);
    }

    @Test
    public void lostConnectionStopsAndDestroyedServiceDeinits() throws Exception {
        Device.microphone(440);
        assertReadings(true);
        // This plays the system dropping the binding, and the activity's connection alone stops
        // the tuner.
        ServiceConnection connection = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0);
        connection.onServiceDisconnected(new ComponentName(activity, TunerService.class));
        assertEquals("结束调音", ShadowToast.getTextOfLatestToast());
        assertReadings(false);

        RxBus.getDefault().postWithCode(32, "");
        assertReadings(true);
        // onDestroy stops the readings started by the restart. TunerJni.getPitch still answers
        // afterwards, with a negative value for this four-sample input.
        service.onDestroy();
        assertReadings(false);
        assertTrue(TunerJni.getPitch(new double[]{0, 1, 0, -1}) < 0);
    }
}
