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

    /**
     * Creates each renderer lazily on first request and caches it, so a name always maps to one
     * shared instance. Unknown names return null.
     */
    public static ComponentPainter getRenderer(String name)
    {
        if(instance == null)
            instance = new RendererRegistry();
        RendererRegistry registry = instance;
        String name1 = name;
        // Names match exactly and case-sensitively, and the requested name is used as the key.
        if(registry.renderers.get(name1) == null)
        {
            String className = name1;
            if(name1.equals("ButtonUI"))
                registry.renderers.put(className, new ButtonRenderer());
            else
            if(className.equals("PlayerActionUI"))
                registry.renderers.put(className, new PlayerActionRenderer());
            else
            if(className.equals("MenuItemUI"))
                registry.renderers.put(className, new MenuItemRenderer());
            else
            if(className.equals("NumberBoxUI"))
                registry.renderers.put(className, new LabelPainter());
        }
        return (ComponentPainter)renderers.get(name1);
    }
}
