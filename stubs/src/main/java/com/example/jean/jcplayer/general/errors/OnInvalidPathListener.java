// Stand-in for the JcPlayer library (not served by the registries here).
package com.example.jean.jcplayer.general.errors;

import com.example.jean.jcplayer.model.JcAudio;

/** Told when a track's asset can't be opened. */
public interface OnInvalidPathListener {
    void onPathError(JcAudio jcAudio);
}
