/*
 * Plays a steady sine tone on its own thread. The constructor sizes a buffer that holds a whole
 * number of periods, fills it through SinWave and creates a streaming 8-bit mono AudioTrack. run
 * then writes that buffer again and again while the static ISPLAYSOUND flag stays true. stopPlay
 * clears the flag, joins the thread and releases the track. For mHz <= 0 neither a track nor a
 * wave is created, and setVolume and releaseAudioTrack do nothing.
 */
package xyz.zenrino.module_main.sound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import xyz.zenrino.tunersdk.jni.TunerJni;

/**
 * 输入频率，设置音频波的波长，播放
 */
public class PlayThread extends Thread {
    private String TAG = "zeaze";
    private int length;//音频播放的长度
    private byte[] wave;
    private AudioTrack mAudioTrack;

    public PlayThread(float mHz) {
        if (mHz > 0) {
            //初始化
            minBufferSize = AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_8BIT);

            Hz = mHz;
            // 波长精确到千分之一
            int scaledWaveLen = (int) (RATE / Hz * 1000);
            // waveLen becomes k/1000 samples, so a buffer of k samples spans exactly 1000 periods.
            // For 440 Hz, 100227 samples hold 1000 periods of 100.227 samples. The buffer
            // therefore ends on a period boundary and repeated writes join without a phase jump.
            waveLen = scaledWaveLen / 1000f;

            length = (int) (waveLen * 1000);
            Log.i(TAG, "PlayThread: " + mHz + " " + Hz + " " + scaledWaveLen);
            Log.i(TAG, "PlayThread: " + waveLen + " " + length);
            wave = new byte[length];

            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_8BIT,
                    length * 2, AudioTrack.MODE_STREAM);

            // Static, so the flag is shared by every PlayThread. Constructing any instance with a
            // positive frequency sets it for all.
            ISPLAYSOUND = true;


            // 生成音频波
            wave = SinWave.sin(wave, waveLen, length);


            // Logs the pitch the tuner JNI detects in the generated buffer beside the requested
            // frequency, as a check of the wave.
            Log.i(TAG, "sin: Pitch " + mHz + " " + TunerJni.getPitch(TunerJni.convertByte2Double(wave)));
        }
    }


    public static final int RATE = 44100;

    private int minBufferSize;
    /**
     * volatile so that the write loop in run sees stopPlay's change from another thread.
     */
    public static volatile boolean ISPLAYSOUND;
    private float Hz;
    private float waveLen;

    @Override
    public void run() {
        super.run();
        //循环播放波
        if (mAudioTrack != null) {
            mAudioTrack.play();
        }
        // Each pass writes the full buffer. In MODE_STREAM the write blocks until there is room,
        // which paces the loop.
        while (ISPLAYSOUND) {
            mAudioTrack.write(wave, 0, wave.length);
        }
    }

    /**
     * 调节音量
     */
    public void setVolume(float val) {
        //设置音量在min到max之间
        if (mAudioTrack != null) {
            // Clamps the requested volume into the AudioTrack range before applying it.
            if (val > AudioTrack.getMaxVolume()) {
                val = AudioTrack.getMaxVolume();
            } else if (val < AudioTrack.getMinVolume()) {
                val = AudioTrack.getMinVolume();
            }
            Log.d(TAG, "setVolume: " + AudioTrack.getMinVolume() + " " + val+" "+AudioTrack.getMaxVolume());
            mAudioTrack.setVolume(val);
        }
    }

    /**
     * Clears the shared flag, waits for the write loop to end, then stops and releases the track.
     * A second call only clears the flag again.
     */
    public void stopPlay() {
        ISPLAYSOUND = false;
        try {
            join();
        } catch (InterruptedException e) {
            // Restores the interrupt status. The track is still released even if the join was cut
            // short.
            Thread.currentThread().interrupt();
        }
        releaseAudioTrack();
    }

    /**
     * 释放AudioTrack
     */
    private void releaseAudioTrack() {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }
}
