// Stand-in for the JcPlayer library (not served by the registries here): the player's state.
package com.example.jean.jcplayer.general;

import com.example.jean.jcplayer.model.JcAudio;

/** The track the player is on, its duration and the position reached, in milliseconds. */
public class JcStatus {

    private final JcAudio jcAudio;
    private final long duration;
    private final long currentPosition;

    public JcStatus(JcAudio jcAudio, long duration, long currentPosition) {
        this.jcAudio = jcAudio;
        this.duration = duration;
        this.currentPosition = currentPosition;
    }

    public JcAudio getJcAudio() {
        return jcAudio;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }
}
