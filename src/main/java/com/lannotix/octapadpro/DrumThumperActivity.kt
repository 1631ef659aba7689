/*
 * Runs an eight-pad drum screen: it loads the native "drumthumper" library and drives a DrumPlayer
 * built with this activity. Each pad's sample file name is kept per patch in a private
 * SharedPreferences file. The file is seeded on first start, and the names for the current patch
 * are copied into the companion's static pad fields. onStart opens the player's stream and loads
 * assets, onStop tears them down, and loadPatch does both in turn for a new patch. Touch, bank,
 * edit and sample-choice events go to listener classes that receive the activity, and an
 * AudioDeviceCallback restarts the stream after output devices change.
 */
package com.lannotix.octapadpro

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import app.common.IndexedClickListener

import app.drum.ui.EmptyCallback
import app.drum.ui.MusicAppClickListener
import app.drum.ui.OkButtonListener
import app.drum.ui.PadSample6Listener
import app.drum.ui.PadSample7Listener
import app.drum.ui.PadTouchListener0
import app.drum.ui.PadTouchListener1
import app.drum.ui.PadTouchListener2
import app.drum.ui.PadTouchListener3
import app.drum.ui.PadTouchListener4
import app.drum.ui.PadTouchListener5
import app.drum.ui.PadTouchListener6
import app.drum.ui.PadTouchListener7
import app.drum.ui.PatchBankClickListener
import app.drum.ui.PlaybackCompletionListener
import app.drum.ui.PlaybackStartListener
import app.drum.ui.Sample0ClickListener
import app.drum.ui.Sample1ClickListener
import app.drum.ui.Sample2ClickListener
import app.drum.ui.Sample3ClickListener
import app.drum.ui.Sample4ClickListener
import app.drum.ui.Sample5ClickListener

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import java.time.LocalDateTime
import java.util.Timer
import java.util.TimerTask

class DrumThumperActivity : AppCompatActivity(), View.OnClickListener {

    @JvmField
    var lastBankClickMs: Long =0

    @JvmField
    var pendingBuilder: AlertDialog.Builder? = null
    @JvmField
    var pendingDialog: AlertDialog? = null

    var cachedBuilder: AlertDialog.Builder? = null
    var cachedDialog: AlertDialog? = null

    var dialogBuilder: AlertDialog.Builder? = null
    var dialog: AlertDialog? = null

    @JvmField
    val drumPlayer = DrumPlayer(this)
    /**
     * Stays false until the watcher's first onAudioDevicesAdded call. That first call serves only
     * as a baseline, so it does not trigger a restart.
     */
    var audioDevicesSeen = false
    /**
     * Declared without a value and assigned in the init block; it must exist before onCreate
     * registers it.
     */
    val audioDeviceWatcher: AudioDeviceWatcher
    @JvmField
    val bankClickIntervalMs: Long = 700
    val logTag = "DrumThumperActivity"
    /**
     * Delay in milliseconds between a device change and the stream restart attempt made by
     * RestartStreamTask.
     */
    val restartDelayMs: Long = 500

    companion object {
        /**
         * The companion is static, so patch and the pad file names are shared by every instance
         * and by the listeners. patch picks the key prefix that onStart and loadPatch read, for
         * example "p1_pad3".
         */
        @JvmField
        var patch: String = "p1"

        /**
         * Filled by onStart and loadPatch from "<patch>_pad1". A missing key yields an empty
         * string.
         */
        @JvmField
        var pad1File = ""
        @JvmField
        var pad2File = ""
        @JvmField
        var pad3File = ""
        @JvmField
        var pad4File = ""
        @JvmField
        var pad5File = ""
        @JvmField
        var pad6File = ""
        @JvmField
        var pad7File = ""
        @JvmField
        var pad8File = ""
    }

