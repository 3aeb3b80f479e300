/*
 * Keeps the excludes of one project as rules, which init fills from the project's Exclude settings
 * and which save writes back. readExclude sorts each Exclude path into one of four kinds by its
 * shape and adds it to a holder's rule; a path it cannot sort is kept unchanged. Pages do not
 * change rules directly: addOperationToHistory wraps the wanted rule, together with the current
 * rule for undo, in an undoable operation and executes it. setRule, reached through the public
 * setExclude methods, replaces the rule, marks the editor dirty and refreshes every page. init
 * must run before createPages, because the pages need the project and the rules it loads.
 */
package com.zallador.naturalone.natural.ide.editors.excludes;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.auxiliary.structure.internal.NaturalProjectSettings;
import com.zallador.naturalone.natural.common.main.external.NaturalCommonPlugin;
import com.zallador.naturalone.natural.ide.editors.excludes.undo.ExcludesOperation;
import com.zallador.naturalone.natural.ide.editors.excludes.undo.ExcludesOperation.OperationCode;
import com.zallador.naturalone.natural.ide.editors.excludes.undo.IExcludesOperation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.ObjectUndoContext;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The excludes editor on the .natural file of a Natural project: one page each for the excluded
 * objects, folders, libraries and the project. A rule of a holder (object file, folder, library
 * folder, project) is a list of object types, each with a name pattern. Every change runs as an
 * ExcludesOperation in the workbench's operation history. Saving writes the rules as the file's
 * Exclude paths: an object as its path, a folder as FOLDER/PATTERN.EXT, a library as
 * LIB/&#42;&#42;/PATTERN.EXT and the project as &#42;&#42;/PATTERN.EXT (no extension for any type);
 * other Exclude paths are kept as they are.
 */
public class ExcludesEditor extends MultiPageEditorPart implements IExcludesOperation {

    /**
     * Both the XML element name in the .natural file and the key whose values init reads.
     */
    private static final String EXCLUDE = "Exclude"; //$NON-NLS-1$
    /**
     * Three characters long; readExclude depends on that length in its position checks (slash == 2
     * and slash == anyFolders + 3).
     */
    private static final String ANY_FOLDERS = "**/"; //$NON-NLS-1$

    /** The types and name patterns that a holder excludes, index by index. */
    public static final class Rule {
        public final ENaturalObjectType[] types;
        public final String[] patterns;

        Rule(ENaturalObjectType[] types, String[] patterns) {
            this.types = types;
            this.patterns = patterns;
        }
    }

    /**
     * An EnumMap iterates in the declaration order of OperationCode, so getExcludes writes the
     * kinds in that order; each LinkedHashMap keeps its holders in the order they were added.
     */
    private final Map<OperationCode, Map<Object, Rule>> rules = new EnumMap<OperationCode, Map<Object, Rule>>(OperationCode.class);
    /**
     * Exclude paths that fit none of the four kinds; getExcludes writes them back unchanged after
     * all rule paths.
     */
    private final List<String> otherExcludes = new ArrayList<String>();
    private final List<ExcludesEditorTemplatePage> pages = new ArrayList<ExcludesEditorTemplatePage>();
    private IProject project;
    private IUndoContext undoContext;
    /**
     * Set by each setRule and cleared only by a doSave that succeeds.
     */
    private boolean dirty;

