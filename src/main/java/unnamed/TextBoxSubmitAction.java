package unnamed;

final class TextBoxSubmitAction extends Action {

    private InputField field;

    TextBoxSubmitAction(InputField field) {
        this.field = field;
    }

    /**
     * Copies the last dialog box's text into the field. It then puts the cursor at the end of that
     * text.
     */
    public final void run() {

        field.setText(GameCanvas2.getLastDialogBox().getString());
        InputField.setCursorPosition(field, InputField.getText(field).length());
    }
}