    // RadioGroup exclusivity in the select samples dialog
    fun checkExclusively(radioButton: RadioButton, view: View) {

        // The eight buttons are looked up again from the dialog view rather than passed in. This
        // lets the sample listeners call it with just the clicked button and the view.
        val list: List<RadioButton> = listOf(
            view.findViewById(R.id.radio_button_1),
            view.findViewById(R.id.radio_button_2),
            view.findViewById(R.id.radio_button_3),
            view.findViewById(R.id.radio_button_4),
            view.findViewById(R.id.radio_button_5),
            view.findViewById(R.id.radio_button_6),
            view.findViewById(R.id.radio_button_7),
            view.findViewById(R.id.radio_button_8)
        )

        list.forEach {
            // Compared by identity, so only the same view instance stays checked. If radioButton
            // is not one of these eight, all of them end up unchecked.
            if (it === radioButton) {
                it.isChecked = true
            } else {
                it.isChecked = false
            }
        }
    }

    // Dialog for choosing which of the eight samples is assigned to a pad
    fun selectSamples(padName: String, fileName: String) {
        dialogBuilder = AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
        val view = layoutInflater.inflate(R.layout.select_samples, null)

        val radioButton1 = view.findViewById<RadioButton>(R.id.radio_button_1)
        val radioButton2 = view.findViewById<RadioButton>(R.id.radio_button_2)
        val radioButton3 = view.findViewById<RadioButton>(R.id.radio_button_3)
        val radioButton4 = view.findViewById<RadioButton>(R.id.radio_button_4)
        val radioButton5 = view.findViewById<RadioButton>(R.id.radio_button_5)
        val radioButton6 = view.findViewById<RadioButton>(R.id.radio_button_6)
        val radioButton7 = view.findViewById<RadioButton>(R.id.radio_button_7)
        val radioButton8 = view.findViewById<RadioButton>(R.id.radio_button_8)
        val okButton = view.findViewById<Button>(R.id.ok)

        // File names look like "<patch>_<index>.wav"
        val parts = fileName.split("_")
        // For "p1_3.wav" the split gives ["p1", "3.wav"], so the fourth button starts checked.
        // fileName must contain an underscore, or parts[1] throws. A suffix outside 0.wav to 7.wav
        // leaves every button unchecked.
        when (parts[1]) {
            "0.wav" -> radioButton1.isChecked = true
            "1.wav" -> radioButton2.isChecked = true
            "2.wav" -> radioButton3.isChecked = true
            "3.wav" -> radioButton4.isChecked = true
            "4.wav" -> radioButton5.isChecked = true
            "5.wav" -> radioButton6.isChecked = true
            "6.wav" -> radioButton7.isChecked = true
            "7.wav" -> radioButton8.isChecked = true
        }

        // Not cancelable, so back presses and outside touches do not dismiss it; the dialog stays
        // until code closes it.
        dialogBuilder!!.setCancelable(false)
        dialogBuilder!!.setView(view)
        // show() returns the dialog, and it is kept in the dialog field as the only handle. The
        // listeners built below receive this activity and can reach it through that field.
        dialog = dialogBuilder!!.show()

        okButton.setOnClickListener(OkButtonListener(this))
        // Each radio listener receives the pad name, its own button and the dialog view. The view
        // lets checkExclusively find the other seven buttons.
        radioButton1.setOnClickListener(Sample0ClickListener(this, padName, radioButton1, view))
        radioButton2.setOnClickListener(Sample1ClickListener(this, padName, radioButton2, view))
        radioButton3.setOnClickListener(Sample2ClickListener(this, padName, radioButton3, view))
        radioButton4.setOnClickListener(Sample3ClickListener(this, padName, radioButton4, view))
        radioButton5.setOnClickListener(Sample4ClickListener(this, padName, radioButton5, view))
        radioButton6.setOnClickListener(Sample5ClickListener(this, padName, radioButton6, view))
        radioButton7.setOnClickListener(PadSample6Listener(this, padName, radioButton7, view))
        radioButton8.setOnClickListener(PadSample7Listener(this, padName, radioButton8, view))
    }

