/*
 * Extra actions for the share dialog; REPORT is the only constant.
 */
package co.evterix.app.widget.share;

public enum ShareDialogAction {
    REPORT;

}
