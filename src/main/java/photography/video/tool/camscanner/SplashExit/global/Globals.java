/*
 * A process-wide static; null until some code assigns it.
 */
package photography.video.tool.camscanner.SplashExit.global;

/**
 * url is the path of the last saved document.
 */
public class Globals {
    public static String url;
}
