/*
 * Reads a workspace file into a DDM model in init, then createPartControl builds header text
 * fields and an eleven-column field table over that model. Each edit becomes a DDMEditorOperation
 * or HeaderOperation and goes through run. run executes the operation directly, compares the shown
 * value before and after, and adds the operation to the workbench history only when the model
 * changed. A history listener refreshes the widgets whenever an operation of this editor's undo
 * context is added, undone or redone. init must run before createPartControl, which needs ddm and
 * undoContext; dispose removes the listener and this context's history.
 */
package com.zallador.naturalone.natural.ddmeditor.editor;

import com.zallador.naturalone.natural.auxiliary.bidi.internal.ETextDirection;
import com.zallador.naturalone.natural.auxiliary.ddm.external.DDMModelInvalidInputException;
import com.zallador.naturalone.natural.auxiliary.ddm.external.DDMSourceManager;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.AdabasField;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.AdabasHeader;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.DDM;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.Field;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.Header;
import com.zallador.naturalone.natural.ddmeditor.editor.operation.DDMEditorOperation;
import com.zallador.naturalone.natural.ddmeditor.editor.operation.DDMEditorOperation.OperationCode;
import com.zallador.naturalone.natural.ddmeditor.editor.operation.HeaderOperation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IOperationHistoryListener;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.ObjectUndoContext;
import org.eclipse.core.commands.operations.OperationHistoryEvent;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.operations.RedoActionHandler;
import org.eclipse.ui.operations.UndoActionHandler;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.EditorPart;

/**
 * The DDM editor: shows the header and the fields (a table) of a DDM source and changes them
 * through DDMEditorOperation and HeaderOperation in the workbench's operation history, so that
 * Edit > Undo and Redo take the changes back and forth. The model is not written back to the file.
 */
