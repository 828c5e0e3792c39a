/*
 * A combo box listing the values of one concept for the subnet chosen in a SubnetViewer. On each
 * refresh, getValues picks the first offered concept that the subnet needs for the selected site
 * type and lists that concept's values. getConceptVariable then pairs that concept with the chosen
 * number.
 */
package com.garnera.tnct.xmlipplan.api.ipplantool;

import com.garnera.tnct.xmlipplan.api.Concept;
import com.garnera.tnct.xmlipplan.api.ConceptVariable;
import com.garnera.tnct.xmlipplan.api.Subnet;

import java.util.List;
import java.util.Vector;

public class ConceptCombo extends FqdnToolComboBox {

    private Concept comboConcept;
    private List<Concept> possibleConcepts;
    private SubnetViewer viewer;

    public ConceptCombo(SubnetViewer viewer, String name, List<Concept> possibleConcepts) {
        super(name);
        this.viewer = viewer;
        this.possibleConcepts = possibleConcepts;
    }

    @Override
    protected Vector<Integer> getValues() {
        Subnet selectedSubnet = viewer.getSelectedSubnet();
        SiteType selectedSiteType = viewer.getSelectedSiteType();
        Vector<Integer> values = new Vector<Integer>();
        if (selectedSubnet != null) {
            // Reset on every refresh, so a subnet that needs none of the offered concepts leaves
            // comboConcept null and makes getConceptVariable return null.
            comboConcept = null;
            // The order of possibleConcepts decides the winner: given [PrimeSite, Site] and a
            // subnet needing both, PrimeSite is used.
            for (Concept concept : possibleConcepts) {
                if (FqdnHelper.getSubnetConcepts(selectedSubnet, selectedSiteType).contains(concept)) {
                    comboConcept = concept;
                    break;
                }
            }
            if (comboConcept != null) {
                for (Integer value : selectedSubnet.getConceptValues(comboConcept)) {
                    values.add(value);
                }
            }
            return values;
        } else
            return values;
    }

    public ConceptVariable getConceptVariable() {
        // The item text is parsed as an int, which holds because getValues fills the box with
        // Integers only.
        if (comboConcept != null && getSelectedItem() != null) {
            return new ConceptVariable(comboConcept,
                    Integer.parseInt(getSelectedItem().toString()));
        }
        return null;
    }
};
