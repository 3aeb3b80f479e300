/*
 * Edits the steplib settings the Ant wizard keeps for the project and, per library, in a map from
 * library name to model. The text fields write into the models through Modify listeners, and
 * refresh copies the models back into the fields and into a table sorted by name. While refresh or
 * the row-selection listener set field texts, the updating flag is true, and the listeners that
 * check it skip those writes. setProjectLibraries and the purge button rebuild the map from a
 * library list, keeping the model of each name that is still present. createControl must run
 * before any setter, because every setter ends in refresh and that touches the widgets.
 */
package com.zallador.naturalone.natural.ant.wizard;

import com.zallador.naturalone.natural.ant.tools.AntGlobals;
import com.zallador.naturalone.natural.common.library.external.INaturalLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * The steplibs: those of the project for an unsecured environment, or those of each library
 * (of the project and its referenced projects) for a secured one. Steplibs are entered as
 * names separated by ';'.
 */
public class NewAntWizardPage4 extends WizardPage {

    private Button securityServer;
    private Text projectSteplibs, projectNSV, librarySteplibs, libraryNSV;
    private Table libraries;
    /**
     * setProjectSteplibDataModel replaces this object rather than copying it, and the getter
     * returns the same object, so edits made in the page reach the caller's model.
     */
    private AntSteplibDataModel projectSteplibDataModel = new AntSteplibDataModel();
    /**
     * Keyed by library name, which is also the text of the table's first column; looking a model
     * up by the row text depends on the two matching.
     */
    private HashMap<String, AntSteplibDataModel> librarySteplibDataModels = new HashMap<String, AntSteplibDataModel>();
    private INaturalLibrary[] projectLibraries = new INaturalLibrary[0];
    /**
     * True while refresh or the row-selection listener set field texts, so that the listeners
     * checking it do not write those texts back into a model.
     */
    private boolean updating = false;

    public NewAntWizardPage4(ISelection selection, String title, String description) {
        super("page4");
        setTitle(title);
        setDescription(description);
    }

    public void createControl(Composite parent) {
        Composite c = AntWizardControls.page(parent);
        projectSteplibs = AntWizardControls.text(c, "Project steplibs:", SWT.NONE);
        projectSteplibs.addListener(SWT.Modify, e -> {
            if (!updating) {
                // Reparses the whole field on each edit, so the project model follows the current
                // text.
                projectSteplibDataModel.fromString(projectSteplibs.getText());
            }
        });
        projectNSV = AntWizardControls.text(c, "Project *STEPLIB:", SWT.NONE);
        projectNSV.addListener(SWT.Modify, e -> projectSteplibDataModel.setSteplibNSV(projectNSV.getText().trim()));
        securityServer = AntWizardControls.button(c, "Secured environment: steplibs per library", SWT.CHECK);
        libraries = AntWizardControls.table(c, SWT.SINGLE, "Library", "Steplibs", "*STEPLIB");
        librarySteplibs = AntWizardControls.text(c, "Steplibs of the selected library:", SWT.NONE);
        libraryNSV = AntWizardControls.text(c, "*STEPLIB of the selected library:", SWT.NONE);
        libraries.addListener(SWT.Selection, e -> {
            // Finds the model through the row's name column; every row is built by refresh from a
            // map key.
            AntSteplibDataModel m = librarySteplibDataModels.get(((TableItem) e.item).getText(0));
            // Without the flag, setting librarySteplibs would fire updateSelectedLibrary while
            // libraryNSV still held the previous row's *STEPLIB, and that old value would be
            // stored in the newly selected model.
            updating = true;
            librarySteplibs.setText(String.join(AntGlobals.STEPLIB_DATA_SEPARATOR, m.getSteplibs()));
            libraryNSV.setText(m.getSteplibNSV());
            updating = false;
        });
        librarySteplibs.addListener(SWT.Modify, e -> updateSelectedLibrary());
        libraryNSV.addListener(SWT.Modify, e -> updateSelectedLibrary());
        AntWizardControls.button(c, "Add the libraries of the referenced projects", SWT.PUSH)
                .addListener(SWT.Selection, e -> processAdditionalLibraries());
        AntWizardControls.button(c, "Remove the libraries that no project holds", SWT.PUSH)
                .addListener(SWT.Selection, e -> processPurgeLibraries());
        AntWizardControls.button(c, "Reset the steplibs of all libraries", SWT.PUSH)
                .addListener(SWT.Selection, e -> processResetLibraries());
        setControl(c);
    }

    /**
     * Writes both library fields into the model of the single selected row and redraws that row.
     * With no row selected, as after refresh's removeAll, edits change no model.
     */
    private void updateSelectedLibrary() {
        if (!updating && libraries.getSelectionCount() == 1) {
            TableItem item = libraries.getSelection()[0];
            AntSteplibDataModel m = librarySteplibDataModels.get(item.getText(0));
            m.fromString(librarySteplibs.getText());
            m.setSteplibNSV(libraryNSV.getText().trim());
            // The middle column shows m.toString(), while the field shows the steplibs joined by
            // the separator.
            item.setText(new String[] { m.getLibrary(), m.toString(), m.getSteplibNSV() });
        }
    }

