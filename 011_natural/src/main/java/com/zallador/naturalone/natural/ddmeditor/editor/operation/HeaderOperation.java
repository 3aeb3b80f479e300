package com.zallador.naturalone.natural.ddmeditor.editor.operation;

import com.zallador.naturalone.natural.auxiliary.ddm.external.DDMModelInvalidInputException;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.AdabasHeader;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.Header;
import com.zallador.naturalone.natural.ddmeditor.editor.DDMEditor;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

/**
 * DDM Editor undo/redo operation for header changes.
 */
public class HeaderOperation extends DDMEditorOperation
{
    /**
     *  The <code>Builder</code> is responsible for building 
     *  complex <code>HeaderOperation</code> objects. 
     */
    public static class Builder extends DDMEditorOperation.Builder
    {
        private Header header;

        /**
         * Constructor for Builder.
         * @param shell Shell
         * @param editor DDMEditor
         * @param operation OperationCode
         */
        public Builder(final Shell shell, final DDMEditor editor, final OperationCode operation)
        {
            super(shell, editor, operation);
        }

        /**
         * Fluent interface. Set current header.
         * @param header Header
         * @return Builder
         */
        public Builder ddmHeader(final Header header)
        {
            this.header = header;
            return this;
        }

        /**
         * Build operation.
         * @return HeaderOperation
         */
        @Override
		public HeaderOperation build()
        {
            return new HeaderOperation(this);
        }
    }

    /** Header */
    private Header header;

    /**
     * Constructor for HeaderOperation.
     * @param label String
    */
    public HeaderOperation(final String label)
    {
        // The header stays null until setHeader is called; with the code OP_NONE, redo and undo
        // do not use it.
        super(label);
    }

    /**
     * Set new header.
     * @param header Header parameter
     */
    void setHeader(final Header header)
    {
        this.header = header;
    }

    /**
     * Return previous modified header.
     * @return Header
     */
    Header getHeader()
    {
        return this.header;
    }

    /**
     * Constructor for HeaderOperation.
     * @param builder Builder
    */
    private HeaderOperation(final Builder builder)
    {
        super(builder);
        // The header object is shared, not copied, so undo and redo change the very instance given
        // to the builder.
        this.header = builder.header;
    }

    /**
     * @see org.eclipse.core.commands.operations.AbstractOperation#execute(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.core.runtime.IAdaptable)
     */
    @Override
	public IStatus execute(final IProgressMonitor monitor, final IAdaptable info) throws ExecutionException
    {
        // Only the database id, file number and default-sequence codes are applied on first
        // execution. Field codes are not passed to the superclass, so they are ignored here.
        switch (getOperation())
        {
            case OP_CHANGE_DBID :
            case OP_CHANGE_FILENUMBER :
            case OP_CHANGE_ADA_DEFAULT_SEQUENCE :
                return redo(monitor, info);
            default :
                return Status.OK_STATUS;
        }
    }

    /**
     * Redo operation.
     * @param monitor IProgressMonitor
     * @param info IAdaptable
     * @return IStatus
     * @see org.eclipse.core.commands.operations.AbstractOperation#redo(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.core.runtime.IAdaptable)
     */
    @Override
	public IStatus redo(final IProgressMonitor monitor, final IAdaptable info) throws ExecutionException
    {
        // This never changes the inherited enabled flag. It stays true, so header operations can
        // always be undone and redone.
        switch (getOperation())
        {
            case OP_CHANGE_DBID :
                // A rejected value is reported as an ExecutionException, and the header keeps
                // whatever the setter left.
                try
                {
                    this.header.setDbid(getNewInt());
                }
                catch (DDMModelInvalidInputException ex)
                {
                    throw new ExecutionException(ex.getMessage(), ex);
                }
                break;
            case OP_CHANGE_FILENUMBER :
                try
                {
                    this.header.setFnr(getNewInt());
                }
                catch (DDMModelInvalidInputException ex)
                {
                    throw new ExecutionException(ex.getMessage(), ex);
                }
                break;
            case OP_CHANGE_ADA_DEFAULT_SEQUENCE :
                try
                {
                    ((AdabasHeader) this.header).setDefaultSequence(getNewString());
                }
                catch (DDMModelInvalidInputException ex)
                {
                    throw new ExecutionException(ex.getMessage(), ex);
                }
                break;
            default :
                break;
        }
        return Status.OK_STATUS;
    }

    /**
     * Undo operation.
     * @param monitor IProgressMonitor
     * @param info IAdaptable
     * @return IStatus
     * @see org.eclipse.core.commands.operations.AbstractOperation#undo(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.core.runtime.IAdaptable)
     */
    @Override
	public IStatus undo(final IProgressMonitor monitor, final IAdaptable info) throws ExecutionException
    {
        switch (getOperation())
        {
            case OP_CHANGE_DBID :
                try
                {
                    this.header.setDbid(getOldInt());
                }
                catch (DDMModelInvalidInputException ex)
                {
                    throw new ExecutionException(ex.getMessage(), ex);
                }
                break;
            case OP_CHANGE_FILENUMBER :
                try
                {
                    this.header.setFnr(getOldInt());
                }
                catch (DDMModelInvalidInputException ex)
                {
                    throw new ExecutionException(ex.getMessage(), ex);
                }
                break;
            case OP_CHANGE_ADA_DEFAULT_SEQUENCE :
                try
                {
                    ((AdabasHeader) this.header).setDefaultSequence(getOldString());
                }
                catch (DDMModelInvalidInputException ex)
                {
                    throw new ExecutionException(ex.getMessage(), ex);
                }
                break;
            default :
                break;
        }
        return Status.OK_STATUS;
    }
}
