/*
 * Holds the tuner screen's state as observable fields and drives it from three buttons and
 * incoming pitch detections. Each button listener bumps its own click counter and zeroes the other
 * two, so a counter's parity says whether that mode is on: button 1 plays a reference tone, button
 * 2 locks the meter to the picker's note, and button 3 follows the detected note. After init(),
 * RxBus sound events reach onAverage on the main thread. A background thread resets the buttons
 * after three minutes without a click, until onCleared.
 */
package xyz.zenrino.module_main.vm;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import xyz.zenrino.lib_common.rxbus.RxBus;
import xyz.zenrino.lib_common.rxbus.RxConstants;
import xyz.zenrino.lib_common.vm.BaseViewModel;
import xyz.zenrino.module_main.bean.SoundTuneBean;
import xyz.zenrino.module_main.sound.PlayThread;

public class MainViewModel extends BaseViewModel {
    private String TAG = "123";
    /**
     * Names are ordered by semitone from c, so a table index modulo 12 gives its name; index 69
     * gives 9, "a".
     */
    public static String[] TunesName = new String[]{"c", "c#", "d", "d#", "e", "f", "f#", "g", "g#", "a", "a#", "b"};
    public static int TUNE_LV5_OFFSET = 60;//index of c4
    /**
     * Static, so every instance shares one meter index; the default 65 is the f just above index
     * 60.
     */
    public static ObservableField<Integer> currentFreqIndex = new ObservableField<>(TUNE_LV5_OFFSET + 5);//default is f4
    /**
     * 120 entries, twelve semitones per octave over ten octaves, so index = octave * 12 +
     * semitone; index 60 is 261.63 and index 69 is 440.00.
     */
    public static float[] TunesFreq = new float[]{
            //C0:16.352, D0:18.354, E0:20.602, F0:21.827,G0:24.500,A0:27.500,B0:30.868
            16.352f, 17.324f, 18.354f, 19.445f, 20.602f, 21.827f, 23.125f, 24.500f, 25.957f, 27.500f, 29.135f, 30.868f,
            //1       2        3        4       5         6      7         8       9         10      11      12
            32.703f, 34.648f, 36.708f, 38.891f, 41.203f, 43.654f, 46.249f, 48.999f, 51.913f, 55.000f, 58.270f, 61.735f,
            //13      14      15      16       17       18       19       20       21       22       23      24
            65.406f, 69.296f, 73.416f, 77.782f, 82.407f, 87.307f, 92.499f, 97.999f, 103.83f, 110.00f, 116.54f, 123.47f,
            //25      26      27      28       29       30        31     32       33        34      35      36
            130.81f, 138.59f, 146.83f, 155.56f, 164.81f, 174.61f, 185.00f, 196.00f, 207.65f, 220.00f, 233.08f, 246.94f,
            //37      38       39      40      41       42        43      44       45       46        47      48
            261.63f, 277.18f, 293.66f, 311.13f, 329.63f, 349.23f, 369.99f, 392.00f, 415.30f, 440.00f, 466.16f, 493.88f,
            //49       50       51       52       53      54        55      56      57        58       59      60
            523.25f, 554.37f, 587.33f, 622.25f, 659.26f, 698.46f, 739.99f, 783.99f, 830.61f, 880.00f, 932.33f, 987.77f,
            //61      62        63       64      65        66      67        68       69      70        71      72
            1046.5f, 1108.7f, 1174.7f, 1244.5f, 1318.5f, 1396.9f, 1480.0f, 1568.0f, 1661.2f, 1760.0f, 1864.7f, 1975.5f,
            2093.0f, 2217.5f, 2349.3f, 2489.0f, 2637.0f, 2793.8f, 2960.0f, 3136.0f, 3322.4f, 3520.0f, 3729.3f, 3951.1f,
            4186.0f, 4434.9f, 4698.6f, 4978.0f, 5274.0f, 5587.7f, 5919.9f, 6271.9f, 6644.9f, 7040.0f, 7458.6f, 7902.1f,
            8372.0f, 8869.8f, 9397.3f, 9956.1f, 10548.0f, 11175.0f, 11840.0f, 12544.0f, 13290.0f, 14080.0f, 14917.0f, 15804.0f
    };

