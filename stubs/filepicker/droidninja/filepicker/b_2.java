// Stand-in for droidninja FilePicker's PickerManager (kept under its obfuscated name b_2): the settings of the current pick,
// shared by the builder and the picker screen.
package droidninja.filepicker;

import java.util.ArrayList;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    int maxCount = 1;
    ArrayList<String> selectedPaths = new ArrayList<>();
    boolean video;
    String[] extensions;
    boolean showImages = true;
    boolean docSupport;
    boolean cameraSupport;
    boolean folderView;
    int theme;

    /** getInstance */
    public static b_2 a() {
        return INSTANCE;
    }

    /** whether the current pick is of videos */
    public boolean j() {
        return video;
    }
}
