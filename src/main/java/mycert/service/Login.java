/*
 * Runs an applicant login on a background thread. It posts the order id and download key as JSON
 * to the login service and reads the reply. The reply's message value then leads either to an
 * error dialog or, on Success, to an Applicant built field by field from the data object. On
 * success it fills the welcome labels, enables the download button that matches the certificate
 * type, moves the form from the first tab to the second and stores the applicant on the form. The
 * progress dialog passed in is closed on both the success and failure paths, so the caller shows
 * it and then starts this thread.
 */
package mycert.service;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Objects;

import javax.swing.JOptionPane;

import mycert.Main;
import mycert.ProDigiStore;
import mycert.modal.Applicant;
import mycert.utility.UtilityWindow;
import mycert.view.ProgressDialog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.json.JSONObject;

/**
 * Meant to be started once with start(); all the work happens in run, and getApplicant is its only
 * network call.
 */
public class Login extends Thread {

    /**
     * Sent to the server as applicationNo and, only after a Success reply, copied to
     * Main.applicationno.
     */
    String applicationid;
    /**
     * Sent to the server as downloadKey and, only after a Success reply, copied to Main.passcode.
     */
    String password;
    Main form;
    /**
     * Hidden and disposed by run whichever way the thread ends.
     */
    ProgressDialog pd;
    Applicant applicant;

    public Login(Main form, String applicationid, String password, ProgressDialog pd) {
        this.form = form;
        this.applicationid = applicationid;
        this.password = password;
        this.pd = pd;
    }

