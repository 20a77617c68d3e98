/*
 * Plain holder of one category as the app receives it: the fields are public and set from outside,
 * each getter returns its field unchanged, and nothing is checked or defaulted, so the strings may
 * be null.
 */
package co.evterix.training.bean;

/**
 * One training category; planShowType 3 opens the body-data page, planNum counts its plans.
 */
public class TrainCategory {

    public int categoryId;
    public String categoryName;
    public String categoryDesc;
    public String categoryImg;
    public int planNum;
    public int planShowType;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public int getPlanNum() {
        return planNum;
    }

    public int getPlanShowType() {
        return planShowType;
    }
}
