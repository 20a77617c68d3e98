/*
 * Loads the system build.prop from the system root directory into a Properties object as soon as
 * it is constructed, serves lookups from it, and releases the stream and data on close.
 * Construction throws IOException when the file cannot be opened or read.
 */
package app.util;

import android.os.Environment;

import app.analytics.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildPropReader {
    public Properties properties = new Properties();
    public File buildPropFile = new File(Environment.getRootDirectory(), "build.prop");
    public FileInputStream propStream;

    public BuildPropReader() throws IOException {
        this.propStream = new FileInputStream(this.buildPropFile);
        // The stream stays open after loading, until close is called.
        this.properties.load(this.propStream);
    }

    public static BuildPropReader open() throws IOException {
        return new BuildPropReader();
    }

    public String getProperty(String data, String defaultValue) {
        return this.properties.getProperty(data, defaultValue);
    }

    /**
     * getProperty must not be called after close, because properties is set to null here.
     */
    public void close() {
        IoUtils.closeQuietly(this.propStream);
        this.propStream = null;
        this.buildPropFile = null;
        if (this.properties != null) {
            this.properties.clear();
            this.properties = null;
        }
    }
}