    @Override
    public void run() {
        try {
            // getApplicant returns the raw reply body, or the marker text connect when the request
            // itself threw.
            String data = getApplicant();
            if (data.equals("connect")) {
                ProDigiStore.log.warning("Not Connecting with Host \n check your Internet Connection.");
                JOptionPane.showMessageDialog(form, "Not Connecting with Host \n check your Internet Connection.", "Error Message", JOptionPane.ERROR_MESSAGE);
                // A plain checked Exception marks a failure whose dialog was already shown, and
                // the catch below shows no second dialog for it.
                throw new Exception();
            }
            // A reply that is not valid JSON or lacks "message" also throws here and lands in the
            // same catch, which tells the user of a problem with the server.
            JSONObject jsonObject = new JSONObject(data);
            // get throws when message is absent, and the comparisons below are case-sensitive, so
            // Success and Fail must match exactly.
            String message = jsonObject.get("message").toString();
            if (message.equals("error")) {
                ProDigiStore.log.warning("Application Host Error Please Contact To Admin");
                JOptionPane.showMessageDialog(form, "Application Host Error Contact To Admin", "Error Message", JOptionPane.ERROR_MESSAGE);
                throw new Exception();
            } else if (message.equals("not-found")) {
                ProDigiStore.log.warning("This User's Details does not exist.\n Please Enter Valid Application No");
                JOptionPane.showMessageDialog(form, "Order Id not found...", "Error Message", JOptionPane.ERROR_MESSAGE);
                throw new Exception();
            } else if (message.equals("Fail")) {
                ProDigiStore.log.warning("Wrong Password");
                JOptionPane.showMessageDialog(form, "Wrong Password", "Error Message", JOptionPane.ERROR_MESSAGE);
                throw new Exception();
            } else if (message.equals("already")) {
                ProDigiStore.log.warning("DSC Already Downloaded with this Application NO");
                JOptionPane.showMessageDialog(form, "Signature download not pending.", "Error Message", JOptionPane.ERROR_MESSAGE);
                throw new Exception();
            } else if (message.equals("not-download")) {
                ProDigiStore.log.warning("DSC Not Ready For Downloaded with this Application");
                JOptionPane.showMessageDialog(form, "Signature not ready for download the DSC", "Error Message", JOptionPane.ERROR_MESSAGE);
                throw new Exception();
            } else if (message.equals("expired")) {
                // expired is the only error whose dialog text comes from the reply; a missing text
                // key throws a runtime exception, so the generic server dialog appears instead.
                String text = jsonObject.get("text").toString();
                ProDigiStore.log.warning(text);
                JOptionPane.showMessageDialog(form, text, "Error Message", JOptionPane.ERROR_MESSAGE);
                throw new Exception();
            } else if (!message.equals("Success")) {
                ProDigiStore.log.warning("Connection Problem with Server.");
                JOptionPane.showMessageDialog(form, "Connection Problem with Server.", "Error Message", JOptionPane.ERROR_MESSAGE);
                throw new Exception();
            }

            // data must be a JSON object; any other value fails the cast and ends in the generic
            // server dialog.
            JSONObject dataObject = (JSONObject) jsonObject.get("data");
            // opt gives null instead of throwing when fullName is absent, so this log line cannot
            // end the login.
            ProDigiStore.log.fine("Welcome Applicant " + dataObject.opt("fullName"));
            Applicant applicant = new Applicant();
            try {
                // Each field has its own try, so an absent key only defaults that one field; a
                // JSON null value is read as the text null, not as Java null.
                applicant.setApplicationno(dataObject.get("applicationNo").toString());
            } catch (Exception ex) {
                applicant.setApplicationno(null);
            }
            try {
                applicant.setFullname(dataObject.get("fullName").toString());
            } catch (Exception ex) {
                applicant.setFullname(null);
            }
            try {
                applicant.setGender(dataObject.get("gender").toString());
            } catch (Exception ex) {
                applicant.setGender(null);
            }
            try {
                applicant.setDob(dataObject.get("dob").toString());
            } catch (Exception ex) {
                applicant.setDob(null);
            }
            try {
                applicant.setEmail(dataObject.get("email").toString());
            } catch (Exception ex) {
                applicant.setEmail(null);
            }
            try {
                applicant.setPhonenumber(dataObject.get("phoneNumber").toString());
            } catch (Exception ex) {
                applicant.setPhonenumber(null);
            }
            try {
                // Nationality and country code fall back to INDIAN and IN, unlike most fields,
                // which fall back to null.
                applicant.setNationality(dataObject.get("nationality").toString());
            } catch (Exception ex) {
                applicant.setNationality("INDIAN");
            }
            try {
                applicant.setPincode(dataObject.get("pinCode").toString());
            } catch (Exception ex) {
                applicant.setPincode(null);
            }
            try {
                applicant.setCity(dataObject.get("city").toString());
            } catch (Exception ex) {
                applicant.setCity(null);
            }
            try {
                applicant.setState(dataObject.get("state").toString());
            } catch (Exception ex) {
                applicant.setState(null);
            }
            try {
                applicant.setCountrycode(dataObject.get("countryCode").toString());
            } catch (Exception ex) {
                applicant.setCountrycode("IN");
            }
            try {
                applicant.setAddress(dataObject.get("address").toString());
            } catch (Exception ex) {
                applicant.setAddress(null);
            }
            try {
                applicant.setPanno(dataObject.get("panNo").toString());
            } catch (Exception ex) {
                applicant.setPanno(null);
            }
            try {
                applicant.setAadharno(dataObject.get("aadharNo").toString());
            } catch (Exception ex) {
                applicant.setAadharno(null);
            }
            try {
                applicant.setProduct(dataObject.get("product").toString());
            } catch (Exception ex) {
                applicant.setProduct(null);
            }
            try {
                applicant.setCertificateclass(dataObject.get("certificateClass").toString());
            } catch (Exception ex) {
                applicant.setCertificateclass(null);
            }
            try {
                applicant.setCertificatetype(dataObject.get("certificateType").toString());
            } catch (Exception ex) {
                applicant.setCertificatetype(null);
            }
            try {
                applicant.setApplicanttype(dataObject.get("applicantType").toString());
            } catch (Exception ex) {
                applicant.setApplicanttype(null);
            }
            try {
                // The value is parsed from its text, so 2 and "2" both give 2; an absent or
                // non-numeric value gives 0.
                applicant.setValidity(Integer.parseInt(dataObject.get("validity").toString()));
            } catch (Exception ex) {
                applicant.setValidity(0);
            }
            try {
                applicant.setResCode(dataObject.get("resCode").toString());
            } catch (Exception ex) {
                applicant.setResCode(null);
            }
            try {
                applicant.setPasscode(dataObject.get("passCode").toString());
            } catch (Exception ex) {
                // An absent pass code becomes an empty string rather than null.
                applicant.setPasscode("");
            }
            try {
                applicant.setToken(dataObject.get("token").toString());
            } catch (Exception ex) {
                applicant.setToken(null);
            }

            // Unlike the fields above, orgDetails must be present: get throws when it is absent,
            // and the login ends with the generic server dialog.
            String orgDetailsText = dataObject.get("orgDetails").toString();

            // A "null" text, or any value that is not an object, leaves the organisation unset.
            if (!orgDetailsText.equals("null") && !orgDetailsText.isEmpty()) {
                JSONObject orgDetails = dataObject.optJSONObject("orgDetails");
                if (orgDetails != null) {

                    try {
                        applicant.setOrgname(orgDetails.get("orgName").toString());
                    } catch (Exception ex) {
                        applicant.setOrgname(null);
                    }
                    try {
                        applicant.setOrggstno(orgDetails.get("orgGstNo").toString());
                    } catch (Exception ex) {
                        applicant.setOrggstno(null);
                    }
                    try {
                        applicant.setOrgtype(orgDetails.get("orgType").toString());
                    } catch (Exception ex) {
                        applicant.setOrgtype(null);
                    }
                    try {
                        applicant.setOrgieccode(orgDetails.get("orgIecCode").toString());
                    } catch (Exception ex) {
                        applicant.setOrgieccode(null);
                    }
                    try {
                        applicant.setOrgbranchcode(orgDetails.get("orgBranchCode").toString());
                    } catch (Exception ex) {
                        applicant.setOrgbranchcode(null);
                    }
                    try {
                        applicant.setOrgpanno(orgDetails.get("orgPanNo").toString());
                    } catch (Exception ex) {
                        applicant.setOrgpanno(null);
                    }
                    try {
                        applicant.setOrgdepartment(orgDetails.get("orgDepartment").toString());
                    } catch (Exception ex) {
                        applicant.setOrgdepartment(null);
                    }
                    try {
                        applicant.setOrgofficeaddress(orgDetails.get("orgOfficeAddress").toString());
                    } catch (Exception ex) {
                        applicant.setOrgofficeaddress(null);
                    }
                }
            }
            // The progress dialog is closed before the form is changed.
            pd.setVisible(false);
            pd.dispose();
            // Both values are stored on Main only once the reply was Success; the second is the
            // key the user typed, not a value from the reply.
            Main.applicationno = applicationid;
            Main.passcode = password;
            displayData(applicant);

            // combo enables signing and hides encryption just as signing does, but it sets no
            // procedure, while signing and encryption copy the procedure name into their own
            // field; any other type changes neither button.
            if (applicant.getCertificatetype().equalsIgnoreCase("combo")) {
                System.out.println(applicant.getProcedureName());
                this.form.jButtonDownloadSigning.setEnabled(true);
                this.form.jButtonDownloadEncryption.setVisible(false);

            } else if (applicant.getCertificatetype().equalsIgnoreCase("signing")) {
                applicant.setSigningProcedure(applicant.getProcedureName());
                this.form.jButtonDownloadSigning.setEnabled(true);
                this.form.jButtonDownloadEncryption.setVisible(false);

            } else if (applicant.getCertificatetype().equalsIgnoreCase("encryption")) {
                applicant.setEncryptionProcedure(applicant.getProcedureName());
                this.form.jButtonDownloadSigning.setVisible(false);
                this.form.jButtonDownloadEncryption.setEnabled(true);

            }

            // The login tab is disabled and the welcome tab is enabled and selected, so the user
            // cannot go back to the login tab on this form.
            this.form.jTabbedPane1.setEnabledAt(0, false);
            this.form.jTabbedPane1.setEnabledAt(1, true);
            this.form.jPanelWelcome.repaint();
            this.form.jTabbedPane1.setSelectedIndex(1);

            // Set last, so form.applicant changes only after every step above has succeeded.
            this.form.applicant = applicant;
        } catch (Exception ex) {
            ProDigiStore.log.warning("" + ex);
            System.out.println("" + ex);
            // Only runtime errors, such as bad JSON, a failed cast or a null value, get the
            // generic dialog here; the plain Exceptions thrown above have already shown their own
            // message.
            if (ex instanceof RuntimeException) {
                JOptionPane.showMessageDialog(form, "Connection Problem with Server.", "Error Message", JOptionPane.ERROR_MESSAGE);
            }
            // This runs on every failure, including one thrown after the success path had already
            // disposed the dialog.
            pd.setVisible(false);
            pd.dispose();
        }

    }

