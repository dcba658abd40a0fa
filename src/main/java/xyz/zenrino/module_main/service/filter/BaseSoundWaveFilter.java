/*
 * Base for filters that reduce one raw tuner reading to a SoundTuneBean or null.
 */
package xyz.zenrino.module_main.service.filter;

import xyz.zenrino.module_main.bean.SoundTuneBean;

public abstract class BaseSoundWaveFilter {

    /**
     * Three-slot history shared across calls on one filter instance.
     */
    protected SoundTuneBean[] mArry = new SoundTuneBean[3];

    public abstract SoundTuneBean filter(double Hz, String Pitch, String Note, String PianoNote, double Frequency, int Cents);
}
