/*
 * Eclipse debug-model value for one Natural variable, combining its symbol-table entry (syt), its
 * PAL variable description (vardesc) and the Container that owns it. The value string is fetched
 * lazily from the server through the debug target whenever the refresh flag is set. The flag is
 * set again when the container's SuspendTeller notifies this observer. Child variables are built
 * either from the vardesc indices (arrays, optionally in chunks or hex) or from the container's
 * symbol pool (groups and redefinitions). For dynamic or virtual arrays, adaptChildrenVirtualArray
 * compares the server's current dimension with the cached children and records whether the next
 * getVariables call must append to or recreate them.
 */
package com.zallador.naturalone.natural.execdebug.core.model.internal;

import com.zallador.natural.devenv.services.debug.variables.SytPool;
import com.zallador.natural.devenv.services.runtimeproxy.NatDebugRequest;
import com.zallador.naturalone.natural.auxiliary.bidi.internal.BidiSegmentParser;
import com.zallador.naturalone.natural.auxiliary.bidi.internal.ETextDirection;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;
import com.zallador.naturalone.natural.execdebug.core.internal.DebugCorePlugin;
import com.zallador.naturalone.natural.execdebug.core.model.SuspendTeller;
import com.zallador.naturalone.natural.execdebug.core.variables.internal.Container;
import com.zallador.naturalone.natural.pal.PalTypeDbgVarDesc;
import com.zallador.naturalone.natural.pal.external.IPalIndices;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgSyt;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgVarContainer;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgVarDesc;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgVarValue;
import com.zallador.naturalone.natural.pal.external.PalTools;
import com.zallador.naturalone.natural.pal.external.PalTypeDbgVarDescFactory;
import com.zallador.naturalone.natural.paltransactions.external.IPalProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IIndexedValue;
import org.eclipse.debug.core.model.IVariable;

public class NatDebugValue extends NatDebugElement implements IIndexedValue, Observer {

	/** Type of change in context of {@link NatDebugValue} */
	private enum VariablesChangeType {
		/**
		 * NO_CHANGE lets getVariables reuse the cached children, APPEND makes populateViaIndices
		 * rebuild from the last existing child onward, and RECREATE forces a rebuild from index 0.
		 */
		NO_CHANGE, APPEND, RECREATE
	}

	private Container container = null;
	private IPalTypeDbgSyt syt = null;
	private IPalTypeDbgVarDesc vardesc = null;
	/**
	 * While true, the next getValue sends a server request; getValue clears it, and update or
	 * setRefresh sets it again.
	 */
	private boolean refresh = true;
	/**
	 * Last fetched value string, kept raw; bidi reordering is applied only to the string that
	 * getValue returns.
	 */
	private String value = "";
	/**
	 * Set only when a later fetch returns a string different from the previous one, and cleared on
	 * a matching suspend notification.
	 */
	private boolean valueChanged = false;
	/**
	 * Suppresses the change flag on the first fetch and limits prepareIndices to the first access.
	 */
	private boolean firstAccess = true;
	/**
	 * Cached children; an empty array makes hasChildren false, which forces getVariables to
	 * populate.
	 */
	private IVariable[] variables = new IVariable[0];
	/**
	 * Sub-arrays handed out by getVariables(offset, length), keyed by their zero-based start.
	 */
	private Map<Integer, IVariable[]> variableChunks = new HashMap<Integer, IVariable[]>();
	/**
	 * Last value object returned by the server; it supplies the current length of dynamic and
	 * big-data fields.
	 */
	private IPalTypeDbgVarValue palValue = null;

	// Contains the number of elements which appear in the variables view of
	// an array. This attribute is used to detect change in case of value
	// chunks are used and the shown number of values changes.
	private int variablesViewChunkSize;

	/** Type of change in context of {@link NatDebugValue} */
	private VariablesChangeType variablesChangeType = VariablesChangeType.NO_CHANGE;

	/**
	 * This flag and the next one cache the result of serverSupportsChunks once it has been
	 * determined.
	 */
	private boolean serverSupportsChunks = false;
	private boolean serverSupportsChunksEvaluated = false;