    public ExcludesEditor() {
        // Tied to this editor instance, so its operations show up in this editor's undo and redo
        // and are dropped in dispose.
        undoContext = new ObjectUndoContext(this);
        // Every kind gets a map up front, so rules.get(code) is never null anywhere in the editor.
        for (OperationCode code : OperationCode.values()) {
            rules.put(code, new LinkedHashMap<Object, Rule>());
        }
    }

    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        // The project comes from the input file, so only file inputs are accepted.
        if (!(input instanceof IFileEditorInput)) {
            throw new PartInitException("The excludes editor opens the .natural file of a project"); //$NON-NLS-1$
        }
        super.init(site, input);
        project = ((IFileEditorInput) input).getFile().getProject();
        setPartName(project.getName() + " excludes"); //$NON-NLS-1$
        // The settings are read from the project's location on disk; readExclude writes straight
        // into the map, so loading neither marks the editor dirty nor refreshes pages.
        for (String exclude : NaturalProjectSettings.read(project.getLocation().toFile()).getValues(EXCLUDE)) {
            readExclude(exclude);
        }
    }

    protected void createPages() {
        // Titles and codes are paired by index and give the page order.
        String[] titles = {"Objects", "Folders", "Libraries", "Project"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        OperationCode[] codes = {OperationCode.OP_CHANGE_OBJECT_RULE, OperationCode.OP_CHANGE_FOLDER_RULE,
            OperationCode.OP_CHANGE_LIBRARY_RULE, OperationCode.OP_CHANGE_PROJECT_RULE};
        try {
            for (int i = 0; i < codes.length; i++) {
                ExcludesEditorTemplatePage page = new ExcludesEditorTemplatePage(this, codes[i]);
                pages.add(page);
                setPageText(addPage(page, getEditorInput()), titles[i]);
            }
        } catch (PartInitException e) {
            // A page that fails to initialise is reported in a dialog; pages added before it stay.
            ErrorDialog.openError(getSite().getShell(), getPartName(), null, e.getStatus());
        }
    }

    public IProject getProject() {
        return project;
    }

    public IUndoContext getUndoContext() {
        return undoContext;
    }

    /** The rules of one kind by holder. */
    public Map<Object, Rule> getRules(OperationCode code) {
        return rules.get(code);
    }

    /** The holder's rule, empty when it has none. */
    public Rule getRule(OperationCode code, Object holder) {
        Rule rule = rules.get(code).get(holder);
        // The empty rule is created on each call and never stored, so callers can build on it
        // without adding a holder.
        return rule != null ? rule : new Rule(new ENaturalObjectType[0], new String[0]);
    }

    public void setExcludeObject(Object holder, ENaturalObjectType[] types, String[] patterns) {
        setRule(OperationCode.OP_CHANGE_OBJECT_RULE, holder, types, patterns);
    }

    public void setExcludeFolder(Object holder, ENaturalObjectType[] types, String[] patterns) {
        setRule(OperationCode.OP_CHANGE_FOLDER_RULE, holder, types, patterns);
    }

    public void setExcludeLibrary(Object holder, ENaturalObjectType[] types, String[] patterns) {
        setRule(OperationCode.OP_CHANGE_LIBRARY_RULE, holder, types, patterns);
    }

    public void setExcludeProject(Object holder, ENaturalObjectType[] types, String[] patterns) {
        setRule(OperationCode.OP_CHANGE_PROJECT_RULE, holder, types, patterns);
    }

    /** An empty (or no) list of types removes the holder's rule. */
    private void setRule(OperationCode code, Object holder, ENaturalObjectType[] types, String[] patterns) {
        // Only the types decide removal; the patterns are ignored in that case.
        if (types == null || types.length == 0) {
            rules.get(code).remove(holder);
        } else {
            rules.get(code).put(holder, new Rule(types, patterns));
        }
        dirty = true;
        firePropertyChange(PROP_DIRTY);
        // Every page is refreshed, and each one redraws only the rules of its own kind.
        for (ExcludesEditorTemplatePage page : pages) {
            page.refresh();
        }
    }

    public void addOperationToHistory(Object holder, ENaturalObjectType[] excludeTypeArray, String[] patternArray,
            OperationCode oc) {
        IUndoableOperation operation = createOperation(oc, this, holder, excludeTypeArray, patternArray);
        // The context makes the operation undoable from this editor and ties its lifetime to it.
        operation.addContext(undoContext);
        try {
            getOperationHistory().execute(operation, null, null);
        } catch (ExecutionException e) {
            ErrorDialog.openError(getSite().getShell(), getPartName(), null,
                    new Status(IStatus.ERROR, NaturalCommonPlugin.PLUGIN_ID, e.getMessage(), e));
        }
    }

    /** The operation that sets the holder's rule, with its present rule as the one that undo restores. */
    public IUndoableOperation createOperation(OperationCode oc, ExcludesEditor editor, Object holder,
            ENaturalObjectType[] excludeTypeArray, String[] patternArray) {
        // The old rule is captured before execution, so undo restores it; a holder without a rule
        // captures empty arrays, which setRule treats as removal.
        Rule old = editor.getRule(oc, holder);
        return new ExcludesOperation.Builder(editor, oc).excludeHolder(holder).excludeTypesArray(excludeTypeArray)
                .excludePatternsArray(patternArray).oldExcludeTypesArray(old.types)
                .oldExcludePatternsArray(old.patterns).build();
    }

    private static IOperationHistory getOperationHistory() {
        return PlatformUI.getWorkbench().getOperationSupport().getOperationHistory();
    }

    private void readExclude(String exclude) {
        OperationCode code;
        Object holder;
        String name;
        int slash = exclude.lastIndexOf('/');
        int anyFolders = exclude.indexOf("/" + ANY_FOLDERS); //$NON-NLS-1$
        if (exclude.startsWith(ANY_FOLDERS) && exclude.lastIndexOf(ANY_FOLDERS) == 0 && slash == 2) {
            code = OperationCode.OP_CHANGE_PROJECT_RULE;
            holder = project;
            name = exclude.substring(ANY_FOLDERS.length());
        } else if (anyFolders > 0 && exclude.indexOf('/') == anyFolders && slash == anyFolders + 3) {
            code = OperationCode.OP_CHANGE_LIBRARY_RULE;
            holder = project.getFolder(exclude.substring(0, anyFolders));
            name = exclude.substring(slash + 1);
        } else if (slash > 0 && !hasWildcard(exclude.substring(0, slash))) {
            name = exclude.substring(slash + 1);
            IFile file = project.getFile(exclude);
            boolean object = !hasWildcard(name) && file.exists();
            code = object ? OperationCode.OP_CHANGE_OBJECT_RULE : OperationCode.OP_CHANGE_FOLDER_RULE;
            holder = object ? file : project.getFolder(exclude.substring(0, slash));
        } else {
            otherExcludes.add(exclude);
            return;
        }
        // For "PGM.NSP" the type is looked up from "NSP" and the pattern becomes "PGM". When the
        // type comes back UNKNOWN, for example because there is no dot or the dot is at 0, the
        // whole name, extension included, is the pattern, so it is written back the same.
        int dot = name.lastIndexOf('.');
        ENaturalObjectType type = dot > 0 ? ENaturalObjectType.getTypeByFileExtension(name.substring(dot + 1))
                : ENaturalObjectType.UNKNOWN;
        String pattern = type == ENaturalObjectType.UNKNOWN ? name : name.substring(0, dot);
        Rule rule = getRule(code, holder);
        // Each path adds one entry to the holder's rule; a duplicate path adds a duplicate entry.
        ENaturalObjectType[] types = Arrays.copyOf(rule.types, rule.types.length + 1);
        String[] patterns = Arrays.copyOf(rule.patterns, rule.patterns.length + 1);
        types[rule.types.length] = type;
        patterns[rule.patterns.length] = pattern;
        rules.get(code).put(holder, new Rule(types, patterns));
    }

    private static boolean hasWildcard(String path) {
        return path.indexOf('*') >= 0 || path.indexOf('?') >= 0;
    }

    /** The Exclude paths of the rules, in page order, then the paths that no page shows. */
    public List<String> getExcludes() {
        List<String> excludes = new ArrayList<String>();
        for (Map.Entry<OperationCode, Map<Object, Rule>> kind : rules.entrySet()) {
            for (Map.Entry<Object, Rule> entry : kind.getValue().entrySet()) {
                Object holder = entry.getKey();
                if (kind.getKey() == OperationCode.OP_CHANGE_OBJECT_RULE) {
                    // An object rule writes the file's path once, however many entries the rule
                    // has.
                    excludes.add(((IResource) holder).getProjectRelativePath().toString());
                    continue;
                }
                String prefix = kind.getKey() == OperationCode.OP_CHANGE_PROJECT_RULE ? ANY_FOLDERS
                        : kind.getKey() == OperationCode.OP_CHANGE_LIBRARY_RULE
                        ? ((IFolder) holder).getName() + "/" + ANY_FOLDERS //$NON-NLS-1$
                        : ((IFolder) holder).getProjectRelativePath() + "/"; //$NON-NLS-1$
                Rule rule = entry.getValue();
                for (int i = 0; i < rule.types.length; i++) {
                    // A null type, or a type whose getExt is empty, gives the bare pattern with no
                    // dot.
                    String ext = rule.types[i] == null ? "" : rule.types[i].getExt(); //$NON-NLS-1$
                    excludes.add(prefix + rule.patterns[i] + (ext.length() > 0 ? "." + ext : "")); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
        excludes.addAll(otherExcludes);
        return excludes;
    }

    /** Writes the Exclude paths into the .natural file in place of the old ones. */
    public void doSave(IProgressMonitor monitor) {
        IFile file = ((IFileEditorInput) getEditorInput()).getFile();
        try (InputStream in = file.getContents()) {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            Element root = document.getDocumentElement();
            for (Node n = root.getFirstChild(); n != null;) {
                // The next sibling is saved before n may be removed. The whitespace text before
                // each Exclude is removed too, so blank lines do not build up across saves.
                Node next = n.getNextSibling();
                if (EXCLUDE.equals(n.getNodeName())) {
                    Node before = n.getPreviousSibling();
                    if (before != null && before.getNodeType() == Node.TEXT_NODE && before.getTextContent().trim().isEmpty()) {
                        root.removeChild(before);
                    }
                    root.removeChild(n);
                }
                n = next;
            }
            // New elements go before the root's last child, each after a newline and two spaces,
            // so trailing text such as the closing indentation stays at the end; if the root has
            // no children, last is null and insertBefore appends.
            Node last = root.getLastChild();
            for (String exclude : getExcludes()) {
                Element element = document.createElement(EXCLUDE);
                element.setTextContent(exclude);
                root.insertBefore(document.createTextNode("\n  "), last); //$NON-NLS-1$
                root.insertBefore(element, last);
            }
            document.setXmlStandalone(true);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8"); //$NON-NLS-1$
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            transformer.transform(new DOMSource(document), new StreamResult(out));
            // The new content is written with force and keep-history both true.
            file.setContents(new ByteArrayInputStream(out.toByteArray()), true, true, monitor);
            // Only a write that succeeds clears dirty; any exception shows a dialog and leaves the
            // editor dirty.
            dirty = false;
            firePropertyChange(PROP_DIRTY);
        } catch (Exception e) {
            ErrorDialog.openError(getSite().getShell(), getPartName(), null,
                    new Status(IStatus.ERROR, NaturalCommonPlugin.PLUGIN_ID, e.getMessage(), e));
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public void doSaveAs() {
    }

    public boolean isSaveAsAllowed() {
        return false;
    }

    public void dispose() {
        // Drops the undo and redo history that belongs to this editor's context.
        getOperationHistory().dispose(undoContext, true, true, true);
        super.dispose();
    }
}
