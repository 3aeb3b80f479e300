package com.zallador.naturalone.natural.ddmeditor.editor.operation;

import com.zallador.naturalone.natural.auxiliary.bidi.internal.BidiSegmentParser;
import com.zallador.naturalone.natural.auxiliary.bidi.internal.ETextDirection;
import com.zallador.naturalone.natural.auxiliary.ddm.external.DDMModelInvalidInputException;
import com.zallador.naturalone.natural.auxiliary.ddm.external.FormatOption;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.Adabas2Field;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.AdabasField;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.DDM;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.Field;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.VsamField;
import com.zallador.naturalone.natural.ddmeditor.editor.DDMEditor;
import com.zallador.naturalone.natural.ddmeditor.editor.DDMEditorUtil;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * DDM Editor undo/redo operation. Manages the undo and redo of changes done in the editor.
 */
public class DDMEditorOperation extends AbstractOperation
{
    // operation codes
	public enum OperationCode
    {
		OP_NONE,
        OP_ACTION_INSERT,
        OP_ACTION_DELETE,
        OP_ACTION_CUT,
        OP_ACTION_PASTE,
        OP_CHANGE_TYPE,
        OP_CHANGE_LEVEL,
        OP_CHANGE_NAME,
        OP_CHANGE_FORMAT,
        OP_CHANGE_LENGTH,
        OP_CHANGE_LENGTHDYN,
        OP_CHANGE_LENGTHPREC,
        OP_CHANGE_DESCRIPTOR,
        OP_CHANGE_HEADER,
        OP_CHANGE_EDITMASK,
        OP_CHANGE_REMARKS,
        OP_CHANGE_SHORTNAME,
        OP_CHANGE_SUPPRESSION,
        OP_CHANGE_FORMATOPTION,
        OP_CHANGE_DBID,
        OP_CHANGE_FILENUMBER,
        OP_CHANGE_ADA_DEFAULT_SEQUENCE,
        OP_CHANGE_VSAM_AI,
        OP_CHANGE_VSAM_MAXOCCURRENCE,
        OP_CHANGE_VSAM_FLAG_UPGRADE,
        OP_CHANGE_VSAM_FLAG_UNIQUE,
        OP_CHANGE_VSAM_FLAG_SORT,
        OP_CHANGE_VSAM_FLAG_NULL,
        OP_CHANGE_VSAM_REDEFINITION,
        OP_CHANGE_VSAM_REDEFOFFSET,
        OP_CHANGE_VSAM_FILENAME,
        OP_CHANGE_VSAM_ISVIEW,
        OP_CHANGE_VSAM_FNR,
        OP_CHANGE_VSAM_PREFIX,
        OP_CHANGE_VSAM_TYPE,
        OP_CHANGE_VSAM_ISCOMPRESSED,
        OP_CHANGE_VSAM_ZONES,
        OP_CHANGE_VSAM_ISEXTENDEDFILE
	}
	
	/**
	 *  The <code>Builder</code> is responsible for building 
	 *  complex <code>DDMEditorOperation</code> objects. 
	 */
	public static class Builder
	{
		/**
		 * Values the caller never sets keep these defaults: '\0', null, 0, false. The format
		 * options stay null.
		 */
		private Shell shell = null;
		private DDMEditor ownerEditor = null;
		private OperationCode operation;
		private Field field = null;
		private char oldChar = '\0';
		private char newChar = '\0';
		private String oldString = null;
		private String newString = null;
		private int oldInt = 0;
		private int newInt = 0;
		private boolean oldBoolean = false;
		private boolean newBoolean = false;
		private int oldPrec = 0;
		private int newPrec = 0;
		private FormatOption oldFormatOption;
		private FormatOption newFormatOption;


		/**
		 * Constructor for Builder.
		 * @param shell Shell
		 * @param editor DDMEditor
		 * @param operation OperationCode
		 */
		public Builder(final Shell shell, final DDMEditor editor, final OperationCode operation)
		{
			super();
			this.shell = shell;
			this.ownerEditor = editor;
			this.operation = operation;
		}