    // Define pads
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.drumthumper_activity)

        // Pads map to listener indices 0 to 7 in the order kick, snare, mid tom, low tom, open
        // hi-hat, closed hi-hat, ride, crash. The same order is used by the gain channels and the
        // pad1File to pad8File fields.
        findViewById<ImageView>(R.id.kickPad).let { padView ->
            padView.setOnTouchListener(PadTouchListener0(this, padView))
        }

        findViewById<ImageView>(R.id.snarePad).let { padView ->
            padView.setOnTouchListener(PadTouchListener1(this, padView))
        }

        findViewById<ImageView>(R.id.midTomPad).let { padView ->
            padView.setOnTouchListener(PadTouchListener2(this, padView))
        }

        findViewById<ImageView>(R.id.lowTomPad).let { padView ->
            padView.setOnTouchListener(PadTouchListener3(this, padView))
        }

        findViewById<ImageView>(R.id.hihatOpenPad).let { padView ->
            padView.setOnTouchListener(PadTouchListener4(this, padView))
        }

        findViewById<ImageView>(R.id.hihatClosedPad).let { padView ->
            padView.setOnTouchListener(PadTouchListener5(this, padView))
        }

        findViewById<ImageView>(R.id.ridePad).let { padView ->
            padView.setOnTouchListener(PadTouchListener6(this, padView))
        }

        findViewById<ImageView>(R.id.crashPad).let { padView ->
            padView.setOnTouchListener(PadTouchListener7(this, padView))
        }

        val bankButton = findViewById<Button>(R.id.ssss)
        val patchNameView = findViewById<TextView>(R.id.display)
        // The label is fixed at creation and is not derived from the patch field.
        patchNameView.text = "Drum kit 01"
        bankButton.setOnClickListener(PatchBankClickListener(this))

        val editButton = findViewById<Button>(R.id.edit)
        editButton.setOnClickListener(IndexedClickListener(this, 1))

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)

        // Hide the system bars
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        // The bars stay hidden but reappear briefly after a swipe from the screen edge.
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        var am = getSystemService(AUDIO_SERVICE) as AudioManager
        // A null handler delivers device callbacks on the main looper. The watcher is removed
        // again in onDestroy.
        am.registerAudioDeviceCallback(audioDeviceWatcher, null)

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, EmptyCallback.INSTANCE)

        // Song button
        val songButton = findViewById<Button>(R.id.music_play)
        // The song button appears only when that package is installed. The lookup throws
        // NameNotFoundException otherwise, and isPackageInstalled turns that into false.
        if(isPackageInstalled("com.google.android.music"))
        {
            songButton.visibility = View.VISIBLE
            songButton.setOnClickListener(MusicAppClickListener(this))
        }
        else
        {
            songButton.visibility = View.GONE
        }

        val adView = findViewById<AdView>(R.id.adView)
        val adRequest: AdRequest = AdRequest.Builder()
            .build()
        adView.loadAd(adRequest)
    }

    /**
     * Flags 0 request only basic package info, which is enough to tell whether the package exists.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
    return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun playAsset(file: String) {
        // Inside apply, this is the MediaPlayer, so both listeners receive the player itself, not
        // the activity.
        val media = MediaPlayer().apply {
            // openFd gives a descriptor, offset and length into the packed APK. Only those three
            // values reach setDataSource, so a file inside the assets is read without extracting
            // it.
            val afd: AssetFileDescriptor = applicationContext.getAssets().openFd(file)
            setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength())
            // The player does not need the descriptor after setDataSource returns, so it is closed
            // at once.
            afd.close()
            setOnPreparedListener(PlaybackStartListener(this))
            setOnCompletionListener(PlaybackCompletionListener(this))
            // Preparation runs in the background; playback can begin only once the prepared
            // listener is called.
            prepareAsync()
        }
    }

    fun savePref(context: Context, key: String, value: String) {
        // This is the same preferences file that onStart seeds and loadPatch reads. apply()
        // updates memory at once and writes to disk in the background.
        val editor = context.getSharedPreferences("lannotix_octapad_prefs", Context.MODE_PRIVATE).edit()
        editor.putString(key, value)
        editor.apply()
    }

    inner class AudioDeviceWatcher : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
            // The first call after registration reports devices that were already connected. It
            // only sets the flag, and later additions log and restart.
            if (audioDevicesSeen) {
                logDevices("onAudioDevicesAdded", addedDevices)
                restartStreamIfNeeded()
            }
            audioDevicesSeen = true
        }

        /**
         * Removals have no first-call guard, so every removal is logged and may trigger a restart.
         */
        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
            logDevices("onAudioDevicesRemoved", removedDevices)
            restartStreamIfNeeded()
        }

        fun logDevices(source: String, deviceInfo: Array<out AudioDeviceInfo>) {
            Log.i(logTag, source + " " + deviceInfo.size)
            for (device in deviceInfo) {
                Log.i(logTag, "  ${device.productName} type:${device.type} source:${device.isSource} sink:${device.isSink}")
            }
        }

        // Restart the stream after a delay unless the player already reset its output
        fun restartStreamIfNeeded() {
            // If the player has already reset its output, the flag is consumed here and no timer
            // is started. A later device change will then go through the restart path.
            if (drumPlayer.getOutputReset()) {
                drumPlayer.clearOutputReset()
            } else {
                    // A new non-daemon Timer is created for each change, and its name includes the
                    // current time. Each such timer owns a thread until the task cancels it.
                    val timer = Timer("stream restart timer time:${LocalDateTime.now()}", false)
                    timer.schedule(
                        RestartStreamTask(this@DrumThumperActivity, timer),
                        restartDelayMs)
            }
        }

        /**
         * run executes on the timer's own thread, not the main thread. The flag is checked again
         * after the 500 ms delay, because the player may have reset its output in the meantime.
         */
        inner class RestartStreamTask(val activity : DrumThumperActivity, val timer : Timer) : TimerTask() {
            override fun run() {
                // Unlike restartStreamIfNeeded, this check leaves the reset flag set when it is
                // true.
                if (!activity.drumPlayer.getOutputReset()) {
                    activity.drumPlayer.restartStream()
                }
                // Each timer runs this one task; cancelling it ends its thread.
                timer.cancel()
            }
        }
    }

    override fun onClick(v: View?) {
        TODO()
    }

    @SuppressLint("MissingInflatedId")
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()

        // Hides the action bar whenever the screen is paused.
        supportActionBar?.hide()
    }

    /**
     * context is used only for savePref; the pad names are read through this activity's own
     * preferences. patch must be set before the call, since the keys are built from it.
     */
    fun loadPatch(context: Context) {
        // Set the filename variables for pads
        val sharedPreferences =
            getSharedPreferences("lannotix_octapad_prefs", MODE_PRIVATE)
        // getString falls back to "" for a missing key, so an unseeded patch leaves empty file
        // names.
        pad1File = sharedPreferences.getString(patch + "_pad1", "").toString()
        pad2File = sharedPreferences.getString(patch + "_pad2", "").toString()
        pad3File = sharedPreferences.getString(patch + "_pad3", "").toString()
        pad4File = sharedPreferences.getString(patch + "_pad4", "").toString()
        pad5File = sharedPreferences.getString(patch + "_pad5", "").toString()
        pad6File = sharedPreferences.getString(patch + "_pad6", "").toString()
        pad7File = sharedPreferences.getString(patch + "_pad7", "").toString()
        pad8File = sharedPreferences.getString(patch + "_pad8", "").toString()

        // The old stream and samples are released before the new ones are loaded. This is the same
        // teardown onStop performs, followed by the same start sequence onStart uses.
        drumPlayer.teardownAudioStream()
        drumPlayer.unloadWavAssets()
        drumPlayer.startStream()
        drumPlayer.loadAllAssets(assets)
        drumPlayer.startAudioStream()

        // Set playback volume for patch
        drumPlayer.setGain(0, 2f)
        drumPlayer.setGain(1, 2f)
        drumPlayer.setGain(2, 2f)
        drumPlayer.setGain(3, 2f)
        drumPlayer.setGain(4, 2f)
        drumPlayer.setGain(5, 2f)
        drumPlayer.setGain(6, 2f)
        drumPlayer.setGain(7, 2f)

        // Save current patch
        savePref(context, "current_patch", patch)
    }

    @SuppressLint("CommitPrefEdits")
    override fun onStart() {
        super.onStart()

        // Set Shared Preferences to default sample set if not already set
        val sharedPreferences =
            getSharedPreferences("lannotix_octapad_prefs", MODE_PRIVATE)
        // Seeding is keyed only on "p1_pad1". If that key exists, no other patch keys are written,
        // even if some of them are missing.
        if (!sharedPreferences.contains("p1_pad1")) {
            // Preference doesn't exist, set default preferences
            val editor = sharedPreferences.edit()

            // Set default preferences
            for (i in 1..32) {
                // 32 patches times 8 pads gives 256 keys. For i = 3 and j = 5 the key is "p3_pad5"
                // and the value is "p3_4.wav": pad numbers start at 1 and sample indices start at
                // 0.
                val patchName = "p$i"
                for (j in 1..8) {
                    val padName = "pad$j"
                    val key = "$patchName" + "_" + "$padName"
                    editor.putString(key, "$patchName" + "_" + (j - 1) + ".wav")
                }
            }

            // Commit the changes
            editor.apply()
        }

        // Set the filename variables for pads
        pad1File = sharedPreferences.getString(patch + "_pad1", "").toString()
        pad2File = sharedPreferences.getString(patch + "_pad2", "").toString()
        pad3File = sharedPreferences.getString(patch + "_pad3", "").toString()
        pad4File = sharedPreferences.getString(patch + "_pad4", "").toString()
        pad5File = sharedPreferences.getString(patch + "_pad5", "").toString()
        pad6File = sharedPreferences.getString(patch + "_pad6", "").toString()
        pad7File = sharedPreferences.getString(patch + "_pad7", "").toString()
        pad8File = sharedPreferences.getString(patch + "_pad8", "").toString()

        // Set current patch
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putString("current_patch", patch)
        editor.apply()

        // onStop released the stream and samples, so onStart only needs to start them again, with
        // no teardown first.
        drumPlayer.startStream()
        drumPlayer.loadAllAssets(assets)
        drumPlayer.startAudioStream()

        // Set playback volume for patch
        drumPlayer.setGain(0, 2f)
        drumPlayer.setGain(1, 2f)
        drumPlayer.setGain(2, 2f)
        drumPlayer.setGain(3, 2f)
        drumPlayer.setGain(4, 2f)
        drumPlayer.setGain(5, 2f)
        drumPlayer.setGain(6, 2f)
        drumPlayer.setGain(7, 2f)
    }

    override fun onStop() {
        // The stream is torn down before super.onStop(). A later onStart then starts from a
        // released player.
        drumPlayer.teardownAudioStream()
        drumPlayer.unloadWavAssets()
        super.onStop()
    }

    override fun onDestroy() {
        // Registered in onCreate; a destroyed screen must no longer restart the stream.
        (getSystemService(AUDIO_SERVICE) as AudioManager).unregisterAudioDeviceCallback(audioDeviceWatcher)
        super.onDestroy()
    }

    // Initialize
    init {
        // The watcher is an inner class, so it can only be created once the activity instance
        // exists. This is why it is assigned here and not at its declaration.
        audioDeviceWatcher = AudioDeviceWatcher()
        // Loaded after drumPlayer has been constructed but before any lifecycle method runs. The
        // stream calls in onStart and loadPatch therefore happen after the library is present.
        System.loadLibrary("drumthumper")
    }
}