    /**
     * Copies every model into the widgets with the listeners that check updating muted.
     */
    private void refresh() {
        updating = true;
        projectSteplibs.setText(String.join(AntGlobals.STEPLIB_DATA_SEPARATOR, projectSteplibDataModel.getSteplibs()));
        projectNSV.setText(projectSteplibDataModel.getSteplibNSV());
        libraries.removeAll();
        // The TreeSet sorts the names, so the rows come out in alphabetical order whatever the
        // HashMap's order.
        for (String library : new TreeSet<String>(librarySteplibDataModels.keySet())) {
            AntSteplibDataModel m = librarySteplibDataModels.get(library);
            new TableItem(libraries, SWT.NONE).setText(new String[] { library, m.toString(), m.getSteplibNSV() });
        }
        // removeAll dropped the selection, so the library fields are emptied and no longer show a
        // row that is not selected.
        librarySteplibs.setText("");
        libraryNSV.setText("");
        updating = false;
    }

    public AntSteplibDataModel getProjectSteplibDataModel() {
        return projectSteplibDataModel;
    }

    public void setProjectSteplibDataModel(AntSteplibDataModel model) {
        projectSteplibDataModel = model;
        refresh();
    }

    /**
     * Changes the current project model in place, then redisplays it.
     */
    public void setSteplibNSV(String steplibNSV) {
        projectSteplibDataModel.setSteplibNSV(steplibNSV);
        refresh();
    }

    public HashMap<String, AntSteplibDataModel> getLibrarySteplibDataModels() {
        return librarySteplibDataModels;
    }

    public void setLibrarySteplibDataModels(HashMap<String, AntSteplibDataModel> models) {
        librarySteplibDataModels = models;
        refresh();
    }

    public INaturalLibrary[] getProjectLibraries() {
        return projectLibraries;
    }

    /** Takes these libraries: each keeps its steplibs, a new one has none, the others are dropped. */
    public void setProjectLibraries(INaturalLibrary[] libraryList) {
        // null is taken as an empty list, which leaves the map empty.
        projectLibraries = libraryList == null ? new INaturalLibrary[0] : libraryList;
        // A new map, so libraries missing from the list drop out, and names that appear twice
        // share one entry. Example: map {A, B} and list [B, C] give {B with its old steplibs, C
        // new}.
        HashMap<String, AntSteplibDataModel> models = new HashMap<String, AntSteplibDataModel>();
        for (INaturalLibrary library : projectLibraries) {
            AntSteplibDataModel m = librarySteplibDataModels.get(library.getName());
            models.put(library.getName(), m != null ? m : newLibraryModel(library.getName()));
        }
        setLibrarySteplibDataModels(models);
    }

    /** Adds the libraries of the referenced projects that are not listed yet. */
    public void processAdditionalLibraries() {
        ArrayList<INaturalLibrary> newList = new ArrayList<INaturalLibrary>();
        // The wizard receives the current libraries and fills newList. Each library it puts there
        // gets a fresh model, which replaces any entry already under that name.
        projectLibraries = ((NewAntWizard) getWizard()).getNaturalLibrariesFromAllReferencedProjects(projectLibraries, newList);
        for (INaturalLibrary library : newList) {
            librarySteplibDataModels.put(library.getName(), newLibraryModel(library.getName()));
        }
        refresh();
    }

    /** Drops the libraries that neither the project nor a referenced project holds. */
    public void processPurgeLibraries() {
        // Both arguments are null; the returned list then goes through setProjectLibraries, so
        // libraries still found keep their steplibs.
        setProjectLibraries(((NewAntWizard) getWizard()).getNaturalLibrariesFromAllReferencedProjects(null, null));
    }

    /** Clears the steplibs of every library. */
    public void processResetLibraries() {
        // The models are changed in place, so a map obtained earlier through
        // getLibrarySteplibDataModels also shows the reset.
        for (AntSteplibDataModel m : librarySteplibDataModels.values()) {
            m.fromString("0;");
            m.setSteplibNSV("");
        }
        refresh();
    }

    private AntSteplibDataModel newLibraryModel(String library) {
        AntSteplibDataModel m = new AntSteplibDataModel(library);
        // A new library starts from the same value the reset button writes.
        m.fromString("0;");
        return m;
    }

    public boolean isSecurityServer() {
        // Only the check box state; the page does not enable or disable the library table by it.
        return securityServer.getSelection();
    }

    public void setSecurityServer(boolean b) {
        securityServer.setSelection(b);
    }
}
