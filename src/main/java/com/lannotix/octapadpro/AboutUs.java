/*
 * Shows the about-us layout and attaches click listeners, each given this activity, to its email
 * and privacy-policy cards.
 */
package com.lannotix.octapadpro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import ui.EmailClickListener;
import ui.PrivacyPolicyClickListener;

public final class AboutUs extends AppCompatActivity {

    @Override 
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // The layout must be set first, or the findViewById calls below return null.
        setContentView(R.layout.activity_about_us);
        CardView cardView = findViewById(R.id.email);
        cardView.setOnClickListener(new EmailClickListener(this));
        CardView cardView2 = findViewById(R.id.pp);
        cardView2.setOnClickListener(new PrivacyPolicyClickListener(this));
    }
}