    /**
     * Click counters whose parity is the mode's on/off state; button 3 starts at 1, so follow mode
     * is on at launch while enable starts false.
     */
    public ObservableField<Integer> btn1 = new ObservableField<>(0);
    public ObservableField<Integer> btn2 = new ObservableField<>(0);
    public ObservableField<Integer> btn3 = new ObservableField<>(1);
    public ObservableField<String> tuneName = new ObservableField<>(TunesName[currentFreqIndex.get() % 12]);
    /**
     * Holds a full table index (default 65), not a semitone, and is used directly to look up
     * TunesFreq.
     */
    public ObservableField<Integer> numberPickerValue = new ObservableField<>(TUNE_LV5_OFFSET + 5);
    public ObservableField<Integer> relativeOffset = new ObservableField<>(0);
    public ObservableField<Boolean> enable = new ObservableField<>(false);
    public ObservableField<Float> current = new ObservableField<>(0f);
    public ObservableField<Float> volume = new ObservableField<>(0f);

    /**
     * Volatile because the idle thread's stopPlay reads and clears it as well as the UI thread.
     */
    private volatile PlayThread playThread;

    public MainViewModel(@NonNull Application application) {
        super(application);
        // resets all buttons and stops the tone once no button was pressed for three minutes,
        // until the model is cleared
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs until onCleared sets cleared; starting it in the constructor works because
                // field initializers such as lastBtnTime have already run by then.
                while (!cleared) {
                    long now = System.currentTimeMillis();
                    // 1000 * 60 * 3 is 180000 ms; every listener refreshes lastBtnTime, so any
                    // click postpones the reset.
                    if (now - lastBtnTime >= 1000 * 60 * 3) {
                        btn1.set(0);
                        btn2.set(0);
                        btn3.set(0);
                        stopPlay();
                    }
                }
            }
        }).start();
    }

    private volatile long lastBtnTime = System.currentTimeMillis();
    private volatile boolean cleared;

    public View.OnClickListener onClick1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Other listeners zero btn1, so coming back to button 1 from another mode always gives
            // count 1, odd, and the tone plays.
            lastBtnTime = System.currentTimeMillis();
            btn1.set(btn1.get() + 1);
            btn2.set(0);
            btn3.set(0);
            relativeOffset.set(0);
            Log.i(TAG, "relativeOffset: " + relativeOffset.get());
            // An odd count starts a reference tone at the table frequency and half volume.
            // For picker value 65 that is 698.46. The picker value must lie in 0..107
            // or the array lookup throws.
            if (btn1.get() % 2 == 1) {
                // The picker is locked while the tone plays and unlocked when the next click stops
                // it.
                enable.set(false);
                currentFreqIndex.set(numberPickerValue.get());
                current.set(TunesFreq[currentFreqIndex.get()]);
                playThread = new PlayThread(current.get());
                playThread.setVolume(1.0f / 2);
                PlayThread.ISPLAYSOUND = true;
                playThread.start();
            } else {
                enable.set(true);
                stopPlay();
            }
        }
    };
    public View.OnClickListener onClick2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            lastBtnTime = System.currentTimeMillis();
            // The -2 is undone in onAverage by adding 24 to the detected index.
            relativeOffset.set(-2);
            Log.i(TAG, "relativeOffset: " + relativeOffset.get());
            enable.set(true);
            stopPlay();
            btn1.set(0);
            btn2.set(btn2.get() + 1);
            btn3.set(0);
            // Every click, odd or even, snaps the meter to the picker's note and leaves the picker
            // enabled.
            currentFreqIndex.set(numberPickerValue.get());
        }
    };
    public View.OnClickListener onClick3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            lastBtnTime = System.currentTimeMillis();
            relativeOffset.set(0);
            Log.i(TAG, "relativeOffset: " + relativeOffset.get());
            // The test reads the count before it is bumped: from 1 (start) the click makes 2, mode
            // off, picker enabled; from 2 it makes 3, mode on, picker locked.
            if (btn3.get() % 2 == 0) {
                enable.set(false);
            } else {
                enable.set(true);
            }
            stopPlay();
            btn1.set(0);
            btn2.set(0);
            btn3.set(btn3.get() + 1);
        }
    };

    /**
     * Synchronized, as both the UI thread and the idle reset stop the tone.
     */
    private synchronized void stopPlay() {
        // The null check makes later calls, such as each further pass of the idle thread, do
        // nothing once stopped; the flag is cleared and the thread interrupted before its own
        // stopPlay runs.
        if (playThread != null) {
            PlayThread.ISPLAYSOUND = false;
            playThread.interrupt();
            playThread.stopPlay();
            playThread = null;
        }
    }

    @Override
    protected void onCleared() {
        cleared = true;
        super.onCleared();
    }

    @Override
    public void init() {
        super.init();
        // Must run for any detections to arrive; the subscription is handed to addDisposable,
        // results land on the main thread so the bound fields change there, and errors are only
        // printed.
        addDisposable(RxBus.getDefault().toObservableWithCode(RxConstants.RX_GET_SOUND, SoundTuneBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(soundTuneBean -> handleTune(soundTuneBean),
                        throwable -> throwable.printStackTrace()));
    }

    private void handleTune(SoundTuneBean soundTuneBean) {
        onAverage(soundTuneBean.getNote(), soundTuneBean.getPitch(), soundTuneBean.getNearestPitch(), soundTuneBean.getVolume());
    }

    private void onAverage(String localNote, float localPitch, float nearestPitch, int localVolume) {
        Log.i(TAG, "onAverage note=" + localNote + "   pitch=" + localPitch + "  nearestPitch=" + nearestPitch);
        // Negative pitches are skipped, and so is everything while all three modes are off.
        if (nearestPitch < 0) {
            return;
        }
        if (localPitch < 0) {
            return;
        }
        if (btn1.get() % 2 == 0 && btn2.get() % 2 == 0 && btn3.get() % 2 == 0)
            return;

        // The volume meter is updated in every active mode, but the pitch only when no reference
        // tone plays.
        volume.set(localVolume * 1.f);
        if (btn1.get() % 2 == 0) {//no reference tone is playing: follow the detected pitch
            current.set(localPitch);
            int nameIndex = 0;
            //按名称定位第1个音（LV5）
            for (; nameIndex < TunesName.length; nameIndex++) {
                if (TunesName[nameIndex].equalsIgnoreCase(localNote)) {
                    break;
                }
            }
            //按频率定位第2个音（LV5）
            int nearestIndex = currentFreqIndex.get();
            float diff = 100000f;
            for (int i = nameIndex; i < TunesFreq.length; i += 12) {
                float tempDiff = TunesFreq[i] - nearestPitch;
                if (Math.abs(tempDiff) < diff) {
                    diff = Math.abs(tempDiff);
                    nearestIndex = i;
                }
            }
            if (btn2.get() % 2 == 1) {
                // Only a detection matching the picker's note moves the meter; the picker stays
                // put. The meter adds relativeOffset octaves to the index, so they are taken off.
                if (nameIndex == numberPickerValue.get() % 12) {
                    // With relativeOffset at -2 this adds 24, so a detected 69 becomes 93.
                    currentFreqIndex.set(nearestIndex - relativeOffset.get() * 12);//由定音模式调正
                }
            } else {
                // Follow mode moves the meter to the detected octave but sets the picker to the
                // octave-4 entry of that name, e.g. detected index 81 gives picker 69 and name
                // "a".
                currentFreqIndex.set(nearestIndex);//由默认模式调正
                numberPickerValue.set(nameIndex + TUNE_LV5_OFFSET);
                tuneName.set(TunesName[numberPickerValue.get() % 12]);
            }
        }
    }
}
