/*
 * Shows an item's comments as plain text rows. startActivity packs the item's details into extras;
 * onCreate builds a padded vertical list inside a scroll view with the title on top, resolves the
 * comments url through DataManager, reads the feed on a background thread and posts the result
 * back to the main thread. readComments yields the feed's items node, or null on any failure, and
 * showComments adds one author-and-text row for each entry.
 */
package com.obvizo.v2.core.comments.standard.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The comments of an item: its title, then the comments of its comments feed (commentsUrl,
 * {"items": [{"author", "text"}]}), read off the main thread. Nothing is posted from here.
 */
public class CommentListActivity extends AppCompatActivity {

    private static final String EXTRA_SECTION_ID = "sectionId";
    private static final String EXTRA_COMMENTS_URL = "commentsUrl";
    private static final String EXTRA_COMMENTS_POST_URL = "commentsPostUrl";
    private static final String EXTRA_ITEM_ID = "itemId";
    private static final String EXTRA_TITLE = "title";

    /**
     * The column below the title; comments are appended to it after the title, and it is only
     * touched on the main thread.
     */
    private LinearLayout mList;

    public static void startActivity(Activity activity, String sectionId, String commentsUrl, String commentsPostUrl, String itemId, String title) {
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra(EXTRA_SECTION_ID, sectionId);
        intent.putExtra(EXTRA_COMMENTS_URL, commentsUrl);
        intent.putExtra(EXTRA_COMMENTS_POST_URL, commentsPostUrl);
        intent.putExtra(EXTRA_ITEM_ID, itemId);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp, converted once to pixels for all four sides.
        int padding = UiUtils.convertDpToPixel(16);
        ScrollView scrollView = new ScrollView(this);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setPadding(padding, padding, padding, padding);
        scrollView.addView(mList);
        setContentView(scrollView);

        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        mList.addView(title);

        final String url = DataManager.instance().getItemsAbsoluteUrl(getIntent().getStringExtra(EXTRA_COMMENTS_URL));
        // With no url only the title is shown and no thread is started.
        if (url == null || url.isEmpty()) return;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JsonNode comments = readComments(url);
            // Views may only be changed on the main thread, so the parsed result is posted to the
            // main looper.
            mainHandler.post(() -> showComments(comments));
        }, "CommentList").start();
    }

    private static JsonNode readComments(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // path returns a missing node instead of null when there is no "items" key, so
                // iterating it adds no rows.
                return new ObjectMapper().readTree(in).path("items");
            } finally {
                // Runs whether reading or parsing succeeded or threw.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any exception, an HTTP error status raised by getInputStream included, ends here;
            // then nothing but the title shows.
            return null;
        }
    }

    private void showComments(JsonNode comments) {
        // The read may finish after the user has left the screen; rows are then not added.
        if (comments == null || isFinishing()) return;
        for (JsonNode comment : comments) {
            TextView view = new TextView(this);
            view.setPadding(0, UiUtils.convertDpToPixel(12), 0, 0);
            // Missing fields become empty strings: {"author": "A", "text": "Hi"} gives the two
            // lines "A" and "Hi".
            view.setText(comment.path("author").asText("") + "\n" + comment.path("text").asText(""));
            mList.addView(view);
        }
    }
}
