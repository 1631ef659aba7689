/*
 * Shows the patch-bank picker from DrumThumperActivity, at most once per throttle interval. An
 * accepted click inflates bank_select, builds a non-cancelable dialog from it, makes the button of
 * the saved current patch blink, shows the dialog and then wires each of the 32 buttons to a
 * PresetPickListener. The new builder and dialog are stored in the activity's pendingBuilder and
 * pendingDialog fields. lastBankClickMs is written only after a dialog is shown, so the throttle
 * counts from the last opened dialog rather than the last tap.
 */
package app.drum.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.lannotix.octapadpro.DrumThumperActivity;
import com.lannotix.octapadpro.R;

/**
 * Opens the patch-bank dialog with 32 buttons. Each button gets a PresetPickListener holding
 * its zero-based index and the activity's display TextView.
 */
public final class PatchBankClickListener implements View.OnClickListener {
    /**
     * Supplies the inflater, preferences and throttle fields, and receives the new builder and
     * dialog.
     */
    public final DrumThumperActivity activity;

    public PatchBankClickListener(DrumThumperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DrumThumperActivity activity = this.activity;
        // Read once and reused at the end, so the stored timestamp is when this click began. The
        // test is strict greater-than: with an interval of 1000 ms and the last accepted click at
        // 5000, a tap at 6000 is still ignored and one at 6001 opens the dialog.
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore clicks that come too soon after the last accepted one
        if (currentTimeMillis - activity.lastBankClickMs > activity.bankClickIntervalMs) {
            // Each accepted click replaces the builder held by the activity; the custom style
            // themes the dialog.
            activity.pendingBuilder = new AlertDialog.Builder(activity, R.style.CustomAlertDialogStyle);
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            // Inflated without a parent because setView attaches it to the dialog later; the patch
            // buttons are looked up inside this view, not in the activity.
            View layoutView = layoutInflater.inflate(R.layout.bank_select, null);
            // Looked up on the activity, not on layoutView, because the display is part of the
            // activity's own screen; every PresetPickListener receives this one view.
            TextView drumPad = (TextView) activity.findViewById(R.id.display);
            AppCompatButton patch01 = layoutView.findViewById(R.id.patch01);
            AppCompatButton patch02 = layoutView.findViewById(R.id.patch02);
            AppCompatButton patch03 = layoutView.findViewById(R.id.patch03);
            AppCompatButton patch04 = layoutView.findViewById(R.id.patch04);
            AppCompatButton patch05 = layoutView.findViewById(R.id.patch05);
            AppCompatButton patch06 = layoutView.findViewById(R.id.patch06);
            AppCompatButton patch07 = layoutView.findViewById(R.id.patch07);
            AppCompatButton patch08 = layoutView.findViewById(R.id.patch08);
            AppCompatButton patch09 = layoutView.findViewById(R.id.patch09);
            AppCompatButton patch010 = layoutView.findViewById(R.id.patch10);
            AppCompatButton patch011 = layoutView.findViewById(R.id.patch11);
            AppCompatButton patch012 = layoutView.findViewById(R.id.patch12);
            AppCompatButton patch013 = layoutView.findViewById(R.id.patch13);
            AppCompatButton patch014 = layoutView.findViewById(R.id.patch14);
            AppCompatButton patch015 = layoutView.findViewById(R.id.patch15);
            AppCompatButton patch016 = layoutView.findViewById(R.id.patch16);
            AppCompatButton patch017 = layoutView.findViewById(R.id.patch17);
            AppCompatButton patch018 = layoutView.findViewById(R.id.patch18);
            AppCompatButton patch019 = layoutView.findViewById(R.id.patch19);
            AppCompatButton patch020 = layoutView.findViewById(R.id.patch20);
            AppCompatButton patch021 = layoutView.findViewById(R.id.patch21);
            AppCompatButton patch022 = layoutView.findViewById(R.id.patch22);
            AppCompatButton patch023 = layoutView.findViewById(R.id.patch23);
            AppCompatButton patch024 = layoutView.findViewById(R.id.patch24);
            AppCompatButton patch025 = layoutView.findViewById(R.id.patch25);
            AppCompatButton patch026 = layoutView.findViewById(R.id.patch26);
            AppCompatButton patch027 = layoutView.findViewById(R.id.patch27);
            AppCompatButton patch028 = layoutView.findViewById(R.id.patch28);
            AppCompatButton patch029 = layoutView.findViewById(R.id.patch29);
            AppCompatButton patch030 = layoutView.findViewById(R.id.patch30);
            AppCompatButton patch031 = layoutView.findViewById(R.id.patch31);
            AppCompatButton patch032 = layoutView.findViewById(R.id.patch32);
            // Preferences are opened in private mode (0). A missing or unrecognised current_patch
            // matches no case below, so no button blinks.
            String currentPatch = String.valueOf(activity.getSharedPreferences("lannotix_octapad_prefs", 0).getString("current_patch", ""));
            // One Animation is loaded per click, and at most one button runs it because the switch
            // picks a single case.
            Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.blink);
            // Blink the button of the patch that is currently selected
            switch (currentPatch.hashCode()) {
                // Each case value is the hashCode of the string tested inside it, e.g. "p1" is 112
                // * 31 + 49 = 3521; the equals check rejects any other string that happens to
                // share that hash.
                case 3521:
                    if (currentPatch.equals("p1")) {
                        patch01.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 3522:
                    if (currentPatch.equals("p2")) {
                        patch02.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 3523:
                    if (currentPatch.equals("p3")) {
                        patch03.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 3524:
                    if (currentPatch.equals("p4")) {
                        patch04.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 3525:
                    if (currentPatch.equals("p5")) {
                        patch05.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 3526:
                    if (currentPatch.equals("p6")) {
                        patch06.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 3527:
                    if (currentPatch.equals("p7")) {
                        patch07.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 3528:
                    if (currentPatch.equals("p8")) {
                        patch08.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 3529:
                    if (currentPatch.equals("p9")) {
                        patch09.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                // Three-character names hash one level deeper: "p10" is 3521 * 31 + 48 = 109199,
                // which is why the case values jump here and again at p20 (109230) and p30
                // (109261).
                case 109199:
                    if (currentPatch.equals("p10")) {
                        patch010.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109200:
                    if (currentPatch.equals("p11")) {
                        patch011.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109201:
                    if (currentPatch.equals("p12")) {
                        patch012.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109202:
                    if (currentPatch.equals("p13")) {
                        patch013.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109203:
                    if (currentPatch.equals("p14")) {
                        patch014.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109204:
                    if (currentPatch.equals("p15")) {
                        patch015.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109205:
                    if (currentPatch.equals("p16")) {
                        patch016.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109206:
                    if (currentPatch.equals("p17")) {
                        patch017.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109207:
                    if (currentPatch.equals("p18")) {
                        patch018.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109208:
                    if (currentPatch.equals("p19")) {
                        patch019.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109230:
                    if (currentPatch.equals("p20")) {
                        patch020.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109231:
                    if (currentPatch.equals("p21")) {
                        patch021.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109232:
                    if (currentPatch.equals("p22")) {
                        patch022.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109233:
                    if (currentPatch.equals("p23")) {
                        patch023.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109234:
                    if (currentPatch.equals("p24")) {
                        patch024.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109235:
                    if (currentPatch.equals("p25")) {
                        patch025.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109236:
                    if (currentPatch.equals("p26")) {
                        patch026.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109237:
                    if (currentPatch.equals("p27")) {
                        patch027.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109238:
                    if (currentPatch.equals("p28")) {
                        patch028.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109239:
                    if (currentPatch.equals("p29")) {
                        patch029.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109261:
                    if (currentPatch.equals("p30")) {
                        patch030.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109262:
                    if (currentPatch.equals("p31")) {
                        patch031.startAnimation(loadAnimation);
                        break;
                    }
                    break;
                case 109263:
                    if (currentPatch.equals("p32")) {
                        patch032.startAnimation(loadAnimation);
                        break;
                    }
                    break;
            }
            // Back presses and touches outside the dialog do not dismiss it.
            activity.pendingBuilder.setCancelable(false);
            activity.pendingBuilder.setView(layoutView);
            // create() comes after setView and setCancelable so both apply to the dialog, which
            // also replaces whatever pendingDialog held.
            Window window = (activity.pendingDialog = activity.pendingBuilder.create()).getWindow();
            if (window != null) {
                // getWindow can return null, hence the guard; -2 is WRAP_CONTENT for width and
                // height, so the window takes the size of the inflated layout.
                window.setLayout(-2, -2);
            }
            Dialog dialog = activity.pendingDialog;
            // Shown before the listeners are attached; since the wiring below finishes inside this
            // same UI-thread callback, no tap can reach a button before it has its listener.
            dialog.show();
            // Array order fixes the index each listener gets: index 0 is patch01 and index 31 is
            // patch32, so a button's index is its patch number minus one (patch05 gets 4).
            Button[] buttonArr = new Button[32];
            buttonArr[0] = patch01;
            buttonArr[1] = patch02;
            buttonArr[2] = patch03;
            buttonArr[3] = patch04;
            buttonArr[4] = patch05;
            buttonArr[5] = patch06;
            buttonArr[6] = patch07;
            buttonArr[7] = patch08;
            buttonArr[8] = patch09;
            buttonArr[9] = patch010;
            buttonArr[10] = patch011;
            buttonArr[11] = patch012;
            buttonArr[12] = patch013;
            buttonArr[13] = patch014;
            buttonArr[14] = patch015;
            buttonArr[15] = patch016;
            buttonArr[16] = patch017;
            buttonArr[17] = patch018;
            buttonArr[18] = patch019;
            buttonArr[19] = patch020;
            buttonArr[20] = patch021;
            buttonArr[21] = patch022;
            buttonArr[22] = patch023;
            buttonArr[23] = patch024;
            buttonArr[24] = patch025;
            buttonArr[25] = patch026;
            buttonArr[26] = patch027;
            buttonArr[27] = patch028;
            buttonArr[28] = patch029;
            buttonArr[29] = patch030;
            buttonArr[30] = patch031;
            buttonArr[31] = patch032;
            for (int i2 = 0; i2 < 32; i2++) {
                // Each button gets its own listener carrying its index, the activity and the
                // shared display view.
                buttonArr[i2].setOnClickListener(new PresetPickListener(i2, activity, drumPad));
            }
            // Set only after the dialog is shown, so ignored taps never push the throttle window
            // forward.
            activity.lastBankClickMs = currentTimeMillis;
        }
    }
}
