/*
 * Recording data; id names the local file, and media_url is the download link.
 */
package com.nordemex.saurj.starsave.model;

public class RecordingDTO {
    public String id;
    public int duration;
    public String cover_image;
    public String media_url;
}
