/*
 * Captures mono 16-bit microphone audio, sends each block to native pitch detection and passes the
 * pitch, three note strings, the note's reference pitch and a loudness figure to every registered
 * callback. Callers first get the shared instance, then call init, which picks the sample rate,
 * creates the recorder and sets up the native tuner. start begins recording and the worker thread,
 * stop halts both, and deinit frees the recorder and native state. The worker thread reads the
 * recorder and the shared mData buffer that init set up.
 */
package xyz.zenrino.tunersdk;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import xyz.zenrino.tunersdk.jni.TunerJni;

public class TunerApi {
    private static TunerApi sInstance;
    /**
     * A copy-on-write set lets callbacks be added or removed from other threads while the worker
     * thread iterates it in post; adding the same listener twice keeps one entry.
     */
    private Set<ICallback> mListeners = new CopyOnWriteArraySet<>();
    private AudioRecord mRecorder;
    private short[] mData;
    private int mSampleRate;
    private HandleTask mTask;
    /**
     * Scales both the recorder buffer floor and the read length; it stays 1 if no rate in the list
     * works.
     */
    private int divisor = 1;
    /**
     * With divisor 2, the recorder buffer is at least 8192 bytes and each pitch read takes 2048
     * samples.
     */
    private static final int SIZE = 4096, STEP = 1024, OVERSAMPLE = 16,
            SAMPLES = 16384;

    public interface ICallback {
        void onTune(double pitch, String note, String noteInAccuracyForm, String noteInRawForm, double pitchByNode,int volume);
    }

    /**
     * The instance is created on the first call, and later calls return that same object.
     */
    public static TunerApi getInstance() {
        if (sInstance == null) {
            sInstance = new TunerApi();
        }
        return sInstance;
    }

    private TunerApi() {
    }

    public TunerApi addCallback(ICallback listener) {
        mListeners.add(listener);
        return this;
    }

    public TunerApi removeCallback(ICallback listener) {
        mListeners.remove(listener);
        return this;
    }

    /**
     * Runs on the worker thread, so callbacks are invoked there, one after another in insertion
     * order.
     */
    private void post(double pitch, String note, String noteInAccuracyForm, String noteInRawForm, double pitchByNode,int volume) {
        for (ICallback l : mListeners) {
            l.onTune(pitch, note, noteInAccuracyForm, noteInRawForm, pitchByNode,volume);
        }
    }

