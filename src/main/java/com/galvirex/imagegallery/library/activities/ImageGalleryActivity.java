/*
 * Builds a three-column grid over the "images" urls, then downloads and decodes each image on four
 * background threads and takes a colour from its Palette. Workers never write the two
 * position-indexed arrays. Instead they post a task that fills both slots on the main thread and
 * notifies the adapter, whose getView reads them. A cell shows nothing and colour 0 until its
 * image arrives.
 */
package com.galvirex.imagegallery.library.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.galvirex.imagegallery.library.enums.PaletteColorType;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the images at the urls of the "images" extra in a grid, each cell coloured with the swatch
 * of its image that the "palette_color_type" extra names. A cell whose image fails to load stays
 * blank.
 */
public class ImageGalleryActivity extends AppCompatActivity {

    /**
     * Null at a position until that image's download posts it back.
     */
    private Bitmap[] bitmaps;
    /**
     * 0, which is Color.TRANSPARENT, until set.
     */
    private int[] colors;
    private ArrayAdapter<String> adapter;

    // region Lifecycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        final PaletteColorType paletteColorType =
                (PaletteColorType) getIntent().getSerializableExtra("palette_color_type");
        bitmaps = new Bitmap[images.size()];
        colors = new int[images.size()];

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        // Resource id 0 is never inflated, because getView builds every cell itself.
        adapter = new ArrayAdapter<String>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast on a recycled view holds because this adapter only ever returns
                // ImageViews.
                ImageView cell = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                // Row height is a third of the grid's width, so with three columns the cells come
                // out near square: a 900-pixel grid gives 300-pixel rows.
                cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
                cell.setPadding(8, 8, 8, 8);
                cell.setImageBitmap(bitmaps[position]);
                cell.setBackgroundColor(colors[position]);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        setContentView(grid);

        // Loads each image off the main thread, then shows it and its colour on the main thread
        ExecutorService executor = Executors.newFixedThreadPool(4);
        // The fixed pool runs at most four downloads at once and queues the rest in list order.
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(images.get(position)).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        Palette palette = Palette.from(bitmap).generate();
                        // Any type but VIBRANT, or an image with no vibrant swatch, gives
                        // transparent.
                        final int color = paletteColorType == PaletteColorType.VIBRANT
                                ? palette.getVibrantColor(Color.TRANSPARENT) : Color.TRANSPARENT;
                        // Posting keeps every write to the arrays and the adapter on the main
                        // thread, where getView reads them.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bitmaps[position] = bitmap;
                                colors[position] = color;
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } catch (IOException e) {
                        // The cell stays blank
                    }
                }
            });
        }
        // Queued tasks still run, because shutdown only refuses new ones, so the pool's threads
        // end after the last download.
        executor.shutdown();
    }
    // endregion
}
