/*
 * libpitchdetect: the tuner SDK's pitch detection, for xyz.zenrino.tunersdk.jni.TunerJni.
 * getPitch finds the fundamental frequency of the samples it is given, whatever their length, at
 * the sample rate of initTuner, with the YIN method (cumulative mean normalized difference,
 * absolute threshold, parabolic interpolation).
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#define MIN_HZ 25.0       /* lowest pitch looked for: below the lowest string of a bass */
#define MAX_HZ 4500.0     /* highest pitch looked for: above a piano's top note */
#define THRESHOLD 0.15    /* a dip of the normalized difference below this is a period */
#define MAX_WINDOW 8192   /* samples compared per lag; longer input is read only this far */

static double sampleRate = 0;
static double *diff = NULL;

JNIEXPORT void JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_initTuner(JNIEnv *env, jclass cls,
                                                                        jdouble rate, jint len) {
    free(diff);
    sampleRate = rate;
    diff = malloc(sizeof(double) * ((size_t) (rate / MIN_HZ) + 2));
}

JNIEXPORT void JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_deinitTuner(JNIEnv *env, jclass cls) {
    free(diff);
    diff = NULL;
    sampleRate = 0;
}

/* The pitch in Hz of the n samples x, or -1 when they hold none. */
static double yin(const double *x, int n) {
    int maxLag = (int) (sampleRate / MIN_HZ);
    int minLag = (int) (sampleRate / MAX_HZ);
    if (maxLag > n / 2) {
        maxLag = n / 2;
    }
    if (minLag < 2) {
        minLag = 2;
    }
    if (maxLag <= minLag + 1) {
        return -1;
    }
    int window = n - maxLag < MAX_WINDOW ? n - maxLag : MAX_WINDOW;
    double energy = 0;
    for (int i = 0; i < window + maxLag; i++) {
        if (!isfinite(x[i])) {
            return -1;
        }
        energy += x[i] * x[i];
    }
    if (energy == 0) {
        return -1;
    }
    /* diff[tau] = cumulative mean normalized difference d'(tau), diff[0] = 1 */
    double sum = 0;
    diff[0] = 1;
    for (int tau = 1; tau <= maxLag; tau++) {
        double d = 0;
        for (int i = 0; i < window; i++) {
            double delta = x[i] - x[i + tau];
            d += delta * delta;
        }
        sum += d;
        diff[tau] = sum > 0 ? d * tau / sum : 1;
    }
    for (int tau = minLag; tau < maxLag; tau++) {
        if (diff[tau] < THRESHOLD) {
            while (tau + 1 < maxLag && diff[tau + 1] < diff[tau]) {
                tau++;
            }
            double a = diff[tau - 1], b = diff[tau], c = diff[tau + 1];
            double denominator = a - 2 * b + c;
            double shift = denominator != 0 ? (a - c) / (2 * denominator) : 0;
            return sampleRate / (tau + shift);
        }
    }
    return -1;
}

JNIEXPORT jdouble JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_getPitch(JNIEnv *env, jclass cls,
                                                                         jdoubleArray rawSample) {
    if (diff == NULL || rawSample == NULL) {
        return -1;
    }
    jsize n = (*env)->GetArrayLength(env, rawSample);
    jdouble *x = (*env)->GetDoubleArrayElements(env, rawSample, NULL);
    double pitch = yin(x, n);
    (*env)->ReleaseDoubleArrayElements(env, rawSample, x, JNI_ABORT);
    return pitch;
}
