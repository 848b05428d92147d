package com.obvizo.v2.core.bookmarks.activities;

import com.obvizo.v2.core.common.activities.DetailSwipeActivity;

/**
 * The detail screen of the bookmarks, whose pages may be places. The bookmarks section is not in
 * this app yet: only this type is named, by the place page that tells its host of its scroll.
 */
public abstract class BookmarkDetailActivity extends DetailSwipeActivity {
}
