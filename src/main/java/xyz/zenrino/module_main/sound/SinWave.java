/*
 * Fills a byte buffer with an 8-bit sine wave whose period is len samples, using (1 - sin x) *
 * HEIGHT.
 */
package xyz.zenrino.module_main.sound;

import android.util.Log;

/**
 * 生成音频正弦波
 */


public class SinWave {
    private static String TAG = "zeaze";
    //整个高度
    public static final int HEIGHT = 0xFF / 2;
    /**
     * 2*PI
     */
    public static final double TWOPI = 2 * Math.PI;


    public static byte[] sin(byte[] wave, float len, int length) {
        //计算
        for (int i = 0; i < length; i++) {
            // Position within the current period as an angle. For example, with len 100.227 and i
            // 150, x = 49.773 / 100.227 * 2π.
            double x = (i % len) * 1.0 / len * TWOPI;//相当于所在的点/len
            wave[i] = (byte) ((1 - Math.sin(x)) * HEIGHT);
            if (i < 200) {

                Log.i(TAG, "sin: i " + i + " " + ((1 - Math.sin(x)) * HEIGHT));
            }
        }
        return wave;
    }
}
