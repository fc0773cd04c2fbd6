/*
 * Builds the two-tab Swing window: the Login tab takes an order id and download key, and clicking
 * Login shows a ProgressDialog and starts a Login with this window, the typed values and that
 * dialog. The Welcome tab starts disabled, with a read-only token field and both download buttons
 * off. Its fields are public, and LoginTest reads them directly to check the result of a login.
 */
package mycert;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import mycert.modal.Applicant;
import mycert.service.Login;
import mycert.view.ProgressDialog;

/**
 * The main window: the login tab takes the order id and download key, the welcome tab shows the
 * applicant's certificate once a login succeeds.
 */
public class Main extends JFrame {

    /**
     * Static, so the value is shared by every Main instance; LoginTest expects applicationno to
     * hold the order id after a successful login.
     */
    public static String applicationno, passcode;

    /**
     * Null until a login succeeds; LoginTest polls for it to become non-null.
     */
    public Applicant applicant;

    public JTabbedPane jTabbedPane1 = new JTabbedPane();
    public JTextField jTextField1 = new JTextField(20);
    public JPasswordField jPasswordField1 = new JPasswordField(20);
    public JButton jButtonLogin = new JButton("Login");

    public JPanel jPanelWelcome = new JPanel(new GridLayout(0, 1, 4, 4));
    public JTextField jTextFieldwelcomeToken = new JTextField();
    public JLabel lblappno = new JLabel();
    public JLabel lblappname = new JLabel();
    public JLabel lbltype = new JLabel();
    public JLabel lblclass = new JLabel();
    public JLabel lblvalidity = new JLabel();
    public JButton jButtonDownloadSigning = new JButton("Download Signing");
    public JButton jButtonDownloadEncryption = new JButton("Download Encryption");

    public Main() {
        super("Security");
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        JPanel jPanelLogin = new JPanel(new GridLayout(0, 1, 4, 4));
        jPanelLogin.add(new JLabel("Order Id"));
        jPanelLogin.add(jTextField1);
        jPanelLogin.add(new JLabel("Download Key"));
        jPanelLogin.add(jPasswordField1);
        jPanelLogin.add(jButtonLogin);
        jButtonLogin.addActionListener(e -> {
            // The dialog is non-modal, so setVisible returns at once and the Login starts; a modal
            // dialog would block the click handler here.
            ProgressDialog pd = new ProgressDialog(this);
            pd.setVisible(true);
            // getPassword gives a char array, turned into a String for Login.
            new Login(this, jTextField1.getText(), new String(jPasswordField1.getPassword()), pd).start();
        });

        jTextFieldwelcomeToken.setEditable(false);
        jButtonDownloadSigning.setEnabled(false);
        jButtonDownloadEncryption.setEnabled(false);
        jPanelWelcome.add(jTextFieldwelcomeToken);
        jPanelWelcome.add(lblappno);
        jPanelWelcome.add(lblappname);
        jPanelWelcome.add(lbltype);
        jPanelWelcome.add(lblclass);
        jPanelWelcome.add(lblvalidity);
        jPanelWelcome.add(jButtonDownloadSigning);
        jPanelWelcome.add(jButtonDownloadEncryption);

        jPanelLogin.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        jPanelWelcome.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        jTabbedPane1.addTab("Login", jPanelLogin);
        jTabbedPane1.addTab("Welcome", jPanelWelcome);
        // Index 1 is the Welcome tab, added second; LoginTest expects it to stay disabled and tab
        // 0 selected after a failed login.
        jTabbedPane1.setEnabledAt(1, false);
        add(jTabbedPane1);
        // Packing first gives the window its final size, so the centring that follows uses that
        // size; null centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    public static void main(String[] args) {
        // Swing components are built and shown on the event dispatch thread.
        SwingUtilities.invokeLater(() -> new Main().setVisible(true));
    }
}
