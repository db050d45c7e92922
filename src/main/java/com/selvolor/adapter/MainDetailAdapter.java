/*
 * Turns one page's sides into coloured pads that play sounds. addAll loads each side's file into a
 * SoundPool and records the returned sound id under the file path. onBindViewHolder colours the
 * pad by looking its colour name up among the app's colour resources, and a tap plays the id
 * stored for that path. The pool and the id map live as long as the adapter.
 */
package com.selvolor.adapter;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvolor.R;
import com.selvolor.model.GetSide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pads of one page: each shows its file's colour (a name of R.color) and plays the file when
 * tapped.
 */
public class MainDetailAdapter extends RecyclerView.Adapter<MainDetailAdapter.ViewHolder> {
    private final Context context;
    private final List<GetSide> list = new ArrayList<>();
    private final SoundPool soundPool;
    /**
     * Keyed by file path, so two sides with the same path share one entry, and the later load's id
     * replaces the earlier one.
     */
    private final Map<String, Integer> soundIds = new HashMap<>();

    public MainDetailAdapter(Context context) {
        this.context = context;
        // At most six sounds play at once; a seventh makes SoundPool stop a stream of lower or
        // equal priority.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(6)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
    }

    public void addAll(List<GetSide> sides) {
        for (GetSide side : sides) {
            // SoundPool.load returns the id at once and decodes in the background, so a tap right
            // after addAll can come before the sound is ready.
            soundIds.put(side.getMainPath(), soundPool.load(side.getMainPath(), 1));
        }
        list.addAll(sides);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_main_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GetSide side = list.get(position);
        // getIdentifier gives 0 for a name with no colour resource, for example a misspelled one;
        // such pads keep the layout's own background.
        int colorId = context.getResources().getIdentifier(side.getColor(), "color", context.getPackageName());
        if (colorId != 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, colorId));
        }
        // Plays at full volume on both channels, priority 1, no loop (0) and normal rate (1f).
        holder.itemView.setOnClickListener(v -> soundPool.play(soundIds.get(side.getMainPath()), 1f, 1f, 1, 0, 1f));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
