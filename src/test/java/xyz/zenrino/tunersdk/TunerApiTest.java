/*
 * Drives the TunerApi singleton against a simulated 440 Hz microphone from Device: notes reach the
 * callback after start, stop silences it, a second start resumes, and start after removeCallback
 * and deinit must return without throwing.
 */
package xyz.zenrino.tunersdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import xyz.zenrino.hx.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TunerApiTest {

    @Test
    public void listensAgainAfterStopAndStartAndStartsNothingAfterDeinit() throws Exception {
        Device.microphone(440);
        BlockingQueue<String> notes = new LinkedBlockingQueue<>();
        TunerApi.ICallback callback = (pitch, note, accuracy, raw, byNote, volume) -> notes.add(note);
        TunerApi api = TunerApi.getInstance().init(RuntimeEnvironment.getApplication()).addCallback(callback);

        api.start();
        assertEquals("A4", notes.poll(5, TimeUnit.SECONDS));
        api.stop();
        // The pause lets any note already on its way arrive before the queue is cleared, so the
        // 300 ms poll sees only what comes after stop.
        Thread.sleep(200);
        notes.clear();
        assertNull(notes.poll(300, TimeUnit.MILLISECONDS));

        api.start();
        assertNotNull(notes.poll(5, TimeUnit.SECONDS));
        api.removeCallback(callback).deinit();
        // Nothing is asserted here; the test fails only if this call throws.
        api.start();
    }
}
