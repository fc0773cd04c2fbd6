/*
 * Builds a small dialog, centred over its owner frame, with a "Please wait..." label above an
 * indeterminate progress bar.
 */
package mycert.view;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Shown over the form while a request runs; the request hides and disposes it.
 */
public class ProgressDialog extends JDialog {

    public ProgressDialog(Frame owner) {
        // The false makes it non-modal, so setVisible(true) returns at once and the caller goes on
        // while the dialog shows.
        super(owner, "Please wait", false);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(new JLabel("Please wait..."), BorderLayout.NORTH);
        panel.add(bar, BorderLayout.CENTER);
        add(panel);
        pack();
        setLocationRelativeTo(owner);
    }
}
