/*
 * Shows an HTML string in a modal "Results" dialog centred over a parent frame. The static
 * showDialog methods pick the size, using 780 by 400 when none is given, build the dialog and make
 * it visible, which blocks the caller until it is closed because the dialog is modal.
 */
package com.garnera.tnct.xmlipplan.api.ipplantool;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

@SuppressWarnings("serial")
class ResultDialog extends JDialog {

    private JPanel panel = new JPanel(new BorderLayout());
    private JTextPane textPane = new JTextPane();

    ResultDialog(JFrame parentFrame, String content, Dimension dimension, boolean isEditable) {

        super(parentFrame, "Results", true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Preferred and minimum size are both set, so pack keeps this size and the user cannot
        // shrink the dialog below it.
        setPreferredSize(dimension);
        setMinimumSize(dimension);
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // The content type is set before setText so the string is parsed as HTML rather than shown
        // as plain text.
        textPane.setContentType("text/html");

        textPane.setText(content);
        textPane.setEditable(isEditable);
        panel.add(new JScrollPane(textPane));

        setContentPane(panel);
        pack();
        setLocationRelativeTo(parentFrame);
    }

    static void showDialog(JFrame parentFrame, String content, boolean isEditable) {
        showDialog(parentFrame, content, null, isEditable);
    }

    static void showDialog(JFrame parentFrame, String content, Dimension dimension, boolean isEditable) {
        Dimension resultDialogDimension = (dimension != null) ? dimension : new Dimension(780, 400);
        ResultDialog dialog = new ResultDialog(parentFrame, content, resultDialogDimension, isEditable);
        dialog.setVisible(true);
    }

}
