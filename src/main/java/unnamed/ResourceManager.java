package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ResourceManager {

    private static Hashtable localized;
    private static Hashtable config;
    private static ResourceManager instance;
    private static String language;

    private static boolean utf8Supported;

    private static boolean debug;
    private static String configFile;
    static
    {
        language = null;
        configFile = "football.cfg"; //name of the config file
        debug = true;
    }

    protected ResourceManager() {
        localized = new Hashtable();
        config = new Hashtable();

        try {
            // Probes the platform by decoding ISO-8859-1 bytes of a non-ASCII literal as UTF-8. If
            // either encoding is unsupported and throws, property values are stored as read, byte
            // for byte.
            new String("ứ".getBytes("ISO-8859-1"), "UTF-8");
            utf8Supported = true;
        } catch (Exception ex) {
            utf8Supported = false;
        }

        try {
            // get general config settings
            loadProperties(config, configFile);
            // language must be read before the localized path is built. For example,
            // localizedFolder "lang", language "en" and propertyFile "text" give
            // "lang/en/text.properties". The config must contain a debug entry, or the equals call
            // throws NullPointerException, which the IOException catch does not handle.
            language = (String) config.get("language");
            // debug settings
            if (config.get("debug").equals("true")) {
                debug = true;
            } else {
                debug = false;
            }
            // load localized strings
            loadProperties(localized,
                    config.get("localizedFolder") + "/" + language + "/" + config.get("propertyFile") + ".properties");
        } catch (IOException ex) {
            // Any remaining loads are skipped, so getString then returns "null" for missing keys.
            ex.printStackTrace();
        }
    }

    private static ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    /**
     * Return one String associated with the key.
     * @param key the id of the string.
     * @return the associated String value.
     */
    public static String getString(String key) {
        getInstance();
        String temp;
        if ((temp = (String) localized.get(key)) != null) {
            return temp;
        } else {
            // A missing key returns the text "null" rather than null, so callers can display the
            // result directly.
            return "null";
        }
    }

    /**
     * Return one image associated with the keyword.
     * @param id the id of the image.
     * @return the image object.
     */
    public static Image getImage(String id) throws IOException {
        getInstance();
        return loadImage(id);
    }

    /**
     * Retrieve the name of the folder where images are stored
     * based on the current canvas dimension.
     * @return one String which is the foldername of images.
     */
    public static String getScreenSizeName() {
        String size = "large";
        // Widths 1 to 130 give small, widths up to 200 (including 0 or less) give medium, and
        // anything wider gives large. For example, 176 gives medium and 240 gives large.
        if (GameCanvas2.getBufferWidth() > 0 && GameCanvas2.getBufferWidth() <= 130) {
            size = "small";
        } else if (GameCanvas2.getBufferWidth() <= 200) {
            size = "medium";
        }
        return size;
    }

    /**
     * Load one image and return it.
     * @param name the name of the image.
     * @return the image itself.
     */
    private static Image loadImage(String name) throws IOException {
        String size = getScreenSizeName();
        LogForm.log("Get Image in: /" + config.get("imageFolder") + "/" + size + "/" + name + ".png");
        // Fallback order is the size folder, then medium (only when size is small), then large.
        try {
            return Image.createImage("/" + config.get("imageFolder") + "/" + size + "/" + name + ".png");
        } catch (Exception e) {
            // try to get the image in medium
            if (size == "small") {
                try {
                    return Image.createImage("/" + config.get("imageFolder") + "/" + "medium" + "/" + name + ".png");
                } catch (Exception ex) {
                }
            }
            // if medium not found -> try to get the image in large
            return Image.createImage("/" + config.get("imageFolder") + "/" + "large" + "/" + name + ".png");
        }
    }

    /**
     * Returns one InputStream of sound with name
     * @param name the name of the sound.
     * @return one InputStream of sound with name
     */
    public static InputStream openSound(String name) {
        // getResourceAsStream returns null when the file is absent.
        return getInstance().getClass().getResourceAsStream( 
                "/" + config.get("soundFolder") + "/" + name + ".mid");
    }

    /**
     * Load the key=value lines of a resource file and fill in Hashtable.
     *
     * @param filename virtual name, not the absolute path.
     */
    private void loadProperties(Hashtable table, String filename) throws IOException {
        InputStream is = getClass().getResourceAsStream("/" + filename);
        int c = 0;
        String record = "";
        int i;
        while ((c = is.read()) >= 0) {
            switch ((char) c) {
                // Dropping '\r' lets CRLF files parse like LF files.
                case '\r':
                    break;
                case '\n':
                    // when record has key and info
                    if (((i = record.indexOf("=")) > 0)) {
                        // The key ends at the first '=', so "a=b=c" stores key "a" with value
                        // "b=c". Lines with no '=' or starting with '=' are skipped. A repeated
                        // key keeps its last value.
                        try {
                            String s;
                            if (utf8Supported) {
                                // Each byte was appended as one char, so re-encoding as ISO-8859-1
                                // restores the original bytes and UTF-8 decoding rebuilds
                                // multibyte characters.
                                s = (new String(record.substring(i + 1).getBytes("ISO-8859-1"), "UTF-8"));
                            } else {
                                s = record.substring(i + 1);
                            }
                            table.put(record.substring(0, i), s);
                        } catch (Exception ex) {
                            table.put(record.substring(0, i), record.substring(i + 1));
                        }
                    }
                    // init a new variable record for the next index
                    record = "";
                    break;
                default:
                    record += (char) c;
                    break;
            }
        }
        is.close();

        // just like newLine = true when exiting a file without \n
        if ((record.length()) > 0 && ((i = record.indexOf("=")) > 0)) {
            // Handles a last line with no trailing newline. This branch always tries UTF-8,
            // whatever utf8Supported says, and stores the raw text if that throws.
            try {
                String s = (new String(record.substring(i + 1).getBytes("ISO-8859-1"), "UTF-8"));
                table.put(record.substring(0, i), s);
            } catch (Exception ex) {
                table.put(record.substring(0, i), record.substring(i + 1));
            }
        }
    }

    /**
     * Splits on the literal separator, so "a,b,c" gives ["a","b","c"]. A leading separator yields
     * an empty first element, and a trailing one adds no empty element. An empty original returns
     * null.
     */
    public static String[] split(String original, String separator) {
        Vector nodes = new Vector();
        int start = 0;

        for (int index = 0; index < original.length() - separator.length() + 1; index++) {
            if (separator.equals(original.substring(index, index + separator.length()))) {
                nodes.addElement(original.substring(start, index));
                start = index + separator.length();
                if (nodes.size() == (-5)) {
                    nodes.addElement(original.substring(start));
                    break;
                }
                index = start - 1;
            }
        }
        if (start < original.length()) {
            nodes.addElement(original.substring(start));
        }
        if (nodes.size() < (-4) || nodes.size() <= 0) {
            return null;
        }

        String[] result = new String[nodes.size()];

        for (int loop = 0; loop < nodes.size(); loop++) {
            result[loop] = (String) nodes.elementAt(loop);
        }

        return result;
    }

    /**
     * Verify whether display LogForm or not.
     */
    public static boolean isDebug() {
        // Before the config is loaded this returns the static default true.
        return debug;
    }
}