	public NatDebugValue(NatDebugTarget debugTarget, Container container,
			IPalTypeDbgSyt syt, IPalTypeDbgVarDesc vardesc) {
		super(debugTarget);
		this.container = container;
		this.syt = syt;
		this.vardesc = vardesc;
		this.variablesViewChunkSize = PalTypeDbgVarDesc
				.getVariablesViewChunkSize();
		// Registering here lets suspend notifications reset refresh; deleteObserver removes the
		// registration.
		this.container.getSuspendTeller().addObserver(this);
	}

	@Override
	public String getValueString() throws DebugException {

		// Used for statistics only
		NatDebugTarget debugTarget = getNatDebugTarget();
		if (debugTarget != null) {
			NatDebugThread debugThread = debugTarget.getThread();
			if (debugThread != null) {
				// Only counts refreshes; it has no effect on the returned value.
				debugThread.incCurrentNumVariablesRefresh();
			}
		}

		return getValue();
	}

	// This method is invoked to prepare all '@ArrayDim' entries in
	// case of an array or '@DynamicLength' entries for other
	// cases including variable arrays. The objective is to set
	// the dynamic length of the partial last chunk, enabling
	// the correct display in case of dynamic data
	public void prepareIndices() throws DebugException 
	{
		// The 'isExpandable'-method is not called here; the
		// condition is checked directly.
		if (refresh && firstAccess && !isArray() && !isVirtualArrayElement() && syt.isBigDataFormat()) 
		{
			// Fetching here lets getValue add or adjust the virtual dimension before the indices
			// are used to decide expandability and the child count.
			getValue();
		}
	}

	@Override
	public boolean hasVariables() throws DebugException {
		// prepareIndices runs first because the fetch may change the indices that isExpandable
		// reads.
		prepareIndices();
		return isExpandable();
	}

	@Override
	public IVariable[] getVariables() throws DebugException {
		// Children are rebuilt when none are cached or a change type was recorded; otherwise the
		// cache is reused, so an empty result is rebuilt on every call.
		if (!hasChildren() || !isNoVariablesChange()) {
			// If vardesc is not yet materialized, we return an
			// empty variable
			if (!isMaterialized()) {
				// Returned without touching the cache or the change type, so the next call tries
				// again.
				return new IVariable[0];
			}

			if (isArray()) {
				variables = populateViaIndices();
			} else {
				// We use Sym section here as we might 
				// have NL/RE-NL or sub-structures
				SytPool symbolPool = container.getSymbolPool();
				// The syt's position in the symbol pool and its level let the container collect
				// the entries that belong to this structure.
				int index = symbolPool.indexOf(syt);
				int levelStart = syt.getLevel();
				variables = container.populateViaSyt(vardesc, index, levelStart);
			}

			// Resetting after a rebuild makes later calls reuse the cache until adaptVariables or
			// recreateVariables marks a change.
			variablesChangeType = VariablesChangeType.NO_CHANGE;
		}

		// A copy is returned so that callers cannot modify the cache.
		return variables != null ? variables.clone() : null;
	}

	/**
	 * A chunkSize greater than zero overrides the chunk size for this build only, and
	 * requestHexFormat is passed to the PAL descriptions.
	 */
	public IVariable[] getVariables(int chunkSize, boolean requestHexFormat, boolean forceSingleChunk) throws DebugException {
		if (!hasChildren() || !isNoVariablesChange()) {
			// If vardesc is not yet materialized, we return an
			// empty variable
			if (!isMaterialized()) {
				return new IVariable[0];
			}

			if (isArray()) {
				variables = populateViaIndices(chunkSize, requestHexFormat);
			} else if (!isArray() && forceSingleChunk) {
				// With forceSingleChunk, a non-array gets a single child that wraps this value's
				// own vardesc.
				variables = populateNonArray(chunkSize, requestHexFormat);
			} else {
				// We use Sym section here as we might 
				// have NL/RE-NL or sub-structures
				SytPool symbolPool = container.getSymbolPool();
				int index = symbolPool.indexOf(syt);
				int levelStart = syt.getLevel();
				variables = container.populateViaSyt(vardesc, index, levelStart);
			}

			variablesChangeType = VariablesChangeType.NO_CHANGE;
		}

		return variables != null ? variables.clone() : null;
	}

