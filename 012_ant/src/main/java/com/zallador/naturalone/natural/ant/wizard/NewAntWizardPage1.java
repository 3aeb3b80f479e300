/*
 * First page of the deploy file wizard: it picks a Natural project (from the selection or the
 * combo) and a deploy file name, and shows the deployment options. Each option has a getter and
 * setter through which the wizard reads and fills the page. Choosing a project or pressing one of
 * the two load buttons goes through change, which asks the wizard to reload the pages and then
 * updates whether the wizard can finish. The loaded flag holds back loading and button updates
 * until the page first becomes visible.
 */
package com.zallador.naturalone.natural.ant.wizard;

import com.zallador.naturalone.natural.ant.tools.AntGlobals;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;
import com.zallador.naturalone.natural.common.project.external.NaturalProject;
import com.zallador.naturalone.natural.common.project.external.NaturalProjectException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Project, deploy file and deployment options. Choosing a project loads its deploy file (or the
 * defaults) into all pages.
 */
public class NewAntWizardPage1 extends WizardPage {

    private final ISelection selection;
    /**
     * Stays false until the first setVisible(true). Until then, edits of the deploy file name do
     * not update the buttons.
     */
    private boolean loaded = false;
    private Combo project;
    private Text deployFileName;
    private Combo scope;
    private Button deployFull, upload, retain, timeStampCheck, catalog, stow, neither, delete, scratch, exclude,
            encryption, failOnError;
    private Text catalogRetries, rootDirectory;

    public NewAntWizardPage1(ISelection selection, String title, String description) {
        super("page1");
        setTitle(title);
        setDescription(description);
        this.selection = selection;
    }

    public void createControl(Composite parent) {
        Composite c = AntWizardControls.page(parent);
        project = AntWizardControls.combo(c, "Natural project:", getAntWizard().getNaturalProjects());
        // Passes (false, false), so the wizard is told of a project change without being asked to
        // load the file or the defaults.
        project.addListener(SWT.Selection, e -> change(false, false));
        deployFileName = AntWizardControls.text(c, "Deploy file:", SWT.NONE);
        deployFileName.setText(AntGlobals.ANT_NATURAL_SCRIPT_NAME);
        deployFileName.addListener(SWT.Modify, e -> {
            // The setText just above also fires this listener while the page is being built. The
            // loaded check keeps update, which calls the wizard and its container, from running
            // then.
            if (loaded) {
                update();
            }
        });
        // Asks the wizard to load the deploy file. Without both a project and a file name, only
        // update runs.
        AntWizardControls.button(c, "Load the deploy file", SWT.PUSH).addListener(SWT.Selection, e -> change(true, false));
        // Asks the wizard to load the defaults, with the same precondition as the load button
        // above.
        AntWizardControls.button(c, "Load the defaults", SWT.PUSH).addListener(SWT.Selection, e -> change(false, true));
        scope = AntWizardControls.combo(c, "Deployment scope:", new String[] { "1: changed objects",
                "2: changed objects and their callers", "3: changed objects, their callers and what they call" });
        deployFull = AntWizardControls.button(c, "Deploy all objects", SWT.CHECK);
        upload = AntWizardControls.button(c, "Upload", SWT.CHECK);
        retain = AntWizardControls.button(c, "Retain the sources of unchanged objects", SWT.CHECK);
        timeStampCheck = AntWizardControls.button(c, "Check the server's time stamps", SWT.CHECK);
        // The three radios are siblings in one composite, so SWT keeps only one selected when the
        // user clicks. setSelection from code does not clear the others, so a caller must set all
        // three.
        catalog = AntWizardControls.button(c, "Catalog", SWT.RADIO);
        stow = AntWizardControls.button(c, "Stow", SWT.RADIO);
        neither = AntWizardControls.button(c, "Neither catalog nor stow", SWT.RADIO);
        catalogRetries = AntWizardControls.text(c, "Catalog retries:", SWT.NONE);
        delete = AntWizardControls.button(c, "Delete objects on the server that were deleted in the project", SWT.CHECK);
        scratch = AntWizardControls.button(c, "Scratch server objects", SWT.CHECK);
        exclude = AntWizardControls.button(c, "Use the project's exclude list", SWT.CHECK);
        encryption = AntWizardControls.button(c, "Encrypt passwords", SWT.CHECK);
        failOnError = AntWizardControls.button(c, "Fail on error", SWT.CHECK);
        rootDirectory = AntWizardControls.text(c, "Root directory:", SWT.NONE);
        // Only preselects the project in the combo; loading it waits for setVisible.
        String name = getSelectedProjectName();
        if (name != null) {
            project.setText(name);
        }
        setControl(c);
        // The page starts incomplete until update sees a project and a deploy file name.
        setPageComplete(false);
    }

