package xyz.zenrino.module_main.service.filter;

import org.junit.Test;

import xyz.zenrino.module_main.bean.SoundTuneBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StepFilterTest {
    private final StepFilter filter = new StepFilter();

    private SoundTuneBean read(double hz, String note, double nearest) {
        return filter.filter(hz, note + "4", note + "4+0", note, nearest, 1500);
    }

    @Test
    public void threeEqualNotesInARowPassOnTheNextReading() {
        assertNull(read(440, "A", 440));
        assertNull(read(441, "A", 440));
        assertNull(read(439, "A", 440));
        SoundTuneBean bean = read(329.6, "E", 329.63);
        assertEquals("A", bean.getNote());
        assertEquals(441f, bean.getPitch(), 0);
        assertEquals(440f, bean.getNearestPitch(), 0);
        assertEquals(1500, bean.getVolume());
    }

    @Test
    public void anotherNoteOrNoPitchBreaksTheRun() {
        read(440, "A", 440);
        read(329.6, "E", 329.63);
        read(440, "A", 440);
        assertNull(read(440, "A", 440));
        assertNull(read(-1, "", -1));
        assertNull(read(440, "A", 440));
        assertNull(read(440, "A", 440));
    }
}
