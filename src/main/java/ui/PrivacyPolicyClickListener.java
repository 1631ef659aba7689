/*
 * Parses the privacy_policy_url string resource into a URI and starts ACTION_VIEW with it, so the
 * system picks an app that views that URI, usually a browser for a web address.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lannotix.octapadpro.AboutUs;
import com.lannotix.octapadpro.R;

/**
 * Opens the privacy-policy page in a browser.
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final AboutUs activity;

    public PrivacyPolicyClickListener(AboutUs activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = Uri.parse(activity.getString(R.string.privacy_policy_url));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