    /**
     * The divisors array is read at the same index as sample_rates, so it needs at least as many
     * entries. An ERROR result or an exception returns early, before the buffer and native tuner
     * are set up.
     */
    public TunerApi init(Context context) {
        int sampleRate;
        int bufferSize;
        int[] sampleRates = context.getResources().getIntArray(
                R.array.sample_rates);
        int[] divisors = context.getResources().getIntArray(
                R.array.divisors);
        for (int i = 0, len = sampleRates.length; i < len; i++) {
            sampleRate = sampleRates[i];
            bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            // A bad-value result means this rate is unsupported, so the loop moves on to the next
            // one.
            if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
                if (bufferSize == AudioRecord.ERROR) {
                    Log.e("123", "Tuner init error");
                    return this;
                }
                AudioRecord recorder;
                try {
                    // The buffer is the larger of the platform minimum and divisor*SIZE bytes; a
                    // minimum of 3584 with divisor 1 gives 4096.
                    recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, // 获取音频源
                            sampleRate, // 录音的采样频率
                            AudioFormat.CHANNEL_IN_MONO, // 录制通道 单声道
                            AudioFormat.ENCODING_PCM_16BIT, // 录制编码格式
                            Math.max(bufferSize, divisors[i] * SIZE)); // 录制缓冲区大小
                } catch (Exception e) {
                    e.printStackTrace();
                    return this;
                }
                // A later rate that works replaces the recorder of an earlier one, with its divisor.
                if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    if (mRecorder != null) {
                        mRecorder.release();
                    }
                    mRecorder = recorder;
                    mSampleRate = sampleRate;
                    divisor = divisors[i];
                } else {
                    // A recorder that failed to initialize is released at once, so only one
                    // recorder is held.
                    recorder.release();
                }
            }
        }
        //申请short []
        mData = new short[divisor * STEP];
        mTask = new HandleTask();
        Log.d("qwerty", mSampleRate + "  " + divisor * STEP);
        // Tells the native tuner the rate and the block length, which match the mData length
        // passed to getPitch.
        TunerJni.initTuner(mSampleRate, divisor * STEP);
        return this;
    }

    public void start() {
        Log.i("123", "Task start: task=" + mTask + "  isLooping="
                + (mTask != null && mTask.isLooping()));
        // Recording starts only from the stopped state, so repeated start calls do nothing extra.
        if (mRecorder != null && (mRecorder.getState() == AudioRecord.STATE_INITIALIZED)
                && (mRecorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED)) {
            mRecorder.startRecording();
        }
        // stop replaces a cancelled task with an unstarted one, so this check starts a fresh
        // thread.
        if (mTask != null && !mTask.isLooping()) {
            Log.i("123", "Task start");
            mTask.start();
        }
    }

    /**
     * cancel clears the loop flag and interrupts, so the thread leaves its loop after the current
     * pass. A thread starts only once, so a new task waits for the next start.
     */
    public void stop() {
        if (mRecorder != null && (mRecorder.getState() == AudioRecord.STATE_INITIALIZED)
                && (mRecorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)) {
            mRecorder.stop();
        }
        if (mTask != null && mTask.isLooping()) {
            mTask.cancel();
            mTask = new HandleTask();
        }
    }

    /**
     * stop runs first so the loop is flagged to end before the recorder is released; init must run
     * again before start.
     */
    public void deinit() {
        stop();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mTask != null) {
            mTask = null;
        }
        TunerJni.deinitTuner();
    }

    /**
     * Returns the highest listed rate that has a positive minimum buffer size, or 0 if none does.
     */
    private int getMaxValidSampleRate() {
        int validSampleRate = 0;
        int[] src = new int[]{8000, 11025, 16000, 22050, 44100, 48000};
        for (int i = 0; i < src.length; i++) {
            int bufferSize = AudioRecord.getMinBufferSize(src[i], AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            if (bufferSize > 0) {
                validSampleRate = src[i];
            }
        }
        return validSampleRate;
    }

    private class HandleTask extends Thread {
        private boolean mIsLoop = false;

        @Override
        public synchronized void start() {
            // The flag is set before the thread runs, so the loop condition holds and isLooping
            // reports true at once.
            mIsLoop = true;
            super.start();
        }

        public synchronized void cancel() {
            mIsLoop = false;
            this.interrupt();
        }

        public synchronized boolean isLooping() {
            return mIsLoop;
        }

        @Override
        public void run() {
            super.run();
            try {
                while (mIsLoop && !Thread.currentThread().isInterrupted()) {
                    // This blocking read fills all divisor*STEP samples used for pitch; its count
                    // is replaced by the later byte read.
                    int bufferReadSize = mRecorder.read(mData, 0, mData.length);
                    try {
                        double pitch = TunerJni.getPitch(TunerJni
                                .convertShort2Double(mData));
                        // The native byte results become strings in the platform default charset.
                        String note = new String(TunerJni.getNote(pitch));
                        String noteInAccuracyForm = new String(TunerJni
                                .getNoteInAccuracyForm(pitch));
                        String noteInRawForm = new String(TunerJni
                                .getNoteInRawForm(pitch));
                        double pitchByNote = TunerJni.getPitchByNote(note);
                        //byte试试音量
                        int size = AudioRecord.getMinBufferSize(8000, //频率
                                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                AudioFormat.ENCODING_PCM_16BIT);  //音质
                        // This byte block is sized by the minimum buffer for 8000 Hz, whatever
                        // mSampleRate is, and is read after the pitch block.
                        byte[] to = new byte[size];
                        bufferReadSize = mRecorder.read(to, 0, size);

                        // Volume is the sum of squared byte values divided by the bytes read; four
                        // bytes of 10 give 400/4 = 100.
                        int v = 0;
                        // 将 buffer 内容取出，进行平方和运算
                        for (int i = 0; i < to.length; i++) {
                            v += to[i]*to[i];
                        }
                        // 平方和除以数据总长度，得到音量大小。
                        int volume = (int)(v / (float)bufferReadSize);
                        post(pitch, note, noteInAccuracyForm, noteInRawForm, pitchByNote, volume);

                    } catch (Exception e) {
                        // A failed pass sends no callback, and the loop tries the next block.
                        Log.i("123", "解析失败");
                        continue;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Restores the interrupt flag after an error outside a pass, and the thread then
                // ends.
                Thread.currentThread().interrupt();
            }
        }


    }

}
