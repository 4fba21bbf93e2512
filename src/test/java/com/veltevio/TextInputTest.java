/*
 * Checks the text input panel that the game opens through static calls on `FRBaseActivity`. `show`
 * opens the panel and returns it once it is showing. `field` digs out its edit field to type into
 * it and to read the field's settings. Confirming sends the text to the game and closes the panel.
 * Closing it directly sends nothing, and the getters and close still work when no panel exists.
 */
package com.veltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelvero.wyfx.tanwan.GameTestBase;
import com.veltevio.view.textinput.TextInputPanel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TextInputTest extends GameTestBase {

    private TextInputPanel show(String text, String hint, int maxLength, boolean isMultiline) {
        FRBaseActivity.showTextInput(text, hint, maxLength, isMultiline);
        idle();
        TextInputPanel panel = (TextInputPanel) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        return panel;
    }

    private EditText field(TextInputPanel panel) {
        // The edit field is the first child of the panel's content view.
        return (EditText) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void confirmedTextGoesToTheGame() {
        TextInputPanel panel = show("abc", "名字", 8, false);
        EditText field = field(panel);
        assertEquals("abc", field.getText().toString());
        assertEquals("名字", field.getHint().toString());
        field.setText("一二三四五六七八九十");
        // A max length of 8 cuts the ten typed characters to the first eight.
        assertEquals("一二三四五六七八", field.getText().toString());

        // The done action sends the shortened text to the game and closes the panel.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(game().contains("TextInputPanel.nativeOnTextInput(一二三四五六七八)"));
        assertFalse(panel.isShowing());
    }

    @Test
    public void keyboardSettingsAndClose() {
        // With no panel, the return type reads as 0 and closing does nothing.
        FRBaseActivity.mTextInput = null;
        assertEquals(0, FRBaseActivity.getTextInputReturnType());
        FRBaseActivity.closeTextInput();

        TextInputPanel panel = show("", "", 100, true);
        FRBaseActivity.setTextInputReturnType(EditorInfo.IME_ACTION_SEND);
        FRBaseActivity.setTextInputInputType(InputType.TYPE_CLASS_NUMBER);
        assertEquals(EditorInfo.IME_ACTION_SEND, FRBaseActivity.getTextInputReturnType());
        // The input type set through the activity is applied to the open panel's field.
        assertEquals(InputType.TYPE_CLASS_NUMBER, field(panel).getInputType());

        FRBaseActivity.closeTextInput();
        assertFalse(panel.isShowing());
        // Closing without confirming sends no text to the game.
        assertFalse(game().contains("nativeOnTextInput"));
    }
}
