/*
 * libtuner: the tuner SDK's note names, for xyz.zenrino.tunersdk.jni.TunerJni. Notes are equal
 * tempered with A4 = 440 Hz and written with sharps and their octave, e.g. "A4", "C#3".
 */
#include <ctype.h>
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <string.h>

static const char *NAMES[] = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
#define A4_INDEX 57 /* semitones from C0 to A4 */

/* The nearest note to pitch as semitones from C0; 0 when pitch is no pitch. */
static int nearestNote(double pitch, int *note) {
    if (!(pitch > 0) || !isfinite(pitch)) {
        return 0;
    }
    *note = (int) lround(12 * log2(pitch / 440.0)) + A4_INDEX;
    return 1;
}

static double frequency(int note) {
    return 440.0 * pow(2, (note - A4_INDEX) / 12.0);
}

static int octaveOf(int note) {
    return note >= 0 ? note / 12 : -((11 - note) / 12);
}

static const char *nameOf(int note) {
    return NAMES[note - octaveOf(note) * 12];
}

static jbyteArray bytes(JNIEnv *env, const char *text) {
    jsize len = (jsize) strlen(text);
    jbyteArray array = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, array, 0, len, (const jbyte *) text);
    return array;
}

JNIEXPORT jbyteArray JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_getNote(JNIEnv *env, jclass cls,
                                                                           jdouble pitch) {
    char text[16] = "";
    int note;
    if (nearestNote(pitch, &note)) {
        snprintf(text, sizeof text, "%s%d", nameOf(note), octaveOf(note));
    }
    return bytes(env, text);
}

JNIEXPORT jbyteArray JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_getNoteInRawForm(JNIEnv *env,
                                                                                    jclass cls,
                                                                                    jdouble pitch) {
    int note;
    if (!nearestNote(pitch, &note)) {
        return bytes(env, "");
    }
    return bytes(env, nameOf(note));
}

JNIEXPORT jbyteArray JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_getNoteInAccuracyForm(
        JNIEnv *env, jclass cls, jdouble pitch) {
    char text[24] = "";
    int note;
    if (nearestNote(pitch, &note)) {
        long cents = lround(1200 * log2(pitch / frequency(note)));
        snprintf(text, sizeof text, "%s%d%+ld", nameOf(note), octaveOf(note), cents);
    }
    return bytes(env, text);
}

JNIEXPORT jdouble JNICALL Java_xyz_zenrino_tunersdk_jni_TunerJni_getPitchByNote(JNIEnv *env,
                                                                               jclass cls,
                                                                               jstring note) {
    if (note == NULL) {
        return -1;
    }
    const char *text = (*env)->GetStringUTFChars(env, note, NULL);
    double pitch = -1;
    for (int i = 11; i >= 0; i--) {
        size_t len = strlen(NAMES[i]);
        int octave, end = 0;
        if (strncmp(text, NAMES[i], len) == 0
                && (isdigit((unsigned char) text[len]) || text[len] == '-')
                && sscanf(text + len, "%d%n", &octave, &end) == 1 && text[len + end] == '\0') {
            pitch = frequency(octave * 12 + i);
            break;
        }
    }
    (*env)->ReleaseStringUTFChars(env, note, text);
    return pitch;
}