		/**
		 * Fluent interface. Set current DDM field.
		 * @param field Field
		 * @return Builder
		 */
		public Builder ddmField(final Field field)
		{
			this.field = field;
			return this;
		}

		/**
		 * Fluent interface. Set new String value.
		 * @param newString String
		 * @return Builder
		 */
		public Builder newString(final String newString)
		{
			this.newString = newString;
			return this;
		}

		/**
		 * Fluent interface. Set old String value.
		 * @param oldString String
		 * @return Builder
		 */
		public Builder oldString(final String oldString)
		{
			this.oldString = oldString;
			return this;
		}

		/**
		 * Fluent interface. Set new char value.
		 * @param newChar char type
		 * @return Builder
		 */
		public Builder newChar(final char newChar)
		{
			this.newChar = newChar;
			return this;
		}

		/**
		 * Fluent interface. Set old char value.
		 * @param oldChar char type
		 * @return Builder
		 */
		public Builder oldChar(final char oldChar)
		{
			this.oldChar = oldChar;
			return this;
		}

		/**
		 * Fluent interface. Set new int value.
		 * @param newInt int type
		 * @return Builder
		 */
		public Builder newInt(final int newInt)
		{
			this.newInt = newInt;
			return this;
		}

		/**
		 * Fluent interface. Set old int value.
		 * @param oldInt int type
		 * @return Builder
		 */
		public Builder oldInt(final int oldInt)
		{
			this.oldInt = oldInt;
			return this;
		}

		/**
		 * Fluent interface. Set new boolean value.
		 * @param newBoolean boolean type
		 * @return Builder
		 */
		public Builder newBoolean(final boolean newBoolean)
		{
			this.newBoolean = newBoolean;
			return this;
		}

		/**
		 * Fluent interface. Set old boolean value.
		 * @param oldBoolean boolean type
		 * @return Builder
		 */
		public Builder oldBoolean(final boolean oldBoolean)
		{
			this.oldBoolean = oldBoolean;
			return this;
		}

		/**
		 * Fluent interface. Set new precision value.
		 * @param newPrec int type
		 * @return Builder
		 */
		public Builder newPrec(final int newPrec)
		{
			this.newPrec = newPrec;
			return this;
		}

		/**
		 * Fluent interface. Set old precision value
		 * @param oldPrec int type
		 * @return Builder
		 */
		public Builder oldPrec(final int oldPrec)
		{
			this.oldPrec = oldPrec;
			return this;
		}

		/**
		 * Fluent interface. Set new format option value.
		 * @param newFormatOption FormatOption type
		 * @return Builder
		 */
		public Builder newFormatOption(final FormatOption newFormatOption)
		{
			this.newFormatOption = newFormatOption;
			return this;
		}

		/**
		 * Fluent interface. Set old format option value.
		 * @param oldFormatOption FormatOption type
		 * @return Builder
		 */
		public Builder oldFormatOption(final FormatOption oldFormatOption)
		{
			this.oldFormatOption = oldFormatOption;
			return this;
		}

		/**
		 * Build operation.
		 * @return DDMEditorOperation
		 */
		public DDMEditorOperation build()
		{
			// Each call creates a new operation from the builder's current values, so one builder
			// can produce several operations.
			return new DDMEditorOperation(this);
		}
	}

	/** Shell */
	private Shell shell = null;
	/**  Ddm Editor */
	private DDMEditor ownerEditor = null;
	/**  Kind of operation */
	private OperationCode operation = OperationCode.OP_NONE;

	/** DDM field */
	private Field field = null;

	/** Old char value */
	private char oldChar = '\0';
	/** New char value */
	private char newChar = '\0';

	/** Old string value */
	private String oldString = null;
	/** New string value */
	private String newString = null;

	/** Old int value */
	private int oldInt = 0;
	/** New int value */
	private int newInt = 0;

