/*
 * Checks that every layout inflates and that each id belonging to it is found as a view of the
 * class its name calls for. Id numbers are first mapped to their field names through reflection on
 * R.id. Each layout is then inflated with the inflater of a Robolectric activity. The layout's run
 * of ids is looked up in RUNS, which works only while layouts and ids are numbered consecutively
 * from FIRST_LAYOUT and FIRST_ID. viewClass turns each id name into the expected simple class
 * name.
 */
package com.pritaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * Layout numbers are taken to be consecutive from here, so a layout's distance from this is
     * its index into RUNS.
     */
    private static final int FIRST_LAYOUT = 0x7f030000;
    /**
     * RUNS entries are offsets from this number.
     */
    private static final int FIRST_ID = 0x7f080000;
    /** Each layout holds one run of ids: where each run starts, in the layouts' order, and where the last ends. */
    private static final int[] RUNS = {41, 60, 64, 77, 79, 81, 82, 89, 100, 101, 102, 104, 105, 117, 119};

    @Test
    public void everyLayoutInflatesWithEachOfItsIdsAsTheViewItsNameImplies() throws Exception {
        Map<Integer, String> names = new HashMap<>();
        for (Field field : R.id.class.getFields()) {
            names.put(field.getInt(null), field.getName());
        }
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(Activity.class).setup().get());
        for (Field field : R.layout.class.getFields()) {
            int layout = field.getInt(null);
            View root = inflater.inflate(layout, null);
            int run = layout - FIRST_LAYOUT;
            // RUNS has one more entry than there are layouts, so run + 1 stays in range. For
            // example, the second layout checks ids FIRST_ID + 60 through FIRST_ID + 63, stopping
            // before the next run's start.
            for (int id = FIRST_ID + RUNS[run]; id < FIRST_ID + RUNS[run + 1]; id++) {
                String name = names.get(id);
                View view = root.findViewById(id);
                assertNotNull(field.getName() + " lacks " + name, view);
                // Only simple class names are compared, so a subclass of the expected widget
                // fails.
                assertEquals(name, viewClass(name), view.getClass().getSimpleName());
            }
        }
    }

    /**
     * The first matching rule wins, so order matters. For example, a name ending in "scroll_area"
     * also ends in "_area", which the LinearLayout pattern would claim if that pattern came first.
     */
    private static String viewClass(String id) {
        if (id.endsWith("scroll_area")) {
            return "ScrollView";
        }
        if (id.endsWith("horizontal_scrollviewex")) {
            return "HorizontalScrollView";
        }
        if (id.matches(".*(_ly|_layout|_area|_top|_view|_container|linearLayout\\d|pay_ways|pay_wap|pay_input_phoneno"
                + "|_no_and_passwd|id_dialog_balance|wap_pay_waiting|third_sdk_layoutex|_rowlayout_id)")) {
            return "LinearLayout";
        }
        if (id.endsWith("_webview")) {
            return "WebView";
        }
        if (id.endsWith("progressbar")) {
            return "ProgressBar";
        }
        // Names ending in spinner_text, spinner_image, spinner_drop_text or spinner_drop_image
        // fall through. A name like "x_spinner_drop_image" then reaches the ImageView rule through
        // its "_image" ending.
        if (id.contains("_spinner_") && !id.matches(".*spinner_(drop_)?(text|image)")) {
            return "Spinner";
        }
        if (id.endsWith("test_listview")) {
            return "ListView";
        }
        if (id.matches(".*(_edittext|_edit_|ID_EDIT_).*")) {
            return "EditText";
        }
        // The second alternative catches names with "ID_BTN_" anywhere, such as those ending
        // "ID_BTN_LOGIN".
        if (id.matches(".*(_btn|_button|_submit|_cancel|_confirm)|.*ID_BTN_.*")) {
            return "Button";
        }
        if (id.matches(".*(_img|_icon|_image|imgbanner)")) {
            return "ImageView";
        }
        // Any name that no rule matches is expected to be a plain TextView.
        return "TextView";
    }
}
