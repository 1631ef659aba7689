/*
 * Builds a mailto URI from the contact_email string resource and starts ACTION_SENDTO with it, so
 * only apps that handle mailto answer.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lannotix.octapadpro.AboutUs;
import com.lannotix.octapadpro.R;

/**
 * Opens a mail app addressed to the app's contact address.
 */
public final class EmailClickListener implements View.OnClickListener {
    public final AboutUs activity;

    public EmailClickListener(AboutUs activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The address becomes the URI's scheme-specific part, and the intent carries no recipient
        // extra.
        Uri uri = Uri.parse("mailto:" + activity.getString(R.string.contact_email));
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
    }
}
