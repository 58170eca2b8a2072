/*
 * Binds a list of JcAudio songs to RecyclerView rows and reports row taps as positions. The
 * constructor's list is read on every bind and count, so any edit to it needs the matching notify
 * call. Played fractions sit apart from the list, keyed by song. updateProgress stores one and
 * requests a redraw of that row, and onBindViewHolder reads it back when drawing.
 */
package com.TallaLix.offlinemp3;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.jean.jcplayer.model.JcAudio;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the player's playlist: title, played fraction and a delete button. It holds the
 * player's own list, so a song that the player removes leaves the rows too.
 */
public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    private final List<JcAudio> jcAudioList;
    /**
     * Keyed by song object rather than row, so a fraction stays with its song when deletions shift
     * the rows; entries of removed songs remain.
     */
    private final Map<JcAudio, Float> progressMap = new HashMap<>();
    /**
     * Has to be set before any tap, since both click handlers call it without checking for null.
     */
    private OnItemClickListener listener;

    public AudioAdapter(List<JcAudio> jcAudioList) {
        this.jcAudioList = jcAudioList;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onSongItemDeleteClicked(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the played fraction (0 to 1) of that song and redraws its row, if it is still listed.
     */
    public void updateProgress(JcAudio jcAudio, float progress) {
        progressMap.put(jcAudio, progress);
        // indexOf scans the whole list with equals, so each tick is linear in the song count; -1
        // means the song is gone and only the map is updated.
        int position = jcAudioList.indexOf(jcAudio);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_item, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
        JcAudio jcAudio = jcAudioList.get(position);
        holder.title.setText(jcAudio.getTitle());
        Float progress = progressMap.get(jcAudio);
        // With no stored fraction the bar is empty. Example: 0.25 on a bar with max 100 rounds to
        // 25.
        holder.progressBar.setProgress(progress == null ? 0 : Math.round(progress * holder.progressBar.getMax()));
    }

    @Override
    public int getItemCount() {
        return jcAudioList.size();
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ProgressBar progressBar;

        AudioViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_title);
            progressBar = view.findViewById(R.id.progress_song);
            // The row's place is read at the tap, so it is right after removals above it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
            view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSongItemDeleteClicked(getAdapterPosition());
                }
            });
        }
    }
}
