/*
 * Serializable set of developer switches in which most getters gate the stored flag behind debug
 * and superMode, so a flag saved as true has no effect until both are on. A few flags are read
 * directly with no gating.
 */
package co.evterix.app.bean;

import java.io.Serializable;

public class DevMode implements Serializable {
    /**
     * openHttps starts true, while every other flag starts false.
     */
    public boolean debug, testServer, openHttps = true, watchPrivateData, superMode, autoRun, betaenvServer, closeAntiCheating, useMapbox;
    public boolean showReplay,showOptimize;

    public boolean isAutoRun() {
        // Example: with debug true, superMode false and autoRun true, the result is false.
        return debug && superMode ? autoRun : false;
    }

    public boolean isBetaenvServer() {
        return debug && superMode ? betaenvServer : false;
    }

    /**
     * Read without the debug and superMode gate, as are showOptimize, showReplay and useMapbox.
     */
    public boolean isCloseAntiCheating() {
        return closeAntiCheating;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isOpenHttps() {
        // Forced off whenever isTestServer is true, which needs debug, superMode and testServer
        // all set; in every other case the stored openHttps value is returned.
        return isTestServer() ? false : openHttps;
    }

    public boolean isShowOptimize() {
        return showOptimize;
    }

    public boolean isShowReplay() {
        return showReplay;
    }

    public boolean isSuperMode() {
        // superMode only counts while debug is on, so setting superMode alone changes nothing.
        return debug ? superMode : false;
    }

    public boolean isTestServer() {
        return debug && superMode ? testServer : false;
    }

    public boolean isUseMapbox() {
        return useMapbox;
    }

    public boolean isWatchPrivateData() {
        return debug && superMode ? watchPrivateData : false;
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
    }

    public void setBetaenvServer(boolean betaenvServer) {
        this.betaenvServer = betaenvServer;
    }

    public void setCloseAntiCheating(boolean closeAntiCheating) {
        this.closeAntiCheating = closeAntiCheating;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setOpenHttps(boolean openHttps) {
        this.openHttps = openHttps;
    }

    public void setShowOptimize(boolean showOptimize) {
        this.showOptimize = showOptimize;
    }

    public void setShowReplay(boolean showReplay) {
        this.showReplay = showReplay;
    }

    public void setSuperMode(boolean superMode) {
        this.superMode = superMode;
    }

    public void setTestServer(boolean testServer) {
        this.testServer = testServer;
    }

    public void setUseMapbox(boolean useMapbox) {
        this.useMapbox = useMapbox;
    }

    public void setWatchPrivateData(boolean watchPrivateData) {
        this.watchPrivateData = watchPrivateData;
    }
}
