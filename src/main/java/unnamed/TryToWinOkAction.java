/*
 * Closes the current dialog when the OK button fires.
 */
package unnamed;

final class TryToWinOkAction extends Action {
    TryToWinOkAction(TryToWinAction tryToWinAction) {
    }

    public final void run() {
        GameCanvas2.closeDialog();
    }
}
