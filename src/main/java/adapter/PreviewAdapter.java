/*
 * Binds a list of video file paths to RecyclerView rows: each row gets a thumbnail made from the
 * file and the file's name. The list is held by reference, so the owner changes it and notifies
 * the adapter itself. Taps go back out through PreviewItemListener as adapter positions, which the
 * owner maps onto its own path list.
 */
package adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almevan.hdvideo.projector.R;

import java.io.File;
import java.util.ArrayList;

/**
 * One row per video path: the video's thumbnail and its file name. A tap on a row reports its
 * position to the listener.
 */
public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.Holder> {

    public interface PreviewItemListener {
        void onItemClick(int position);
    }

    public Context context;
    public PreviewItemListener listener;
    public ArrayList<String> videoPaths;

    // type is 0 for the list on the projected screen and 1 for the one on the phone; both rows
    // look the same.
    public PreviewAdapter(Context context, PreviewItemListener listener, ArrayList<String> videoPaths, int type) {
        this.context = context;
        this.listener = listener;
        this.videoPaths = videoPaths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(this.context).inflate(R.layout.item_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The thumbnail is built from the file on every bind; nothing is kept between binds.
        String path = this.videoPaths.get(position);
        // The thumbnail is null when the video cannot be read.
        holder.thumb.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND));
        // getName keeps only the part after the last separator, e.g. root/sub/B.MKV is shown as
        // B.MKV.
        holder.name.setText(new File(path).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the row is tapped rather than captured at bind time,
                // so a row that has moved since binding reports where it is now.
                PreviewAdapter.this.listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.videoPaths.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;

        public Holder(View view) {
            super(view);
            this.thumb = view.findViewById(R.id.ivThumb);
            this.name = view.findViewById(R.id.tvName);
        }
    }
}
