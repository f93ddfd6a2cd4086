/*
 * Holds a static watermark string that any class can read or reassign.
 */
package pellavex.apps.statussaver;

public class WatermarkText {
    public static String watermark = "e x a m p l e a p p s.";
}