	/** Old boolean value */
	private boolean oldBoolean = false;
	/** New boolean value */
	private boolean newBoolean = false;

	/** Old precision value */
	private int oldPrec = 0;
	/** New precision value */
	private int newPrec = 0;

	/** Old format option value */
	private FormatOption oldFormatOption;
	/** New format option value */
	private FormatOption newFormatOption;

	/** Performed operation is valid */
	private boolean operationEnabled = true;

	/** Create a new DDMEditorOperation.
	 * @param label String
	 */
	public DDMEditorOperation(final String label)
	{
		// This leaves the operation code OP_NONE, so execute, redo and undo change nothing.
		super(label);
	}

	/**
	 * Constructor for DDMEditorOperation.
	 * 
	 * @param builder Builder that builds this
	 */
	DDMEditorOperation(final Builder builder)
	{
		// Every builder-made operation gets the "Typing" label, whatever its code.
		super(Messages.DDMEditorOperation_Typing);
		this.shell = builder.shell;
		this.ownerEditor = builder.ownerEditor;
		this.operation = builder.operation;
		this.field = builder.field;
		this.oldChar = builder.oldChar;
		this.newChar = builder.newChar;
		this.oldString = builder.oldString;
		this.newString = builder.newString;
		this.oldInt = builder.oldInt;
		this.newInt = builder.newInt;
		this.oldBoolean = builder.oldBoolean;
		this.newBoolean = builder.newBoolean;
		this.oldPrec = builder.oldPrec;
		this.newPrec = builder.newPrec;
		this.oldFormatOption = builder.oldFormatOption;
		this.newFormatOption = builder.newFormatOption;
	}

	/**
	 * @return Shell
	 */
	public Shell getShell()
	{
		return this.shell;
	}

	/**
	 * Returns the owner editor.
	 * @return DDMEditor
	 */
	DDMEditor getOwnerEditor()
	{
		return this.ownerEditor;
	}

	/**
	 * Returns operation identifier.
	 * @return OperationCode
	 */
	OperationCode getOperation()
	{
		return this.operation;
	}

	/**
	 * Return previous modified DDM field.
	 * @return Field
	 */
	Field getField()
	{
		return this.field;
	}

	/**
	 * @return String
	 */
	String getOldString()
	{
		return oldString;
	}
	
	/**
	 * @return String
	 */
	String getNewString()
	{
		return newString;
	}
	
	/**
	 * @return int 
	 */
	int getOldInt()
	{
		return this.oldInt;
	}
	
	/**
	 * @return int
	 */
	int getNewInt()
	{
		return this.newInt;
	}
	
	/**
	 * @return boolean
	 */
	boolean getOldBoolean()
	{
		return this.oldBoolean;
	}
	
	/**
	 * @return boolean
	 */
	boolean getNewBoolean()
	{
		return this.newBoolean;
	}
	
	/**
	 * @see org.eclipse.core.commands.operations.AbstractOperation#execute(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.core.runtime.IAdaptable)
	 */
	public IStatus execute(final IProgressMonitor monitor, final IAdaptable info) throws ExecutionException
	{
		// Only the field-value codes are applied on first execution, by delegating to redo.
		// Insert, delete, cut, paste, format option, VSAM and header codes return OK without
		// changing anything here.
		switch (getOperation())
        {
            case OP_CHANGE_TYPE :
			case OP_CHANGE_LEVEL :
			case OP_CHANGE_NAME :
			case OP_CHANGE_FORMAT :
			case OP_CHANGE_LENGTH :
			case OP_CHANGE_LENGTHDYN :
			case OP_CHANGE_LENGTHPREC :
			case OP_CHANGE_DESCRIPTOR :
			case OP_CHANGE_HEADER :
			case OP_CHANGE_EDITMASK :
			case OP_CHANGE_REMARKS :
			case OP_CHANGE_SHORTNAME :
			case OP_CHANGE_SUPPRESSION :
				return redo(monitor, info);
			default :
			    break;
		}
		return Status.OK_STATUS;
	}
	
