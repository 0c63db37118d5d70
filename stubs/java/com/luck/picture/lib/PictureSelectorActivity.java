// Stand-in for the PictureSelector library: only the members this project calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The in-app picture chooser: lists the pictures chosen before and the image files in the shared
 * Pictures and DCIM folders, and returns the checked ones (see PictureSelector for the extras).
 */
public class PictureSelectorActivity extends Activity {

    static final String EXTRA_THEME = "picture_theme";
    static final String EXTRA_MAX = "picture_max";
    static final String EXTRA_MIN = "picture_min";
    static final String EXTRA_MODE = "picture_mode";
    static final String EXTRA_COMPRESS = "picture_compress";
    static final String EXTRA_MIN_COMPRESS_KB = "picture_min_compress_kb";
    static final String EXTRA_SELECTED = "picture_selected";

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra(EXTRA_MAX, 9);
        boolean single = getIntent().getIntExtra(EXTRA_MODE, PictureConfig.MULTIPLE) != PictureConfig.MULTIPLE;
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            paths.addAll(selected);
        }
        // The pictures come from walking the shared Pictures and DCIM folders for image file
        // extensions, whereas the PictureSelector library queries the MediaStore, so images kept
        // in other folders are not listed here.
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        ArrayList<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }

        // The chooser is a plain list of file names with check marks, not the library's grid of
        // thumbnails.
        listView = new ListView(this);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; selected != null && i < selected.size(); i++) {
            listView.setItemChecked(i, true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.getCheckedItemCount() > max) {
                if (max == 1) {
                    listView.clearChoices();
                    listView.setItemChecked(position, true);
                } else {
                    listView.setItemChecked(position, false);
                }
            }
        });

        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finishWithChecked());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(done, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    private void addImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addImages(file);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)")
                    && !paths.contains(file.getAbsolutePath())) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private void finishWithChecked() {
        ArrayList<String> chosen = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked.get(i)) {
                chosen.add(paths.get(i));
            }
        }
        int min = getIntent().getIntExtra(EXTRA_MIN, 0);
        if (chosen.size() < min) {
            Toast.makeText(this, "最少选择" + min + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(PictureSelector.EXTRA_RESULT_PATHS, chosen);
        if (getIntent().getBooleanExtra(EXTRA_COMPRESS, false)) {
            int minKb = getIntent().getIntExtra(EXTRA_MIN_COMPRESS_KB, 100);
            ArrayList<String> compressed = new ArrayList<>();
            for (String path : chosen) {
                compressed.add(compress(path, minKb));
            }
            data.putStringArrayListExtra(PictureSelector.EXTRA_RESULT_COMPRESS_PATHS, compressed);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Writes a JPEG copy at most 1280 pixels on its longer side into the cache; a file up to
     * minKb, or one that does not decode, is its own copy.
     */
    private String compress(String path, int minKb) {
        // The library compresses with Luban. This copy is only downsampled by powers of two and
        // re-encoded as JPEG at quality 80, so its sizes differ from the library's output.
        File source = new File(path);
        if (source.length() <= minKb * 1024L) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File dir = new File(getCacheDir(), "picture_compress");
        dir.mkdirs();
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return path;
        }
        return target.getAbsolutePath();
    }
}
