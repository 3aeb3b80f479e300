/*
 * Turns a bit mask of object types into seventeen check boxes, where bit i belongs to TYPES[i],
 * and adds an "all types" box and a data-area format option. setSelectedSourceTypes splits an
 * incoming mask into the box states and the higher bits, which it keeps in otherTypes.
 * getSelectedSourceTypes joins them again. Every setter uses the buttons, so createControl must
 * run first.
 */
package com.zallador.naturalone.natural.ant.wizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The object types that are deployed: all, or those selected (a bit mask of the object type ids).
 */
public class NewAntWizardPage6 extends WizardPage {

    /** The object types in the order of their bits (ObjectType: 1, 2, 4, ... 65536). */
    private static final String[] TYPES = { "Global data areas", "Local data areas", "Parameter data areas", "DDMs",
            "Programs", "Subprograms", "Subroutines", "Copycodes", "Helproutines", "Maps", "Classes", "Functions",
            "Texts", "Adapters", "Dialogs", "Error messages", "Resources" };

    private Button allTypes, oldDataAreaFormat;
    private final Button[] types = new Button[TYPES.length];
    /** Bits of the stored selection that no check box shows; they are kept. */
    private int otherTypes = 0;

    public NewAntWizardPage6(ISelection selection, String title, String description) {
        super("page6");
        setTitle(title);
        setDescription(description);
    }

    public void createControl(Composite parent) {
        Composite c = AntWizardControls.page(parent);
        allTypes = AntWizardControls.button(c, "All object types", SWT.CHECK);
        // When the user clicks the box, its own state is applied again to enable or disable the
        // single-type boxes.
        allTypes.addListener(SWT.Selection, e -> setAllSourceTypes(isAllSourceTypes()));
        for (int i = 0; i < TYPES.length; i++) {
            types[i] = new Button(c, SWT.CHECK);
            types[i].setText(TYPES[i]);
        }
        oldDataAreaFormat = AntWizardControls.button(c, "Generate data areas in the old format", SWT.CHECK);
        setControl(c);
    }

    public boolean isAllSourceTypes() {
        return allTypes.getSelection();
    }

    public void setAllSourceTypes(boolean all) {
        allTypes.setSelection(all);
        for (Button type : types) {
            // The boxes are only disabled, not unchecked, so getSelectedSourceTypes still reports
            // the individual choices while "all" is set.
            type.setEnabled(!all);
        }
    }

    public int getSelectedSourceTypes() {
        int selection = otherTypes;
        for (int i = 0; i < types.length; i++) {
            if (types[i].getSelection()) {
                // Example: boxes 0 and 4 checked and otherTypes 0 give 1 | 16 = 17.
                selection |= 1 << i;
            }
        }
        return selection;
    }

    public void setSelectedSourceTypes(int selection) {
        // -(1 << 17) has every bit from 17 upward set, so only the bits no box shows are kept. For
        // example, 0x20003 stores 0x20000 here and checks boxes 0 and 1.
        otherTypes = selection & -(1 << TYPES.length);
        for (int i = 0; i < types.length; i++) {
            types[i].setSelection((selection & (1 << i)) != 0);
        }
    }

    public boolean isOldDataAreaFormat() {
        return oldDataAreaFormat.getSelection();
    }

    public void setOldDataAreaFormat(boolean b) {
        oldDataAreaFormat.setSelection(b);
    }
}