	public void resetVariables() {
		// Empties the cache, so the next getVariables call rebuilds the children.
		this.variables = new IVariable[0];
	}

	@Override
	public String getReferenceTypeName() throws DebugException {
		StringBuffer name = new StringBuffer();
		// Groups, redefinition bases and entries without symbols get an empty type name; other
		// entries get the format text in parentheses followed by a space.
		if (!syt.isGroup() && !syt.isRedefBase() && !syt.isNoSymbolic()) {
			name.append("(");
			name.append(getOutputFormatLength());
			name.append(") ");
		}
		return name.toString();
	}

	@Override
	public boolean isAllocated() throws DebugException {
		return true;
	}

	boolean hasChildren() {
		return this.variables.length != 0;
	}

	String getOutputFormatLength() {
		String outFormatLength = "";
		outFormatLength = PalTools.getInstanceFormat().get(syt.getFormat());
		// For dynamic fields the format length ends with "*", preceded
		// by the current length if it is known
		if (syt.isDynamic()) 
		{
			// A call to getValue is necessary for setting the palValue
			// as the current length cannot be fetched otherwise
			try
			{
				// For dynamic fields, the fetch fills palValue and so provides the current length.
				getValue();
			} catch (DebugException e)
			{
				e.printStackTrace();
			}
			// When the current length is zero or unknown, only the format followed by "*" is
			// shown.
			if (palValue != null && palValue.getCurrentLength() > 0)
			{
				outFormatLength = outFormatLength + Integer.valueOf(palValue.getCurrentLength()).toString();
			}
			outFormatLength = outFormatLength + "*";
		} else 
		{
			// Precision digits are shown after the dot, so length 7 with precision 2 gives "5"
			// here and "5.2" after the next step.
			int length = syt.getLength() - syt.getPrecision();
			outFormatLength = outFormatLength + Integer.valueOf(length).toString();
		}
		if (syt.getPrecision() != 0) {
			outFormatLength = outFormatLength + "."
					+ Integer.valueOf(syt.getPrecision()).toString();
		}
		return outFormatLength;
	}

	// =================================================================
	// Private helpers
	// =================================================================
	private IVariable[] populateViaIndices() {
		return populateViaIndices(0, false);

	}

	private IVariable[] populateViaIndices(int overrideChunkSize, boolean requestHexFormat) {

		// Any positive argument overrides the chunk size; 0 keeps the current setting.
		boolean overwritingChunkSize = overrideChunkSize > 0;

		NatDebugVariable var = null;
		ArrayList<NatDebugVariable> variableList = new ArrayList<NatDebugVariable>();
		IPalIndices[] indices = null;

		// Save current chunk size
		int originalChunkSize = PalTypeDbgVarDesc.getVariablesViewChunkSize();

		// If an override is defined, set it
		if (overwritingChunkSize) {
			variablesViewChunkSize = overrideChunkSize;
			PalTypeDbgVarDesc.setVariablesViewChunkSize(overrideChunkSize);
			// Skip the caching from getAllIndices() and get it anew this time
			indices = vardesc.getAllIndices(true);
		} else {
			// Obey to the caching in getAllIndices()! A pending rebuild or append gets the indices
			// anew.
			indices = isNoVariablesChange() ? getAllIndices() : vardesc.getAllIndices(true);
		}

		// Passed to every child description; it is 0 unless the syt has a big-data format.
		int bigDatalength = getBigDataLength();

		int start = 0;
		// In APPEND mode the last existing child is rebuilt together with the new ones. For
		// example, with 3 cached children and 5 indices, start is 2, three children are created
		// for indices 2 to 4, and the old third child is replaced, leaving 5.
		if (vardesc.getIndices().isVirtualArray() && isVariablesAppend() && variables.length > 0) {
			start = variables.length - 1;
		}

		for (int i = start; i < indices.length; i++) {
			IPalTypeDbgVarDesc newVarDesc = PalTypeDbgVarDescFactory
					.newInstance(this.syt, indices[i], bigDatalength);
			// Propagate hex-request to PAL layer
			newVarDesc.setHex(requestHexFormat);

			var = new NatDebugVariable(getDebugTarget(), container, syt, null,
					newVarDesc);
			variableList.add(var);
		}

		if (start == 0) {
			// Starting at 0 means a full rebuild that replaces all cached children.
			variables = variableList.toArray(new IVariable[] {});
		} else {
			IVariable[] tmp = variableList.toArray(new IVariable[] {});
			try {
				deleteObservers(variables.length - 1);
			} catch (DebugException e) {
				e.printStackTrace();
			}
			variables = (IVariable[]) ArrayUtils.remove(variables,
					variables.length - 1);
			variables = (IVariable[]) ArrayUtils.addAll(variables, tmp);
		}

		// Reset chunk size, if an override was used
		if (overwritingChunkSize) {
			// Restores both the instance field and the shared setting, so chunkSizeHasChanged
			// stays false for this build.
			variablesViewChunkSize = originalChunkSize;
			PalTypeDbgVarDesc.setVariablesViewChunkSize(originalChunkSize);
		}

		return variables;
	}

