/*
 * Collects the path of an XML event file for import and decides whether the wizard may finish.
 * createControl lays out a label, a text field and a browse button. Typing in the field, or a path
 * chosen through the browse dialog, fires modifyText, which runs determinePageComplete. That check
 * trims the text, records it in fileName, ranks problems through the inner MostSevere reporter and
 * shows the worst one on the page. It then pushes the result into both the page and the owning
 * ImporterWizard's complete flag, so the page's wizard must be an ImporterWizard for the cast to
 * work.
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
 * 
 * Wizard page for getting file name
 *
 */
public class FileImporterPage
	extends WizardPage
	implements ModifyListener, SelectionListener
{
	public final static String COPYRIGHT = "(C) Copyright Example Vendor 2008.";

	private Text textFileName;
	/**
	 * Trimmed field text as of the last determinePageComplete call; it stays null until the first
	 * edit, so getFileName returns null before then.
	 */
	private String fileName;

    /**
     * Constructor for file importer page
     * @param pageName
     */
    public FileImporterPage(String pageName) {
		super(pageName);
		setDescription( ITCMessages.getString("Importer.wizard2.desc") );
	}

    /**
     * Create contents for wizard page
     * @param parent
     */
    public void createControl(Composite parent) {

		// Create and set control...
		Composite comp = new Composite(parent, SWT.NONE);
		// Registers the composite as this page's control, which is what the wizard displays for
		// the page.
		setControl(comp);

		GridLayout grid2 = new GridLayout();
		grid2.numColumns = 2;
		comp.setLayout(grid2);

		GridLayout grid1 = new GridLayout();
		grid1.numColumns = 1;
	
		// Create file name field
		GridData gd = null;
		Label label = new Label(comp, SWT.NONE);
		label.setText(ITCMessages.getString("Importer.fileName"));

		Composite fieldComp = new Composite(comp, SWT.NONE);
		// The inner composite reuses the two-column layout, so the text field and the browse
		// button sit side by side inside the second cell of the outer grid.
		fieldComp.setLayout(grid2);
		
		textFileName = new Text(fieldComp, SWT.BORDER);
		textFileName.setEditable(true);
		textFileName.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		gd = new GridData();
		gd.widthHint = 130;
		textFileName.setLayoutData(gd);
    
		Button fileButton = new Button(fieldComp, SWT.PUSH | SWT.CENTER );
		fileButton.setText( ITCMessages.getString( "Importer.browsebutton") );
		fileButton.setToolTipText( ITCMessages.getString( "Importer.browsebuttonflyover") );
		fileButton.addSelectionListener( new SelectionAdapter()
		{
		    public void widgetSelected(SelectionEvent e)
		    {
		    	// Seeds the dialog with the current field text. Setting the field with the result
		    	// fires modifyText, so a browsed file is validated the same way as a typed one.
		    	String name = getFileName( textFileName.getText() );
				if( name != null )
				{
					textFileName.setText( name );
				}
		    }
		});
		
		textFileName.addModifyListener( this );

		// Starts incomplete, so Finish stays disabled until the field has been edited and checked.
		setPageComplete(false);
	}
    
    public void modifyText(ModifyEvent e)
    {
    	determinePageComplete();
    }

    
    public void widgetDefaultSelected(SelectionEvent e)
    {
    	
    }
    
    
    public void widgetSelected(SelectionEvent e)
    {
    	determinePageComplete();
    }

    /**
     * There is no next page
     */
    public boolean canFlipToNextPage()
	{
		// Always false: this is the last page, so Next stays disabled.
		return false;
	}


    /**
     * Determine if page is complete
     */
    public boolean determinePageComplete() {
    	
    	MostSevere errorReporter = new MostSevere();
    	
    	// Trimmed, so text of only spaces counts as empty and gives the missing-name error rather
    	// than a lookup of a blank path.
    	fileName = textFileName.getText().trim();
		if( fileName == null || fileName.length() == 0)
		{
			errorReporter.add( ITCMessages.getString("Importer.fileNameMissing"), IMessageProvider.ERROR );
		}
		else
		{
	    	IPath ip = new Path( fileName );
			// The path is used as given, so a relative name is resolved against the process
			// working directory.
			if( !ip.toFile().exists() )
			{
				errorReporter.add( MessageFormat.format(ITCMessages.getString("Importer.fileNotExist"),fileName), IMessageProvider.ERROR );
			}
		}

    	// Transfer the results of our validation to the page messages.
    	boolean pageComplete = !errorReporter.apply();
    	// apply returns true only for an error, so completeness is its negation; a warning or
    	// information message would still let the page finish.
    	setPageComplete( pageComplete );

    	// Tell the wizard whether this page is complete.
     	((ImporterWizard)getWizard()).complete = pageComplete;
        setPageComplete( pageComplete );

    	return pageComplete;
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
		// Returns a path only when the user picks an existing file whose extension is xml or
		// missing. Cancel, a missing file or any other extension gives null and leaves the field
		// unchanged, the last two after a warning dialog.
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
			if( !ip.toFile().exists() )
			{
				MessageDialog.openWarning( Display.getCurrent().getActiveShell(),
					fileDialog.getText(),
					MessageFormat.format(ITCMessages.getString("Importer.fileNotExist"),path));
				return null;
			}

	    	// Make sure extension is okay, add if missing.
	    	String ext = ip.getFileExtension();
	    	// With no extension ".xml" is appended, so choosing an existing file named events
	    	// returns events.xml; the existence check above was made on the name without it.
	    	if( ext == null )
	    	{
	    		return ip.addFileExtension("xml").toOSString();
	    	}
	    	else if( ext.equalsIgnoreCase("xml") )
	    	{
	    		return path;
	    	}

			// Reached for any other extension, e.g. events.txt; the warning is shown and null is
			// returned below.
			MessageDialog.openWarning( Display.getCurrent().getActiveShell(),
				fileDialog.getText(),
				ITCMessages.getString("EmitterEventListEditor.file_ext_must" ));
		}
		return null;
	}



    private class MostSevere
    {
    	String mostSevereMessage;
    	/**
    	 * Starts below every IMessageProvider severity, so the first add is always kept.
    	 */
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

    		// Strictly greater, so among equal severities the first message added wins; an ERROR
    		// (3) added after a WARNING (2) replaces it.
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
			if( mostSevereMessage == null )
			{
				FileImporterPage.this.setMessage( null );
				FileImporterPage.this.setErrorMessage( null );
				return false;
			}
		
			if( mostSevereSeverity == IMessageProvider.ERROR )
			{
				// An empty error text becomes null, which clears the error area, yet apply still
				// returns true, so the page stays incomplete with no visible message.
				if( mostSevereMessage.length() == 0 )
				{
					mostSevereMessage = null;
				}
				FileImporterPage.this.setMessage( null );
				FileImporterPage.this.setErrorMessage( mostSevereMessage );
				return true;
			}

			FileImporterPage.this.setMessage( mostSevereMessage, mostSevereSeverity );
			FileImporterPage.this.setErrorMessage( null );
			return false;
    	}
    }
}
