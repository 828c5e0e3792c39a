/*
 * Drives the IpPlanTool window, loaded from examples/ipplan.xml, through both of its tabs as a
 * user would. setUp builds the tool on the event dispatch thread and takes the tabbed pane as the
 * content pane's first component; tearDown disposes the window. Each test sets text or combo box
 * selections through invokeAndWait, then click presses a button, waits for the modal dialog it
 * opens and returns its text. find looks only at direct children, so the tests rely on the order
 * in which each panel adds its components.
 */
package com.garnera.tnct.xmlipplan.api.ipplantool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Both tabs of the tool on examples/ipplan.xml, as a user drives them; needs a display (Xvfb).
 */
public class IpPlanToolTest {

    private IpPlanTool tool;
    private JTabbedPane tabs;

    @Before
    public void setUp() throws Exception {

        // Swing components are built on the event dispatch thread; invokeAndWait blocks until the
        // tool field is set, so the next line can read it.
        SwingUtilities.invokeAndWait(() -> this.tool = new IpPlanTool(new File("examples/ipplan.xml")));
        this.tabs = (JTabbedPane) this.tool.getContentPane().getComponent(0);
    }

    @After
    public void tearDown() throws Exception {

        SwingUtilities.invokeAndWait(() -> this.tool.dispose());
    }

    /**
     * Checks only the container's direct children, in the order they were added, and does not
     * descend into nested panels.
     */
    private static <T> List<T> find(Container container, Class<T> type) {

        List<T> found = new ArrayList<T>();
        for (Component component: container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
        }
        return found;
    }

    /**
     * Clicks the button, waits for the modal dialog that it opens and closes it again.
     *
     * @return the dialog's text or HTML, white space folded
     */
    private static String click(JButton button) throws Exception {

        // invokeLater is needed because doClick opens a modal dialog and does not return until it
        // closes, so invokeAndWait would hang the test thread that must close it.
        SwingUtilities.invokeLater(() -> button.doClick());
        // Polls up to 200 times, 50 ms apart, so a dialog has about ten seconds to appear before
        // the test fails.
        for (int i = 0; i < 200; i++) {
            for (Window window: Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    StringBuilder shown = new StringBuilder();
                    // Reads and disposes on the event dispatch thread; disposing the modal dialog
                    // lets the pending doClick return.
                    SwingUtilities.invokeAndWait(() -> {
                        collectText((Container) window, shown);
                        window.dispose();
                    });
                    // Folding white space keeps line breaks in the HTML from splitting the phrases
                    // that the tests look for.
                    return shown.toString().replaceAll("\\s+", " ");
                }
            }
            Thread.sleep(50);
        }
        fail("No dialog opened");
        return null;
    }

    /**
     * Walks nested containers depth first; a JOptionPane contributes its message instead of its
     * child components, since the JOptionPane check comes before the generic Container check.
     */
    private static void collectText(Container container, StringBuilder shown) {

        for (Component component: container.getComponents()) {
            if (component instanceof JTextPane) {
                shown.append(((JTextPane) component).getText());
            }
            else if (component instanceof JOptionPane) {
                shown.append(((JOptionPane) component).getMessage());
            }
            else if (component instanceof Container) {
                collectText((Container) component, shown);
            }
        }
    }

    /**
     * Lists a combo box's items as text such as "[1, 2, 3]", so an empty box gives "[]".
     */
    private static String items(JComboBox<?> combo) {

        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            items.add(combo.getItemAt(i));
        }
        return items.toString();
    }

    @Test
    public void fqdnTabShowsWhatEachKindOfTextFinds() throws Exception {

        FqdnPanel panel = (FqdnPanel) this.tabs.getComponentAt(0);
        JTextField field = find(panel, JTextField.class).get(0);
        JButton ok = find(panel, JButton.class).get(0);
        String[][] cases = {
            {"10.1.3.1", "Result 2 out of 2", "rtr1.site3.zone1.ipplan.example", "prtr1.site3.zone1.ipplan.example",
                "gateway.site3.zone1.ipplan.example", "Zone # = 1, Site # = 3"},
            {"laptop1.site2.zone3.ipplan.example", "Service Laptop", "Dynamic Pool"},
            {"239.2.1.1", "TSub Audio", "tsub-audio", "Zone # = 2"},
            {"site-control.mcast.zone3.ipplan.example", "Site Control", "239.3.0.2"},
            {"10.21.23.77", "IP Simulcast Subsite Subnet", "subsite3.prime2.zone1.ipplan.example", "10.21.23.0",
                "255.255.255.0", "10.21.23.255"},
            {" nothing.example ", "Can not find: nothing.example"},
        };

        for (String[] c: cases) {
            SwingUtilities.invokeAndWait(() -> field.setText(c[0]));
            String shown = click(ok);
            for (int i = 1; i < c.length; i++) {
                assertTrue(c[0] + " shows " + shown, shown.contains(c[i]));
            }
            // No input may fall through to the "Unable to determine" message, not even the unknown
            // name, which must give "Can not find" instead.
            assertFalse(shown, shown.contains("Unable to determine"));
        }
    }

    @Test
    public void subnetViewerOffersPlanValuesAndShowsHostTables() throws Exception {

        SubnetViewer viewer = (SubnetViewer) this.tabs.getComponentAt(1);
        // subnet, site type, zone, prime site, site, subsite
        @SuppressWarnings("rawtypes")
        List<JComboBox> combos = find(viewer, JComboBox.class);

        assertEquals("[Repeater/HPD and IP Simulcast Prime Site Subnet, Repeater/HPD Site Subnet (TSub only), "
                + "IP Simulcast Subsite Subnet, Zone Core Subnet]", items(combos.get(0)));
        assertEquals("[Repeater, HPD, IP Multisite]", items(combos.get(1)));
        assertEquals("[1, 2, 3]", items(combos.get(2)));
        // The prime site box stays empty until the site type is IP Multisite.
        assertEquals("[]", items(combos.get(3)));
        assertEquals("[1, 2, 3, 4, 5, 6]", items(combos.get(4)));

        SwingUtilities.invokeAndWait(() -> combos.get(1).setSelectedItem(SiteType.IP_MULTISITE));
        assertEquals("[1, 2, 3]", items(combos.get(3)));

        // Index 2 is the IP Simulcast Subsite Subnet, which empties the site type and site boxes
        // and fills the prime site and subsite boxes.
        SwingUtilities.invokeAndWait(() -> combos.get(0).setSelectedIndex(2));
        assertEquals("[]", items(combos.get(1)));
        assertEquals("[1, 2, 3]", items(combos.get(3)));
        assertEquals("[]", items(combos.get(4)));
        assertEquals("[1, 2, 3, 4]", items(combos.get(5)));

        // All three selections run in one event dispatch task, and zone is left at its default
        // first item, 1, so the table shows zone 1, site 3.
        SwingUtilities.invokeAndWait(() -> {
            combos.get(0).setSelectedIndex(0);
            combos.get(1).setSelectedItem(SiteType.REPEATER);
            combos.get(4).setSelectedItem(3);
        });
        String shown = click(find(viewer, JButton.class).get(0));

        for (String expected: new String[] {"Static Hosts", "Site Router", "10.1.3.10 - 10.1.3.13", "br1 - br4",
            "10.1.3.20 - 10.1.3.21", "cmp2 - cmp1", "Dynamic Hosts", "con1 - con3", "laptop1", "10.1.3.104"}) {
            assertTrue(expected + " in " + shown, shown.contains(expected));
        }
        // With the Repeater site type, the Prime Site Router is left out of the tables.
        assertFalse(shown, shown.contains("Prime Site Router"));
    }
}
