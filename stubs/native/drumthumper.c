/*
 * Stand-in for the native audio library "drumthumper" (the sound device's driver, not to be had
 * here). It keeps what DrumPlayer hands it: each slot's PCM data parsed from the WAV bytes, the
 * gains and the stream's state. There is no device: each event is one line on stderr and in the
 * app's log (tag "drumthumper"), so a run shows the work.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SLOTS 8

typedef struct {
    unsigned char *pcm;
    int frames, channels, rate, bits;
} Sample;

static Sample samples[SLOTS];
static float gains[SLOTS];
static int streamOpen, streamStarted, streamChannels, outputReset;

static void report(JNIEnv *env, const char *format, ...) {
    char line[160];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    fprintf(stderr, "drumthumper: %s\n", line);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (log == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "drumthumper");
    jstring text = (*env)->NewStringUTF(env, line);
    (*env)->CallStaticIntMethod(env, log, info, tag, text);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, log);
}

static uint32_t le(const unsigned char *p, int n) {
    uint32_t v = 0;
    for (int i = n - 1; i >= 0; i--) v = v << 8 | p[i];
    return v;
}

static void unload(int slot) {
    free(samples[slot].pcm);
    memset(&samples[slot], 0, sizeof samples[slot]);
}

/* Reads the "fmt " and "data" chunks of a RIFF/WAVE file into the slot; 0 if it is not one. */
static int parseWav(Sample *s, const unsigned char *b, jsize size) {
    if (size < 12 || memcmp(b, "RIFF", 4) || memcmp(b + 8, "WAVE", 4)) return 0;
    const unsigned char *data = NULL;
    uint32_t dataSize = 0;
    for (jsize at = 12; at + 8 <= size;) {
        uint32_t length = le(b + at + 4, 4);
        if (length > (uint32_t) (size - at - 8)) length = size - at - 8;
        if (!memcmp(b + at, "fmt ", 4) && length >= 16) {
            s->channels = le(b + at + 10, 2);
            s->rate = le(b + at + 12, 4);
            s->bits = le(b + at + 22, 2);
        } else if (!memcmp(b + at, "data", 4)) {
            data = b + at + 8;
            dataSize = length;
        }
        at += 8 + length + (length & 1);
    }
    int frameBytes = s->channels * s->bits / 8;
    if (data == NULL || frameBytes <= 0) return 0;
    s->frames = dataSize / frameBytes;
    s->pcm = malloc(dataSize ? dataSize : 1);
    memcpy(s->pcm, data, dataSize);
    return 1;
}

JNIEXPORT void JNICALL Java_com_lannotix_octapadpro_DrumPlayer_loadWavAssetNative(
        JNIEnv *env, jobject self, jbyteArray bytes, jint index, jfloat latencyTuningMs) {
    if (index < 0 || index >= SLOTS) {
        report(env, "load slot %d: no such slot", index);
        return;
    }
    unload(index);
    jsize size = (*env)->GetArrayLength(env, bytes);
    jbyte *b = (*env)->GetByteArrayElements(env, bytes, NULL);
    Sample *s = &samples[index];
    if (parseWav(s, (const unsigned char *) b, size)) {
        report(env, "load slot %d: %d frames, %d ch, %d Hz", index, s->frames, s->channels, s->rate);
    } else {
        unload(index);
        report(env, "load slot %d: not a PCM WAV (%d bytes)", index, size);
    }
    (*env)->ReleaseByteArrayElements(env, bytes, b, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_lannotix_octapadpro_DrumPlayer_setupAudioStreamNative(
        JNIEnv *env, jobject self, jint channels) {
    streamOpen = 1;
    streamChannels = channels;
    report(env, "stream open, %d channels", channels);
}

JNIEXPORT void JNICALL Java_com_lannotix_octapadpro_DrumPlayer_startAudioStreamNative(JNIEnv *env, jobject self) {
    streamStarted = streamOpen;
    report(env, streamStarted ? "stream started" : "stream start: not open");
}

JNIEXPORT void JNICALL Java_com_lannotix_octapadpro_DrumPlayer_teardownAudioStreamNative(JNIEnv *env, jobject self) {
    streamOpen = streamStarted = 0;
    report(env, "stream closed");
}

JNIEXPORT void JNICALL Java_com_lannotix_octapadpro_DrumPlayer_unloadWavAssetsNative(JNIEnv *env, jobject self) {
    for (int i = 0; i < SLOTS; i++) unload(i);
    report(env, "samples unloaded");
}

JNIEXPORT void JNICALL Java_com_lannotix_octapadpro_DrumPlayer_clearOutputReset(JNIEnv *env, jobject self) {
    outputReset = 0;
}

/* Set when the engine reopened its stream itself after losing its device; with no device here it stays clear. */
JNIEXPORT jboolean JNICALL Java_com_lannotix_octapadpro_DrumPlayer_getOutputReset(JNIEnv *env, jobject self) {
    return outputReset ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_lannotix_octapadpro_DrumPlayer_restartStream(JNIEnv *env, jobject self) {
    streamOpen = streamStarted = 1;
    report(env, "stream restarted, %d channels", streamChannels);
}

JNIEXPORT void JNICALL Java_com_lannotix_octapadpro_DrumPlayer_setGain(
        JNIEnv *env, jobject self, jint index, jfloat gain) {
    if (index >= 0 && index < SLOTS) gains[index] = gain;
}

JNIEXPORT void JNICALL Java_com_lannotix_octapadpro_DrumPlayer_trigger(JNIEnv *env, jobject self, jint pad) {
    if (pad < 0 || pad >= SLOTS || samples[pad].pcm == NULL) {
        report(env, "trigger slot %d: nothing loaded", pad);
        return;
    }
    report(env, "trigger slot %d: %d frames, gain %.2f", pad, samples[pad].frames, gains[pad]);
}
