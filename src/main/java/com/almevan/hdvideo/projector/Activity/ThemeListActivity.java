/*
 * Shows 14 theme thumbnails in a two-column grid under a native ad and opens ProjectorActivity
 * with the tapped position as its starting backdrop. That position is sent as the "background"
 * extra, which ProjectorActivity uses to index its own 14-entry image list, so the thumbnail order
 * must match that list. When the projector returns OK for request 1010, this screen finishes,
 * first passing OK back if the result carried isExit.
 */
package com.almevan.hdvideo.projector.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almevan.hdvideo.projector.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import ads.AdManager;
import adapter.ThemeAdapter;

public class ThemeListActivity extends AppCompatActivity implements ThemeAdapter.ThemeItemListener {
    public ArrayList<Integer> thumbIds;

    public ThemeListActivity() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_theme_list);
        // Loads a native ad into the small container in the layout, using the manager's shared
        // placement.
        AdManager.getInstance(this).showNative((ViewGroup) findViewById(R.id.small_native_container), AdManager.placement, "");
        RecyclerView themeList = findViewById(R.id.rvThemeList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        this.thumbIds = new ArrayList<>();
        this.thumbIds.add(Integer.valueOf(R.drawable.img_thumb1));
        this.thumbIds.add(Integer.valueOf(R.drawable.img_thumb2));
        this.thumbIds.add(Integer.valueOf(R.drawable.img_thumb3));
        this.thumbIds.add(Integer.valueOf(R.drawable.img_thumb4));
        this.thumbIds.add(Integer.valueOf(R.drawable.img_thumb5));
        this.thumbIds.add(Integer.valueOf(R.drawable.img_thumb6));
        this.thumbIds.add(Integer.valueOf(R.drawable.img_thumb7));
        this.thumbIds.add(Integer.valueOf(R.drawable.img_thumb8));
        this.thumbIds.add(Integer.valueOf(R.drawable.img_thumb9));
        this.thumbIds.add(Integer.valueOf(R.drawable.img_thumb10));
        this.thumbIds.add(Integer.valueOf(R.drawable.img_thumb11));
        this.thumbIds.add(Integer.valueOf(R.drawable.img_thumb12));
        this.thumbIds.add(Integer.valueOf(R.drawable.img_thumb13));
        this.thumbIds.add(Integer.valueOf(R.drawable.img_thumb14));
        // The adapter gets this activity as its item listener, so taps come back through
        // onItemClick with the grid position.
        ThemeAdapter adapter = new ThemeAdapter(this, this, this.thumbIds);
        themeList.setLayoutManager(layoutManager);
        themeList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        // Request 1010 is matched in onActivityResult.
        startActivityForResult(new Intent(this, ProjectorActivity.class).putExtra("background", position), 1010);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void Back(View v) {
        onBackPressed();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1010 is handled; any other
        // result leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 1010) {
            // OK is passed back only when data is present and its isExit extra is true; in every
            // case of this branch, the screen then finishes.
            if (!(data == null || !data.getBooleanExtra("isExit", false))) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button is handled the same way as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
