/*
 * Main window of a lookup tool for an XML IP plan: it loads the plan from a file, shows an FQDN
 * search tab and a subnet viewer tab, and builds the HTML those tabs show in result dialogs. The
 * panels call getListOfHost, getMulticastGroupData or getListOfSubnets. Each of these passes
 * values through formatValue and writes a failure message in place of any guarded value whose
 * lookup throws MissingConceptException. The plan is loaded in the constructor before buildUi
 * creates the panels, which read it through getIpPlan.
 */
package com.garnera.tnct.xmlipplan.api.ipplantool;

import com.garnera.tnct.xmlipplan.api.Host;
import com.garnera.tnct.xmlipplan.api.IpPlan;
import com.garnera.tnct.xmlipplan.api.MulticastGroup;
import com.garnera.tnct.xmlipplan.api.Subnet;
import com.garnera.tnct.xmlipplan.api.exceptions.MissingConceptException;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

@SuppressWarnings("serial")
public class IpPlanTool extends JFrame {

    private IpPlan ipPlan;

    /**
     * A plan that fails to load with an IOException shows its message and ends the program with
     * status 1, so buildUi never runs without a plan.
     */
    public IpPlanTool(File file) {
        super("IP/FQDN Lookup tool");
        try {
            ipPlan = new IpPlan(file);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        buildUi();
    }

    /**
     * Same as the File constructor, but takes the path as a string.
     */
    public IpPlanTool(String file) {
        super("IP/FQDN Lookup tool");
        try {
            ipPlan = new IpPlan(file);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        buildUi();
    }

    public static void main(String[] args) {

        // Exactly one argument, the plan path, is accepted. A missing file also ends the program
        // with status 1 before any window opens.
        if (args.length != 1) {
            System.err.println("Provide a path to the XML IP Plan file.");
            System.exit(1);
        }
        File ipPlanFile = new File(args[0]);
        if (!ipPlanFile.exists()) {
            System.err.println("File does not exists: "
                    + ipPlanFile.getAbsolutePath());
            System.exit(1);
        }
        IpPlanTool tool = new IpPlanTool(ipPlanFile);
        tool.setVisible(true);
    }

    /**
     * The panels are created after ipPlan is set because FqdnPanel reads the plan in its
     * constructor. After pack the window is made non-resizable, so it keeps the size its content
     * asks for.
     */
    private void buildUi() {
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        tabbedPane.addTab("FQDN", new FqdnPanel(this));
        tabbedPane.addTab("Subnet Viewer", new SubnetViewer(this));
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        getContentPane().add(tabbedPane);
        pack();
        setLocationRelativeTo(null);
        setResizable(false);
    }

    public IpPlan getIpPlan() {
        return ipPlan;
    }

    /**
     * Builds one HTML table of hosts, with one row per lone host and one row per instance range.
     * For a range, the first and last hosts are remembered, and once both are seen a single row
     * shows "firstIp - lastIp", the last host's interface name and "firstName - lastName". For
     * hosts A (first), B (middle) and C (last), B adds nothing and the row is written after C.
     * When possibleIps is given, the IP cell is instead a select of those addresses with an empty
     * first option.
     */
    @SuppressWarnings("boxing")
    String getListOfHostsTable(List<Host> hosts, List<String> possibleIps,
                                      String tableName) {

        StringBuilder sb = new StringBuilder();
        sb.append("<p><b>" + tableName + "</b></p>");
        sb.append("<table>");

        sb.append("<tr><td width=\"25%\" align=\"center\"><b>IP</b></td>"
                + "<td width=\"48%\"><b>Interface Name</b></td>"
                + "<td width=\"32%\"><b>Host Name</b></td></tr>");

        Host firstInRange = null;
        Host lastInRange = null;

        for (Host host : hosts) {
            if (host.isOnlyHostInInstanceRange()) {
                sb.append("<tr>");

                if (possibleIps != null) {
                    sb.append("<td align=\"center\"><select name=\"dynamicIps\">");
                    sb.append("<option></option>");
                    for (String ip : possibleIps) {
                        sb.append(String.format("<option>%s</option>", ip));
                    }
                    sb.append("</select></td>");
                } else {
                    sb.append(String.format("<td>%s</td>",
                            formatValue(host.getIp())));
                }

                sb.append(String.format("<td>%s</td>",
                        formatValue(host.getInterfaceName())));
                sb.append(String.format("<td>%s</td>",
                        formatValue(host.getHostname())));
                sb.append("</tr>");
            } else {
                if (host.isFirstHostInInstanceRange())
                    firstInRange = host;
                if (host.isLastHostInInstanceRange())
                    lastInRange = host;
            }
            // Checked after every host, so a range row is written as soon as its last host
            // arrives, and both markers are then cleared for the next range.
            if (firstInRange != null && lastInRange != null) {
                sb.append("<tr>");

                if (possibleIps != null) {
                    sb.append("<td align=\"center\"><select name=\"dynamicIps\">");
                    sb.append("<option></option>");
                    for (String ip : possibleIps) {
                        sb.append(String.format("<option>%s</option>", ip));
                    }
                    sb.append("</select></td>");
                } else {
                    sb.append(String.format(
                            "<td>%s - %s</td>",
                            formatValue(firstInRange.getIp()),
                            formatValue(lastInRange.getIp())));
                }

                sb.append(String.format("<td>%s</td>",
                        formatValue(lastInRange.getInterfaceName())));
                sb.append(String.format(
                        "<td>%s - %s</td>",
                        formatValue(firstInRange.getHostname()),
                        formatValue(lastInRange.getHostname())));
                sb.append("</tr>");
                firstInRange = null;
                lastInRange = null;
            }
        }
        sb.append("</table>");
        return sb.toString();
    }

    /**
     * Wraps the tables in an HTML head whose style sets the table width to the dimension's width
     * minus 290 pixels; a width of 800 gives 510px.
     */
    String printHtmlTables(Dimension dimension, String... tables) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head><style>body {\n"
                + "    background-color: white;}"
                + "table { width: "
                + (dimension.width - 290)
                + "px; }"
                + "td {background: #ccffff; height: 20px ; text-align: left;}</style>");
        sb.append("</head>");
        for (String table : tables) {
            sb.append(table);
        }
        return sb.toString();
    }

    /**
     * Uses an 800 by 600 size, so the tables are 510 pixels wide.
     */
    String printHtmlTables(String... tables) {
        return printHtmlTables(new Dimension(800, 600), tables);
    }

    /**
     * Renders each host as its own table. A "Result i out of n" line goes above each one when the
     * list holds other than one host, and a rule goes between entries: for n = 3, results 1 and 2
     * are each followed by a rule.
     */
    String getListOfHost(List<Host> hostList) {
        StringBuilder sb = new StringBuilder();

        sb.append("<html><head><style>body {\n"
                + "    background-color: white;}table { width: 550px; }td {background: #ccffff; height: 20px ; text-align: left;}</style>");
        sb.append("</head>");
        int resultNumber = 0;
        int allResults = hostList.size();

        for (Host host : hostList) {
            if (allResults != 1)
                sb.append(String.format("Result %d out of %d", ++resultNumber, allResults));
            sb.append("<table>");
            sb.append("<tr><td width=\"20%\"><b>Host: </td>")
                    .append(formatValue(host.getInterfaceName()))
                    .append("</b></tr>");
            sb.append("<tr><td width=\"20%\"><b>Instance:</b> </td>")
                    .append(formatValue(String.valueOf(host.getInstanceNumber())))
                    .append("</tr>");
            // The label cell is appended before the call that may throw, so on a
            // MissingConceptException the message follows the label in the same row.
            try {
                sb.append("<tr><td width=\"20%\"><b>IP address:</b> </td>");
                sb.append(formatValue(host.getIp())).append("</tr>");
            } catch (MissingConceptException ex) {
                sb.append("Unable to determine IP address : "
                        + ex.getMessage() + "</tr>");
            }
            sb.append("<tr><td width=\"20%\"><b>Type:</b> </td>")
                    .append(formatValue(host.getDnsRegistrationType().toString()))
                    .append("</tr>");

            try {
                sb.append("<tr><td width=\"20%\"><b>FQDN:</b> </td>");
                sb.append(formatValue(host.getFullyQualifiedDomainName()) + "</tr>");
            } catch (MissingConceptException ex) {
                sb.append("Unable to determine FQDN : "
                        + ex.getMessage() + "</tr>");
            }

            try {
                sb.append("<tr><b>Aliases:</b><td>");
                for (String alias : host.getFullyQualifiedAliases()) {
                    sb.append(formatValue(alias)).append(" ");
                }
            } catch (MissingConceptException ex) {
                // Unlike the rows above, this uses getAdditionalMessage, which joins the message
                // and the extra detail with " | ".
                sb.append("Unable to determine alias : "
                        + ex.getAdditionalMessage() + "</tr>");
            }
            sb.append("<tr><b>Subnet:</b> <td>")
                    .append(formatValue(host.getSubnet().getName()))
                    .append("</tr>");
            // The concept text passes through formatValue, which drops its outer square brackets
            // if it has them.
            sb.append("<tr><b>Concepts:</b> <td>")
                    .append(formatValue(host.getSubnet().getConceptVariables()
                            .toString())).append("</tr>");
            sb.append("</table><br>");
            if (resultNumber < allResults)
                sb.append("<hr><br>");
        }
        return sb.toString();
    }

    /**
     * Lists the description, IP, hostname and concept values of one group in a plain HTML body,
     * passing each value through formatValue.
     */
    String getMulticastGroupData(MulticastGroup group) {
        StringBuilder sb = new StringBuilder("<html><body>");
        sb.append("<b>Multicast Group:</b> ").append(
                formatValue(group.getDescription()));
        sb.append("<b>IP address:</b> ").append(formatValue(group.getIp()));
        sb.append("<b>Hostname:</b> ").append(
                formatValue(group.getHostname()));
        sb.append("<b>Concepts:</b> ").append(
                formatValue(group.getConceptVariables().toString()));
        return sb.toString();
    }

    /**
     * null becomes "-", and text wrapped in square brackets loses them: "[a, b]" becomes "a, b",
     * while "[a" stays unchanged.
     */
    private String formatValue(String value) {
        if (value == null)
            return "-";
        if (value.startsWith("[") && value.endsWith("]"))
            return value.substring(1, value.length() - 1);
        else
            return value;
    }

    /**
     * Renders each subnet's name, domain, network address, mask, broadcast and description, with
     * the same result numbering and separators as getListOfHost.
     */
    @SuppressWarnings("boxing")
    String getListOfSubnets(List<Subnet> subnets) {
        StringBuilder sb = new StringBuilder("<html><body>");
        int resultNumber = 0;
        int allResults = subnets.size();

        for (Subnet subnet : subnets) {
            if (allResults != 1)
                sb.append(String.format("Result %d out of %d<br>",
                        ++resultNumber, allResults));
            sb.append("<b>Subnet:</b> ").append(
                    formatValue(subnet.getName()));

            // Only the domain name is read inside a try; the address fields after it are read with
            // no catch.
            try {
                sb.append("<br><b>Domain:</b> ");
                sb.append(formatValue(subnet.getDomainName()));
            } catch (MissingConceptException ex) {
                sb.append("Unable to determine domain name : "
                        + ex.getMessage() + "</tr>");
            }

            sb.append("<br><b>IP:</b> ").append(
                    formatValue(subnet.getNetworkAddress()));
            sb.append("<br><b>Mask:</b> ").append(
                    formatValue(subnet.getMask()));
            sb.append("<br><b>Broadcast:</b> ").append(
                    formatValue(subnet.getBroadcast()));
            sb.append("<br><b>Description:</b> ").append(
                    formatValue(subnet.getDescription()))
                    .append("<br>");
            if (resultNumber < allResults)
                sb.append("<br><hr><br>");
        }
        return sb.toString();
    }
}
