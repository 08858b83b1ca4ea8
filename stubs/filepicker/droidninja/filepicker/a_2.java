// Stand-in for droidninja FilePicker's FilePickerBuilder (kept under its obfuscated names a_2 and a..e): sets up a pick and
// opens the picker screen, which returns the chosen paths under "SELECTED_PHOTOS" for request code 233.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class a_2 {

    public static final int REQUEST_CODE = 233;

    private static final a_2 INSTANCE = new a_2();

    /** getInstance: a new pick with the default settings */
    public static a_2 a() {
        b_2 manager = b_2.a();
        manager.maxCount = 1;
        manager.selectedPaths = new ArrayList<>();
        manager.video = false;
        manager.extensions = null;
        manager.showImages = true;
        manager.docSupport = false;
        manager.cameraSupport = false;
        manager.folderView = false;
        manager.theme = 0;
        return INSTANCE;
    }

    /** setMaxCount */
    public a_2 a(int maxCount) {
        b_2.a().maxCount = maxCount;
        return this;
    }

    /** setSelectedFiles */
    public a_2 a(ArrayList<String> selectedPaths) {
        b_2.a().selectedPaths = selectedPaths != null ? new ArrayList<>(selectedPaths) : new ArrayList<String>();
        return this;
    }

    /** pick videos (true) or images (false) */
    public a_2 a(boolean video) {
        b_2.a().video = video;
        return this;
    }

    /** the file extensions offered (null entries are ignored) */
    public a_2 a(String[] extensions) {
        b_2.a().extensions = extensions;
        return this;
    }

    /** offer documents too */
    public a_2 d(boolean docSupport) {
        b_2.a().docSupport = docSupport;
        return this;
    }

    /** offer images */
    public a_2 b(boolean showImages) {
        b_2.a().showImages = showImages;
        return this;
    }

    /** offer taking a new picture with the camera */
    public a_2 c(boolean cameraSupport) {
        b_2.a().cameraSupport = cameraSupport;
        return this;
    }

    /** group the files by folder */
    public a_2 e(boolean folderView) {
        b_2.a().folderView = folderView;
        return this;
    }

    /** setActivityTheme */
    public a_2 b(int theme) {
        b_2.a().theme = theme;
        return this;
    }

    /** pickPhoto: opens the picker for a result */
    public void a(Activity activity) {
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), REQUEST_CODE);
    }
}
