/*
 * Gson shape for one media post, with helpers that choose the download link and the local file
 * name by whether the post is a video.
 */
package com.nordemex.saurj.starsave.model;

import com.nordemex.saurj.starsave.Owner;
import com.google.gson.annotations.SerializedName;

public class InstaObj {
    public String display_url;
    public String video_url;
    public String id;
    public boolean is_video;
    public String originUrl;
    public Owner owner;
    public double video_duration;
    @SerializedName("edge_media_to_caption")
    public CaptionDTO edge_media_to_caption;

    /**
     * Returns the first caption's text cut before its first period, so "Sunset. Nice" gives
     * "Sunset". With no period, or a period at index 0, the whole text is kept; with no caption
     * the result is "".
     */
    public String getName() {
        String noteStr = "";
        if(edge_media_to_caption != null && edge_media_to_caption.edges.size()>0
        && edge_media_to_caption.edges.get(0).node != null){
            noteStr = edge_media_to_caption.edges.get(0).node.text;
            int index = noteStr.indexOf(".");
            if (index > 0) {
                noteStr = noteStr.substring(0, index);
            }
        }
        return noteStr;
    }

    public String getDownloadLink() {
        return is_video ? video_url : display_url;
    }

    /**
     * An id of 42 gives "42.mp4" for a video and "42.jpg" otherwise.
     */
    public String getLocalFileName() {
        return is_video ? id + ".mp4" : id + ".jpg";
    }
}
