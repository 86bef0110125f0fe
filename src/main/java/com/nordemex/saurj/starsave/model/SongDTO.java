/*
 * Song data; the title becomes the saved record's name.
 */
package com.nordemex.saurj.starsave.model;

public class SongDTO {
    public String title;
    public String artist;
}
