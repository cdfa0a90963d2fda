/*
 * Checks, against the resource table Robolectric loads, that R's generated constants agree with
 * the resources they name and that each kind of resource loads as its callers load it. The first
 * test walks every nested class of R. For each field it checks the type, entry and package name,
 * then checks that no other number from the start of that type's block to one past its highest
 * member resolves. The second test loads every string, color and drawable, opens the raw trust
 * file and reads one attribute from several styles through styled.
 */
package com.pritaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyFieldOfRNamesItsResourceAtItsNumberAndNothingElseIsThere() throws Exception {
        // Shared across groups, so the gap scan skips only numbers that some field has claimed.
        Set<Integer> numbers = new HashSet<>();
        for (Class<?> group : R.class.getClasses()) {
            // A group with no fields leaves last at 0, and the scan then probes only 0 and 1.
            int last = 0;
            for (Field field : group.getFields()) {
                int number = field.getInt(null);
                String where = group.getSimpleName() + "/" + field.getName();
                assertEquals(where, group.getSimpleName(), res.getResourceTypeName(number));
                assertEquals(where, field.getName(), res.getResourceEntryName(number));
                assertEquals(where, "com.pritaro.sdk", res.getResourcePackageName(number));
                numbers.add(number);
                last = Math.max(last, number);
            }
            // Masking keeps the upper half of the number. For example, last 0x7f080076 scans
            // 0x7f080000 through 0x7f080077, covering every gap and the slot just past the end.
            for (int number = last & 0xffff0000; number <= last + 1; number++) {
                if (!numbers.contains(number)) {
                    // The lambda needs an effectively final copy, since the loop variable changes.
                    int stray = number;
                    assertThrows(Integer.toHexString(stray), Resources.NotFoundException.class,
                            () -> res.getResourceName(stray));
                }
            }
        }
    }

    @Test
    public void eachGroupLoadsAsItsCallerLoadsIt() throws Exception {
        for (Field field : R.string.class.getFields()) {
            assertFalse(field.getName(), res.getString(field.getInt(null)).isEmpty());
        }
        for (Field field : R.color.class.getFields()) {
            // No assertion is needed: a missing color makes getColor throw and fails the test.
            res.getColor(field.getInt(null), null);
        }
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
        }
        // The try-with-resources block closes the stream once it has been opened.
        try (InputStream trust = res.openRawResource(R.raw.server_trust)) {
            assertNotNull(trust);
        }
        assertTrue(styled(R.style.PritaroAppTheme, android.R.attr.windowBackground).hasValue(0));
        // The default passed to getBoolean is false, so an attribute the style does not set fails
        // the assertion.
        assertTrue(styled(R.style.FullHeightDialog, android.R.attr.windowNoTitle).getBoolean(0, false));
        assertTrue(styled(R.style.Transparent, android.R.attr.windowIsTranslucent).getBoolean(0, false));
        assertEquals(16f, styled(R.style.com_pritaro_sdk_pay_text_16, android.R.attr.textSize).getDimension(0, 0), 0f);
        // The style's text color must equal the color resource resolved directly.
        assertEquals(res.getColor(R.color.com_pritaro_sdk_color_button_highlight_text, null),
                styled(R.style.com_pritaro_sdk_pay_text_highlight, android.R.attr.textColor).getColor(0, 0));
        assertTrue(styled(R.style.com_pritaro_sdk_pay_MySpinner, android.R.attr.background).hasValue(0));
    }

    /** Applies the style as setTheme does, but to an empty theme, so each value comes from the style alone. */
    private TypedArray styled(int style, int attr) {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        // The array holds just the one requested attribute, which is why every caller reads index
        // 0.
        return theme.obtainStyledAttributes(new int[] {attr});
    }
}
