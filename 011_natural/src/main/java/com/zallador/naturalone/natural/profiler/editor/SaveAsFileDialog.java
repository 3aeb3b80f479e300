/*
 * Presents a Save As dialog where the user picks a workspace folder, a file name and an XML or CSV
 * file type, and hands back the chosen workspace path. Edits in the folder tree or name field and
 * changes of the file type all lead to validatePage, which sets the error message and enables or
 * disables OK. Changing the type rewrites the name's extension. On OK a missing extension is added
 * and an existing file triggers a replace prompt. setOriginalName must be called before open,
 * because the name is copied into the controls only while the contents are built.
 */
package com.zallador.naturalone.natural.profiler.editor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.ide.IDEWorkbenchMessages;
import org.eclipse.ui.internal.ide.misc.ResourceAndContainerGroup;

/**
 * Dialog for saving an object to a file. The filename may be modified during the selection process.
 */
public class SaveAsFileDialog extends TitleAreaDialog
{

    private static final String XML_EXTENSION = "xml"; //$NON-NLS-1$
    private static final String CSV_EXTENSION = "csv"; //$NON-NLS-1$

    private ResourceAndContainerGroup resourceGroup;
    private Combo fileTypeCombo;
    /**
     * Chosen path; it stays null unless okPressed gets past the overwrite question, so Cancel or
     * closing the window leaves it null.
     */
    private IPath result;
    /**
     * Name put into the name field when contents are built; null leaves the field empty and the
     * combo on XML.
     */
    private String originalName;
    /**
     * Copy of the combo's CSV choice taken when the combo is disposed, read by isCsv once the
     * widget is gone.
     */
    private boolean csvSelected;

    /**
     * Creates the dialog for the given parent shell.
     */
    public SaveAsFileDialog(Shell parentShell)
    {
        super(parentShell);
        // Adds the sheet style to whatever shell style the superclass already set, keeping its
        // other bits.
        setShellStyle(getShellStyle() | SWT.SHEET);
    }

    public void setOriginalName(String originalName)
    {
        this.originalName = originalName;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.TitleAreaDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    protected Control createDialogArea(Composite parent)
    {
        // The TitleAreaDialog area holds the title and message; the controls go into a nested
        // composite so they get the dialog margins set below.
        Composite parentComposite = (Composite) super.createDialogArea(parent);

        Composite composite = new Composite(parentComposite, SWT.NONE);
        // GridLayout
        GridLayout layout = new GridLayout();
        layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
        layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
        layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
        layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
        composite.setLayout(layout);

        // GridData
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        composite.setFont(parentComposite.getFont());

        Listener listener = new Listener()
        {
            public void handleEvent(Event event)
            {
                // Each change in the folder tree or name field revalidates, so OK is enabled only
                // while the input passes every check.
                validatePage();
            }
        };

        resourceGroup = new ResourceAndContainerGroup(composite, listener, IDEWorkbenchMessages.SaveAsDialog_fileLabel,
                IDEWorkbenchMessages.SaveAsDialog_file);
        // Existing files may be chosen here; overwriting is confirmed in okPressed instead of
        // being rejected by the group.
        resourceGroup.setAllowExistingResources(true);
        Composite fileTypeComposite = new Composite(composite, SWT.NONE);
        GridLayout fileTypeLayout = new GridLayout(2, false);
        fileTypeLayout.marginWidth = 0;
        fileTypeLayout.marginHeight = 2;
        fileTypeLayout.horizontalSpacing = 8;
        fileTypeComposite.setLayout(fileTypeLayout);
        GridData fileTypeCompGD = new GridData(SWT.FILL, SWT.CENTER, true, false);
        fileTypeCompGD.minimumHeight = 28;
        fileTypeComposite.setLayoutData(fileTypeCompGD);

        Label fileTypeLabel = new Label(fileTypeComposite, SWT.NONE);
        fileTypeLabel.setText("File type:"); //$NON-NLS-1$

        fileTypeCombo = new Combo(fileTypeComposite, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
        // Item order matters: index 0 is XML and index 1 is CSV, and isCsv, initializeControls and
        // updateFileExtension all test for index 1.
        fileTypeCombo.setItems(new String[] {"XML (*." + XML_EXTENSION + ")", "CSV (*." + CSV_EXTENSION + ")"}); //$NON-NLS-3$ //$NON-NLS-4$
        fileTypeCombo.select(0);
        GridData comboGD = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // Pins the combo row to the combo's preferred height so the grid cannot squeeze it below
        // what it needs.
        comboGD.minimumHeight = fileTypeCombo.computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
        comboGD.heightHint = fileTypeCombo.computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
        fileTypeCombo.setLayoutData(comboGD);
        fileTypeCombo.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // Only user selections reach this; a programmatic select does not fire selection
                // listeners in SWT, so initializeControls never rewrites the name.
                updateFileExtension();
            }
        });
        // The selection is kept so isCsv still answers after the dialog has closed.
        fileTypeCombo.addListener(SWT.Dispose, event -> csvSelected = fileTypeCombo.getSelectionIndex() == 1);

        // set title message for dialog
        this.setTitle("Save As"); //$NON-NLS-1$
        this.setMessage("Save file to another location."); //$NON-NLS-1$

        // Lays out the whole subtree again on every resize so the nested rows follow the dialog
        // size.
        parentComposite.addListener(SWT.Resize, event -> parentComposite.layout(true, true));

        return parentComposite;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.window.Window#createContents(org.eclipse.swt.widgets.Composite)
     */
    protected Control createContents(Composite parent)
    {
        // super.createContents builds the dialog area and the button bar, so from here on the OK
        // button exists and validatePage can disable it.
        Control contents = super.createContents(parent);
        initializeControls();
        // Runs once before the dialog shows, so an empty or invalid prefilled name starts with OK
        // disabled.
        validatePage();
        return contents;
    }

