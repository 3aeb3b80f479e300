/*
 * Edits a map from each project library to a server library, held in an AntMappingDataModel and
 * shown as a two-column table. Selecting a row copies its server library into the text field. Each
 * edit of that field writes the trimmed text both into the model's map and into the row's second
 * column. setMappingDataModel replaces the model and rebuilds the table, so createControl must
 * have run first.
 */
package com.zallador.naturalone.natural.ant.wizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * The library mapping: the server library each library of the project is deployed to (an empty
 * target skips the library).
 */
public class NewAntWizardPage5 extends WizardPage {

    private Button mappingEnable;
    private Table mappings;
    private Text target;
    private AntMappingDataModel mappingDataModel = new AntMappingDataModel();

    public NewAntWizardPage5(ISelection selection, String title, String description) {
        super("page5");
        setTitle(title);
        setDescription(description);
    }

    public void createControl(Composite parent) {
        Composite c = AntWizardControls.page(parent);
        mappingEnable = AntWizardControls.button(c, "Map the libraries", SWT.CHECK);
        mappings = AntWizardControls.table(c, SWT.SINGLE, "Library", "Server library");
        target = AntWizardControls.text(c, "Server library of the selected library:", SWT.NONE);
        // Setting the text fires the Modify listener below, which writes the same value, trimmed,
        // back into the model.
        mappings.addListener(SWT.Selection, e -> target.setText(((TableItem) e.item).getText(1)));
        target.addListener(SWT.Modify, e -> {
            // With no row selected the edit goes nowhere. setMappingDataModel relies on this: its
            // removeAll clears the selection before target is emptied.
            if (mappings.getSelectionCount() == 1) {
                TableItem item = mappings.getSelection()[0];
                mappingDataModel.getMappings().put(item.getText(0), target.getText().trim());
                item.setText(1, target.getText().trim());
            }
        });
        setControl(c);
    }

    public boolean isMappingEnable() {
        return mappingEnable.getSelection();
    }

    public void setMappingEnable(boolean b) {
        mappingEnable.setSelection(b);
    }

    public AntMappingDataModel getMappingDataModel() {
        return mappingDataModel;
    }

    public void setMappingDataModel(AntMappingDataModel model) {
        mappingDataModel = model;
        mappings.removeAll();
        // The rows follow the key order of getMappings, whichever map type the model uses.
        for (String library : model.getMappings().keySet()) {
            new TableItem(mappings, SWT.NONE).setText(new String[] { library, model.getMappings().get(library) });
        }
        target.setText("");
    }
}
