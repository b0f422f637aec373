/*
 * Supplies a GridView with one TextView per AppInfo, showing its name. The position indexes
 * straight into the list it is given, so the grid shows the caller's list in the caller's order.
 */
package a4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almevan.hdvideo.projector.R;

import java.util.List;

import v7.AppInfo;

/**
 * Grid cells of the promoted apps, each showing the app's name.
 */
public class AppAdapter extends BaseAdapter {
    public Context context;
    public List<AppInfo> apps;

    public AppAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return this.apps.size();
    }

    @Override
    public Object getItem(int position) {
        return this.apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when there is one. The root of item_app must be a TextView, or
        // this cast fails.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(R.layout.item_app, parent, false));
        cell.setText(this.apps.get(position).name);
        return cell;
    }
}