    /** The first time the page shows (all pages have their controls then), the project is loaded. */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible && !loaded) {
            loaded = true;
            // Loads right away only when a project was preselected; otherwise the page waits for a
            // choice in the combo.
            if (getProjectName().length() > 0) {
                change(false, false);
            }
        }
    }

    private void change(boolean loadFromFile, boolean loadDefaults) {
        // Both values must be present, the file name after trimming, or the wizard is not called.
        // update still runs, so Finish reflects an emptied field.
        if (getProjectName().length() > 0 && getDeployFileName().trim().length() > 0) {
            getAntWizard().performProjectOrDeployFileChange(getProjectName(), getDeployFileName(), loadFromFile, loadDefaults);
        }
        update();
    }

    /** The wizard can finish once a project and a deploy file name are given. */
    private void update() {
        boolean complete = getProjectName().length() > 0 && getDeployFileName().trim().length() > 0;
        // Sets the wizard's finish flag as well as this page's complete flag; updateButtons then
        // makes the dialog re-read both.
        getAntWizard().setCanFinish(complete);
        setPageComplete(complete);
        getContainer().updateButtons();
    }

    /** The project of the selected resource, if it is a Natural project. */
    private String getSelectedProjectName() {
        if (selection instanceof IStructuredSelection && !selection.isEmpty()) {
            // The first selected element is adapted to a resource; an element that cannot be
            // adapted gives null and no preselection.
            IResource resource = Adapters.adapt(((IStructuredSelection) selection).getFirstElement(), IResource.class);
            // The name is returned only when the resource's project is a Natural project.
            if (resource != null && NaturalProject.getNaturalProject(resource.getProject()) != null) {
                return resource.getProject().getName();
            }
        }
        return null;
    }

    private NewAntWizard getAntWizard() {
        // The cast requires the page to belong to a NewAntWizard.
        return (NewAntWizard) getWizard();
    }

    public String getProjectName() {
        return project.getText();
    }

    /** @return the chosen Natural project, null when none */
    public INaturalProject getNaturalProject() {
        try {
            // A NaturalProjectException, for example with no project chosen, is turned into null.
            return NaturalProject.getNaturalProject(getProjectName());
        } catch (NaturalProjectException e) {
            return null;
        }
    }

    public String getDeployFileName() {
        return deployFileName.getText();
    }

    public void setDeployFileName(String file) {
        deployFileName.setText(file);
    }

    public boolean isDeployFull() {
        return deployFull.getSelection();
    }

    public void setDeployFull(boolean full) {
        deployFull.setSelection(full);
    }

    /** @return 1, 2 or 3 */
    public int getDeploymentScope() {
        // getSelectionIndex is -1 when nothing is selected, so this then returns 0, not 1 to 3.
        return scope.getSelectionIndex() + 1;
    }

    public void setDeploymentScope(int deploymentScope) {
        // Clamps to the three items: a value of 1 or less selects the first item, and 3 or more
        // the third. For example, 5 gives max(0, min(2, 4)) = 2, which is scope 3.
        scope.select(Math.max(0, Math.min(2, deploymentScope - 1)));
    }

    public boolean isUpload() {
        return upload.getSelection();
    }

    public void setUpload(boolean b) {
        upload.setSelection(b);
    }

    public boolean isRetainSourcesOfUnchangedFiles() {
        return retain.getSelection();
    }

    public void setRetainSourcesOfUnchangedFiles(boolean b) {
        retain.setSelection(b);
    }

    public boolean isTimeStampCheck() {
        return timeStampCheck.getSelection();
    }

    public void setTimeStampCheck(boolean b) {
        timeStampCheck.setSelection(b);
    }

    public boolean isCatalog() {
        return catalog.getSelection();
    }

    public void setCatalog(boolean b) {
        catalog.setSelection(b);
    }

    public boolean isStow() {
        return stow.getSelection();
    }

    public void setStow(boolean b) {
        stow.setSelection(b);
    }

    public boolean isNeitherCatalogNorStow() {
        return neither.getSelection();
    }

    public void setNeitherCatalogNorStow(boolean b) {
        neither.setSelection(b);
    }

    public String getCatalogRetries() {
        // Returned as typed; nothing here checks that it is a number.
        return catalogRetries.getText();
    }

    public void setCatalogRetries(String retries) {
        catalogRetries.setText(retries);
    }

    public void setCatalogRetries(int retries) {
        setCatalogRetries(String.valueOf(retries));
    }

    public boolean isDelete() {
        return delete.getSelection();
    }

    public void setDelete(boolean b) {
        delete.setSelection(b);
    }

    public boolean isScratchServerObjects() {
        return scratch.getSelection();
    }

    public void setScratchServerObjects(boolean b) {
        scratch.setSelection(b);
    }

    public boolean isExclude() {
        return exclude.getSelection();
    }

    public void setExclude(boolean b) {
        exclude.setSelection(b);
    }

    public boolean isEnablePasswordEncryption() {
        return encryption.getSelection();
    }

    public void setEnablePasswordEncryption(boolean b) {
        encryption.setSelection(b);
    }

    public boolean isEnableFailOnError() {
        return failOnError.getSelection();
    }

    public void setEnableFailOnError(boolean b) {
        failOnError.setSelection(b);
    }

    public String getRootDirectory() {
        return rootDirectory.getText();
    }

    public void setRootDirectory(String path) {
        rootDirectory.setText(path);
    }
}
