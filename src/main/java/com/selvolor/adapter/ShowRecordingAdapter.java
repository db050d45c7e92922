/*
 * Lists saved recordings, each with play/pause and a rename, delete and share menu. One
 * MediaPlayer is shared by all rows and follows the single recording in playing. togglePlay pauses
 * or resumes that recording, or releases the player and starts a new one for another row. Rename
 * and delete write the whole list back under "recording" through Utils.saveList and redraw. The
 * host can call stopPlayer to release the player.
 */
package com.selvolor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selvolor.R;
import com.selvolor.model.ShowRecording;
import com.selvolor.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved recordings: each row plays or pauses its file and has a rename / delete / share menu.
 * Every change is written back to the stored "recording" list.
 */
public class ShowRecordingAdapter extends RecyclerView.Adapter<ShowRecordingAdapter.ViewHolder> {
    private final Context context;
    /**
     * Public so the host can read the list after it changes. The menu and rename dialog change
     * this same list before it is saved.
     */
    public List<ShowRecording> list = new ArrayList<>();
    /**
     * mediaPlayer is non-null whenever playing is non-null: stopPlayer clears both, and playing is
     * set only after a successful start.
     */
    private MediaPlayer mediaPlayer;
    private ShowRecording playing;

    public ShowRecordingAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<ShowRecording> recordings) {
        list.addAll(recordings);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_show_recording, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ShowRecording item = list.get(position);
        holder.tvName.setText(item.getName());
        holder.tvDate.setText(item.getDate());
        // The item == playing check comes first, so mediaPlayer is read only when it exists; a
        // finished or paused track shows the play icon.
        boolean isPlaying = item == playing && mediaPlayer.isPlaying();
        holder.ivPlay.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
        holder.ivPlay.setOnClickListener(v -> togglePlay(item));
        holder.ivMenu.setOnClickListener(v -> showMenu(v, item));
    }

    private void togglePlay(ShowRecording item) {
        // Tapping the row that owns the player toggles pause and resume without reloading the
        // file.
        if (item == playing) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        } else {
            // Releases any other row's player before opening this file, so only one recording
            // plays at a time.
            stopPlayer();
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(item.getPath());
                // prepare blocks the main thread until the file is ready to play.
                mediaPlayer.prepare();
                mediaPlayer.start();
                playing = item;
                // On completion the rows are redrawn, and the finished row falls back to the play
                // icon because isPlaying is then false.
                mediaPlayer.setOnCompletionListener(mp -> notifyDataSetChanged());
            } catch (IOException e) {
                e.printStackTrace();
                // A file that can't be opened leaves no player and no playing row, and the icon
                // stays on play.
                stopPlayer();
            }
        }
        // Redraws every row, because the row that stopped playing may differ from the tapped one.
        notifyDataSetChanged();
    }

    public void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = null;
    }

    private void showMenu(View anchor, final ShowRecording item) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.rename:
                    showRenameDialog(item);
                    return true;
                case R.id.delete:
                    // Releases the player first when the deleted recording is the one playing, so
                    // the icon state can't point at a removed row.
                    if (item == playing) {
                        stopPlayer();
                    }
                    // ShowRecording keeps Object's equals, so this removes the very instance shown
                    // in the row.
                    list.remove(item);
                    save();
                    return true;
                case R.id.share:
                    share(item);
                    return true;
                default:
                    return false;
            }
        });
        popupMenu.show();
    }

    private void showRenameDialog(final ShowRecording item) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rename);
        final EditText etName = dialog.findViewById(R.id.et_name);
        etName.setText(item.getName());
        dialog.findViewById(R.id.tv_rename).setOnClickListener(v -> {
            // Any text is accepted as the new name, including an empty one.
            item.setName(etName.getText().toString());
            save();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void share(ShowRecording item) {
        // The authority is the package name plus ".provider"; getUriForFile throws unless a
        // FileProvider with that authority covers the file's folder.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(item.getPath()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI, which it could not open without this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    private void save() {
        // Writes the whole list, not just the changed entry, then redraws so a rename or removal
        // shows at once.
        Utils.saveList(context, list, "recording");
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPlay;
        final ImageView ivMenu;
        final TextView tvName;
        final TextView tvDate;

        ViewHolder(View view) {
            super(view);
            ivPlay = view.findViewById(R.id.iv_record_pause);
            ivMenu = view.findViewById(R.id.iv_menu);
            tvName = view.findViewById(R.id.tv_name);
            tvDate = view.findViewById(R.id.tv_record);
        }
    }
}
