// Stand-in for the JcPlayer library (not served by the registries here): a track of the playlist.
package com.example.jean.jcplayer.model;

/**
 * One track: its title, its asset path, and the id and position that JcPlayerView.initPlaylist
 * gives it. The position stays the track's index in the list as first given, also after removals.
 */
public class JcAudio {

    private final String title;
    private final String path;
    private long id;
    private Integer position;

    private JcAudio(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public static JcAudio createFromAssets(String title, String assetPath) {
        return new JcAudio(title, assetPath);
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
