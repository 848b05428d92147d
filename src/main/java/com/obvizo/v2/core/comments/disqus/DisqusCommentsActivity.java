/*
 * Shows a Disqus comment thread. startActivity builds the embed page URL from the forum shortname
 * and the thread's details and passes it as one string extra; onCreate loads that string into a
 * WebView that is the whole screen.
 */
package com.obvizo.v2.core.comments.disqus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Disqus thread of an item, shown in a web view from Disqus's embed page (forum shortname,
 * thread url, title and identifier).
 */
public class DisqusCommentsActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "disqusEmbedUrl";

    public static void startActivity(Activity activity, String sectionId, String shortname, String threadUrl, String title, String identifier) {
        // appendQueryParameter encodes each value; the keys f, t_u, t_d and t_i carry the
        // shortname, thread url, title and identifier.
        Uri url = Uri.parse("https://disqus.com/embed/comments/").buildUpon()
                .appendQueryParameter("f", shortname)
                .appendQueryParameter("t_u", threadUrl)
                .appendQueryParameter("t_d", title)
                .appendQueryParameter("t_i", identifier)
                .build();
        Intent intent = new Intent(activity, DisqusCommentsActivity.class);
        // Only the built URL travels in the intent; the separate parts are not kept.
        intent.putExtra(EXTRA_URL, url.toString());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // The embed page is loaded with JavaScript on.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
