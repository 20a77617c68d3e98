/*
 * Holds a process-wide mutable shader index in a static field, read through getCurrentShader.
 */
package app.feed.text;

public class GlShaderState {
    public static int getCurrentShader() {
        return currentShader;
    }

    public static int currentShader;
}
