/*
 * Abstract callback whose run method buttons, menu items and dialogs invoke.
 */
package unnamed;

public abstract class Action {
    public abstract void run();
}
