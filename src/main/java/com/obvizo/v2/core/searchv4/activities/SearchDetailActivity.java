package com.obvizo.v2.core.searchv4.activities;

import com.obvizo.v2.core.common.activities.DetailSwipeActivity;

/**
 * The detail screen of the search results, whose pages may be places. The search is not in this
 * app yet: only this type is named, by the place page that tells its host of its scroll.
 */
public abstract class SearchDetailActivity extends DetailSwipeActivity {
}
