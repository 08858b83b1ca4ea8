/*
 * Checks the app's resources under Robolectric: the manifest label and theme resolve, and every
 * layout file inflates with the app theme. It also checks that, in each layout, the views the Java
 * sources click or set texts on get a size at 720x1280, either on the screen or inside a scrolling
 * parent. That last test first scans the sources with regular expressions to collect those ids. It
 * then inflates each layout, sets texts, lays it out and walks the tree with check. Failures are
 * collected so one assertion lists them all.
 */
package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void manifestThemeAndStringsLoad() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof com.brarano.app.core.MeowApp);
        assertEquals(app.getString(R.string.app_name),
                app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
        Context themed = new ContextThemeWrapper(app, R.style.AppTheme);
        // getColor returns the default 0 when the theme leaves colorAccent unresolved, so a
        // missing attribute fails the comparison.
        TypedArray a = themed.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorAccent});
        assertEquals(app.getResources().getColor(R.color.colorAccent), a.getColor(0, 0));
        a.recycle();
    }

    @Test
    public void everyLayoutInflatesUnderTheAppTheme() throws Exception {
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(themed);
        List<String> failed = new ArrayList<String>();
        int inflated = 0;
        for (Field f : R.layout.class.getFields()) {
            // R.layout also lists layouts from libraries; only layouts with a file in the app's
            // own res/layout are tried.
            if (!new File("src/main/res/layout/" + f.getName() + ".xml").exists()) {
                continue;
            }
            try {
                // A failure is recorded, not thrown, so every broken layout is reported in one
                // run; the unattached parent still gives the root its layout params.
                inflater.inflate(f.getInt(null), new FrameLayout(themed), false);
                inflated++;
            } catch (RuntimeException e) {
                failed.add(f.getName() + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
        // The count keeps the test from passing with nothing checked, as when src/main/res/layout
        // is not found from the working directory.
        assertTrue(inflated > 100);
    }

    /**
     * At 720x1280, every shown view that the code clicks or sets a text on lays out with a size, on
     * the screen or in a scroll view (texts are set first, as the code would).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boundControlsLayOutOnTheScreen() throws Exception {
        Set<String> clicked = new HashSet<String>();
        Set<String> texted = new HashSet<String>();
        readSources(clicked, texted);
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(themed);
        List<String> failed = new ArrayList<String>();
        for (Field f : R.layout.class.getFields()) {
            if (!new File("src/main/res/layout/" + f.getName() + ".xml").exists()) {
                continue;
            }
            FrameLayout screen = new FrameLayout(themed);
            // Each layout gets a fresh FrameLayout parent that is then sized to the screen.
            screen.addView(inflater.inflate(f.getInt(null), screen, false));
            // Texts are set before measuring, since an empty wrap_content TextView may measure to
            // zero width and be reported.
            for (String id : texted) {
                View v = screen.findViewById(themed.getResources().getIdentifier(id, "id", themed.getPackageName()));
                if (v instanceof TextView) {
                    ((TextView) v).setText("Text");
                }
            }
            screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 720, 1280);
            check(f.getName(), screen, screen, clicked, texted, failed);
        }
        assertTrue(failed.size() + " views:\n" + String.join("\n", failed), failed.isEmpty());
    }

    private static void check(String layout, ViewGroup screen, View v, Set<String> clicked, Set<String> texted,
                              List<String> failed) {
        // A view that is not VISIBLE returns before its children are visited, so nothing inside a
        // hidden or gone group is checked.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids above 0x7f000000, the app package's own, are looked up; framework ids and NO_ID
        // are skipped.
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
            String id = v.getResources().getResourceEntryName(v.getId());
            if (clicked.contains(id) || texted.contains(id)) {
                // r starts as the view's own bounds and is moved up, parent by parent, into screen
                // coordinates, less each parent's scroll. Until a scrolling ancestor is met, it is
                // clipped to each parent. Example: a 100x40 button at 10,20 in a parent placed at
                // top 1300 becomes 10,1320-110,1360, which misses the 720x1280 screen and fails.
                Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
                boolean scrolls = false;
                for (View c = v; c != screen; c = (View) c.getParent()) {
                    View p = (View) c.getParent();
                    r.offset(c.getLeft() - p.getScrollX(), c.getTop() - p.getScrollY());
                    // Once any ancestor scrolls, clipping stops and the screen test is skipped,
                    // since scrolling can bring the view into sight. A zero width or height still
                    // leaves r empty and fails.
                    scrolls |= p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                            || p instanceof android.support.v4.widget.NestedScrollView
                            || p instanceof android.support.v7.widget.RecyclerView;
                    if (!scrolls && !r.intersect(0, 0, p.getWidth(), p.getHeight())) {
                        r.setEmpty();
                        break;
                    }
                }
                if (r.isEmpty() || !scrolls && !Rect.intersects(r, new Rect(0, 0, 720, 1280))) {
                    failed.add(layout + ": " + id + " " + v.getClass().getSimpleName() + " at " + r.toShortString()
                            + " size " + v.getWidth() + "x" + v.getHeight());
                }
            }
        }
        // Children are checked with the same screen, so every offset is measured against the one
        // root.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(layout, screen, ((ViewGroup) v).getChildAt(i), clicked, texted, failed);
            }
        }
    }

    /** Ids the code clicks (ButterKnife click bindings, click listeners, onClick cases) and ids it sets texts on. */
    private static void readSources(Set<String> clicked, Set<String> texted) throws Exception {
        // Matches ButterKnife binding lines. Group 1 and group 2 hold a field's id and name, and
        // group 3 marks a field that also has a click method. Group 4 holds the id of a binding
        // that is only a click method.
        Pattern binding = Pattern.compile("R\\.id\\.(\\w+), \"field '(\\w+)'( and method)?|R\\.id\\.(\\w+), \"method");
        // A name assigned from findViewById, with an optional cast and receiver. Example: mTitle =
        // (TextView) view.findViewById(R.id.title) maps mTitle to title.
        Pattern found = Pattern.compile("(\\w+)\\s*=\\s*(?:\\([\\w.]+\\)\\s*)?(?:[\\w.]+\\.)?findViewById\\(R\\.id\\.(\\w+)\\)");
        // A call made straight on a looked-up view, such as
        // findViewById(R.id.send).setOnClickListener( or a cast view's setText(, and a switch case
        // on R.id, which counts as a click.
        Pattern direct = Pattern.compile("R\\.id\\.(\\w+)\\)\\)?\\.set(OnClickListener|Text)\\(|case R\\.id\\.(\\w+):");
        List<Path> files;
        try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
            files = walk.filter(p -> p.toString().endsWith(".java")).collect(java.util.stream.Collectors.toList());
        }
        Map<String, String> text = new HashMap<String, String>();
        for (Path p : files) {
            // Every source is read first, keyed by its path, so a binding file can reach the
            // source of the class it binds.
            text.put(p.toString(), new String(Files.readAllBytes(p), "UTF-8"));
        }
        for (Map.Entry<String, String> e : text.entrySet()) {
            String src = e.getValue();
            Map<String, String> fields = new HashMap<String, String>();
            String owner = src;
            if (e.getKey().endsWith("_ViewBinding.java")) {
                // Example: Outer$Inner_ViewBinding.java maps to Outer.java. The owner is empty
                // when no such file was read.
                owner = text.getOrDefault(e.getKey().replaceAll("(\\$\\w+)?_ViewBinding", ""), "");
            }
            Matcher m = binding.matcher(src);
            while (m.find()) {
                // A click-only binding (group 4) or a field with a click method (group 3) marks
                // its id as clicked.
                if (m.group(4) != null || m.group(3) != null) {
                    clicked.add(m.group(m.group(4) != null ? 4 : 1));
                }
                if (m.group(2) != null) {
                    fields.put(m.group(2), m.group(1));
                }
            }
            m = found.matcher(src);
            while (m.find()) {
                fields.put(m.group(1), m.group(2));
            }
            m = direct.matcher(src);
            while (m.find()) {
                if (m.group(3) != null || "OnClickListener".equals(m.group(2))) {
                    clicked.add(m.group(m.group(3) != null ? 3 : 1));
                } else {
                    texted.add(m.group(1));
                }
            }
            for (Map.Entry<String, String> field : fields.entrySet()) {
                String name = Pattern.quote(field.getKey());
                // A field's listener or text may be set in the bound class or in the file itself,
                // so both are searched together. The \b keeps a name from matching the end of a
                // longer one.
                if (Pattern.compile("\\b" + name + "\\.setOnClickListener\\(").matcher(owner + src).find()) {
                    clicked.add(field.getValue());
                }
                if (Pattern.compile("\\b" + name + "\\.setText\\(").matcher(owner + src).find()) {
                    texted.add(field.getValue());
                }
            }
        }
    }
}
