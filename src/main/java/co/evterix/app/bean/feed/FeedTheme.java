/*
 * Holds the theme applied to an edited image: an int theme type, an int progress value, an
 * attached RunRecord and an array of matrix values. The constructor and setters store the record
 * and the array by reference.
 */
package co.evterix.app.bean.feed;

import co.evterix.app.domain.RunRecord;

import java.io.Serializable;

public class FeedTheme implements Serializable {

    /**
     * Serializing a FeedTheme also serializes this record when it is not null, so RunRecord must
     * itself be Serializable or writing fails with NotSerializableException.
     */
    public RunRecord runRecord;

    public int themeType;

    public int themeProgress;

    public float[] matrixValues;

    public FeedTheme() {

    }

    public FeedTheme(int themeType, int themeProgress, RunRecord runRecord, float[] matrixValues) {
        this.themeType = themeType;
        this.themeProgress = themeProgress;
        this.matrixValues = matrixValues;
        this.runRecord = runRecord;
    }

    public float[] getMatrixValues() {
        return matrixValues;
    }

    public RunRecord getRunRecord() {
        return runRecord;
    }

    public int getThemeProgress() {
        return themeProgress;
    }

    public int getThemeType() {
        return themeType;
    }

    public void setMatrixValues(float[] matrixValues) {
        this.matrixValues = matrixValues;
    }

    public void setRunRecord(RunRecord runRecord) {
        this.runRecord = runRecord;
    }

    public void setThemeProgress(int themeProgress) {
        this.themeProgress = themeProgress;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }
}
