/*
 * Drives a real Main window through its public fields against a SignPortal HTTP server.
 * startPortal loads that server by name, runs it on a free port and sets the mycert.server
 * property to its address. Each test fills the two login fields and clicks Login on the event
 * thread, then polls until the outcome shows. The success tests wait for form.applicant and check
 * the welcome labels and buttons. The failure tests find the form's "Error Message" dialog, read
 * its text and close it.
 */
package mycert.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import mycert.Main;
import mycert.utility.UtilityWindow;
import mycert.view.ProgressDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Logs in through the main window against the portal stand-in, as a person does.
 */
public class LoginTest {

    private static HttpServer portal;
    private static int port;
    private Main form;

    @BeforeClass
    public static void startPortal() throws Exception {
        // Port 0 lets the system choose a free port; the real one is read back so the server can
        // later be restarted on it.
        portal = startPortal(0);
        port = portal.getAddress().getPort();
        // A JVM-wide property, set once before any test runs.
        System.setProperty("mycert.server", "http://127.0.0.1:" + port + "/");
    }

    private static HttpServer startPortal(int port) throws Exception {
        // The stand-in is in the default package, which only a lookup by name reaches.
        return (HttpServer) Class.forName("SignPortal").getMethod("start", int.class).invoke(null, port);
    }

    @AfterClass
    public static void stopPortal() {
        portal.stop(0);
    }

    @After
    public void closeForm() throws Exception {
        SwingUtilities.invokeAndWait(form::dispose);
    }

    private void login(String orderId, String downloadKey) throws Exception {
        // invokeAndWait returns once the click handler has run, but the login's outcome can come
        // later, so the tests poll for it.
        SwingUtilities.invokeAndWait(() -> {
            form = new Main();
            form.setVisible(true);
            form.jTextField1.setText(orderId);
            form.jPasswordField1.setText(downloadKey);
            form.jButtonLogin.doClick();
        });
    }

    /**
     * Checks every 50 ms for up to 10000 ms, then fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** Closes the error dialog over the form and returns its text, once the login has ended. */
    private String closeErrorDialog() throws Exception {
        Window[] dialog = new Window[1];
        // The lambda saves the dialog it finds in the one-element array, because a lambda cannot
        // assign a local variable.
        waitFor(() -> (dialog[0] = Arrays.stream(form.getOwnedWindows())
                .filter(w -> w.isShowing() && "Error Message".equals(((JDialog) w).getTitle()))
                .findFirst().orElse(null)) != null);
        // In a JOptionPane dialog, the first component of the content pane is the option pane
        // itself, and getMessage returns the text it was given.
        String text = ((JOptionPane) ((JDialog) dialog[0]).getContentPane().getComponent(0)).getMessage().toString();
        // The dialog is shown off the event thread, and a hide that comes before its modal loop
        // has started is lost, so it is hidden again until the login has ended.
        waitFor(() -> {
            SwingUtilities.invokeLater(() -> dialog[0].setVisible(false));
            return Arrays.stream(form.getOwnedWindows())
                    .noneMatch(w -> w instanceof ProgressDialog && w.isDisplayable());
        });
        // A failed login must leave the Welcome tab disabled and the Login tab selected.
        assertFalse(form.jTabbedPane1.isEnabledAt(1));
        assertEquals(0, form.jTabbedPane1.getSelectedIndex());
        return text;
    }

    @Test
    public void signingOrderOpensWelcomeTab() throws Exception {
        login("SIG1001", "sig-key");
        waitFor(() -> form.applicant != null);
        assertEquals("SIG1001", form.jTextFieldwelcomeToken.getText());
        assertEquals("ORDER ID : SIG1001", form.lblappno.getText());
        assertEquals("NAME : ASHA RAO", form.lblappname.getText());
        assertEquals("TYPE : signing", form.lbltype.getText());
        assertEquals("CLASS : CLASS 3", form.lblclass.getText());
        assertEquals("Validity : 2 YEARS", form.lblvalidity.getText());
        assertFalse(form.jTabbedPane1.isEnabledAt(0));
        assertEquals(1, form.jTabbedPane1.getSelectedIndex());
        assertTrue(form.jButtonDownloadSigning.isEnabled());
        // A signing order enables the signing button and hides the encryption button; the next
        // test expects the reverse for an encryption order.
        assertFalse(form.jButtonDownloadEncryption.isVisible());
        assertEquals("SIG1001", Main.applicationno);
        assertEquals(UtilityWindow.SIGNINGCERTIFICATE, form.applicant.getProcedureName());
    }

    @Test
    public void encryptionOrderOfAPersonOpensEncryptionButton() throws Exception {
        login("ENC1002", "enc-key");
        waitFor(() -> form.applicant != null);
        assertFalse(form.jButtonDownloadSigning.isVisible());
        assertTrue(form.jButtonDownloadEncryption.isEnabled());
        assertEquals(UtilityWindow.ENCRYPTIONCERTIFICATE, form.applicant.getProcedureName());
    }

    @Test
    public void wrongKeyShowsItsError() throws Exception {
        login("SIG1001", "wrong");
        assertEquals("Wrong Password", closeErrorDialog());
    }

    @Test
    public void expiredOrderShowsThePortalsText() throws Exception {
        login("SIG1006", "late-key");
        // The server answers "expired" with this text only while SIG1006's expiry date is before
        // today.
        assertEquals("Your order expired on 2025-01-31.", closeErrorDialog());
    }

    @Test
    public void unreachablePortalShowsNotConnecting() throws Exception {
        // With the server stopped, the login cannot connect, which produces the "Not Connecting
        // with Host" error.
        portal.stop(0);
        try {
            login("SIG1001", "sig-key");
            assertTrue(closeErrorDialog().startsWith("Not Connecting with Host"));
        } finally {
            // Restarting on the saved port keeps the mycert.server property valid for the tests
            // that run afterwards, in whatever order JUnit runs them.
            portal = startPortal(port);
        }
    }
}
