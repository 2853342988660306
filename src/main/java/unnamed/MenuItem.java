/*
 * An image-based menu entry that runs its Action when activated, sized from its normal image. Key
 * code -5 fires it only while it is focused. A pointer press inside its bounds on an unfocused
 * item clears the container's selection and asks the MenuContainer to select it by index. A
 * pointer release inside the bounds fires it only if it is already focused.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MenuItem extends Element {
    private int offsetX;
    private int offsetY;
    private String label = "null";
    private int focusColor;
    private int textColor;
    /**
     * Position of this item in its MenuContainer, passed to selectItem on a pointer press; set
     * through setIndex.
     */
    private int index;
    private Action action;
    private Image image;
    private Image focusImage;

    public MenuItem(Image image,  Image focusImage, int x, int y, String label, int offsetX, int offsetY) {
          this.image = image;
          // Width and height come from the normal image alone and serve as the hit area for both
          // images.
          this.width = image.getWidth();
          this.height = image.getHeight();
          this.focusImage = focusImage;
          this.x = x;
          this.y = y;
          this.label = label;
          this.offsetX = offsetX;
          this.offsetY = offsetY;
    }

    public final void release() {
    	
        this.image = null;
        this.focusImage = null;
        // Drops both images and requests a garbage collection to free them.
        System.gc();
    }

    public final String getType() {
        return "MenuItemUI";
    }

    public final Image getImage() {
        return image;
    }

    public final int getOffsetX() {
        return offsetX;
    }

    public final int getOffsetY() {
        return offsetY;
    }

    public final String getLabel() {
        return label;
    }

    public final Image getFocusImage() {
        return focusImage;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public final int getFocusColor() {
        return focusColor;
    }

    public final void setFocusColor(int focusColor) {
        this.focusColor = focusColor;
    }

    public final void onKey(int keyCode) {
        if(keyCode == -5) {
            if(isFocused()) {
                fire();
            }

        }
    }

    public final void onKeyReleased(int keyCode) {
    }

    public final void onPointerPressed(int pointerX, int pointerY) {
        System.out.println("Pointer press menu item");
        // Bounds are inclusive on every edge, e.g. x 10 and width 50 accept 10 through 60; a press
        // on an already focused item does nothing.
        if(pointerX >= getX() && pointerX <= getX() + width && pointerY >= getY() && pointerY <= getY() + height && !isFocused()) {
            // The cast below requires the container to be a MenuContainer.
            container.clearSelection();
            ((MenuContainer) container).selectItem(index);
        }
    }

    public final void onPointerReleased(int pointerX, int pointerY) {
        // Fires only when the release lands inside the bounds and the item already has focus.
        if(pointerX >= getX() && pointerX <= getX() + width && pointerY >= getY() && pointerY <= getY() + height && isFocused()) {
           fire();
        }
    }

    public final void fire() {
        if(action != null) {
            action.run();
        }
    }

    public final void setAction(Action action) {
        this.action = action;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setX(int x) {
        super.setX(x);
    }
}
