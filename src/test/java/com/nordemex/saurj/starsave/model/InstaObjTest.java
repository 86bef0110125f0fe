/*
 * Parses hand-written JSON with Gson into InstaObj and checks the values derived from it. The name
 * comes from the caption, and is_video chooses the link and the file name.
 */
package com.nordemex.saurj.starsave.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class InstaObjTest {
    private static InstaObj post(String json) {
        return new Gson().fromJson(json, InstaObj.class);
    }

    private static String caption(String text) {
        return post("{\"owner\": {\"id\": \"9\", \"username\": \"mara\"},"
                + " \"edge_media_to_caption\": {\"edges\": [{\"node\": {\"text\": \"" + text + "\"}}]}}").getName();
    }

    @Test
    public void nameIsTheCaptionUpToItsFirstPeriod() {
        assertEquals("Hi there", caption("Hi there. More. Even more"));
        assertEquals("No period at all", caption("No period at all"));
        // A leading period does not end the name, so this caption comes back whole.
        assertEquals(".Starts with one. Yes", caption(".Starts with one. Yes"));
        // No caption object, or one without edges, gives an empty name rather than null or an
        // error.
        assertEquals("", post("{}").getName());
        assertEquals("", post("{\"edge_media_to_caption\": {}}").getName());
    }

    @Test
    public void linkAndFileNameFollowIsVideo() {
        String urls = "\"id\": \"42\", \"video_url\": \"http://h/v.mp4\", \"display_url\": \"http://h/p.jpg\"";
        InstaObj video = post("{" + urls + ", \"is_video\": true}");
        assertEquals("http://h/v.mp4", video.getDownloadLink());
        // The file name is the id plus .mp4 for a video and .jpg for a photo.
        assertEquals("42.mp4", video.getLocalFileName());
        InstaObj photo = post("{" + urls + ", \"is_video\": false}");
        assertEquals("http://h/p.jpg", photo.getDownloadLink());
        assertEquals("42.jpg", photo.getLocalFileName());
    }
}