    private void initializeControls()
    {
        if (originalName != null)
        {
            resourceGroup.setResource(originalName);
            // Case-insensitive match: "Trace.CSV" selects CSV; any other ending, including no
            // extension, selects XML.
            String lowerName = originalName.toLowerCase();

            if (lowerName.endsWith("." + CSV_EXTENSION))
            {
                fileTypeCombo.select(1);
            }
            else
            {
                fileTypeCombo.select(0);
            }
        }
    }

    private void updateFileExtension()
    {
        // Guards calls made before createDialogArea has built both controls.
        if (resourceGroup == null || fileTypeCombo == null)
            return;

        String resource = resourceGroup.getResource();
        if (resource == null || resource.trim().isEmpty())
            return;

        // Only the text after the last dot is replaced: "a.b.xml" with CSV chosen becomes
        // "a.b.csv", and "data" becomes "data.csv".
        int dot = resource.lastIndexOf('.');

        // A dot at index 0 is not taken as the start of an extension, so ".profile" keeps its
        // whole text and becomes ".profile.xml".
        if (dot > 0)
        {
            resource = resource.substring(0, dot);
        }

        String extension = fileTypeCombo.getSelectionIndex() == 1 ? CSV_EXTENSION : XML_EXTENSION;
        resource = resource + "." + extension; //$NON-NLS-1$

        resourceGroup.setResource(resource);

        // The name is set programmatically here, so validation is run directly to refresh the
        // message and OK state.
        validatePage();
    }

    public boolean isCsv()
    {
        // Answers false before the combo exists; after disposal it falls back to csvSelected,
        // since a disposed widget cannot be queried.
        return fileTypeCombo != null
                && (fileTypeCombo.isDisposed() ? csvSelected : fileTypeCombo.getSelectionIndex() == 1);
    }

    public String getFileExtension()
    {
        return isCsv() ? CSV_EXTENSION : XML_EXTENSION;
    }

    public IPath getResult()
    {
        return result;
    }

    /**
     * Returns whether the input is acceptable and also sets the error message and OK state. Checks
     * run in order (group validity, open project, legal file name) and the first failure wins.
     */
    private boolean validatePage()
    {
        // The modify listener can fire while the group is still being constructed, before this
        // field is assigned.
        if (resourceGroup == null)
            return false;

        if (!resourceGroup.areAllValuesValid())
        {
            // if blank name then fail silently
            if (!resourceGroup.getResource().isEmpty())
            {
                setErrorMessage(resourceGroup.getProblemMessage());
            }
            else
            {
                setErrorMessage(null);
            }
            setDialogComplete(false);
            return false;
        }

        String resourceName = resourceGroup.getResource();
        IWorkspace workspace = ResourcesPlugin.getWorkspace();

        IPath fullPath = resourceGroup.getContainerFullPath();
        if (fullPath != null)
        {
            // validate the container name
            String projectName = fullPath.segment(0);
            if (projectName != null)
            {
                IStatus result = workspace.validateName(projectName, IResource.PROJECT);
                if (result.isOK())
                {
                    IProject project = workspace.getRoot().getProject(projectName);
                    if (!project.isOpen())
                    {
                        setErrorMessage(IDEWorkbenchMessages.SaveAsDialog_closedProjectMessage);
                        setDialogComplete(false);
                        return false;
                    }
                }
            }
        }

        // Checks the typed name alone as a workspace file name, separately from the container
        // check above.
        IStatus result = workspace.validateName(resourceName, IResource.FILE);
        if (!result.isOK())
        {
            setErrorMessage(result.getMessage());
            setDialogComplete(false);
            return false;
        }

        setErrorMessage(null);
        setDialogComplete(true);
        return true;
    }

    private void setDialogComplete(boolean value)
    {
        // The OK button is null until the button bar is created; calls made before that only set
        // the message.
        if (getButton(IDialogConstants.OK_ID) != null)
        {
            getButton(IDialogConstants.OK_ID).setEnabled(value);
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    protected void createButtonsForButtonBar(Composite parent)
    {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    protected void okPressed()
    {
        // Joins folder and typed name; the extension is added only when the name has none, so
        // "run" with CSV chosen becomes "run.csv".
        IPath path = resourceGroup.getContainerFullPath().append(resourceGroup.getResource());
        if (path.getFileExtension() == null)
        {
            path = path.addFileExtension(getFileExtension());
        }

        IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(path);

        if (file.exists())
        {
            String question = "File '" + path.toString() + "' already exists. Do you want to replace it?"; //$NON-NLS-1$ //$NON-NLS-2$

            MessageDialog dialog = new MessageDialog(getShell(), "Question", //$NON-NLS-1$
                    null, question, MessageDialog.QUESTION, new String[] { "Yes", "No", "Cancel" }, 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

            // Yes (0) goes on to save, No (1) returns with this dialog still open so the name can
            // be changed, and any other result cancels the whole Save As dialog.
            int overwrite = dialog.open();
            switch (overwrite)
            {
                case 0:
                    break;
                case 1:
                    return;
                default:
                    cancelPressed();
                    return;
            }
        }

        // The path is stored only after the replace question has been answered with Yes, or when
        // no file was in the way.
        result = path;
        close();
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    protected void configureShell(Shell shell)
    {
        super.configureShell(shell);
        shell.setText("Save As");

        PlatformUI.getWorkbench().getHelpSystem().setHelp(shell, null);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#isResizable()
     */
    protected boolean isResizable()
    {
        // The resize listener added in createDialogArea keeps the contents laid out as the user
        // resizes.
        return true;
    }
}
