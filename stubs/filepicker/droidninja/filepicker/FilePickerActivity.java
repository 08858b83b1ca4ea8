// Stand-in for droidninja FilePicker's picker screen: lists the image or video files found in the device's storage, lets the
// user tick up to the allowed count and returns their paths under "SELECTED_PHOTOS".
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends Activity {

    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";

    private static final List<String> IMAGE_TYPES = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp");
    private static final List<String> VIDEO_TYPES = Arrays.asList(".mp4", ".3gp", ".mkv", ".webm");
    private static final int MAX_DEPTH = 6;

    private final ArrayList<String> paths = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final b_2 manager = b_2.a();
        if (manager.theme != 0) {
            setTheme(manager.theme);
        }
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (manager.maxCount <= 1) {
                    deliver(Collections.singletonList(paths.get(position)));
                } else if (listView.getCheckedItemCount() > manager.maxCount) {
                    listView.setItemChecked(position, false);
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> chosen = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (checked.get(i)) {
                        chosen.add(paths.get(i));
                    }
                }
                deliver(chosen);
            }
        });

        final List<String> types = fileTypes(manager);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = new ArrayList<>();
                // Walks external storage up to six folders deep and skips hidden files, where the
                // library reads the MediaStore, so files the media scanner has not indexed are
                // listed here too.
                scan(Environment.getExternalStorageDirectory(), types, 0, found);
                Collections.sort(found);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        paths.clear();
                        paths.addAll(found);
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < paths.size(); i++) {
                            if (manager.selectedPaths.contains(paths.get(i))) {
                                listView.setItemChecked(i, true);
                            }
                        }
                    }
                });
            }
        }, "FilePickerScan").start();
    }

    /**
     * Only extensions, video and showImages decide what is listed; docSupport, cameraSupport and
     * folderView are never read in this stub, so it offers no camera entry or folder grouping,
     * unlike the library when those are enabled.
     */
    private static List<String> fileTypes(b_2 manager) {
        List<String> types = new ArrayList<>();
        if (manager.extensions != null) {
            for (String extension : manager.extensions) {
                if (extension != null) {
                    types.add(extension.toLowerCase(Locale.US));
                }
            }
        }
        if (types.isEmpty()) {
            if (manager.video) {
                types.addAll(VIDEO_TYPES);
            }
            if (manager.showImages || !manager.video) {
                types.addAll(IMAGE_TYPES);
            }
        }
        return types;
    }

    private static void scan(File dir, List<String> types, int depth, List<String> found) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    scan(file, types, depth + 1, found);
                }
            } else {
                String name = file.getName().toLowerCase(Locale.US);
                for (String type : types) {
                    if (name.endsWith(type)) {
                        found.add(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }
    }

    private void deliver(List<String> chosen) {
        Intent data = new Intent();
        data.putStringArrayListExtra(KEY_SELECTED_MEDIA, new ArrayList<>(chosen));
        setResult(chosen.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }
}
