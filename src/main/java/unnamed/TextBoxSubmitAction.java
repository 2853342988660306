package unnamed;

import javax.microedition.lcdui.TextBox;

final class TextBoxSubmitAction extends Action {

    private InputField field;

    TextBoxSubmitAction(InputField field) {
        this.field = field;
    }

    /**
     * Copies the last dialog's text, which must be a TextBox, into the field. It then puts the
     * cursor at the end of that text.
     */
    public final void run() {

        field.setText(((TextBox) GameCanvas2.getLastDialogBox()).getString());
        InputField.setCursorPosition(field, InputField.getText(field).length());
    }
}
