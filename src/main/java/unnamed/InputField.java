/*
 * Keeps one field's label, current text, length limit and cursor index, and funnels both key and
 * pointer input into openBox, which prefills a native box with the current text and hands the
 * display over to it. Nothing here edits the text directly: setText and the static helpers are the
 * only writers, so the painter sees whatever was last copied back.
 */
package unnamed;

import com.zendator.football.main.FootBallMIDlet;

import javax.microedition.lcdui.Display;

/**
 * A short text field in a dialog. Fire or a tap opens the native text box, whose OK copies the
 * text back through TextBoxSubmitAction.
 */
public final class InputField extends Element {
    private String label;
    private String text = "";
    private int maxLength;
    private int cursorIndex = 0;

    public InputField(String label, int maxLength) {
        this.label = label;
        this.maxLength = maxLength;
    }

    public final String getType() {
        return "NumberBoxUI";
    }

    public final void release() {
    }

    public final void onKey(int keyCode) {
        // Fire (key code -5) opens the box only while this field holds the focus.
        if (keyCode == -5 && isFocused()) {
            openBox();
        }
    }

    public final void onKeyReleased(int keyCode) {
    }

    public final void onPointerPressed(int pointX, int pointY) {
    }

    public final void onPointerReleased(int pointX, int pointY) {
        // The bounds are inclusive on every edge: a field at x 10 with width 50 accepts taps from
        // 10 through 60.
        if (pointX >= x && pointX <= x + width && pointY >= y && pointY <= y + height) {
            openBox();
        }
    }

    private void openBox() {
        // The box starts from the current text, so a second opening continues the earlier entry
        // rather than starting empty.
        InputTextBox box = GameCanvas2.createBox(label, text, maxLength, 0);
        box.setAction(new TextBoxSubmitAction(this));
        Display.getDisplay(FootBallMIDlet.midlet).setCurrent(box);
    }

    public final String getLabel() {
        return label;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final boolean hasCursor() {
        return true;
    }

    public final int getCursorIndex() {
        return cursorIndex;
    }

    /**
     * Package-level static access for classes holding a field reference; setCursorPosition stores
     * any index as given, without comparing it to the text length.
     */
    static String getText(InputField field) {
        return field.text;
    }

    static void setCursorPosition(InputField field, int index) {
        field.cursorIndex = index;
    }
}
