package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuItemRenderer implements ComponentPainter
{

    public final void paint(Graphics graphics, Element element)
    {
        // Works only with MenuItem elements.
        MenuItem menuItem = (MenuItem)element;
        // Focused items draw the focus image and pass getFocusColor() as the colour. Others use
        // getImage() and getTextColor().
        if(menuItem.isFocused())
        {
            graphics.drawImage(menuItem.getFocusImage(), menuItem.getX(), menuItem.getY(), 0);
            graphics.setColor(menuItem.getFocusColor());
        } else
        {
            graphics.drawImage(menuItem.getImage(), menuItem.getX(), menuItem.getY(), 0);
            graphics.setColor(menuItem.getTextColor());
        }
        FontUtil.drawText(graphics, menuItem.getLabel(), menuItem.getX() + menuItem.getOffsetX(), menuItem.getY() + menuItem.getOffsetY(), 0);
    }
}
