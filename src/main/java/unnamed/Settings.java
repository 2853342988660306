package unnamed;

import java.util.Hashtable;

/**
 * Values shared across the game by name, such as the canvas size the splash screen measured.
 */
public final class Settings {
    private static Hashtable values = new Hashtable();

    public static void put(String key, Object value) {
        values.put(key, value);
    }

    public static Object get(String key) {
        return values.get(key);
    }
}