	private IVariable[] populateNonArray(int overrideChunkSize, boolean requestHexFormat) {

		NatDebugVariable var = null;
		ArrayList<NatDebugVariable> variableList = new ArrayList<NatDebugVariable>();

		// The hex flag is stored on the vardesc itself, so later getValue calls read the hex
		// container.
		vardesc.setHex(requestHexFormat);

		var = new NatDebugVariable(getDebugTarget(), container, syt, null, vardesc);
		variableList.add(var);

		variables = variableList.toArray(new IVariable[] {});

		return variables;
	}

	// At first access the index cache at vardesc is built implicitly.
	// Afterwards, when a new variable chunk is accessed, the cache needs
	// to be recreated. Therefore the check whether the chunk size has
	// changed is done here to recreate the index cache if necessary.
	private IPalIndices[] getAllIndices() {
		// If the shared chunk size differs from the one last used, the current size is recorded
		// and the index cache is rebuilt.
		if (chunkSizeHasChanged()) {
			variablesViewChunkSize = PalTypeDbgVarDesc
					.getVariablesViewChunkSize();
			return vardesc.getAllIndices(true);
		}
		return vardesc.getAllIndices(false);
	}

	// Helper functions for big data variables
	private int getBigDataLength() {
		int bigDatalength = 0;
		// The big-data length is the current length reported by the server for dynamic fields and
		// the declared length otherwise.
		if (syt.isBigDataFormat()) {
			try {
				getValue();
			} catch (DebugException e) {
				e.printStackTrace();
			}
			bigDatalength = (syt.isDynamic() && palValue != null) ? palValue
					.getCurrentLength() : syt.getLength();
		}

		return bigDatalength;
	}

	// =================================================================
	// Overrides
	// =================================================================

	@Override
	public String toString() {
		// Returns the cached string without fetching and without bidi reordering.
		return value;
	}

	// =================================================================
	// More privates
	// =================================================================

