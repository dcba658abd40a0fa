package xyz.zenrino.module_main.service.filter;

import xyz.zenrino.module_main.bean.SoundTuneBean;

public class StepFilter extends BaseSoundWaveFilter {
    /**
     * 主要思路是为了调音
     * 中短期的过滤
     * @return 若是最近三次结果相同，则返回该结果，否则返回空
     */
    @Override
    public SoundTuneBean filter(double Hz, String Pitch, String Note, String PianoNote, double Frequency, int Cents) {
        SoundTuneBean b1 = null;
        // A reading with Hz at or below zero is stored as null, which breaks any run of equal
        // readings.
        if (Hz > 0) {
            b1 = new SoundTuneBean(PianoNote, (float) Hz, (float) Frequency, Cents);
        }
        // Shifts the window left. The oldest entry is dropped, and the new reading goes into the
        // last slot.
        mArry[0] = mArry[1];
        mArry[1] = mArry[2];
        mArry[2] = b1;

        // The window is full from the third call, so the first two calls always return null.
        if (mArry[0] == null) {
            return null;
        }

        // Compares the three latest readings, the newest included, and returns the newest.
        if (mArry[0].equals(mArry[1]) && mArry[1].equals(mArry[2])) {
            return mArry[2];
        }
        return null;
    }
}
