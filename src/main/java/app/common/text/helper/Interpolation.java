package app.common.text.helper;

import android.widget.TextView;

/**
 * Reads the text that the user typed into a field.
 */
public class Interpolation {
    /** The field's text without surrounding blanks; "" when empty. */
    public static String getText(TextView view) {
        return view.getText().toString().trim();
    }
}