	private String getValue() throws DebugException {

		// Without symbols a fixed message is used, no request is sent and the refresh flag is left
		// as it is.
		if (syt.isNoSymbolic()) {
			final String MSG_NOSYMBOLS = "No symbolic information";
			value = MSG_NOSYMBOLS;
		} else {
			IPalIndices indices = vardesc.getIndices();
			// A type dependent check is done with the help
			// of the 'isExpandable'-method to reduce
			// unnecessary roundtrips
			boolean requestvalue = true;
			// Expandable groups and plain arrays that are not elements are never fetched, so they
			// keep their previous value string, which is empty at first.
			if (isExpandable() && (syt.isGroup()
					|| (!indices.isVirtualArray() && !indices
							.isArrayElement()))) {
				// Groups and plain arrays are not requested
				requestvalue = false;
			}

			if (refresh == true) {
				if (requestvalue) {

					// Resolve correct PAL container for this variable
					IPalTypeDbgVarContainer palContainer;
					// Hex descriptions are resolved against a separate PAL container.
					boolean isHex = vardesc.isHex();
					if (isHex) {
						palContainer = container.getPalContainerHex();
					} else {
						palContainer = container.getPalContainer();
					}

					// Request 10 is sent through the debug target, and only the first returned
					// value is used.
					ArrayList<IPalTypeDbgVarValue> values = getNatDebugTarget()
							.sendRequest(new NatDebugRequest(10), palContainer, vardesc);
					IPalTypeDbgVarValue[] dbgVarValue = values.toArray(new IPalTypeDbgVarValue[] {});

					// Mapping of returned IPalTypeDbgVarValue to local field
					palValue = dbgVarValue[0];

					// The first fetch only records the value, because there is nothing yet to
					// compare it with.
					if ((firstAccess == false)
							&& !value.equals(dbgVarValue[0].toString())) {
						// Do not signal when first time accessed (not yet
						// known if it has changed)
						valueChanged = true;
					}
					value = dbgVarValue[0].toString();
					firstAccess = false;

					// Set dynamic length in case of dynamic or big data
					// data
					if (syt.isDynamic() || syt.isBigDataFormat()) 
					{
						// Derive current length from PAL call if 
						// dynamic. Otherwise use syt length
						int currLength = syt.isDynamic() ? dbgVarValue[0]
								.getCurrentLength() : syt.getLength();
						// Check whether the variable is a virtual array
						if (indices.isVirtualArray()) {
							// A virtual array gets its upper boundary adjusted, a plain entry gets
							// a virtual dimension added, and a virtual array element is left
							// unchanged.
							indices
									.handleUpperBoundaryOfVirtualDimension(currLength);
						}else if (!indices.isVirtualArrayElement()) {
							indices.addVirtualDimension(currLength);
						}
					}
				}
				// Cleared even when no request was sent, so nothing is refetched until the next
				// suspend notification or setRefresh call.
				refresh = false;
			}
		}

		// Change value according to the bidi settings of the Natural Project.
		if (syt.getFormat() == 10) {
			INaturalProject naturalProject = getNatDebugTarget()
					.getNaturalProject();
			ETextDirection textDirection = DebugCorePlugin
					.getTextDirection(naturalProject);

			return BidiSegmentParser.reorderText(value, textDirection);
		}

		return value;
	}

	public boolean isExpandable() {

		// Virtual arrays are only expandable if the server supports
		// value chunks
		if (isVirtualArray() && !serverSupportsChunks()) {
			return false;
		}

		// Expandable variables get so called child variables
		return syt.isGroup() || syt.isRedefBase() || isArray();
	}

	// Provide information whether the server supports value
	// chunks, derived from the server type and Natural version
	private boolean serverSupportsChunks() {

		// The result is computed once per instance and then reused.
		if (serverSupportsChunksEvaluated) {
			return this.serverSupportsChunks;
		}
		NatDebugThread debugThread = getDebugThread();
		if (debugThread == null) {
			// Without a thread the result is false but not cached, so a later call evaluates it
			// again.
			return false;
		}
		boolean supportsChunks = true;

		// Switch according to server variant
		switch (debugThread.getNdvType()) 
		{
		case UNIX:	//FALLTHROUGH
		case WINDOWS:
		{
			IPalProperties palProperties = debugThread
					.getPalProperties();
			// No properties available, assume no chunk support
			if (palProperties == null) {
				supportsChunks = false;
				break;
			}
			// Use the first three digits of the Natural version
			int natVersion = Integer.valueOf(Integer.valueOf(
					palProperties.getNatVersion()).toString()
					.substring(0, 3));
			if (natVersion >= 913) {
				supportsChunks = true;
			} else {
				supportsChunks = false;
			}
			break;
		}
		// Mainframe servers are treated as supporting chunks, and all other server types as not
		// supporting them.
		case MAINFRAME:
			supportsChunks = true;
			break;
		default:
			supportsChunks = false;
		}
		this.serverSupportsChunks = supportsChunks;
		this.serverSupportsChunksEvaluated = true;
		return this.serverSupportsChunks;
	}

	private NatDebugThread getDebugThread() {
		NatDebugTarget debugTarget = getNatDebugTarget();
		if (debugTarget == null) {
			return null;
		}
		return debugTarget.getThread();
	}

	private boolean isArray() {
		// Null indices mean the variable is not an array.
		return vardesc.getIndices() != null && vardesc.getIndices().isArray();
	}

	private boolean isVirtualArrayElement() {
		return vardesc.getIndices() != null
				&& vardesc.getIndices().isVirtualArrayElement();
	}

