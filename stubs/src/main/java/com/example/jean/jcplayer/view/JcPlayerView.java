// Stand-in for the JcPlayer library (not served by the registries here): a small working player.
package com.example.jean.jcplayer.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.service.JcPlayerManagerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the assets of a playlist on android.media.MediaPlayer and tells its listener. It shows the
 * current title and previous, play/pause and next buttons.
 */
public class JcPlayerView extends LinearLayout {

    private static final String CHANNEL_ID = "jcplayer";
    private static final int NOTIFICATION_ID = 1;
    private static final long TICK_MS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView titleView;
    private final Button playButton;
    private List<JcAudio> playlist = new ArrayList<>();
    private JcPlayerManagerListener listener;
    private MediaPlayer mediaPlayer;
    private JcAudio current;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listener.onTimeChanged(status());
            handler.postDelayed(this, TICK_MS);
        }
    };

    /**
     * Builds only a title line and previous, play/pause and next buttons in code, unlike the
     * library's view, which inflates its own layout that also holds a seek bar and elapsed and
     * total time labels.
     */
    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons);
        addButton(buttons, "Previous").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playNeighbour(-1);
            }
        });
        playButton = addButton(buttons, "Play");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        addButton(buttons, "Next").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playNeighbour(1);
            }
        });
    }

    private Button addButton(LinearLayout row, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        row.addView(button);
        return button;
    }

    /** Takes the list itself, not a copy, and numbers its tracks in their order. */
    public void initPlaylist(List<JcAudio> list, JcPlayerManagerListener listener) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setId(i + 1);
            list.get(i).setPosition(i);
        }
        this.playlist = list;
        this.listener = listener;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    /**
     * Opens the path only as an app asset and plays it on a MediaPlayer held by this view, unlike
     * the library, which also plays tracks from URLs, raw resources and file paths and runs
     * playback through its own service.
     */
    public void playAudio(JcAudio audio) {
        release();
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor fd = getContext().getAssets().openFd(audio.getPath())) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.prepare();
        } catch (IOException e) {
            player.release();
            if (listener instanceof OnInvalidPathListener) {
                ((OnInvalidPathListener) listener).onPathError(audio);
            }
            return;
        }
        mediaPlayer = player;
        current = audio;
        titleView.setText(audio.getTitle());
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(tick);
                playButton.setText("Play");
                listener.onCompletedAudio();
                playNeighbour(1);
            }
        });
        listener.onPreparedAudio(status());
        start();
        listener.onPlaying(status());
    }

    public void pause() {
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        handler.removeCallbacks(tick);
        playButton.setText("Play");
        listener.onPaused(status());
    }

    private void togglePlay() {
        if (mediaPlayer == null) {
            if (!playlist.isEmpty()) {
                playAudio(current != null ? current : playlist.get(0));
            }
        } else if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            start();
            listener.onContinueAudio(status());
        }
    }

    private void start() {
        mediaPlayer.start();
        playButton.setText("Pause");
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    /** Plays the track before (-1) or after (1) the current one, when there is one. */
    private void playNeighbour(int step) {
        int index = playlist.indexOf(current) + step;
        if (current != null && index >= 0 && index < playlist.size()) {
            playAudio(playlist.get(index));
        }
    }

    public void removeAudio(JcAudio audio) {
        playlist.remove(audio);
    }

    /** Posts, or updates, the player's notification with the current title. */
    public void createNotification() {
        if (current == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager().createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(getContext(), CHANNEL_ID);
        } else {
            builder = new Notification.Builder(getContext());
        }
        builder.setSmallIcon(android.R.drawable.ic_media_play).setContentTitle(current.getTitle());
        notificationManager().notify(NOTIFICATION_ID, builder.build());
    }

    /** Stops and frees the player and removes the notification; nothing to do a second time. */
    public void kill() {
        release();
        notificationManager().cancel(NOTIFICATION_ID);
    }

    private void release() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playButton.setText("Play");
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private JcStatus status() {
        return new JcStatus(current, mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
    }
}
