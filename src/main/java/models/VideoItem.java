package models;

/**
 * One YouTube video of a playlist or of the favourites list.
 */
public class VideoItem {
    public String title;
    public String videoId;

    public VideoItem(String title, String videoId) {
        this.title = title;
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getVid() {
        return videoId;
    }
}