	public boolean isVirtualArray() {
		return vardesc.getIndices() != null
				&& vardesc.getIndices().isVirtualArray();
	}

	public boolean isMaterialized() {
		// Unlike its sibling checks, this one requires the vardesc to have indices.
		return vardesc.getIndices().isMaterialized();
	}

	// =================================================================
	// MVC observer pattern
	// =================================================================

	/**
	 * Setting the flag for refresh is sufficient here, as the value is
	 * requested again on next access.
	 *
	 * @see com.zallador.naturalone.natural.execdebug.core.model.internal.NatDebugValue
	 *      #getVariables()
	 */
	@Override
	public void update(Observable observable, Object obj) {

		// A null argument resets this value; a NatDebugVariable argument resets it only if its
		// container and vardesc are equal to this value's.
		if (observable instanceof SuspendTeller) {
			if (obj == null) {
				valueChanged = false;
				refresh = true;
			} else if (obj instanceof NatDebugVariable) {
				// The variable description is compared for equality
				if (isValueOf((NatDebugVariable) obj, true, false)) {
					valueChanged = false;
					refresh = true;
				}
			}

		}
	}

	public final boolean isValueChanged() {
		return valueChanged;
	}

	public IVariable getVariable(int offset) throws DebugException {
		// Offsets start at 1, as getInitialOffset reports, so offset 1 returns the first child.
		return this.variables[offset - 1];
	}

	public IVariable[] getVariables(int offset, int length)
			throws DebugException {

		// The key holds only the offset, so for a given offset the chunk first built is returned
		// on later calls regardless of length; the cache is cleared only when the chunk size
		// changes.
		IVariable[] varChunk = variableChunks.get(offset - 1);
		if (varChunk == null) {

			// Build the chunk once and cache it by its offset
			varChunk = new IVariable[length];
			System.arraycopy(variables, offset - 1, varChunk, 0, length);
			variableChunks.put(offset - 1, varChunk);
		}
		
		return varChunk;
	}

	private void removeVariableChunks() {
		this.variableChunks.clear();
	}

	public int getSize() throws DebugException {

		int iSize = 0;
		if (isArray()) {
			// For arrays, the size comes from getVariables and may trigger building the children.
			iSize = getVariables().length;
		}
		return iSize;
	}

	public int getInitialOffset() {
		return 1;
	}

	public final void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public void deleteObserver() throws DebugException {

		if (isExpandable()) {
			// Observers of the children are removed before this value unregisters itself from the
			// SuspendTeller.
			this.container.deleteAllObservers(getVariables());
		}
		this.container.getSuspendTeller().deleteObserver(this);
	}

	public final IPalTypeDbgVarDesc getVardesc() {
		return vardesc;
	}

	public final IPalTypeDbgVarValue getVarValue() {
		return palValue;
	}

	/**
	 * Checks whether the current NatDebugValue is containing
	 * the given NatDebugVariable
	 *
	 * @param debugVariable
	 * @param checkVariable
	 * 		With true, the var descriptions are compared for equality
	 * 		as well as the container context.
	 * 		With false, the value is admitted when the container context
	 * 		is equal.
	 * @param checkValueChunk
	 * 		If true and the debugVariable is a virtual array element,
	 * 		the present NatDebugValue is only admitted when the
	 * 		offset/range settings of the given debugVariable are identical.
	 * @return true if the given variable belongs to this value
	 *
	 */
	public boolean isValueOf(NatDebugVariable debugVariable, boolean checkVariable, boolean checkValueChunk) {

		// The chunk check runs first, so a virtual array element with a different offset or range
		// is rejected before the other checks.
		if(checkValueChunk)
		{
			if (!isSameValueChunk(debugVariable)) {
				return false;
			}
		}
		
		// Compare exact variable description and container
		if (checkVariable) {
			// Both the container and the vardesc must be equal; when checkVariable is false, the
			// container alone decides.
			if (container.equals(debugVariable.getContainer())
					&& this.vardesc.equals(debugVariable.getVardesc())) {
				return true;
			}
			return false;
		}
		// Compare context only
		else {
			if (this.container.equals(debugVariable.getContainer())) {
				return true;
			}
			return false;
		}
	}

