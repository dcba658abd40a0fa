/*
 * Drives MainActivity through its buttons and picker and feeds it detections by posting beans on
 * the bus, with no microphone or service. Each test gets a fresh screen in launch and destroys it
 * in close. Statics such as MainViewModel.currentFreqIndex and PlayThread.ISPLAYSOUND are checked
 * after each press rather than assumed. Playback is observed through Robolectric's AudioTrack
 * listener.
 */
package xyz.zenrino.module_main;

import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import xyz.zenrino.hx.Device;
import xyz.zenrino.lib_common.rxbus.RxBus;
import xyz.zenrino.module_main.bean.SoundTuneBean;
import xyz.zenrino.module_main.sound.PlayThread;
import xyz.zenrino.module_main.ui.activity.MainActivity;
import xyz.zenrino.module_main.ui.widget.MeterView;
import xyz.zenrino.module_main.vm.MainViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three mode buttons, the note picker and the idle reset, as the user presses them. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private ActivityController<MainActivity> screen;
    private MainActivity activity;
    private MainViewModel vm;
    private MeterView meter;
    private NumberPicker picker;
    private TextView listen, fixed, auto;

    @Before
    public void launch() {
        // The view model subscribes on the io scheduler; at once, so that no detection is lost.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        screen = Device.start();
        activity = screen.get();
        vm = Device.vm(activity);
        meter = Device.meter(activity);
        picker = activity.findViewById(R.id.picker);
        listen = Device.button(activity, "听音");
        fixed = Device.button(activity, "定音");
        auto = Device.button(activity, "自动");
    }

    /** Closing the screen clears its model, so that no detection reaches it from a later test. */
    @After
    public void close() {
        screen.destroy();
    }

    private void press(TextView button) {
        button.performClick();
        Device.idle();
    }

    private void detect(String note, float pitch, float nearestPitch) {
        // Code 16 carries detections, and a volume of 2000 shows through vm.volume whether the
        // model took one.
        RxBus.getDefault().postWithCode(16, new SoundTuneBean(note, pitch, nearestPitch, 2000));
        Device.idle();
    }

    private float centre() throws ReflectiveOperationException {
        return Device.mark(meter, "markCenter");
    }

    /** Whether the button shows on (main_select), checking that its text colour matches. */
    private boolean on(TextView button) {
        // On and off are told apart by the background's source drawable. The text colour must
        // agree, so a half-switched button fails here.
        boolean on = shadowOf(button.getBackground()).getCreatedFromResId() == R.mipmap.main_select;
        assertEquals(activity.getResources().getColor(on ? R.color.selectTextColor : R.color.unselectTextColor),
                button.getCurrentTextColor());
        return on;
    }

    @Test
    public void listenPlaysThePickersNoteAndStopsOnTheNextPress() throws Exception {
        AtomicReference<byte[]> wave = new AtomicReference<>();
        AtomicInteger writes = new AtomicInteger();
        AtomicReference<android.media.AudioFormat> format = new AtomicReference<>();
        // The playing thread does the writes, hence the atomics for the first buffer, the last
        // format and the write count.
        ShadowAudioTrack.addAudioDataListener((track, data, audioFormat) -> {
            wave.compareAndSet(null, data);
            format.set(audioFormat);
            writes.incrementAndGet();
        });
        press(listen);
        assertFalse(picker.isEnabled());
        // The launch note is index 65. Both the model and the meter centre take its 698.46 Hz when
        // listening starts.
        assertEquals(65, (int) MainViewModel.currentFreqIndex.get());
        assertEquals(698.46f, vm.current.get(), 0.001);
        assertEquals(698.46f, centre(), 0.001);
        assertTrue(on(listen));
        assertTrue(shadowOf(listen).getAnimations().get(0) instanceof ScaleAnimation);

        Device.idleUntil(() -> wave.get() != null);
        int rises = 0;
        byte[] bytes = wave.get();
        // Each upward crossing of the unsigned midpoint 127 marks one period. For a buffer of RATE
        // bytes, which is one second, 698 crossings give 698 × RATE / RATE = 698 Hz.
        for (int i = 1; i < bytes.length; i++) {
            rises += (bytes[i - 1] & 0xff) < 127 && (bytes[i] & 0xff) >= 127 ? 1 : 0;
        }
        // The tone is at the note, on a mono track of one byte a frame.
        assertEquals(698.46, rises * (double) PlayThread.RATE / bytes.length, 698.46 * 0.01);
        assertEquals(1, format.get().getChannelCount());
        assertEquals(PlayThread.RATE, format.get().getSampleRate());

        // While listening, a detection of another note moves neither current nor the note, but its
        // volume still reaches the model.
        detect("C", 261.6f, 261.63f);
        assertEquals(698.46f, vm.current.get(), 0.001);
        assertEquals(65, (int) MainViewModel.currentFreqIndex.get());
        assertEquals(2000f, vm.volume.get(), 0);

        press(listen);
        assertTrue(picker.isEnabled());
        assertFalse(on(listen));
        assertEquals(2, shadowOf(listen).getAnimations().size());
        // After 100 ms the playing thread has finished its last buffer, so the write count must
        // stay fixed for the next 200 ms.
        Thread.sleep(100);
        int stopped = writes.get();
        Thread.sleep(200);
        assertEquals(stopped, writes.get());
    }

    @Test
    public void fixedToneFollowsOnlyThePickersNote() throws Exception {
        press(listen);
        press(fixed);
        assertFalse(PlayThread.ISPLAYSOUND);
        assertTrue(picker.isEnabled());
        // Fixed turned listen and the tone off. With offset -2 the centre is the picked note two
        // octaves down: 698.46 / 4 ≈ 174.61 Hz.
        assertEquals(-2, (int) vm.relativeOffset.get());
        assertEquals(174.61f, centre(), 0.001);
        assertTrue(on(fixed));
        assertFalse(on(listen));

        // A detection named like the picked note recentres the meter on its nearestPitch and sets
        // current to its pitch. Another note moves neither the centre nor the picker, and the F at
        // 43.654 Hz shows that any octave counts.
        detect("F", 349.5f, 349.23f);
        assertEquals(349.23f, centre(), 0.001);
        assertEquals(349.5f, vm.current.get(), 0);
        detect("G", 392.2f, 392f);
        assertEquals(349.23f, centre(), 0.001);
        assertEquals(65, picker.getValue());
        detect("F", 43.6f, 43.654f);
        assertEquals(43.654f, centre(), 0.001);
    }

    @Test
    public void autoModeTogglesLockAndDropsDetectionsWhenAllAreOff() {
        press(listen);
        // Auto after listen stops the tone, locks the picker and shows itself on. A second press
        // turns it off again.
        press(auto);
        assertFalse(PlayThread.ISPLAYSOUND);
        assertFalse(picker.isEnabled());
        assertTrue(on(auto));
        press(auto);
        assertTrue(picker.isEnabled());
        assertFalse(on(auto));

        // With all three buttons off, a detection changes neither current nor volume.
        float current = vm.current.get();
        detect("A", 440f, 440f);
        assertEquals(current, vm.current.get(), 0);
        assertEquals(0f, vm.volume.get(), 0);
    }

    @Test
    public void pickedNoteCentresTheMeterAndLabelsTheButtons() throws Exception {
        // At launch this press leaves the picker enabled, which the scrolling below needs.
        press(auto);
        assertTrue(picker.isEnabled());
        // The picker scrolls in 10-pixel steps, at most 50, until its value leaves 65.
        for (int i = 0; i < 50 && picker.getValue() == 65; i++) {
            picker.scrollBy(0, 10);
        }
        Device.idle();
        int value = picker.getValue();
        assertNotEquals(65, value);
        String name = MainViewModel.TunesName[value % 12];
        // The centre and both labels follow the scrolled note, through TunesFreq[value] and
        // TunesName[value % 12].
        assertEquals(MainViewModel.TunesFreq[value], centre(), 0.001);
        assertEquals("听音\n" + name, listen.getText().toString());
        assertEquals("定音\n" + name, fixed.getText().toString());
    }

    @Test
    public void buttonsResetAndToneStopsThreeMinutesAfterTheLastPress() throws Exception {
        press(listen);
        assertTrue(on(listen));
        // Ageing the last press by three minutes lets the reset happen on the model's next check,
        // without three real minutes passing.
        movePressBack(vm, 3 * 60 * 1000);
        Device.idleUntil(() -> !on(listen));
        assertFalse(on(auto));
        assertFalse(on(fixed));
        Device.idleUntil(() -> !PlayThread.ISPLAYSOUND);
    }

    @Test
    public void closingTheScreenEndsTheIdleReset() throws Exception {
        ActivityController<MainActivity> screen = Device.start();
        MainViewModel model = Device.vm(screen.get());
        // Destroying the screen clears the model, and the sleeps give any timer time to act. btn3
        // keeping its launch value 1 shows that no reset ran.
        screen.destroy();
        Thread.sleep(100);
        movePressBack(model, 3 * 60 * 1000);
        Thread.sleep(200);
        assertEquals(1, (int) model.btn3.get());
    }

    /** Moves the model's last press back by the given milliseconds. */
    private static void movePressBack(MainViewModel model, long millis) throws ReflectiveOperationException {
        Field last = MainViewModel.class.getDeclaredField("lastBtnTime");
        last.setAccessible(true);
        // Subtracting makes the last press look older, for example 180000 ms earlier for three
        // minutes.
        last.setLong(model, last.getLong(model) - millis);
    }

    @Test
    public void readingsWithoutPitchAreDropped() {
        // A negative pitch or a negative nearestPitch drops the reading, so current stays 0 until
        // a reading has both.
        detect("A", -1f, 440f);
        detect("A", 440f, -1f);
        assertEquals(0f, vm.current.get(), 0);
        detect("A", 440f, 440f);
        assertEquals(440f, vm.current.get(), 0);
        assertEquals(57, (int) MainViewModel.currentFreqIndex.get());
    }
}
