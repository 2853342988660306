/*
 * A pressable button element that runs its Action after a key release or an in-bounds pointer
 * release. Key codes -5 and -6 set the pressed flag in onKey, and onKeyReleased runs the action
 * only if that flag is still set. It then always clears the flag.
 */
package unnamed;

public final class ButtonItem extends Element {
    private String label;
    private Action action;

    /**
     * Set by a matching key press or an in-bounds pointer press; the key path needs it before it
     * fires.
     */
    private boolean pressed = false;

    public ButtonItem(String label) {
        this.label = label;
    }


    public final String getType() {
        return "ButtonUI";
    }

    public final void release() {
    }

    public final void onKey(int keyCode) {
        if(keyCode == -5 || keyCode == -6) {
            pressed = true;            
        }
    }

    public final void onKeyReleased(int keyCode) {
        if(keyCode == -5 || keyCode == -6) {
            if(action != null && pressed) {
                action.run();
            } 
        }
        pressed = false;
    }

    public final void onPointerPressed(int pointX, int pointY) {
        // Bounds are inclusive on every edge. A hit clears focus on all items in the container
        // before this button focuses itself, so only one item ends up focused.
        if(pointX >= getX() && pointX <= getX() + width && pointY >= getY() && pointY <= getY() + height) {
            pressed = true;
            container.clearSelection();
            this.setFocused(true);
        }
    }

    /**
     * The pointer path checks only the release position, not whether a press set the flag first.
     */
    public final void onPointerReleased(int pointX, int pointY) {
        pressed = false;
        
        if(pointX >= getX() && pointX <= getX() + width && pointY >= getY() && pointY <= getY() + height && action != null) {
           action.run();

        }

        
    }

    public final void setAction(Action action) {
        this.action = action;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isPressed() {
        return pressed;
    }
}
