/*
 * Plain data holder for one certification record: each getter returns its public field and each
 * setter overwrites it with no checks, so field access and accessor calls are interchangeable.
 */
package co.evterix.middleware.bean.race;

public class CertificationEntity {

    /**
     * Defaults to 0 until set, while every String field starts null, so callers reading an
     * unfilled instance must handle null rather than empty text.
     */
    public int id;
    public String raceCertificationName;
    public String raceCertificationNameEn;
    public String raceCertificationDesc;
    /**
     * The logo, trip logo and link values are kept as raw Strings; nothing here checks that they
     * are well-formed, so a blank or malformed value passes through unchanged.
     */
    public String raceCertificationLogo;
    public String raceCertificationTripLogo;
    public String raceCertificationLink;

    public int getId() {
        return id;
    }

    public String getRaceCertificationDesc() {
        return raceCertificationDesc;
    }

    public String getRaceCertificationLink() {
        return raceCertificationLink;
    }

    public String getRaceCertificationLogo() {
        return raceCertificationLogo;
    }

    public String getRaceCertificationName() {
        return raceCertificationName;
    }

    public String getRaceCertificationNameEn() {
        return raceCertificationNameEn;
    }

    public String getRaceCertificationTripLogo() {
        return raceCertificationTripLogo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRaceCertificationDesc(String raceCertificationDesc) {
        this.raceCertificationDesc = raceCertificationDesc;
    }

    public void setRaceCertificationLink(String raceCertificationLink) {
        this.raceCertificationLink = raceCertificationLink;
    }

    public void setRaceCertificationLogo(String raceCertificationLogo) {
        this.raceCertificationLogo = raceCertificationLogo;
    }

    public void setRaceCertificationName(String raceCertificationName) {
        this.raceCertificationName = raceCertificationName;
    }

    public void setRaceCertificationNameEn(String raceCertificationNameEn) {
        this.raceCertificationNameEn = raceCertificationNameEn;
    }

    public void setRaceCertificationTripLogo(String raceCertificationTripLogo) {
        this.raceCertificationTripLogo = raceCertificationTripLogo;
    }
}
