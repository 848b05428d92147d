package com.obvizo.v2.core.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.text.HtmlCompat;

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
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app sends mail; nothing to open.
        }
    }

    /**
     * Opens the phone app with the number of the tel: URI phoneNumberUrl, not yet called.
     */
    public static void dialNumber(Context context, String phoneNumberUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumberUrl)));
        } catch (ActivityNotFoundException e) {
            // No installed app dials; nothing to open.
        }
    }

    /**
     * Offers the apps that share text: the item's content as plain text, then its url. The item
     * and section ids are not sent.
     */
    public static void share(Activity activity, String content, String url, String id, String sectionId) {
        String text = content == null ? "" : HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
        if (url != null && !url.isEmpty()) {
            text = text.isEmpty() ? url : text + "\n" + url;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
