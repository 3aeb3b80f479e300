/*
 * Offers the same file-name field and XML browse dialog as a reusable block that can sit on any
 * WizardPage. The host page is passed in, and createControl builds the widgets inside the given
 * parent. Every edit runs validate, whose inner MostSevere reporter writes the worst problem into
 * the host page's message area. Unlike the page version, it leaves page completion to the caller
 * through validate's boolean result. It checks that the file exists only when validateFileExists
 * has been set, both for typed text and when browsing.
 */
package com.ibm.wbimonitor.ute.itc.list;

import com.ibm.wbimonitor.ute.itc.ITCMessages;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Composite panel for getting file name
 *
 */

public class FileImporterPanel
	implements ModifyListener, SelectionListener {
	
	public final static String COPYRIGHT = "Copyright Example Vendor 2008.";
	        
	private WizardPage page;
	private Text textFileName;
	private String fileName;
	private String fileNameLabel;
	/**
	 * False by default, so unless the caller turns it on, any non-blank name passes validate and
	 * the browse dialog accepts paths that don't exist.
	 */
	private boolean validateFileExists = false;

    /**
     * Constructor for file importer panel
     * @param page
     * @param fileNameLabel
     */
    public FileImporterPanel(WizardPage page, String fileNameLabel) {
		// The page is held only to receive messages; the panel never calls setControl or
		// setPageComplete on it.
		this.page = page;
		this.fileNameLabel = fileNameLabel;
	}

    /**
	 * @param validateFileExists
	 *            the validateFileExists to set
	 */
	public void setValidateFileExists(boolean validateFileExists) {
		this.validateFileExists = validateFileExists;
	}

	/**
	 * @return the validateFileExists
	 */
	public boolean isValidateFileExists() {
		return validateFileExists;
	}

	/**
     * Create contents for the panel
     * @param parent
     */
    public void createControl(Composite parent) {

		// Create control...
		Composite comp = new Composite(parent, SWT.NONE);

		GridLayout grid2 = new GridLayout();
		grid2.numColumns = 2;
		comp.setLayout(grid2);

		GridLayout grid1 = new GridLayout();
		grid1.numColumns = 1;
	
		// Create file name field
		GridData gd = null;
		Label label = new Label(comp, SWT.NONE);
		label.setText(fileNameLabel);

		Composite fieldComp = new Composite(comp, SWT.NONE);
		fieldComp.setLayout(grid2);
		
		textFileName = new Text(fieldComp, SWT.BORDER);
		textFileName.setEditable(true);
		textFileName.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		// Aligned to the start of its cell and grabbing extra space in both directions, with a
		// 130-pixel width hint.
		gd = new GridData(SWT.BEGINNING, SWT.CENTER, true, true);
		gd.widthHint = 130;
		textFileName.setLayoutData(gd);
    
		Button fileButton = new Button(fieldComp, SWT.PUSH | SWT.CENTER );
		fileButton.setText( ITCMessages.getString( "Importer.browsebutton") );
		fileButton.setToolTipText( ITCMessages.getString( "Importer.browsebuttonflyover") );
		fileButton.addSelectionListener( new SelectionAdapter()
		{
		    public void widgetSelected(SelectionEvent e)
		    {
		    	// Setting the field with a browsed name fires modifyText, so validate runs for it
		    	// too.
		    	String name = getFileName( textFileName.getText() );
				if( name != null )
				{
					textFileName.setText( name );
				}
		    }
		});
		
		// Registered only after the widgets exist; dispose removes it again unless the field is
		// already disposed.
		textFileName.addModifyListener( this );
	}
    
    public void modifyText(ModifyEvent e)
    {
    	validate();
    }

    
    public void widgetDefaultSelected(SelectionEvent e)
    {
    	
    }
    
    
    public void widgetSelected(SelectionEvent e)
    {
    	validate();
    }

    /**
     * There is no next page
     */
    public boolean canFlipToNextPage()
	{
		// Always false; the panel itself doesn't allow moving to a next page.
		return false;
	}


    /**
     * Validate the file name and report problems on the page
     */
    public boolean validate() {
    	
    	// validate returns true when no ERROR was reported: blank text gives the missing-name
    	// error and false, while "a.xml" with validateFileExists off gives true.
    	MostSevere errorReporter = new MostSevere();
    	
    	// Stored after trimming even when invalid, so getFileName reflects the last text checked,
    	// not the last valid one.
    	fileName = textFileName.getText().trim();
		if( fileName == null || fileName.length() == 0)
		{
			errorReporter.add( ITCMessages.getString("Importer.fileNameMissing"), IMessageProvider.ERROR );
		}
		else
		{
			// The existence check is skipped entirely when the flag is off, and typed text gets no
			// extension check here.
			if (validateFileExists ) {
				IPath ip = new Path(fileName);
				if (!ip.toFile().exists()) {
					errorReporter
							.add(MessageFormat.format(ITCMessages
									.getString("Importer.fileNotExist"),
									fileName), IMessageProvider.ERROR);
				}
			}
		}

    	// Transfer the results of our validation to the page messages.
    	return !errorReporter.apply();
    }


    /**
     * @return
     */
    public String getFileName() {
        return fileName;
    }


	public void dispose() {
		if (!textFileName.isDisposed())
			textFileName.removeModifyListener(this);
	}

    
	/**
	 * Get file name
	 */
	private String getFileName( String path )
	{
		FileDialog fileDialog = new FileDialog( Display.getCurrent().getActiveShell(), SWT.OPEN );
		fileDialog.setText( ITCMessages.getString("EmitterEventListEditor.import_event_file") );

		if( path != null )
		{
			fileDialog.setFileName( path );
		}
		fileDialog.setFilterExtensions( new String[] {"*.xml"} );
		path = fileDialog.open(); 
		if( path != null )
		{
	    	IPath ip = new Path( path );
			// Same flag as validate: with it off, a name that doesn't exist yet is still accepted
			// and goes on to the extension rules below.
			if (validateFileExists && !ip.toFile().exists()) {
				MessageDialog
						.openWarning(
								Display.getCurrent().getActiveShell(),
								fileDialog.getText(),
								MessageFormat
										.format(
												ITCMessages
														.getString("Importer.fileNotExist"),
												path));
				return null;
			}

	    	// Make sure extension is okay, add if missing.
	    	String ext = ip.getFileExtension();
	    	if( ext == null )
	    	{
	    		// A name with no extension gets ".xml", so picking report gives report.xml; any
	    		// extension other than xml, in any letter case, falls through to the warning and
	    		// null.
	    		return ip.addFileExtension("xml").toOSString();
	    	}
	    	else if( ext.equalsIgnoreCase("xml") )
	    	{
	    		return path;
	    	}

			MessageDialog.openWarning( Display.getCurrent().getActiveShell(),
				fileDialog.getText(),
				ITCMessages.getString("EmitterEventListEditor.file_ext_must" ));
		}
		return null;
	}



    private class MostSevere
    {
    	String mostSevereMessage;
    	int mostSevereSeverity = Integer.MIN_VALUE;
    	
    	public MostSevere()
    	{
    	}
    	
    	public void add( String message, int severity )
    	{
    		assert severity == IMessageProvider.NONE  ||
				severity == IMessageProvider.INFORMATION ||
				severity == IMessageProvider.WARNING ||
				severity == IMessageProvider.ERROR;

    		// Keeps only a strictly more severe message, so the first of equal severities wins;
    		// starting from Integer.MIN_VALUE means the first add always sticks.
    		if( mostSevereSeverity < severity )
    		{
    			mostSevereMessage = message;
    			mostSevereSeverity = severity;
    		}
    	}
    	

    	/**
    	 * Tell the page about the messages.
    	 */
    	public boolean apply()
    	{
			// No message means validation passed, so both the information and error areas on the
			// host page are cleared.
			if (mostSevereMessage == null) {
				page.setMessage(null);
				page.setErrorMessage(null);
				return false;
			}
		
			if( mostSevereSeverity == IMessageProvider.ERROR )
			{
				// An empty error text is turned into null to clear the error area, but true is
				// still returned, so validate reports failure.
				if( mostSevereMessage.length() == 0 )
				{
					mostSevereMessage = null;
				}
				page.setMessage(null);
				page.setErrorMessage(mostSevereMessage);
				return true;
			}

			// A warning or information message is shown with its own severity and doesn't count as
			// failure.
			page.setMessage( mostSevereMessage, mostSevereSeverity );
			page.setErrorMessage( null );
			return false;
    	}
    }
	/**
	 * @return the COPYRIGHT constant
	 */
	public static String getCOPYRIGHT() {
		return COPYRIGHT;
	}
	/**
	 * @return the page
	 */
	public WizardPage getPage() {
		return page;
	}
	/**
	 * @return the textFileName
	 */
	public Text getTextFileName() {
		return textFileName;
	}
}
