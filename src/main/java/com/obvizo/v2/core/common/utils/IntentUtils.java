package com.obvizo.v2.core.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents handed to the device's other apps.
 */
public class IntentUtils {

    /**
     * Opens the mail app on a new mail to email, with the subject and body given.
     */
    public static void sendMail(Context context, String subject, String body, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(intent);
    }

    /**
     * Opens the phone app with the number of the tel: URI phoneNumberUrl, not yet called.
     */
    public static void dialNumber(Context context, String phoneNumberUrl) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumberUrl)));
    }
}
