/*
 * Hands out one shared painter per UI name, creating it on first request and caching it in a
 * static table. The first getRenderer call builds that table through the constructor.
 */
package unnamed;

import java.util.Hashtable;

public final class RendererRegistry
{
    private static RendererRegistry instance;
    private static Hashtable renderers;

    protected RendererRegistry()
    {
        renderers = new Hashtable();
    }

    public static ComponentPainter getRenderer(String name)
    {
        if(instance == null)
            instance = new RendererRegistry();
        // Unknown names create nothing, so they return null on every call.
        if(renderers.get(name) == null)
        {
            if(name.equals("ButtonUI"))
                renderers.put(name, new ButtonRenderer());
            else
            if(name.equals("PlayerActionUI"))
                renderers.put(name, new PlayerActionRenderer());
            else
            if(name.equals("MenuItemUI"))
                renderers.put(name, new MenuItemRenderer());
            else
            if(name.equals("NumberBoxUI"))
                renderers.put(name, new LabelPainter());
        }
        return (ComponentPainter)renderers.get(name);
    }
}
