/*
 * Lists the workspace's other Natural projects, as the wizard returns them, each with a check box,
 * and keeps the checked names in an AntReferenceDataModel. Checking or unchecking a row adds or
 * removes its name in the model at once. setReferenceDataModel replaces the model and rebuilds the
 * table; model names the workspace lacks are appended so they stay visible and checked. getWizard
 * must return a NewAntWizard, and createControl must have run.
 */
package com.zallador.naturalone.natural.ant.wizard;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * The referenced projects whose files are deployed with the project: the checked Natural
 * projects of the workspace.
 */
public class NewAntWizardPage7 extends WizardPage {

    private Button referenceEnable;
    private Table projects;
    private AntReferenceDataModel referenceDataModel = new AntReferenceDataModel();

    public NewAntWizardPage7(ISelection selection, String title, String description) {
        super("page7");
        setTitle(title);
        setDescription(description);
    }

    public void createControl(Composite parent) {
        Composite c = AntWizardControls.page(parent);
        referenceEnable = AntWizardControls.button(c, "Deploy with the referenced projects", SWT.CHECK);
        projects = AntWizardControls.table(c, SWT.CHECK, "Referenced project");
        projects.addListener(SWT.Selection, e -> {
            // Plain row clicks also send Selection events; only a check box toggle carries
            // SWT.CHECK in detail.
            if (e.detail == SWT.CHECK) {
                TableItem item = (TableItem) e.item;
                if (item.getChecked()) {
                    referenceDataModel.add(item.getText());
                } else {
                    referenceDataModel.remove(item.getText());
                }
            }
        });
        setControl(c);
    }

    /** Lists the other Natural projects and those of the model; the model's are checked. */
    private void refresh() {
        ArrayList<String> names = new ArrayList<String>(Arrays.asList(((NewAntWizard) getWizard()).getNaturalProjects()));
        // Removes the first entry equal to the project's own name. If the model already holds that
        // name, the loop below still appends it.
        names.remove(((NewAntWizard) getWizard()).getProjectName());
        for (String name : referenceDataModel.toStringList()) {
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        projects.removeAll();
        for (String name : names) {
            TableItem item = new TableItem(projects, SWT.NONE);
            item.setText(name);
            // The check state comes from the model alone, so a listed project that is not in the
            // model starts unchecked.
            item.setChecked(referenceDataModel.toStringList().contains(name));
        }
    }

    public boolean isReferenceEnable() {
        return referenceEnable.getSelection();
    }

    public void setReferenceEnable(boolean b) {
        referenceEnable.setSelection(b);
    }

    public AntReferenceDataModel getReferenceDataModel() {
        return referenceDataModel;
    }

    public void setReferenceDataModel(AntReferenceDataModel model) {
        referenceDataModel = model;
        refresh();
    }
}
