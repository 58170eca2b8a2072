// Stand-in for the JcPlayer library (not served by the registries here).
package com.example.jean.jcplayer.service;

import com.example.jean.jcplayer.general.JcStatus;

/** What JcPlayerView reports while it plays. */
public interface JcPlayerManagerListener {
    void onPreparedAudio(JcStatus status);

    void onCompletedAudio();

    void onPaused(JcStatus status);

    void onContinueAudio(JcStatus status);

    void onPlaying(JcStatus status);

    void onTimeChanged(JcStatus status);

    void onJcpError(Throwable throwable);
}