	/**
	 * Redo operation
	 * @param monitor IProgressMonitor
	 * @param info IAdaptable
	 * @return IStatus
	 * @exception ExecutionException
	 * @see org.eclipse.core.commands.operations.AbstractOperation#redo(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.core.runtime.IAdaptable)
	 */
	public IStatus redo(final IProgressMonitor monitor, final IAdaptable info) throws ExecutionException
	{
		// setting enabled flag of operation applies to this operation only
		setOperationEnabled(true);
		// The text direction is assigned only in the header and edit-mask cases, once per call.
		final ETextDirection textDirection;
		switch (operation)
		{
		case OP_CHANGE_TYPE :
        	try
        	{
        		field.setType(newChar);
        	}
        	catch (DDMModelInvalidInputException ex)
        	{
        		// The setters are expected to accept these values. With assertions off, the
        		// exception is dropped, the field keeps whatever the setter left, and OK is still
        		// returned.
        		assert false;
        	}
			break;
		case OP_CHANGE_LEVEL :
        	try
        	{
        		field.setLevel(newInt);
        	}
        	catch (DDMModelInvalidInputException ex)
        	{
        		assert false;
        	}
			break;
		case OP_CHANGE_NAME :
        	try
        	{
        		field.setName(newString);
        	}
        	catch (DDMModelInvalidInputException ex)
        	{
        		assert false;
        	}
			break;
		case OP_CHANGE_FORMAT :
        	try
        	{
        		field.setFormat(newChar);
        	}
        	catch (DDMModelInvalidInputException ex)
        	{
        		assert false;
        	}
			break;
		case OP_CHANGE_LENGTH :
		case OP_CHANGE_LENGTHDYN :
		case OP_CHANGE_LENGTHPREC :
        	// All three length codes share this path. Length is set before precision, and newPrec
        	// is 0 unless the builder set it.
        	try
        	{
        		field.setLength(newInt);
        		field.setPrecision(newPrec);
        	}
        	catch (DDMModelInvalidInputException ex)
        	{
        		assert false;
        	}
			break;
        case OP_CHANGE_DESCRIPTOR :
        	try
            {
                // The check must run before setDescriptor, because it reads the descriptor the
                // field still holds. On a VsamField, a change from 'A' or 'X' to anything else
                // disables this operation, so canUndo and canRedo report false afterwards.
                final boolean isVSAMAlternateDescriptorAboutToBeDeleted
                    = isVsamAlternateDescriptorDeleted(field.getDescriptor(), newChar);
                setOperationEnabled(!isVSAMAlternateDescriptorAboutToBeDeleted);
                field.setDescriptor(newChar);
            }
            catch (DDMModelInvalidInputException ex)
            {
                assert false;
            }
			break;
	    case OP_CHANGE_HEADER :
	        try
	        {
	            textDirection  = getOwnerEditor().getTextDirection();
	            // The header is stored after bidi reordering for the editor's text direction. Undo
	            // writes oldString back unchanged, so oldString must already be in stored order.
	            field.setHeader(BidiSegmentParser.reorderText(newString, textDirection));
	        }
	        catch (DDMModelInvalidInputException ex)
	        {
	            assert false;
	        }
			break;
	    case OP_CHANGE_EDITMASK :
	        try
	        {
	            textDirection  = getOwnerEditor().getTextDirection();
                // The edit mask is reordered for the editor's text direction in the same way as
                // the header. Undo restores oldString as given.
                field.setEditMask(BidiSegmentParser.reorderText(newString, textDirection));
	        }
	        catch (DDMModelInvalidInputException ex)
	        {
	            assert false;
	        }
			break;
	    case OP_CHANGE_REMARKS :
	        try
	        {
                field.setRemarks(newString);
	        }
	        catch (DDMModelInvalidInputException ex)
	        {
	            assert false;
	        }
			break;
	    case OP_CHANGE_SHORTNAME :
	        try
	        {
                // The short name is upper-cased unless the owning DDM allows mixed-case short
                // names. With no owning DDM it is stored as entered, and undo always restores
                // oldString unchanged.
                final DDM viewOwnerDDM = field.getDDM();
                if (viewOwnerDDM != null)
                {
                    // field has an owner DDM
                    if (! viewOwnerDDM.areMixedCaseShortNamesEnabled())
                    {
                        // if mixed case short names are not enabled set entered short name to upper case
                        ((AdabasField) field).setShortName(newString.toUpperCase());
                    }
                    else
                    {
                        ((AdabasField) field).setShortName(newString);
                    }
                }
                else
                {
                    // field has no owner DDM
                    ((AdabasField) field).setShortName(newString);
                }
	        }
	        catch (DDMModelInvalidInputException ex)
	        {
	            assert false;
	        }
			break;
	    case OP_CHANGE_SUPPRESSION :
	        try
	        {
                ((AdabasField) field).setSuppression(newChar);
	        }
	        catch (DDMModelInvalidInputException ex)
	        {
	            assert false;
	        }
			break;
		// This cast and the one in undo require an Adabas2Field. Other field types throw
		// ClassCastException.
		case OP_CHANGE_FORMATOPTION :
            ((Adabas2Field) field).setFormatOption(newFormatOption);
			break;
		default :
			break;
		}
		return Status.OK_STATUS;
	}