	private boolean isSameValueChunk(NatDebugVariable debugVariable) {
		IPalTypeDbgVarDesc variableDescription = debugVariable.getVardesc();
		// Check whether the debugVariable belongs to a value chunk, not
		// affecting present NatDebugValue otherwise
		if (variableDescription.getIndices() != null
				&& variableDescription.getIndices()
						.isVirtualArrayElement()) {
			// the present NatDebugValue is only allowed
			// when the offset/range settings are identical
			if ((this.vardesc.getStartOffset() == variableDescription
					.getStartOffset())
					&& (this.vardesc.getRange() == variableDescription
							.getRange())) {
				return true;
			}
			return false;
		}
		return true;
	}

	public boolean chunkSizeHasChanged() {
		// Compares the size last recorded here with the current shared setting.
		return variablesViewChunkSize != PalTypeDbgVarDesc
				.getVariablesViewChunkSize();
	}

	public void recreateVariables() {
		// The next getVariables call rebuilds all children, because the change type is not APPEND
		// and populateViaIndices therefore starts at 0.
		this.variablesChangeType = VariablesChangeType.RECREATE;
	}

	// Objective is to adapt the variables to the current dynamic array
	// length. At this time the value string requests the data from
	// the server and (in case of an array) updates the IPalIndices dataset
	// which then can directly be taken in the case of a difference
	// to the numbers of children
	void adaptChildrenVirtualArray() throws DebugException {
		// Refresh the value and thereby the indices
		getValueString();
		// getValueString has just refreshed the indices, so their virtual dimension count is
		// current when adaptVariables compares it with the children.
		adaptVariables();

		// If the dynamic length changed while the variables stay,
		// adapt the range of the last child
		if (isNoVariablesChange() && vardesc.getIndices().hasDynamicLengthChanged()) {
			// With an unchanged child count but a changed dynamic length, only the last child's
			// range is adapted to the new length.
			int dynLength = vardesc.getIndices().getCurrentDynamicLength();
			int numVar = variables.length;
			if (numVar > 0) {
				NatDebugVariable natDebugVariable = (NatDebugVariable) variables[numVar - 1];
				NatDebugValue natDebugValue = (NatDebugValue) natDebugVariable.getValue();
				natDebugValue.getVardesc().adaptRange(dynLength);
			}
		}
	}

	private void adaptVariables() throws DebugException {
		// The number of entries in the virtual dimension is the target child count.
		int number = vardesc.getIndices().getVirtualDimensionNumber();

		// Do nothing in case the number of variables is unchanged
		if (number == variables.length) {
			return;
		}

		// Chunk size has changed, recreate variables
		if (chunkSizeHasChanged()) {
			// On a chunk-size change, all child observers are removed, a full rebuild is marked,
			// the new size is recorded and the chunk cache is cleared.
			deleteObservers(0);
			variablesChangeType = VariablesChangeType.RECREATE;
			variablesViewChunkSize = PalTypeDbgVarDesc.getVariablesViewChunkSize();
			removeVariableChunks();
			return;
		}

		// Extra children are trimmed here right away; when there are more entries than children,
		// APPEND is marked and the next getVariables adds them.
		if (number < variables.length) {
			// Variables of higher index to be removed, unregister observable
			deleteObservers(number);
			// Recalculate variables collection
			ArrayList<NatDebugVariable> variableList = new ArrayList<NatDebugVariable>();
			for (int i = 0; i < number; i++) {
				variableList.add((NatDebugVariable) variables[i]);
			}
			variables = variableList.toArray(new IVariable[] {});
		} else {
			variablesChangeType = VariablesChangeType.APPEND;
		}
	}

	private void deleteObservers(int startIndex) throws DebugException {
		// Unregisters the children from startIndex to the end.
		for (int i = startIndex; i < variables.length; i++) {
			container.deleteObserver((NatDebugVariable) variables[i]);
		}
	}

	public boolean isNoVariablesChange() {
		return variablesChangeType == VariablesChangeType.NO_CHANGE;
	}

	public boolean isVariablesAppend() {
		return variablesChangeType == VariablesChangeType.APPEND;
	}
}
