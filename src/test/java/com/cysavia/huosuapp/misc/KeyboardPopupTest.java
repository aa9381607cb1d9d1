/*
 * Opens the library's digit keyboards as popups over one EditText on a bare activity and presses
 * their keys by resource name, checking what reaches the submit callback. Keys are found with
 * getIdentifier because their ids come from the keyboard library. Every callback writes into the
 * one-slot result array, which stays null until a submit or cancel. JUnit builds a fresh instance
 * per test, so each test gets its own activity, field and result.
 */
package com.cysavia.huosuapp.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.brinetec.android.plugin.keyboard.HxKeyboardPopup;
import com.brinetec.android.plugin.keyboard.KeyboardCallback;
import com.brinetec.android.plugin.keyboard.ShuffledKeyboardPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The digit keyboards opened over an EditText, as the README's example does. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardPopupTest {

    /**
     * Field initializers and the instance block run in text order, so the EditText exists before
     * it becomes the activity's content.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final EditText field = new EditText(activity);
    private final String[] result = new String[1];

    {
        activity.setContentView(field);
    }

    /**
     * Looks up a key by its id name in the app's package; an unknown name gives id 0.
     */
    private View key(View root, String name) {
        return root.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /**
     * Only minLength changes between tests; the 8 in this call is the maximum digit count the
     * second test relies on.
     */
    private HxKeyboardPopup openHx(int minLength) {
        return HxKeyboardPopup.show2(activity, field, "card", minLength, 8, "", true, true, 1,
                password -> result[0] = password);
    }

    @Test
    public void hxKeyboardGroupsDigitsAndHandsThemOn() {
        // Five digits meet the minimum of 5; the submitted text is grouped in fours with a space,
        // so 12345 arrives as "1234 5".
        View root = openHx(5).getContentView();
        for (String digit : new String[]{"1", "2", "3", "4", "5"}) {
            key(root, "brinetec_digit_" + digit + "_hx").performClick();
        }
        key(root, "brinetec_digit_ok_hx").performClick();
        assertEquals("1234 5", result[0]);
    }

    @Test
    public void hxKeyboardRefusesTooFewDigitsAndStopsAtTheMaximum() {
        HxKeyboardPopup popup = openHx(4);
        View root = popup.getContentView();
        // One digit is below the minimum of 4, so OK only shows a toast and the callback is never
        // called.
        key(root, "brinetec_digit_7_hx").performClick();
        key(root, "brinetec_digit_ok_hx").performClick();
        assertNull(result[0]);
        assertEquals("输入位数少于4位数", ShadowToast.getTextOfLatestToast());
        // Ten more presses of 0 to 9 follow the 7, but input stops at 8 digits: 7 then 0123456, so
        // 7, 8 and 9 are dropped and the result is "7012 3456".
        for (int i = 0; i < 10; i++) {
            key(root, "brinetec_digit_" + (i % 10) + "_hx").performClick();
        }
        key(root, "brinetec_digit_ok_hx").performClick();
        assertEquals("7012 3456", result[0]);
        // A valid submit also closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void shuffledKeyboardSubmitsTheDigitsOnItsKeys() {
        ShuffledKeyboardPopup popup = ShuffledKeyboardPopup.show(activity, field, 0, 3, 1, new KeyboardCallback() {
            @Override
            public void onSubmit(String text) {
                result[0] = text;
            }

            @Override
            public void onCancel() {
                result[0] = "cancelled";
            }
        });
        View root = popup.getContentView();
        StringBuilder typed = new StringBuilder();
        // The digit keys are shuffled, so the expected text is built from the labels of the keys
        // pressed. Only the first three labels are recorded, so the fourth press must add nothing.
        for (int i = 0; i < 4; i++) {
            android.widget.Button button = (android.widget.Button) key(root, "brinetec_digit_" + i);
            if (i < 3) {
                typed.append(button.getText());
            }
            button.performClick();
        }
        // Confirm hands the typed digits to onSubmit and closes the popup.
        key(root, "brinetec_confirm_keyboard").performClick();
        assertEquals(typed.toString(), result[0]);
        assertFalse(popup.isShowing());
    }
}
