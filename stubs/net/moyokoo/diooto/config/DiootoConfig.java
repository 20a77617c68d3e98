// Stand-in for the Diooto image viewer's DiootoConfig (net.moyokoo.diooto.config): what the viewer shows.
package net.moyokoo.diooto.config;

public class DiootoConfig {
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;
}
