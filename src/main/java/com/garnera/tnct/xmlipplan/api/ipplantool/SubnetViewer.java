/*
 * Lets the user pick a subnet from the IP plan, narrow it by site type and concept values, and
 * view its hosts in a results dialog. Only subnets whose required concepts all fall in a fixed set
 * are offered. Changing the subnet reloads the site types and refreshes the four concept combos,
 * while changing the site type refreshes only the concept combos. The display button first copies
 * each chosen concept value onto the selected subnet. It then queries static and dynamic hosts
 * with the site type's conditions and keeps only the first and last host of each instance range.
 */
package com.garnera.tnct.xmlipplan.api.ipplantool;

import com.garnera.tnct.xmlipplan.api.Concept;
import com.garnera.tnct.xmlipplan.api.ConceptVariable;
import com.garnera.tnct.xmlipplan.api.ConditionVariable;
import com.garnera.tnct.xmlipplan.api.DnsRegistrationType;
import com.garnera.tnct.xmlipplan.api.Host;
import com.garnera.tnct.xmlipplan.api.IpPlan;
import com.garnera.tnct.xmlipplan.api.IterableIterator;
import com.garnera.tnct.xmlipplan.api.Subnet;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class SubnetViewer extends JPanel {
	
	/**
	 * Gets the IP plan, builds the HTML host tables and owns the results dialog.
	 */
	private IpPlanTool ipPlanToolFrame;
	private IpPlan ipPlan;
	
	private JComboBox subnetCombo = new JComboBox();
	private JLabel siteTypeLabel = new JLabel("Site Type ", JLabel.RIGHT);
    private JComboBox siteTypeCombo = new JComboBox();
	
    private ConceptCombo zoneCombo = new ConceptCombo(this, "Zone # ", Arrays.asList(Concept.Zone));
    private ConceptCombo primeSiteCombo = new ConceptCombo(this, "Prime Site # ",  Arrays.asList(Concept.PrimeSite));
    /**
     * The site combo covers three concepts, and each of the other three combos covers one.
     */
    private ConceptCombo siteCombo = new ConceptCombo(this, "Site # ",  Arrays.asList(Concept.RfSite, Concept.NMDispConv, Concept.Site));
    private ConceptCombo subsiteCombo = new ConceptCombo(this, "Subsite # ",  Arrays.asList(Concept.IpSubsite));
    
    private JButton displayHostsButton = new JButton("Display subnet hosts");

    /**
     * Selects which subnet query getListOfHosts runs.
     */
    enum HostType {STATIC, DYNAMIC};
    
    public SubnetViewer(IpPlanTool ipPlanToolFrame) {
        this.ipPlanToolFrame = ipPlanToolFrame;
        this.ipPlan = ipPlanToolFrame.getIpPlan();
        
        // Subnets are added before any listener exists, so filling the combo does not trigger
        // updateCombos.
        for (Subnet subnet : getSupportedSubnets()) {
            subnetCombo.addItem(subnet);
        }

        setLayout(new GridBagLayout());

        // Each row places a right-aligned label in column 0 and its control in column 1, and row
        // advances after each pair.
        int row = 0;
        JLabel subnetLabel = new JLabel("Subnet ", JLabel.RIGHT);
        add(subnetLabel, getGridBagConstraint(row,0));
        add(subnetCombo, getGridBagConstraint(row++, 1));
        subnetCombo.addActionListener(new ActionListener() { @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // True reloads the site types, because the types offered depend on the subnet.
                updateCombos(true);
            }
        });

        add(siteTypeLabel, getGridBagConstraint(row,0));
        add(siteTypeCombo, getGridBagConstraint(row++, 1));
        siteTypeCombo.addActionListener(new ActionListener() { @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // False keeps the site type list and refreshes only the concept combos.
                updateCombos(false);
            }
        });
        siteTypeCombo.setMaximumRowCount(20);
        
        addConceptCombo(zoneCombo,      row++);
        addConceptCombo(primeSiteCombo, row++);
        addConceptCombo(siteCombo,      row++);
        addConceptCombo(subsiteCombo,   row++);

        displayHostsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // This runs before the host queries, so the subnet already carries the current
                // combo selections when they run.
                setSelectedSubnetConceptVariables();
                String staticHostsTable =
                        ipPlanToolFrame.getListOfHostsTable(getListOfHosts(HostType.STATIC), null, "Static Hosts");
                String dynamicHostsTable =
                        ipPlanToolFrame.getListOfHostsTable(getListOfHosts(HostType.DYNAMIC), getDynamicIps(), "Dynamic Hosts");

                // The same size goes both to the HTML layout and to the dialog, so the tables fit
                // the window.
                Dimension dimension = new Dimension(1000, 700);
				String tables = ipPlanToolFrame.printHtmlTables(dimension, staticHostsTable, dynamicHostsTable);
                ResultDialog.showDialog(ipPlanToolFrame, tables, dimension, false);
            }
        });
        add(displayHostsButton, getGridBagConstraint(row, 1));

        // Adding the first subnet selected it, so this fills the site types and combos for that
        // subnet on start.
        updateCombos(true);
    }

    /**
     * adds the specified concept combo
     * @param comboGroup
     */
    private void addConceptCombo(ConceptCombo comboGroup, int row) {
        add(comboGroup.getLabel(), getGridBagConstraint(row, 0));
        add(comboGroup, getGridBagConstraint(row, 1));
    }

    /**
     * create a GridBagConstraints for the panel
     * @param row
     * @param column
     */
    private GridBagConstraints getGridBagConstraint(int row, int column) {
        // Extra width is split 30/70 between labels and controls. For example, 100 spare pixels
        // give a label 30 and a control 70.
        double weightx = (column == 0) ? 0.3 : 0.7;
        return new GridBagConstraints(column, row, 1, 1, weightx, 1.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0);
    }

    /**
     * set the ConceptVariable's of the selected subnet
     */
    private void setSelectedSubnetConceptVariables() {
        Subnet subnet = getSelectedSubnet();

        // A combo with no value leaves that concept untouched on the subnet.
        if (null != zoneCombo.getConceptVariable()) {
            subnet.addConceptVariable(zoneCombo.getConceptVariable());
        }

        if (null != primeSiteCombo.getConceptVariable()) {
            subnet.addConceptVariable(primeSiteCombo.getConceptVariable());
        }

        if (null != siteCombo.getConceptVariable()) {
            subnet.addConceptVariable(siteCombo.getConceptVariable());
        }

        if (null != subsiteCombo.getConceptVariable()) {
            subnet.addConceptVariable(subsiteCombo.getConceptVariable());
        }
    }

    /**
     *
     * @return the DynamicIps for the selected subnet.
     */
    private ArrayList<String> getDynamicIps() {
        ArrayList<String> dynamicPoolIp = new ArrayList<String>();
        // Collects the IPs of the subnet's hosts registered as DynamicPool.
        for (Host host : getSelectedSubnet().getSubnetHosts(DnsRegistrationType.DynamicPool)) {
            dynamicPoolIp.add(host.getIp());
        }
        return dynamicPoolIp;
    }

    /**
     *
     * @param hostType HostType.STATIC or HostType.DYNAMIC
     * @return a list of Hosts using the hostType list.
     */
    private List<Host> getListOfHosts(HostType hostType) {
        // The selected site type decides the conditions, which are turned into an array for the
        // subnet queries.
        List<ConditionVariable> conditionsList = FqdnHelper.getSubnetConditions(getSelectedSiteType());
        ConditionVariable[] conditionsArray = conditionsList.toArray(new ConditionVariable[conditionsList.size()]);

        IterableIterator<Host> ipPlanHosts;
        // STATIC uses getSubnetHosts, and DYNAMIC uses getDynamicSubnetHosts.
        if (HostType.STATIC.equals(hostType)) {
            ipPlanHosts = getSelectedSubnet().getSubnetHosts(conditionsArray);
        } else {
            ipPlanHosts = getSelectedSubnet().getDynamicSubnetHosts(conditionsArray);
        }

        return getDistinctHostList(ipPlanHosts);
    }

    /**
     * returns the Hosts from ipPlanHosts that are first or last in their instance range
     * @param ipPlanHosts
     * @return a list of Hosts
     */
    private List<Host> getDistinctHostList(IterableIterator<Host> ipPlanHosts) {
        List<Host> hostlist = new ArrayList<Host>();
        for (Host host : ipPlanHosts) {
            // Keeps only range boundaries. A range of five hosts gives two entries, and a one-host
            // range gives one, since that host is both first and last and the or adds it once.
            if (host.isFirstHostInInstanceRange() || host.isLastHostInInstanceRange()) {
                    hostlist.add(host);
            }
        }
        return hostlist;
    }

    /**
     * updates the state and contents of the site type combo (if requested) and the ConceptCombo's
     */
    private void updateCombos(boolean updateSiteTypes) {

        if (updateSiteTypes) {
            // The old items are cleared first so that site types from the previous subnet do not
            // remain.
            siteTypeCombo.removeAllItems();
            for (SiteType siteType : FqdnHelper.getSiteTypesForSubnet(getSelectedSubnet())) {
                siteTypeCombo.addItem(siteType);
            }
            // The label and combo are disabled when the subnet offers no site types.
            siteTypeLabel.setEnabled(siteTypeCombo.getItemCount() > 0);
            siteTypeCombo.setEnabled(siteTypeCombo.getItemCount() > 0);
        }

        // The concept combos are refreshed on every call, whether or not the site types were
        // reloaded.
        zoneCombo.update();
        primeSiteCombo.update();
        siteCombo.update();
        subsiteCombo.update();
    }

    /**
     * get a set of Subnets that are supported by this tool.
     */
    private Vector<Subnet> getSupportedSubnets() {
        Vector<Subnet> supportedSubnets = new Vector<Subnet>();
        // The concepts the combos and host queries can supply; any other required concept rules a
        // subnet out.
        List<Concept> supportedConcepts = Arrays.asList(
                Concept.Host, Concept.Instance, Concept.Zone, Concept.Site,
                Concept.RfSite, Concept.NMDispConv, Concept.PrimeSite, Concept.IpSubsite
        );
        for (Subnet subnet : ipPlan.getSubnets()) {
            boolean subnetSupported = true;
            // A single unsupported concept rejects the subnet, and a subnet with no required
            // concepts is accepted.
            for (Concept concept : subnet.getRequiredConcepts()) {
                if (!(supportedConcepts.contains(concept))) {
                    subnetSupported = false;
                }
            }
            if (subnetSupported) {
                supportedSubnets.add(subnet);
            }
        }
        return supportedSubnets;
    }
    
    public SiteType getSelectedSiteType() {
        // Returns null when the site-type combo is empty.
        return (SiteType) siteTypeCombo.getSelectedItem();
    }

    public Subnet getSelectedSubnet() {
        return (Subnet) subnetCombo.getSelectedItem();
    }
}
