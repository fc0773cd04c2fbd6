/*
 * Holds one order's applicant, organisation and certificate details in private String fields plus
 * an int validity, each filled through a setter. Only a few fields can be read back, and
 * getProcedureName is the only method that computes anything: it picks one of UtilityWindow's
 * ENCRYPTIONCERTIFICATE or SIGNINGCERTIFICATE constants from certificatetype alone. LoginTest
 * expects an encryption order to give ENCRYPTIONCERTIFICATE and a signing order to give
 * SIGNINGCERTIFICATE.
 */
package mycert.modal;

import mycert.utility.UtilityWindow;

/**
 * The applicant and certificate of one order, as the portal returns them.
 */
public class Applicant {

    /**
     * Null until setApplicationno runs, as with every String field here, since none has an
     * initializer.
     */
    private String applicationno;
    private String fullname;
    private String gender;
    private String dob;
    private String email;
    private String phonenumber;
    private String nationality;
    private String pincode;
    private String city;
    private String state;
    private String countrycode;
    private String address;
    private String panno;
    private String aadharno;
    private String product;
    private String certificateclass;
    /**
     * Compared case-insensitively with "encryption" in getProcedureName; any other text, such as
     * "signing", picks the signing procedure.
     */
    private String certificatetype;
    private String applicanttype;
    /**
     * A primitive, so it reads 0 rather than null before setValidity is called.
     */
    private int validity;
    private String resCode;
    private String passcode;
    private String token;
    private String orgname;
    private String orggstno;
    private String orgtype;
    private String orgieccode;
    private String orgbranchcode;
    private String orgpanno;
    private String orgdepartment;
    private String orgofficeaddress;
    /**
     * getProcedureName reads neither this field nor encryptionProcedure; its result comes from the
     * UtilityWindow constants.
     */
    private String signingProcedure;
    private String encryptionProcedure;

    public String getApplicationno() {
        return applicationno;
    }

    /**
     * Like every setter here, it stores the argument as given, with no trimming and no null check.
     */
    public void setApplicationno(String applicationno) {
        this.applicationno = applicationno;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPanno(String panno) {
        this.panno = panno;
    }

    public void setAadharno(String aadharno) {
        this.aadharno = aadharno;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getCertificateclass() {
        return certificateclass;
    }

    public void setCertificateclass(String certificateclass) {
        this.certificateclass = certificateclass;
    }

    public String getCertificatetype() {
        return certificatetype;
    }

    public void setCertificatetype(String certificatetype) {
        this.certificatetype = certificatetype;
    }

    public void setApplicanttype(String applicanttype) {
        this.applicanttype = applicanttype;
    }

    public int getValidity() {
        return validity;
    }

    /**
     * Any int is kept unchanged, including 0 and negative numbers; no range is enforced.
     */
    public void setValidity(int validity) {
        this.validity = validity;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setOrggstno(String orggstno) {
        this.orggstno = orggstno;
    }

    public void setOrgtype(String orgtype) {
        this.orgtype = orgtype;
    }

    public void setOrgieccode(String orgieccode) {
        this.orgieccode = orgieccode;
    }

    public void setOrgbranchcode(String orgbranchcode) {
        this.orgbranchcode = orgbranchcode;
    }

    public void setOrgpanno(String orgpanno) {
        this.orgpanno = orgpanno;
    }

    public void setOrgdepartment(String orgdepartment) {
        this.orgdepartment = orgdepartment;
    }

    public void setOrgofficeaddress(String orgofficeaddress) {
        this.orgofficeaddress = orgofficeaddress;
    }

    public void setSigningProcedure(String signingProcedure) {
        this.signingProcedure = signingProcedure;
    }

    public void setEncryptionProcedure(String encryptionProcedure) {
        this.encryptionProcedure = encryptionProcedure;
    }

    /**
     * The token procedure for this certificate: the encryption one for an encryption
     * certificate, else the signing one, through which a combo certificate is downloaded too.
     */
    public String getProcedureName() {
        // The literal is the receiver, so a null certificatetype gives false instead of throwing.
        // For example, "ENCRYPTION" or "Encryption" returns ENCRYPTIONCERTIFICATE, while null, ""
        // or "signing" returns SIGNINGCERTIFICATE.
        return "encryption".equalsIgnoreCase(certificatetype)
                ? UtilityWindow.ENCRYPTIONCERTIFICATE : UtilityWindow.SIGNINGCERTIFICATE;
    }
}
