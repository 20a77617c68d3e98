// Stand-in for the Lefu body-scale SDK (com.peng.ppscalelibrary): one body reading, the values a
// scale reports (set on it as they come), plus the person's height, age and sex.
package com.peng.ppscalelibrary.BleManager.Model;

public class LFPeopleGeneral {
    public double lfWeightKg;
    public double lfHeightCm;
    public int lfAge;
    public int lfSex;
    public double lfZTwoLegs;
    public int lfBodyAge;
    public double lfIdealWeightKg;
    public double lfBMI;
    public int lfBMR;
    public int lfVFAL;
    public double lfBoneKg;
    public double lfBodyfatPercentage;
    public double lfWaterPercentage;
    public double lfMuscleKg;
    public double lfProteinPercentage;
    public int lfBodyType;
    public int lfBodyScore;
    public double lfMusclePercentage;
    public double lfBodyfatKg;
    public double lfStWeightKg;
    public double lfLoseFatWeightKg;
    public double lfControlWeightKg;
    public double lfFatControlKg;
    public double lfBonePercentage;
    public double lfBodyMuscleControlKg;
    public double lfVFPercentage;
    public String lfHealthLevel;
    public String lfFatLevel;
    public double lfWHR;
    public String lfHealthReport;
    public String scaleType;
    public String scaleName;
    public int impedance;
    public double lfWaist;
    public double lfHipLine;
    public float lfHeartRate;

    public LFPeopleGeneral() {
    }

    public LFPeopleGeneral(double weightKg, int impedance) {
        this.lfWeightKg = weightKg;
        this.impedance = impedance;
    }

    /**
     * Takes the person's height, age and sex and works out the BMI from weight and height.
     */
    public void applyUser(BleUserModel user) {
        lfHeightCm = user.userHeight;
        lfAge = user.age;
        lfSex = user.sex == BleEnum.BleSex.Female ? 0 : 1;
        if (lfHeightCm > 0) {
            double meters = lfHeightCm / 100.0;
            lfBMI = lfWeightKg / (meters * meters);
        }
    }
}
