/*
 * Base for combo boxes of integers that come with a matching right-aligned label. Subclasses
 * supply the values, and callers call update to refill the box. update disables both the box and
 * the label when there is nothing to choose, and tries to keep the earlier choice.
 */
package com.garnera.tnct.xmlipplan.api.ipplantool;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public abstract class FqdnToolComboBox extends JComboBox {

    JLabel label;

    public FqdnToolComboBox(String name) {
        super();
        label = new JLabel(name, SwingConstants.RIGHT);
    }

    public JLabel getLabel() {
        return label;
    }

    protected abstract Vector<Integer> getValues();

    @SuppressWarnings("boxing")
    public void update() {
        // The previous choice is read as an int before removeAllItems clears the list, so it can
        // be selected again once the new values are in.
        Integer previousValue = getSelectedItem() != null ? Integer
                .parseInt(getSelectedItem().toString()) : null;
        removeAllItems();
        Vector<Integer> values = getValues();
        setEnabled(!values.isEmpty());
        label.setEnabled(!values.isEmpty());
        if (values.size() > 0) {
            for (Integer value : values) {
                addItem(value);
            }
            if (previousValue != null) {
                setSelectedItem(previousValue);
            }
        }
    }

}
