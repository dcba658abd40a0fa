/*
 * Checks that StepFilter passes a note only on its third consecutive reading. It also checks that
 * SoundTuneBean equality ignores pitch and volume.
 */
package xyz.zenrino.module_main.service.filter;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import xyz.zenrino.module_main.bean.SoundTuneBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StepFilterTest {
    private final StepFilter filter = new StepFilter();

    private SoundTuneBean read(double hz, String note, double nearest) {
        // Octave and offset strings are built from the note, so only hz, note and nearest vary
        // between reads.
        return filter.filter(hz, note + "4", note + "4+0", note, nearest, 1500);
    }

    @Test
    public void threeEqualNotesInARowPassAtOnceAsTheNewest() {
        // Two readings of A give null, and the third passes with its own pitch, not the first
        // one's.
        assertNull(read(440, "A", 440));
        assertNull(read(441, "A", 440));
        SoundTuneBean bean = read(439, "A", 440);
        assertEquals("A", bean.getNote());
        assertEquals(439f, bean.getPitch(), 0);
        assertEquals(440f, bean.getNearestPitch(), 0);
        assertEquals(1500, bean.getVolume());
        // The next note starts a new run, so a single E gives null.
        assertNull(read(329.6, "E", 329.63));
    }

    @Test
    public void beansOfOneNoteAreOneKey() {
        Set<SoundTuneBean> notes = new HashSet<>();
        notes.add(new SoundTuneBean("A", 440f, 440f, 1500));
        notes.add(new SoundTuneBean("A", 441f, 440f, 900));
        assertEquals(1, notes.size());
        assertTrue(notes.contains(new SoundTuneBean("A", 439f, 440f, 0)));
    }

    @Test
    public void anotherNoteOrNoPitchBreaksTheRun() {
        read(440, "A", 440);
        read(329.6, "E", 329.63);
        read(440, "A", 440);
        // A, E, A broke the run, so this is only the second A in a row. A reading with no pitch
        // also restarts the count.
        assertNull(read(440, "A", 440));
        assertNull(read(-1, "", -1));
        assertNull(read(440, "A", 440));
        assertNull(read(440, "A", 440));
    }
}
