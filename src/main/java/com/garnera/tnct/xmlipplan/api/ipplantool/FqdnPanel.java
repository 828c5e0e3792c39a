/*
 * A search bar that looks the entered text up in the loaded plan. It tries, in order, hosts by IP,
 * hosts by FQDN, a multicast group by IP, a multicast group by FQDN and subnets by IP. The first
 * lookup that returns a non-null result ends the search, and its data, rendered as HTML by the
 * owning IpPlanTool, opens in a ResultDialog. If every lookup throws or returns null, an error
 * message names the text.
 */
package com.garnera.tnct.xmlipplan.api.ipplantool;

import com.garnera.tnct.xmlipplan.api.Host;
import com.garnera.tnct.xmlipplan.api.IpPlan;
import com.garnera.tnct.xmlipplan.api.MulticastGroup;
import com.garnera.tnct.xmlipplan.api.Subnet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FqdnPanel extends JPanel {

    private IpPlanTool ipPlanToolFrame;
    private JButton button;
    private JTextField textField;
    private IpPlan ipPlan;

    public FqdnPanel(IpPlanTool ipPlanToolFrame) {

        this.ipPlanToolFrame = ipPlanToolFrame;

        // The plan is read once here, so the panel needs a frame whose plan has already been
        // loaded.
        ipPlan = ipPlanToolFrame.getIpPlan();

        add(new JLabel("IP / FQDN: "));
        textField = new JTextField(25);
        add(textField);
        button = new JButton("OK");
        add(button);

        // Pressing Enter in the text field runs the same search as the OK button.
        textField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    button.doClick();
                }
            }
        });

        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Trimmed so that spaces around the typed or pasted text do not spoil the match.
                String text = textField.getText().trim();
                List<Host> hostList = null;
                // Each lookup runs in its own try, so a throw counts as no match and the next step
                // still runs.
                try {
                    hostList = ipPlan.getListOfHostsByIp(text);
                } catch (Exception e1) {
                    // Ignored.
                }
                try {
                    // Each later step runs only while nothing earlier has matched; a non-null host
                    // list, even an empty one, stops the search.
                    if (hostList == null)
                        hostList = ipPlan.getListOfHostsByFullyQualifiedDomainName(text);
                } catch (Exception e1) {
                    // Ignored.
                }

                MulticastGroup group = null;
                try {
                    if (hostList == null)
                        group = ipPlan.getMulticastGroupByIp(text);
                } catch (Exception e1) {
                    // Ignored.
                }
                try {
                    if (hostList == null && group == null)
                        group = ipPlan.getMulticastGroupByFullyQualifiedDomainName(text);
                } catch (Exception e1) {
                    // Ignored.
                }

                List<Subnet> subnetList = null;
                try {
                    if (hostList == null && group == null)
                        subnetList = ipPlan.getListOfSubnetsByIp(text);
                } catch (Exception e1) {
                    // Ignored.
                }

                // Display priority follows the lookup order: hosts, then the group, then subnets.
                if (hostList != null) {
                    ResultDialog.showDialog(ipPlanToolFrame, ipPlanToolFrame.getListOfHost(hostList), false);
                } else if (group != null) {
                    ResultDialog.showDialog(ipPlanToolFrame, ipPlanToolFrame.getMulticastGroupData(group), false);
                } else if (subnetList != null) {
                    ResultDialog.showDialog(ipPlanToolFrame, ipPlanToolFrame.getListOfSubnets(subnetList), false);
                } else {
                    JOptionPane.showMessageDialog(null, "Can not find: " + text, "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        });

    }
}
