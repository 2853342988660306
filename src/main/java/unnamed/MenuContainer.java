package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The main menu: one MenuItem per label, stacked from the top margin and centred across, one image
 * height plus the row gap apart. The arrow keys move the highlight round the list.
 */
public final class MenuContainer extends ComponentContainer {
    private Image buttonImage1;
    private Image buttonImage2;
    private int style;
    private int topMargin;
    private int menuWidth;
    private int columns;
    private int menuItemWidth;
    private int menuItemHeight;
    private int rowGap;
    private int borderColor;
    private int textColor;
    private int itemCount;
    private int selection;

    protected final void initItems() {
        dirty = true;
    }

    /**
     * Builds the entries; each runs the action at its own index.
     */
    public final void setItems(String[] labels, Action[] actions) {
        itemCount = labels.length;
        int step = buttonImage1.getHeight() + rowGap;
        for (int i = 0; i < labels.length; i++) {
            MenuItem item = new MenuItem(buttonImage1, buttonImage2, getStartX(), getStartY() + i * step, labels[i],
                    (buttonImage1.getWidth() - FontUtil.getStringWidth(labels[i])) / 2,
                    (buttonImage1.getHeight() - FontUtil.getFontHeight()) / 2);
            item.setIndex(i);
            item.setAction(new IndexedAction(this, actions, i));
            item.setTextColor(textColor);
            item.setFocusColor(borderColor);
            addItem(item);
        }
    }

    /**
     * Highlights entry i and keeps it for the next menu.
     */
    public final void selectItem(int i) {
        clearSelection();
        items[i].setFocused(true);
        selection = i;
        GameCanvas2.setMenuSelection(i);
    }

    public final void setSelection(int i) {
        selectItem(i);
    }

    /**
     * Runs the highlighted entry.
     */
    public final void clear() {
        ((MenuItem) items[selection]).fire();
    }

    /**
     * Up and left go to the previous entry, down and right to the next, wrapping at either end.
     */
    public final void keyPressed(int keyCode) {
        if (keyCode == -1 || keyCode == -3) {
            selectItem((selection + itemCount - 1) % itemCount);
        } else if (keyCode == -2 || keyCode == -4) {
            selectItem((selection + 1) % itemCount);
        } else {
            super.keyPressed(keyCode);
        }
    }

    public final int getStartX() {
        return (GameCanvas2.getBufferWidth() - menuWidth) / 2 - GameCanvas2.translateX;
    }

    public final int getStartY() {
        return topMargin;
    }

    public final int getItemCount() {
        return itemCount;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public final void setButtonImage1(Image image) {
        buttonImage1 = image;
    }

    public final void setButtonImage2(Image image) {
        buttonImage2 = image;
    }

    public final void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public final void setMenuWidth(int menuWidth) {
        this.menuWidth = menuWidth;
    }

    public final int getColumns() {
        return columns;
    }

    public final void setColumns(int columns) {
        this.columns = columns;
    }

    public final int getItemWidth() {
        return menuItemWidth;
    }

    public final void setItemWidth(int width) {
        menuItemWidth = width;
    }

    public final int getItemHeight() {
        return menuItemHeight;
    }

    public final void setItemHeight(int height) {
        menuItemHeight = height;
    }

    public final int getRowGap() {
        return rowGap;
    }

    public final void setRowGap(int rowGap) {
        this.rowGap = rowGap;
    }

    public final void setBorderColor(int color) {
        borderColor = color;
    }

    public final void setTextColor(int color) {
        textColor = color;
    }
}
