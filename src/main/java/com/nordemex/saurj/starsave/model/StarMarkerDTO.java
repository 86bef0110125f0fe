/*
 * One downloadable recording with its user and song. Its getters read through recording and song,
 * so those must be set, while user may be null. For example, recording id "r1" gives the file
 * "r1.mp4".
 */
package com.nordemex.saurj.starsave.model;

public class StarMarkerDTO {
    public UserDTO user;
    public RecordingDTO recording;
    public SongDTO song;
    public String originUrl;

    public String getLocalFileName(){
        return recording.id + ".mp4";
    }

    public String getSongTitle(){
        return song.title;
    }

    public String getId(){
        return recording.id;
    }

    public String getDownloadLink(){
        return recording.media_url;
    }
}
