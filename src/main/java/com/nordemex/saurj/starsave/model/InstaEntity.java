/*
 * Plain record for one saved media item, in the row shape the DAO reads and writes; the second
 * constructor builds one from a downloaded recording.
 */
package com.nordemex.saurj.starsave.model;

public class InstaEntity {
    public String uid;
    public String originUrl;
    public String localUrl;
    public String url;
    public boolean isVideo;
    public String ownerName;
    public String ownerPic;
    public double duration;
    public long dateCreated;
    public String name;

    public InstaEntity() {
    }

    /**
     * Marks the item as a video, takes the uid and remote link from the recording, uses empty
     * owner fields when user is null, and stamps the current time that the listing sorts by.
     */
    public InstaEntity(StarMarkerDTO markerDTO, String localUrl) {
        this.uid = markerDTO.getId();
        this.originUrl = markerDTO.originUrl;
        this.url = markerDTO.getDownloadLink();
        this.localUrl = localUrl;
        this.isVideo = true;
        this.ownerName = markerDTO.user != null ? markerDTO.user.name : "";
        this.ownerPic = markerDTO.user != null ? markerDTO.user.profile_image : "";
        this.duration = markerDTO.recording.duration;
        this.name = markerDTO.song.title;
        this.dateCreated = System.currentTimeMillis();
    }
}
