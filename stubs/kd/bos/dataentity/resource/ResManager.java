// Stand-in for the host framework that loads this plug-in.
package kd.bos.dataentity.resource;

public class ResManager {
    /** No resource bundles here: the text itself is returned. */
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
