/*
 * Shows and edits the exclusions of one OperationCode kind, the one it gets with the editor.
 * createPartControl fills a holder combo from findHolders and a type combo from the source types,
 * and binds the Add and Remove buttons. Both buttons build a complete new rule from the holder's
 * current rule and pass it to the editor's addOperationToHistory; the page never changes rules
 * itself. The editor calls refresh after a rule changes. Table rows are [holder, index] pairs
 * whose text the label provider reads from the current rule when it draws. The page is never
 * dirty; saving belongs to the editor.
 */
package com.zallador.naturalone.natural.ide.editors.excludes;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.auxiliary.structure.internal.WorkspaceAccess;
import com.zallador.naturalone.natural.ide.editors.excludes.ExcludesEditor.Rule;
import com.zallador.naturalone.natural.ide.editors.excludes.undo.ExcludesOperation.OperationCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.part.EditorPart;

/**
 * One page of the excludes editor, for one kind of holder (objects, folders, libraries, the
 * project): a table of the excluded types and name patterns of each holder, and a row to add an
 * exclusion or remove the selected one, both through the editor's operation history.
 */
public class ExcludesEditorTemplatePage extends EditorPart {

    /**
     * Combo and table label for the UNKNOWN type, which stands for any type.
     */
    private static final String ANY = "(any)"; //$NON-NLS-1$

    private final ExcludesEditor editor;
    private final OperationCode kind;
    /**
     * Parallel to the holder combo's items by index; types is parallel to the type combo in the
     * same way.
     */
    private final List<Object> holders = new ArrayList<Object>();
    private final List<ENaturalObjectType> types = new ArrayList<ENaturalObjectType>();
    /**
     * Null until createPartControl runs; refresh does nothing until then.
     */
    private TableViewer viewer;

    public ExcludesEditorTemplatePage(ExcludesEditor editor, OperationCode kind) {
        this.editor = editor;
        this.kind = kind;
    }

    public ExcludesEditor getEditor() {
        return editor;
    }

    public void init(IEditorSite site, IEditorInput input) {
        setSite(site);
        setInput(input);
    }

    public void createPartControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        // Five columns, one for each input control; the table below spans all five.
        composite.setLayout(new GridLayout(5, false));
        final Combo holderCombo = new Combo(composite, SWT.READ_ONLY);
        final Combo typeCombo = new Combo(composite, SWT.READ_ONLY);
        final Text patternText = new Text(composite, SWT.BORDER);
        patternText.setLayoutData(new GridData(120, SWT.DEFAULT));
        Button add = new Button(composite, SWT.PUSH);
        add.setText("Add"); //$NON-NLS-1$
        Button remove = new Button(composite, SWT.PUSH);
        remove.setText("Remove"); //$NON-NLS-1$

        findHolders();
        for (Object holder : holders) {
            holderCombo.add(label(holder));
        }
        // When there are no holders nothing is selected and the index stays -1, which makes Add do
        // nothing.
        holderCombo.select(0);
        // UNKNOWN goes first so that index 0 of types matches the ANY item.
        types.add(ENaturalObjectType.UNKNOWN);
        typeCombo.add(ANY);
        for (ENaturalObjectType type : ENaturalObjectType.values()) {
            if (type.isSrcType()) {
                types.add(type);
                typeCombo.add(type.getDesc());
            }
        }
        typeCombo.select(0);
        boolean object = kind == OperationCode.OP_CHANGE_OBJECT_RULE;
        // On the Objects page type and pattern come from the chosen file's name, so both inputs
        // are disabled.
        typeCombo.setEnabled(!object);
        patternText.setEnabled(!object);

