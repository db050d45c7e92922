/*
 * Feeds a RecyclerView with preset tiles. addAll appends presets to the backing list and redraws.
 * onBindViewHolder fills each tile's name and preview image, and a tap hands that tile's preset to
 * the listener given at construction.
 */
package com.selvolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvolor.R;
import com.selvolor.model.GetPresents;

import java.util.ArrayList;
import java.util.List;

/**
 * The presets grid: one tile per preset with its name and preview image.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private final Context context;
    private final OnMainItemClickListener listener;
    private final List<GetPresents> list = new ArrayList<>();

    public MainAdapter(Context context, OnMainItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so calling it twice shows every preset twice;
     * notifyDataSetChanged rebinds all tiles.
     */
    public void addAll(List<GetPresents> presents) {
        list.addAll(presents);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_main, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GetPresents item = list.get(position);
        holder.tvName.setText(item.name);
        // Glide shows temp_image until the preview arrives, and keeps it when the load fails,
        // since no separate error image is set.
        Glide.with(context).load(item.imagePreview).placeholder(R.drawable.temp_image).into(holder.ivImage);
        // The lambda captures item rather than position, so a tap reports the preset bound to this
        // holder when it was last bound.
        holder.itemView.setOnClickListener(v -> listener.onMainItemClick(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks the two views up once per inflated tile, so rebinding a recycled tile needs no
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvName;

        ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvName = view.findViewById(R.id.tv_name);
        }
    }

    public interface OnMainItemClickListener {
        void onMainItemClick(GetPresents getPresents);
    }
}
