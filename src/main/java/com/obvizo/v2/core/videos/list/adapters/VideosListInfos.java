package com.obvizo.v2.core.videos.list.adapters;

import com.obvizo.v2.core.data.models.content.GBVideo;

/**
 * The infos line of a video in the video lists: its author and its duration.
 */
final class VideosListInfos {

    private VideosListInfos() {
    }

    static String format(GBVideo video) {
        String author = video.getAuthor();
        String duration = video.getLength() > 0 ? video.getDuration() : "";
        if (author == null || author.isEmpty()) return duration;
        return duration.isEmpty() ? author : author + " \u00b7 " + duration;
    }
}
