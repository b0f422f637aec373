/*
 * Shows theme thumbnails, given as drawable resource ids, in a RecyclerView and reports taps by
 * position through ThemeItemListener. The list is held by reference. The reported position is the
 * index into thumbIds, which the owner uses to pick the matching theme.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.almevan.hdvideo.projector.R;

import java.util.ArrayList;

/**
 * One cell per theme thumbnail drawable. A tap on a cell reports its position to the listener.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.Holder> {

    public interface ThemeItemListener {
        void onItemClick(int position);
    }

    public Context context;
    public ThemeItemListener listener;
    public ArrayList<Integer> thumbIds;

    public ThemeAdapter(Context context, ThemeItemListener listener, ArrayList<Integer> thumbIds) {
        this.context = context;
        this.listener = listener;
        this.thumbIds = thumbIds;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(this.context).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.thumb.setImageResource(this.thumbIds.get(position));
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the cell is tapped rather than when it is bound, so it
                // follows any move since binding.
                ThemeAdapter.this.listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.thumbIds.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public Holder(View view) {
            super(view);
            // The cell's whole view is the image: the root of item_theme must be an ImageView, or
            // this cast throws. Because of this, the click set on thumb covers the whole cell.
            this.thumb = (ImageView) view;
        }
    }
}
