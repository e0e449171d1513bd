/*
 * Holds process-wide static values; they are plain mutable fields with no locking, and deviceType
 * is false until it is set.
 */
package unnamed;

/**
 * Values kept for the whole run of the app.
 */
public final class AppLaunchState {
    /**
     * True on a tablet, set by the splash screen.
     */
    public static boolean deviceType;
    /**
     * Wikipedia REST summary endpoint; the page title is appended.
     */
    public static String wikiSummaryUrl = "https://en.wikipedia.org/api/rest_v1/page/summary/";

    /**
     * The private constructor keeps the class from being instantiated, so it is used only through
     * its statics.
     */
    private AppLaunchState() {
    }
}