	/**
	 * @param oldDescriptor Old descriptor
	 * @param newDescriptor New descriptor
	 * @return True, if VSAM alternate index has been deleted by editing its parent field
	 */
	private boolean isVsamAlternateDescriptorDeleted(final char oldDescriptor, final char newDescriptor)
	{
	    // The result is true only for a VsamField whose descriptor leaves 'A' or 'X'. For example,
	    // 'A' to 'X' gives false, and 'X' to ' ' gives true.
	    boolean isVSAMAlternateDescriptorAboutToBeDeleted = false;
        final Field deletethisField = getField();
        if (deletethisField instanceof VsamField)
        {
            // check if the item is a VSAM descriptor whose alternate index will be removed, too
            isVSAMAlternateDescriptorAboutToBeDeleted
                    = ((oldDescriptor == 'A')
                    || (oldDescriptor == 'X'))
                    && (newDescriptor != 'A')
                    && (newDescriptor != 'X');
        }
        return isVSAMAlternateDescriptorAboutToBeDeleted;
	}
	
	/**
	 * Undo operation
	 * @param monitor IProgressMonitor
	 * @param info IAdaptable
	 * @return IStatus
	 * @exception ExecutionException
	 * @see org.eclipse.core.commands.operations.AbstractOperation#undo(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.core.runtime.IAdaptable)
	 */
	public IStatus undo(final IProgressMonitor monitor, final IAdaptable info) throws ExecutionException
	{
		// setting enabled flag of operation applies to this operation only
		setOperationEnabled(true);
		switch (operation)
		{
		case OP_CHANGE_TYPE :
        	try
        	{
        		field.setType(oldChar);
        	}
        	catch (DDMModelInvalidInputException ex)
        	{
        		assert false;
        	}
			break;
		case OP_CHANGE_LEVEL :
        	try
        	{
        		field.setLevel(oldInt);
        	}
        	catch (DDMModelInvalidInputException ex)
        	{
        		assert false;
        	}
			break;
		case OP_CHANGE_NAME :
        	try
        	{
        		field.setName(oldString);
        	}
        	catch (DDMModelInvalidInputException ex)
        	{
        		assert false;
        	}
			break;
		case OP_CHANGE_FORMAT :
        	try
        	{
        	    // format is restored first, then length and precision
        		field.setFormat(oldChar);
                field.setLength(oldInt);
                field.setPrecision(oldPrec);
        	}
        	catch (DDMModelInvalidInputException ex)
        	{
        		assert false;
        	}
			break;
		case OP_CHANGE_LENGTH :
		case OP_CHANGE_LENGTHDYN :
		case OP_CHANGE_LENGTHPREC :
			try
        	{
                field.setLength(oldInt);
                field.setPrecision(oldPrec);
        	}
        	catch (DDMModelInvalidInputException ex)
        	{
        		assert false;
        	}
			break;
        case OP_CHANGE_DESCRIPTOR :
            try
            {
                // The check reads the field's current descriptor before oldChar is restored, and
                // it compares that with oldChar.
                final boolean isVSAMAlternateDescriptorAboutToBeDeleted
                    = isVsamAlternateDescriptorDeleted(field.getDescriptor(), oldChar);
                setOperationEnabled(!isVSAMAlternateDescriptorAboutToBeDeleted);
                field.setDescriptor(oldChar);
            }
            catch (DDMModelInvalidInputException ex)
            {
                assert false;
            }
			break;
	    case OP_CHANGE_HEADER :
            try
            {
                field.setHeader(oldString);
            }
            catch (DDMModelInvalidInputException ex)
            {
                assert false;
            }
			break;
	    case OP_CHANGE_EDITMASK :
            try
            {
                field.setEditMask(oldString);
            }
            catch (DDMModelInvalidInputException ex)
            {
                assert false;
            }
			break;
	    case OP_CHANGE_REMARKS :
            try
            {
                field.setRemarks(oldString);
            }
            catch (DDMModelInvalidInputException ex)
            {
                assert false;
            }
			break;
	    case OP_CHANGE_SHORTNAME :
            try
            {
                ((AdabasField) field).setShortName(oldString);
            }
            catch (DDMModelInvalidInputException ex)
            {
                assert false;
            }
			break;
	    case OP_CHANGE_SUPPRESSION :
            try
            {
                ((AdabasField) field).setSuppression(oldChar);
            }
            catch (DDMModelInvalidInputException ex)
            {
                assert false;
            }
			break;
		case OP_CHANGE_FORMATOPTION :
            ((Adabas2Field) field).setFormatOption(oldFormatOption);
			break;
		default :
			break;
		}
		return Status.OK_STATUS;
	}
	
