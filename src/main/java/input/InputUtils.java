/*
 * Reads Android text fields; trimming makes whitespace-only input come back as an empty string.
 */
package input;

import android.widget.EditText;

public class InputUtils {
    /**
     * The field's text, trimmed.
     */
    public static String textOf(EditText editText) {
        return editText.getText().toString().trim();
    }
}