        viewer = new TableViewer(composite, SWT.FULL_SELECTION | SWT.BORDER);
        viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 5, 1));
        viewer.getTable().setHeaderVisible(true);
        for (String title : new String[] {"Excluded in", "Type", "Name pattern"}) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            TableColumn column = new TableColumn(viewer.getTable(), SWT.LEFT);
            column.setText(title);
            column.setWidth(200);
        }
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setLabelProvider(new RowLabelProvider());

        add.addListener(SWT.Selection, e -> {
            int index = holderCombo.getSelectionIndex();
            // Reads as index < 0 || (!object && blank): only non-object pages need a non-blank
            // pattern.
            if (index < 0 || !object && patternText.getText().trim().length() == 0) {
                return;
            }
            Object holder = holders.get(index);
            ENaturalObjectType type = types.get(typeCombo.getSelectionIndex());
            String pattern = patternText.getText().trim();
            if (object) {
                String name = ((IFile) holder).getName();
                int dot = name.lastIndexOf('.');
                // For a file "PGM.NSP" the type is looked up from "NSP" and the pattern is "PGM";
                // with no dot the lookup uses "" and, if UNKNOWN comes back, the whole name is
                // kept.
                type = ENaturalObjectType.getTypeByFileExtension(dot > 0 ? name.substring(dot + 1) : ""); //$NON-NLS-1$
                pattern = type == ENaturalObjectType.UNKNOWN ? name : name.substring(0, dot);
            }
            addExclusion(holder, type, pattern);
        });
        remove.addListener(SWT.Selection, e -> {
            Object row = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
            if (row != null) {
                // The row holds the holder and the entry's index within that holder's rule.
                removeExclusion(((Object[]) row)[0], (Integer) ((Object[]) row)[1]);
            }
        });
        refresh();
    }

    /** Adds the type and pattern to the holder's rule. */
    void addExclusion(Object holder, ENaturalObjectType type, String pattern) {
        Rule rule = editor.getRule(kind, holder);
        // Copies are built rather than the current arrays being changed, because the editor reads
        // the current rule again as the undo state.
        ENaturalObjectType[] newTypes = Arrays.copyOf(rule.types, rule.types.length + 1);
        String[] newPatterns = Arrays.copyOf(rule.patterns, rule.patterns.length + 1);
        newTypes[rule.types.length] = type;
        newPatterns[rule.patterns.length] = pattern;
        editor.addOperationToHistory(holder, newTypes, newPatterns, kind);
    }

    /** Removes the index-th type and pattern from the holder's rule. */
    void removeExclusion(Object holder, int index) {
        Rule rule = editor.getRule(kind, holder);
        List<ENaturalObjectType> newTypes = new ArrayList<ENaturalObjectType>(Arrays.asList(rule.types));
        List<String> newPatterns = new ArrayList<String>(Arrays.asList(rule.patterns));
        // The int argument selects List.remove(int), so the entry is removed by position. Removing
        // the last entry leaves empty arrays, which drop the holder's rule.
        newTypes.remove(index);
        newPatterns.remove(index);
        editor.addOperationToHistory(holder, newTypes.toArray(new ENaturalObjectType[0]),
                newPatterns.toArray(new String[0]), kind);
    }

    /** The project, its libraries, the folders in them or their files, by the page's kind. */
    private void findHolders() {
        if (kind == OperationCode.OP_CHANGE_PROJECT_RULE) {
            holders.add(editor.getProject());
            return;
        }
        try {
            // The project root has no segments and is entered; top-level resources that are not
            // library names are skipped with their subtrees. The library page adds depth-one
            // folders, the folder page adds every folder under a library (the library included),
            // and the objects page adds files.
            editor.getProject().accept(resource -> {
                String[] segments = resource.getProjectRelativePath().segments();
                if (segments.length == 0) {
                    return true;
                }
                if (!WorkspaceAccess.isLibraryName(segments[0])) {
                    return false;
                }
                if (kind == OperationCode.OP_CHANGE_LIBRARY_RULE ? segments.length == 1 && resource instanceof IFolder
                        : kind == OperationCode.OP_CHANGE_FOLDER_RULE ? resource instanceof IFolder
                        : resource instanceof IFile) {
                    holders.add(resource);
                }
                // Returning false on the library page stops descent below each library, because
                // only the libraries themselves are holders there.
                return kind != OperationCode.OP_CHANGE_LIBRARY_RULE;
            });
        } catch (CoreException e) {
            // a closed project has no holders
        }
    }

    private static String label(Object holder) {
        IResource resource = (IResource) holder;
        // The project is shown by its name and every other holder by its project-relative path.
        return resource.getType() == IResource.PROJECT ? resource.getName() : resource.getProjectRelativePath().toString();
    }

    /** Shows the editor's present rules of this page's kind. */
    void refresh() {
        if (viewer == null || viewer.getControl().isDisposed()) {
            return;
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        // One row per rule entry, with holders in the editor's map order.
        for (Map.Entry<Object, Rule> entry : editor.getRules(kind).entrySet()) {
            for (int i = 0; i < entry.getValue().types.length; i++) {
                rows.add(new Object[] {entry.getKey(), i});
            }
        }
        viewer.setInput(rows);
    }

    public void setFocus() {
        viewer.getControl().setFocus();
    }

    public void doSave(IProgressMonitor monitor) {
    }

    public void doSaveAs() {
    }

    public boolean isDirty() {
        return false;
    }

    public boolean isSaveAsAllowed() {
        return false;
    }

    private class RowLabelProvider extends LabelProvider implements ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            Object holder = ((Object[]) element)[0];
            // The rule is fetched again at draw time, so a row that a later change made stale
            // shows blanks instead of failing.
            Rule rule = editor.getRule(kind, holder);
            int index = (Integer) ((Object[]) element)[1];
            if (columnIndex == 0) {
                return label(holder);
            }
            if (index >= rule.types.length) {
                return ""; //$NON-NLS-1$
            }
            if (columnIndex == 1) {
                // Both a null type and UNKNOWN show as ANY.
                return rule.types[index] == null || rule.types[index] == ENaturalObjectType.UNKNOWN ? ANY : rule.types[index].getDesc();
            }
            return rule.patterns[index];
        }
    }
}
