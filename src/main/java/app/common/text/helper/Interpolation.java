package app.common.text.helper;

import android.widget.TextView;

/**
 * Reads the text that the user typed into a field, joins texts, and does the map scroller's linear
 * step.
 */
public class Interpolation {
    /** The field's text without surrounding blanks; "" when empty. */
    public static String getText(TextView view) {
        // A field holding only blanks gives "", so it counts as empty.
        return view.getText().toString().trim();
    }

    public static String concat(String first, String second) {
        // A null part is joined as the text "null".
        return first + second;
    }

    public static String concatAll(String first, String second, String third) {
        return first + second + third;
    }

    /** The linear step the map scroller uses: (a - b) * c + d. */
    public static float interpolate(float a, float b, float c, float d) {
        // For example, (5 - 3) * 0.5 + 1 = 2.
        return (a - b) * c + d;
    }
}