	/**
	 * @return True, if operation is performed
	 */
	private boolean isOperationEnabled()
	{
		return this.operationEnabled;
	}

	/**
	 * @see org.eclipse.core.commands.operations.AbstractOperation#canRedo()
	 */
	public boolean canRedo()
	{
		// Undo and redo availability both follow the flag that the descriptor check sets, so a
		// disabled operation cannot be undone or redone from history.
		return isOperationEnabled();
	}
	
	/**
	 * @see org.eclipse.core.commands.operations.AbstractOperation#canUndo()
	 */
	public boolean canUndo()
	{
		return isOperationEnabled();
	}
	
	/**
	 * @param operationEnabled True, if operation is performed
	 */
	protected void setOperationEnabled(final boolean operationEnabled)
	{
		this.operationEnabled = operationEnabled;
	}
	
    /**
     * Write error to the status line.
     * 
     * @param errorMessage Error message
     */
    void writeErrorToStatusLine(final String errorMessage)
    {
        // The id stays null when an editor is active or there is no active page. It becomes the
        // view id only when a view is the active part.
        String activeWorkbenchPartId = null;
        if (PlatformUI.getWorkbench() != null)
        {
            IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            if (workbenchWindow.getActivePage() != null)
            {
                IWorkbenchPart activePart = workbenchWindow.getActivePage().getActivePart();

                if (activePart instanceof IEditorPart)
                {
                    activeWorkbenchPartId = null;
                }                
                if (activePart instanceof IViewPart)
                {
                    IViewPart viewPart = (IViewPart) activePart;

                    activeWorkbenchPartId = viewPart.getViewSite().getId();
                }                
            }
        }
        DDMEditorUtil.writeErrorToStatusLine(errorMessage, activeWorkbenchPartId);
    }
}
