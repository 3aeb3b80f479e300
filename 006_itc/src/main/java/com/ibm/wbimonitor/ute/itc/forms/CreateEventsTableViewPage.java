/*
 * Builds the events tab of a form editor: a two-column page with the model event table on the left
 * and the emitter event list on the right. createFormContent reads the model file and its name
 * from the editor input, builds both sections, and fills them through two helpers. The helpers
 * must run in this order. createEventList links the list editor and the table editor to each
 * other, so it needs eventTableEditor already set by createModelEventEditor. The configurations
 * page passed to the constructor is handed on to the list editor.
 */
package com.ibm.wbimonitor.ute.itc.forms;

import com.ibm.wbimonitor.ute.itc.ITCEditorInput;
import com.ibm.wbimonitor.ute.itc.ITCMessages;
import com.ibm.wbimonitor.ute.itc.ITCPlugin;
import com.ibm.wbimonitor.ute.itc.list.EmitterEventListEditor;
import com.ibm.wbimonitor.ute.itc.table.ModelEventTableEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public class CreateEventsTableViewPage extends FormPage {
	
	public static final String COPYRIGHT = "Copyright IBM Corporation 2007,2008.";
	
	/**
	 * Set once at construction and passed to each EmitterEventListEditor this page creates.
	 */
	private final ConfigurationsPage configurationsPage;
	/**
	 * Null until createModelEventEditor runs inside createFormContent, and createEventList relies
	 * on it being set by then.
	 */
	private ModelEventTableEditor eventTableEditor;
	
    public CreateEventsTableViewPage(FormEditor editor, ConfigurationsPage configurationsPage) { 
        // "second" is the page id given to FormPage, and the tab label comes from the message
        // bundle.
        super(editor, "second", ITCMessages.getString("EventsTableViewPage.lowertab")); 
        this.configurationsPage = configurationsPage;
    } 

    protected void createFormContent(IManagedForm managedForm) {
    	//The following variables are taken from the file in the editor input
    	String modelFileName = getEditorInput().getName(); 
    	// The cast requires the editor input to be an ITCEditorInput, or this line throws
    	// ClassCastException.
    	IFile modelFile = ((ITCEditorInput)getEditorInput()).getModel(); 
    	
    	/* ****************** EDITOR WINDOW CREATION ******************** */
    	ScrolledForm form = managedForm.getForm(); 
    	FormToolkit toolkit = managedForm.getToolkit(); 
    	form.setText(ITCMessages.getString("EventsTableViewPage.title")); 
    	
    	form.setBackgroundImage(ITCPlugin.getDefault().getImage("formBg")); 
   	 	GridLayout layout = new GridLayout(); 
   	 	layout.numColumns = 2; //One column for the model section, one for the emitter section
   	 	form.getBody().setLayout(layout); 
   	 	
   	 	/* ***************MODEL SECTION CREATION ********************** */
   	 	Section section = toolkit.createSection(form.getBody(), Section.DESCRIPTION | Section.TITLE_BAR);
   	 	toolkit.createCompositeSeparator(section);
   	 	section.setText(ITCMessages.getString("EventsTableViewPage.modelsectiontitle")); 
   	 	section.setDescription(ITCMessages.getString("ConfigurationsPage.desc")); 		

   	 	layout = new GridLayout(); 
   	 	layout.numColumns = 1; 
   	 	GridData gd = new GridData();
   	 	// This GridData replaces the one made just above. The model section grabs vertical space
   	 	// but not horizontal, while the emitter section also uses FILL_HORIZONTAL, so extra width
   	 	// goes to the emitter column.
   	 	gd = new GridData(GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_FILL);
   	 	section.setLayoutData(gd);
   	 	section.setLayout(layout); 
   	 	Composite itcComposite; 
		
   	 	//Create and show model event table
   	 	itcComposite = toolkit.createComposite(section, SWT.NONE); 	 	
 		layout = new GridLayout();
 		layout.numColumns = 1;
 		itcComposite.setLayout(layout);
 		toolkit.paintBordersFor(itcComposite); 		

 		// setClient makes this composite the section's content area, so both editors below must be
 		// parented to it.
 		section.setClient(itcComposite);		
 		// Runs before createEventList so eventTableEditor exists when the two editors are linked.
 		createModelEventEditor(itcComposite, managedForm,modelFileName, modelFile);
 		
   	 	/* ****************EMITTER SECTION CREATION ********************** */
   	 	section = toolkit.createSection(form.getBody(), Section.DESCRIPTION | Section.TITLE_BAR);
   	 	toolkit.createCompositeSeparator(section);
   	 	section.setText(ITCMessages.getString("EventsTableViewPage.emittersectiontitle")); 
   	 	section.setDescription(ITCMessages.getString("EventsTableViewPage.desc")); 	
   	 	
 		layout = new GridLayout();
 		layout.numColumns = 1;
 		gd = new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_FILL);
 		section.setLayoutData(gd);
 		section.setLayout(layout);
 		
 		itcComposite = toolkit.createComposite(section, SWT.NONE); 	 	
 		layout = new GridLayout();
 		layout.numColumns = 1;
 		itcComposite.setLayout(layout);
 		toolkit.paintBordersFor(itcComposite); 		

 		section.setClient(itcComposite);
 		
   	 	/* ***************** CREATE EVENT LIST *********************** */
 		createEventList(itcComposite, toolkit);
    }    
    
    private void createModelEventEditor(Composite parent, IManagedForm managedForm, String modelFileName, IFile modelFile){
    	
    	// The editor gets the model file name and file before createTableEditor builds its
    	// widgets.
    	eventTableEditor = new ModelEventTableEditor(this);
    	eventTableEditor.setModelFileName(modelFileName);
    	eventTableEditor.setModelFile(modelFile);
    	Composite eventTableComposite = managedForm.getToolkit().createComposite(parent, SWT.NONE);
    	GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		eventTableComposite.setLayout(layout);
    	// The table is built in its own one-column composite nested inside the section client.
    	eventTableEditor.createTableEditor(eventTableComposite, managedForm.getToolkit());
    }
    
    private void createEventList(Composite parent, FormToolkit toolkit){
    	
    	// The list editor gets the configurations page from the constructor.
    	EmitterEventListEditor eventListEditor = new EmitterEventListEditor(this, configurationsPage);
		Composite eventListComposite = toolkit.createComposite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		eventListComposite.setLayout(layout);
		eventListEditor.createEventListEditor(eventListComposite, toolkit);
		
		// Since the event list editor and the model event table editor have a
		// dependency on eachother when adding and removing events from both 
		// editors.  we need to set this dependency once they both have been
		// initialized
		eventTableEditor.setEmitterListEditor(eventListEditor);
		eventListEditor.setModelEventTableEditor(eventTableEditor);
    }
}