public class DDMEditor extends EditorPart
{
	/**
	 * Column titles double as the cell editors' property names; FieldModifier.indexOf turns a
	 * property back into its position, and position i means the same field in getText, CODES and
	 * the switch of changeField, so all four must keep this order.
	 */
	private static final String[] COLUMNS = {"Level", "Type", "Short name", "Name", "Format", "Length", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		"Descriptor", "Suppression", "Header", "Edit mask", "Remarks"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	/**
	 * CODES[i] is the operation code for table column i; changeField indexes it by column, so it
	 * must have the same length and order as COLUMNS.
	 */
	private static final OperationCode[] CODES = {OperationCode.OP_CHANGE_LEVEL, OperationCode.OP_CHANGE_TYPE,
		OperationCode.OP_CHANGE_SHORTNAME, OperationCode.OP_CHANGE_NAME, OperationCode.OP_CHANGE_FORMAT,
		OperationCode.OP_CHANGE_LENGTH, OperationCode.OP_CHANGE_DESCRIPTOR, OperationCode.OP_CHANGE_SUPPRESSION,
		OperationCode.OP_CHANGE_HEADER, OperationCode.OP_CHANGE_EDITMASK, OperationCode.OP_CHANGE_REMARKS};

	/**
	 * The parsed model; operations change its header and fields in place, and the table shows
	 * those same field objects.
	 */
	private DDM ddm;
	/**
	 * Created in init from this editor; every operation is tagged with it, so the listener, the
	 * undo/redo handlers and dispose only touch this editor's operations.
	 */
	private IUndoContext undoContext;
	/**
	 * Left to right until createPartControl reads the parent's style.
	 */
	private ETextDirection textDirection = ETextDirection.LEFT_TO_RIGHT;
	private TableViewer viewer;
	private Text dbid;
	private Text fnr;
	/**
	 * Stays null when the header is not an AdabasHeader; refresh checks for that.
	 */
	private Text sequence;
	private UndoActionHandler undoAction;
	private RedoActionHandler redoAction;

	/**
	 * run adds an operation only after executing it, so OPERATION_ADDED is when the widgets catch
	 * up with a new change; UNDONE and REDONE repaint after Edit > Undo and Redo. Operations of
	 * other contexts are ignored.
	 */
	private final IOperationHistoryListener historyListener = new IOperationHistoryListener()
	{
		public void historyNotification(final OperationHistoryEvent event)
		{
			int type = event.getEventType();
			if ((type == OperationHistoryEvent.OPERATION_ADDED || type == OperationHistoryEvent.UNDONE
				|| type == OperationHistoryEvent.REDONE) && event.getOperation().hasContext(undoContext))
			{
				refresh();
			}
		}
	};

	/**
	 * Reads the file line by line in its own charset and parses the lines into the model. Any read
	 * or parse failure becomes a PartInitException prefixed with the file name, so the editor does
	 * not open. The undo context and listener are created only after a successful parse; after a
	 * failure undoContext stays null, and dispose checks for that.
	 */
	public void init(final IEditorSite site, final IEditorInput input) throws PartInitException
	{
		setSite(site);
		setInput(input);
		setPartName(input.getName());
		if (!(input instanceof IFileEditorInput))
		{
			throw new PartInitException("The DDM editor opens workspace files"); //$NON-NLS-1$
		}
		IFile file = ((IFileEditorInput) input).getFile();
		List<String> lines = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(file.getContents(), file.getCharset())))
		{
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				lines.add(line);
			}
			ddm = DDMSourceManager.sourceToModel(lines.toArray(new String[0]), false);
		}
		catch (CoreException | IOException | DDMModelInvalidInputException e)
		{
			throw new PartInitException(file.getName() + ": " + e.getMessage()); //$NON-NLS-1$
		}
		undoContext = new ObjectUndoContext(this);
		getOperationHistory().addOperationHistoryListener(historyListener);
	}

	public void createPartControl(final Composite parent)
	{
		// Only the RIGHT_TO_LEFT bit of the parent's style decides the direction.
		textDirection = (parent.getStyle() & SWT.RIGHT_TO_LEFT) != 0 ? ETextDirection.RIGHT_TO_LEFT : ETextDirection.LEFT_TO_RIGHT;
		Composite composite = new Composite(parent, SWT.NONE);
		// Eight grid columns: the title label and the label/text pairs (three pairs for Adabas,
		// two otherwise) use at most seven cells. The table spans all eight, so it wraps onto its
		// own row below.
		composite.setLayout(new GridLayout(8, false));
		Header header = ddm.getHeader();
		new Label(composite, SWT.NONE).setText("DDM " + header.getName() + "  TYPE=" + header.getType()); //$NON-NLS-1$ //$NON-NLS-2$
		dbid = headerText(composite, "DBID", OperationCode.OP_CHANGE_DBID); //$NON-NLS-1$
		fnr = headerText(composite, "FNR", OperationCode.OP_CHANGE_FILENUMBER); //$NON-NLS-1$
		// The default sequence exists only on an AdabasHeader, so no field is built for other
		// headers.
		sequence = header instanceof AdabasHeader ? headerText(composite, "Sequence", OperationCode.OP_CHANGE_ADA_DEFAULT_SEQUENCE) : null; //$NON-NLS-1$

		viewer = new TableViewer(composite, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 8, 1));
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLinesVisible(true);
		CellEditor[] editors = new CellEditor[COLUMNS.length];
		for (int i = 0; i < COLUMNS.length; i++)
		{
			TableColumn column = new TableColumn(viewer.getTable(), SWT.LEFT);
			column.setText(COLUMNS[i]);
			// Name (3) and Header, Edit mask, Remarks (8 to 10) get 140 pixels; the other columns
			// get 70.
			column.setWidth(i == 3 || i >= 8 ? 140 : 70);
			// Every column gets a text editor and canModify always answers true; changeField drops
			// edits to Short name and Suppression for fields that are not AdabasField.
			editors[i] = new TextCellEditor(viewer.getTable());
		}
		viewer.setColumnProperties(COLUMNS);
		viewer.setCellEditors(editors);
		viewer.setCellModifier(new FieldModifier());
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new FieldLabelProvider());
		// ArrayContentProvider shows each field as a row, and refresh re-reads the labels from the
		// same field objects.
		viewer.setInput(ddm.getFields());

		// Both handlers are bound to undoContext, so they undo and redo only this editor's
		// operations.
		undoAction = new UndoActionHandler(getSite(), undoContext);
		redoAction = new RedoActionHandler(getSite(), undoContext);
		installUndoRedo();
		// Fills the header texts for the first time.
		refresh();
	}

	/**
	 * The editor's action bars are shared by all DDM editors, so the one that gets the focus
	 * installs its handlers.
	 */
	private void installUndoRedo()
	{
		// The identity check skips setting the handlers and updateActionBars when this editor's
		// handlers are already installed, as on repeated focus.
		if (getEditorSite().getActionBars().getGlobalActionHandler(ActionFactory.UNDO.getId()) != undoAction)
		{
			getEditorSite().getActionBars().setGlobalActionHandler(ActionFactory.UNDO.getId(), undoAction);
			getEditorSite().getActionBars().setGlobalActionHandler(ActionFactory.REDO.getId(), redoAction);
			getEditorSite().getActionBars().updateActionBars();
		}
	}

	/**
	 * Pressing Enter and then leaving the field calls changeHeader twice. The first call changes
	 * the model, and the listener's refresh writes the model value back into the text, so the
	 * second call finds the value equal and returns.
	 */
	private Text headerText(final Composite composite, final String label, final OperationCode code)
	{
		new Label(composite, SWT.NONE).setText(label);
		final Text text = new Text(composite, SWT.BORDER);
		text.setLayoutData(new GridData(60, SWT.DEFAULT));
		text.addListener(SWT.DefaultSelection, e -> changeHeader(code, text.getText().trim()));
		text.addListener(SWT.FocusOut, e -> changeHeader(code, text.getText().trim()));
		return text;
	}

	/**
	 * The sequence is compared as a string; DBID and FNR are compared as integers, so "012"
	 * against a stored 12 parses to 12 and no operation is made. Text that does not parse, such as
	 * "" or "abc", is reported in the status line and the model is left alone.
	 */
	private void changeHeader(final OperationCode code, final String value)
	{
		Header header = ddm.getHeader();
		HeaderOperation.Builder builder = new HeaderOperation.Builder(getSite().getShell(), this, code);
		builder.ddmHeader(header);
		if (code == OperationCode.OP_CHANGE_ADA_DEFAULT_SEQUENCE)
		{
			// The sequence field is built only for an AdabasHeader, so this cast holds.
			String old = ((AdabasHeader) header).getDefaultSequence();
			if (old.equals(value))
			{
				return;
			}
			builder.oldString(old).newString(value);
		}
		else
		{
			// Any code other than DBID is treated as the file number here.
			int old = code == OperationCode.OP_CHANGE_DBID ? header.getDbid() : header.getFnr();
			try
			{
				if (Integer.parseInt(value) == old)
				{
					return;
				}
				builder.oldInt(old).newInt(Integer.parseInt(value));
			}
			catch (NumberFormatException e)
			{
				invalid(value);
				return;
			}
		}
		// The supplier re-reads the header after execution so run can tell whether the model took
		// the value.
		run(builder.build(), () -> headerValue(code));
	}

	private String headerValue(final OperationCode code)
	{
		Header header = ddm.getHeader();
		// Any code other than DBID and FILENUMBER reads the Adabas default sequence, which needs
		// an AdabasHeader.
		return code == OperationCode.OP_CHANGE_DBID ? String.valueOf(header.getDbid())
			: code == OperationCode.OP_CHANGE_FILENUMBER ? String.valueOf(header.getFnr())
			: ((AdabasHeader) header).getDefaultSequence();
	}

	/**
	 * Runs the operation and adds it to the history when the model took the value; a value that
	 * the model refuses leaves it unchanged and is reported in the status line.
	 */
	private void run(final DDMEditorOperation operation, final Supplier<String> value)
	{
		// The snapshot must be taken before execute. The context is added before execution so that
		// the history listener and undo handlers recognise the operation once it is added.
		String before = value.get();
		operation.addContext(undoContext);
		try
		{
			// Executes with no monitor and no info; a failure is shown in the status line, and the
			// operation never reaches the history.
			operation.execute(null, null);
		}
		catch (ExecutionException e)
		{
			DDMEditorUtil.writeErrorToStatusLine(e.getMessage(), null);
			return;
		}
		// An unchanged shown value means the model refused the input. For example, typing "X" into
		// Format while the model keeps 'A' gives "A" before and after. The refresh puts the
		// model's values back into the widgets, and nothing is added, so Undo has nothing to take
		// back.
		if (before.equals(value.get()))
		{
			invalid(null);
			refresh();
			return;
		}
		// Passing null clears an earlier error message.
		DDMEditorUtil.writeErrorToStatusLine(null, null);
		// add does not execute again. It fires OPERATION_ADDED, which lets the listener refresh
		// the view.
		getOperationHistory().add(operation);
	}

	private void invalid(final String value)
	{
		// Without a value, only the bare sentence is shown.
		DDMEditorUtil.writeErrorToStatusLine("The DDM does not take this value" + (value == null ? "" : ": " + value), null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	private void refresh()
	{
		// A history event can arrive before createPartControl has built the viewer or after the
		// control is disposed; there is nothing to update then.
		if (viewer == null || viewer.getControl().isDisposed())
		{
			return;
		}
		viewer.refresh();
		// Updating the action bars lets the undo and redo labels follow the history.
		getEditorSite().getActionBars().updateActionBars();
		dbid.setText(headerValue(OperationCode.OP_CHANGE_DBID));
		fnr.setText(headerValue(OperationCode.OP_CHANGE_FILENUMBER));
		if (sequence != null)
		{
			sequence.setText(headerValue(OperationCode.OP_CHANGE_ADA_DEFAULT_SEQUENCE));
		}
	}

	/**
	 * The text built here is both what the table shows and the old value that changeField and run
	 * compare, so display format and comparison stay in step. Char values go through
	 * valueOf().trim(), so a blank char shows as "". Length shows "" for a blank format; otherwise
	 * it adds ".precision" when precision is above zero, so 7 with precision 2 gives "7.2" and 7
	 * with precision 0 gives "7". The default case also covers column 10.
	 */
	static String getText(final Field field, final int column)
	{
		switch (column)
		{
			case 0 : return String.valueOf(field.getLevel());
			case 1 : return String.valueOf(field.getType()).trim();
			case 2 : return field instanceof AdabasField ? ((AdabasField) field).getShortName() : ""; //$NON-NLS-1$
			case 3 : return field.getName();
			case 4 : return String.valueOf(field.getFormat()).trim();
			case 5 : return field.getFormat() == ' ' ? "" : field.getLength() + (field.getPrecision() > 0 ? "." + field.getPrecision() : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			case 6 : return String.valueOf(field.getDescriptor()).trim();
			case 7 : return field instanceof AdabasField ? String.valueOf(((AdabasField) field).getSuppression()).trim() : ""; //$NON-NLS-1$
			case 8 : return field.getHeader();
			case 9 : return field.getEditMask();
			default : return field.getRemarks();
		}
	}

	/** Turns an edited cell into the operation of its column. */
	private void changeField(final Field field, final int column, final String value)
	{
		// An unchanged text makes no operation, and Short name and Suppression are ignored for
		// fields that are not AdabasField.
		final String old = getText(field, column);
		if (old.equals(value) || (column == 2 || column == 7) && !(field instanceof AdabasField))
		{
			return;
		}
		DDMEditorOperation.Builder builder = new DDMEditorOperation.Builder(getSite().getShell(), this, CODES[column]);
		// Old and new strings are always set; the switch adds the typed old and new values for the
		// columns that have them.
		builder.ddmField(field).oldString(old).newString(value);
		// An empty text becomes ' ', a single character becomes its upper case ("a" gives 'A'),
		// and anything longer becomes '?'.
		char newChar = value.length() == 0 ? ' ' : value.length() == 1 ? value.toUpperCase().charAt(0) : '?';
		try
		{
			switch (column)
			{
				case 0 :
					// A level that is not a number ends in the NumberFormatException branch.
					builder.oldInt(field.getLevel()).newInt(Integer.parseInt(value));
					break;
				case 1 :
					builder.oldChar(field.getType()).newChar(newChar);
					break;
				case 4 :
					// A format change also carries the current length and precision.
					builder.oldChar(field.getFormat()).newChar(newChar).oldInt(field.getLength()).oldPrec(field.getPrecision());
					break;
				case 5 :
					// "7.2" splits into ["7", "2"], giving length 7 and precision 2. "7" gives
					// precision 0. An empty text splits into [""], and parseInt throws, so it is
					// reported as invalid.
					String[] length = value.split("\\."); //$NON-NLS-1$
					builder.oldInt(field.getLength()).oldPrec(field.getPrecision()).newInt(Integer.parseInt(length[0]))
						.newPrec(length.length > 1 ? Integer.parseInt(length[1]) : 0);
					break;
				case 6 :
					builder.oldChar(field.getDescriptor()).newChar(newChar);
					break;
				case 7 :
					builder.oldChar(((AdabasField) field).getSuppression()).newChar(newChar);
					break;
				// Short name, Name, Header, Edit mask and Remarks carry only the old and new
				// strings.
				default :
					break;
			}
		}
		catch (NumberFormatException e)
		{
			invalid(value);
			return;
		}
		run(builder.build(), () -> getText(field, column));
	}

	/** The text direction in which headers and edit masks are entered. */
	public ETextDirection getTextDirection()
	{
		return textDirection;
	}

	/** The undo context of this editor's operations. */
	public IUndoContext getUndoContext()
	{
		return undoContext;
	}

	private static IOperationHistory getOperationHistory()
	{
		// This is the workbench's shared history, the same one the undo and redo handlers work on.
		return PlatformUI.getWorkbench().getOperationSupport().getOperationHistory();
	}

	public void setFocus()
	{
		// Another DDM editor may have installed its handlers in the shared action bars while this
		// one was in the background.
		installUndoRedo();
		viewer.getControl().setFocus();
	}

	public void dispose()
	{
		// undoContext is null when init failed, and nothing was registered then.
		if (undoContext != null)
		{
			getOperationHistory().removeOperationHistoryListener(historyListener);
			// Disposes this context's undo, redo and flush entries, so the shared history keeps no
			// operations on this editor's model.
			getOperationHistory().dispose(undoContext, true, true, true);
		}
		super.dispose();
	}

	public void doSave(final IProgressMonitor monitor)
	{
	}

	public void doSaveAs()
	{
	}

	public boolean isDirty()
	{
		return false;
	}

	public boolean isSaveAsAllowed()
	{
		return false;
	}

	/**
	 * Maps a column property back to its index and routes reads and edits through getText and
	 * changeField.
	 */
	private class FieldModifier implements ICellModifier
	{
		public boolean canModify(final Object element, final String property)
		{
			return true;
		}

		public Object getValue(final Object element, final String property)
		{
			// The editor opens with the same text the cell shows.
			return getText((Field) element, indexOf(property));
		}

		public void modify(final Object element, final String property, final Object value)
		{
			// modify may receive the table Item or the element itself; an Item carries the Field
			// as its data.
			Object field = element instanceof Item ? ((Item) element).getData() : element;
			// Trimming makes "  7 " arrive as "7", so it equals the shown text and makes no
			// operation.
			changeField((Field) field, indexOf(property), ((String) value).trim());
		}

		private int indexOf(final String property)
		{
			for (int i = 0; i < COLUMNS.length; i++)
			{
				if (COLUMNS[i].equals(property))
				{
					return i;
				}
			}
			// Returned for a property that is not a column title.
			return -1;
		}
	}

	/**
	 * No images; the texts come from getText, so labels and edit values match.
	 */
	private static class FieldLabelProvider extends LabelProvider implements ITableLabelProvider
	{
		public Image getColumnImage(final Object element, final int columnIndex)
		{
			return null;
		}

		public String getColumnText(final Object element, final int columnIndex)
		{
			return DDMEditor.getText((Field) element, columnIndex);
		}
	}
}
