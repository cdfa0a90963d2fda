/*
 * Shows the SDK's login screen in a Robolectric activity and prints its view tree. The theme is
 * applied, the login layout is set as content, and hints and button labels are filled from string
 * resources. print then walks the tree depth first.
 */
package com.pritaro.sdk.example;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.pritaro.sdk.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's example: an Android caller shows the SDK's login screen and prints each of its views. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenExample {
    @Test
    public void showLoginScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme has to be set before setContentView so the inflated views pick up its
        // attributes.
        activity.setTheme(R.style.PritaroAppTheme);
        activity.setContentView(R.layout.com_pritaro_sdk_user_login);
        ((EditText) activity.findViewById(R.id.com_pritaro_sdk_id_ID_EDIT_ACCOUNT)).setHint(R.string.com_pritaro_sdk_str_account_hint);
        ((EditText) activity.findViewById(R.id.com_pritaro_sdk_id_ID_EDIT_PWD)).setHint(R.string.com_pritaro_sdk_str_password_hint);
        ((Button) activity.findViewById(R.id.com_pritaro_sdk_id_ID_BTN_REGISTER)).setText(R.string.com_pritaro_sdk_str_register);
        ((Button) activity.findViewById(R.id.com_pritaro_sdk_id_ID_BTN_TUORIST_LOGIN)).setText(R.string.com_pritaro_sdk_str_login_guest);
        ((Button) activity.findViewById(R.id.com_pritaro_sdk_id_ID_BTN_LOGIN)).setText(R.string.com_pritaro_sdk_str_login);
        // The content frame's first child is the root of the layout set above.
        print(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), "");
    }

    private static void print(View view, String indent) {
        // Views without an id print as "(no id)". Views with an id print their entry name, without
        // package or type.
        String name = view.getId() == View.NO_ID ? "(no id)" : view.getResources().getResourceEntryName(view.getId());
        String text = "";
        // Buttons and edit texts are TextView subclasses, so they print their text and hint as
        // well.
        if (view instanceof TextView textView) {
            // The hint part is added only when a hint is set.
            text = " \"" + textView.getText() + "\"" + (textView.getHint() == null ? "" : " hint \"" + textView.getHint() + "\"");
        }
        System.out.println(indent + name + " " + view.getClass().getSimpleName() + text);
        // Each level of depth indents the output by two more spaces.
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