    /**
     * Fills the welcome labels; an order id, name or class that the reply lacked shows empty.
     */
    private void displayData(Applicant applicant) {
        if (applicant != null) {
            // The token field shows jTextField1's text in upper case, not a value from the reply.
            form.jTextFieldwelcomeToken.setText(form.jTextField1.getText().toUpperCase());
            form.lblappno.setText("ORDER ID : " + Objects.toString(applicant.getApplicationno(), "").toUpperCase());
            form.lblappname.setText("NAME : " + Objects.toString(applicant.getFullname(), "").toUpperCase());
            form.lbltype.setText("TYPE : " + (applicant.getCertificatetype()));
            form.lblclass.setText("CLASS : " + (Objects.toString(applicant.getCertificateclass(), "").toUpperCase()));
            // Only the suffix is upper-cased: a validity of 2 shows as Validity : 2 YEARS.
            form.lblvalidity.setText("Validity : " + applicant.getValidity() + " Years".toUpperCase());
        }
    }

    /**
     * synchronized locks this Login, so two calls on the same instance cannot overlap; any
     * exception, whether from connecting, sending or reading, gives the marker connect.
     */
    private synchronized String getApplicant() {
        // The body is read in full inside this block because the client, and with it the
        // connection, is closed when the block ends.
        try (CloseableHttpClient httpClient = HttpClientBuilder.create().build()) {

            HttpPost httpPost = new HttpPost(UtilityWindow.LOGIN_URL);

            // Build the request body as JSON so the credentials are escaped properly
            JSONObject body = new JSONObject();
            body.put("applicationNo", applicationid);
            body.put("downloadKey", password);
            HttpEntity entity = new StringEntity(body.toString(), ContentType.APPLICATION_JSON);
            httpPost.setEntity(entity);

            // The status code is not checked, so any reply body, error pages included, is returned
            // for run to parse.
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // Lines are joined with no separator, since readLine strips line breaks, and the
            // stream is decoded with the platform's default charset.
            BufferedReader br = new BufferedReader(new InputStreamReader((httpResponse.getEntity().getContent())));
            StringBuffer buffData = new StringBuffer();
            String inputLine;

            while ((inputLine = br.readLine()) != null) {
                buffData.append(inputLine);
            }
            return buffData.toString();
        } catch (Exception ex) {
            ProDigiStore.log.warning("" + ex);
            return "connect";
        }
    }

}
