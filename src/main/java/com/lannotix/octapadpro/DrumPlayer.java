/*
 * Bridges Java to native audio code. It reads eight WAV assets, named by the activity's pad
 * fields, into byte arrays and hands each to native code under pad indices 0 to 7. Stream setup,
 * start, restart, teardown, gain and trigger are native calls. The Java side keeps no state of its
 * own.
 */
package com.lannotix.octapadpro;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class DrumPlayer {
    private final native void loadWavAssetNative(byte[] audioDataBuff, int index, float latencyTuningMs);
    private final native void setupAudioStreamNative(int dummy);
    private final native void startAudioStreamNative();
    private final native void teardownAudioStreamNative();
    private final native void unloadWavAssetsNative();

    public final native void clearOutputReset();
    public final native boolean getOutputReset();
    public final native void restartStream();
    public final native void setGain(int index, float gain);
    public final native void trigger(int pad);

    /**
     * The context is only null-checked and is not stored.
     */
    public DrumPlayer(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void loadAllAssets(AssetManager assetManager) {

        // The index is the native slot for each pad, so pad1File goes to slot 0 and pad8File to
        // slot 7.
        loadWavAsset(assetManager, DrumThumperActivity.pad1File, 0);
        loadWavAsset(assetManager, DrumThumperActivity.pad2File, 1);
        loadWavAsset(assetManager, DrumThumperActivity.pad3File, 2);
        loadWavAsset(assetManager, DrumThumperActivity.pad4File, 3);
        loadWavAsset(assetManager, DrumThumperActivity.pad5File, 4);
        loadWavAsset(assetManager, DrumThumperActivity.pad6File, 5);
        loadWavAsset(assetManager, DrumThumperActivity.pad7File, 6);
        loadWavAsset(assetManager, DrumThumperActivity.pad8File, 7);
    }

    public final void loadWavAsset(AssetManager assetMgr, String assetName, int index) {

        // Try-with-resources closes the descriptor even when reading throws; an IOException is
        // only logged, so a missing asset skips the native load for that slot without stopping the
        // others.
        try (AssetFileDescriptor assetDesc = assetMgr.openFd(assetName)) {
            Intrinsics.checkNotNullExpressionValue(assetDesc, "assetMgr.openFd(assetName)");

            FileInputStream assetStream = assetDesc.createInputStream();
            long length = assetDesc.getLength();

            // The narrowing cast assumes the asset's length fits in an int-sized array.
            int size = (int) length;
            byte[] assetByteBuff = new byte[size];
            assetStream.read(assetByteBuff, 0, size);

            loadWavAssetNative(assetByteBuff, index, 0.0F);

        } catch (IOException e) {
            Log.i("DrumPlayer", "IOException" + e);
        }
    }

    public final void startAudioStream() {
        startAudioStreamNative();
    }

    public final void startStream() {
        setupAudioStreamNative(2);
    }

    public final void teardownAudioStream() {
        teardownAudioStreamNative();
    }

    public final void unloadWavAssets() {
        unloadWavAssetsNative();
    }
}
