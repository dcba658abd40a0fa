/*
 * Calls the native tuner directly on synthetic sine blocks that are converted the way TunerApi
 * converts its audio. The tests check pitch detection, note names with octave and cent offset, and
 * the lookup from a name back to a pitch. Silence, noise, a torn-down tuner or a bad name must
 * give a negative pitch or an empty name.
 */
package xyz.zenrino.tunersdk.jni;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TunerJniTest {
    private static final int RATE = 44100, BLOCK = 4096;

    @Before
    public void init() {
        // Every test gets a freshly set up tuner at 44100 Hz with 4096-sample blocks; the test
        // that tears the tuner down early makes deinitTuner run twice.
        TunerJni.initTuner(RATE, BLOCK);
    }

    @After
    public void deinit() {
        TunerJni.deinitTuner();
    }

    /** A block as TunerApi hands it on: 16-bit samples through convertShort2Double. */
    private static double[] block(double hz) {
        short[] samples = new short[BLOCK];
        for (int i = 0; i < BLOCK; i++) {
            // Amplitude 8000 stays well inside the short range; at 440 Hz one block holds about
            // 4096 / 44100 * 440 ≈ 40.9 cycles.
            samples[i] = (short) (8000 * Math.sin(2 * Math.PI * hz * i / RATE));
        }
        return TunerJni.convertShort2Double(samples);
    }

    @Test
    public void tonesAreReadAndNamed() {
        double pitch = TunerJni.getPitch(block(440));
        assertEquals(440, pitch, 440 * 0.005);
        assertEquals("A4", new String(TunerJni.getNote(pitch)));
        assertEquals("A", new String(TunerJni.getNoteInRawForm(pitch)));

        pitch = TunerJni.getPitch(block(82.41));
        assertEquals(82.41, pitch, 82.41 * 0.005);
        assertEquals("E2", new String(TunerJni.getNote(pitch)));
        assertEquals("E", new String(TunerJni.getNoteInRawForm(pitch)));
    }

    @Test
    public void pitchHoldsAcrossTheInstrumentRange() {
        // The lowest tone leaves only about 2.9 cycles in one block.
        for (double hz : new double[]{30.87, 41.2, 196, 987.77, 2093, 4186}) {
            assertEquals(hz, TunerJni.getPitch(block(hz)), hz * 0.005);
        }
    }

    @Test
    public void noPitchInSilenceNoiseOrWithoutTuner() {
        for (double sample : TunerJni.convertShort2Double(new short[]{0, -5, -3})) {
            assertTrue(Double.isFinite(sample));
        }
        assertTrue(TunerJni.getPitch(TunerJni.convertShort2Double(new short[BLOCK])) < 0);
        Random random = new Random(1);
        short[] noise = new short[BLOCK];
        for (int i = 0; i < BLOCK; i++) {
            // The fixed seed makes the noise repeatable; nextInt(16000) gives only values from 0
            // to 15999, so the block also carries a positive offset.
            noise[i] = (short) random.nextInt(16000);
        }
        assertTrue(TunerJni.getPitch(TunerJni.convertShort2Double(noise)) < 0);
        TunerJni.deinitTuner();
        assertTrue(TunerJni.getPitch(block(440)) < 0);
        assertEquals("", new String(TunerJni.getNote(-1)));
    }

    @Test
    public void notesAreNamedWithSharpsOctavesAndCents() {
        assertEquals("C#3", new String(TunerJni.getNote(138.59)));
        assertEquals("C#", new String(TunerJni.getNoteInRawForm(138.59)));
        // Cents are rounded and always signed: 1200 * log2(445 / 440) ≈ 19.56 gives +20, 437 Hz
        // gives ≈ -11.84 and so -12, and an exact pitch shows +0.
        assertEquals("A4+20", new String(TunerJni.getNoteInAccuracyForm(445)));
        assertEquals("A4-12", new String(TunerJni.getNoteInAccuracyForm(437)));
        assertEquals("B3+0", new String(TunerJni.getNoteInAccuracyForm(246.94)));
    }

    @Test
    public void pitchByNote() {
        assertEquals(440.0, TunerJni.getPitchByNote("A4"), 1e-9);
        assertEquals(261.63, TunerJni.getPitchByNote("C4"), 0.005);
        assertEquals(138.59, TunerJni.getPitchByNote("C#3"), 0.005);
        // An unknown letter, an empty name and trailing characters each give a negative pitch.
        assertTrue(TunerJni.getPitchByNote("H2") < 0);
        assertTrue(TunerJni.getPitchByNote("") < 0);
        assertTrue(TunerJni.getPitchByNote("A4x") < 0);
    }
}
