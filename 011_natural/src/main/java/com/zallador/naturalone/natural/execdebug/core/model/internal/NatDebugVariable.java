/*
 * Represents one Natural variable in the Eclipse debug model, built from a symbol table entry and
 * a variable descriptor inside a container. The value object is created lazily by getValue, and
 * getName returns an empty string until it exists. The variable observes the container's
 * SuspendTeller, and each matching notification sets a refresh flag. While that flag is set, the
 * first name lookup re-reads the value and asks the runtime for the current bounds of X or V
 * arrays. If the bounds differ, it discards the value so the next getValue rebuilds it. Observers
 * must be removed through deleteObserver.
 */
package com.zallador.naturalone.natural.execdebug.core.model.internal;

import com.zallador.natural.devenv.services.debug.variables.SytPool;
import com.zallador.natural.devenv.services.runtimeproxy.NatDebugRequest;
import com.zallador.naturalone.natural.auxiliary.bidi.internal.BidiSegmentParser;
import com.zallador.naturalone.natural.auxiliary.bidi.internal.ETextDirection;
import com.zallador.naturalone.natural.common.object.external.INaturalObject;
import com.zallador.naturalone.natural.common.object.external.INaturalSource;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;
import com.zallador.naturalone.natural.execdebug.core.internal.DebugCorePlugin;
import com.zallador.naturalone.natural.execdebug.core.model.SuspendTeller;
import com.zallador.naturalone.natural.execdebug.core.variables.internal.Container;
import com.zallador.naturalone.natural.pal.external.IPalIndices;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgSyt;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgVarContainer;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgVarDesc;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgVarValue;
import com.zallador.naturalone.natural.pal.external.PalTypeDbgVarDescFactory;
import com.zallador.naturalone.natural.pal.external.PalTypeDbgVarValueFactory;
import com.zallador.naturalone.natural.paltransactions.external.PalResultException;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;

/**
 * Debug implementation of IVariable.
 */
public class NatDebugVariable extends NatDebugElement implements IVariable, Observer
{
    /** Parent of this variable. */
    private Container container;

    /** Symbol table entry. */
    private IPalTypeDbgSyt syt = null;

    /** Reference to symbol table. */
    private SytPool symbolPool = null;

    /** Descriptor of this variable. */
    private IPalTypeDbgVarDesc vardesc = null;

    /** Value of this variable. */
    private IValue value = null;

    /** Indicate that names need to be refreshed. */
    private boolean refresh = true;

    /**
     * Set when a name lookup replaced the indices on any access after the first one, and cleared
     * by each matching suspend notification; hasValueChanged reports it.
     */
    private boolean indicesChanged = false;
    
    /** Indicate that variable is first accessed. */
    private boolean firstAccess = true;
    
    /**
     * Reference type name taken from the most recently created value; it stays null until getValue
     * has run once.
     */
    private String declaredType = null;
    
    private final static String ASTERISK = "*";

    /**
     * Creates a Variable object.
     * 
     * @param target the debug target.
     * @param container the calling container.
     * @param syt the referred symbol table entry
     * @param symbolPool the symbol pool, or null to use the container's
     * @param varDesc the identifying variable description
     */
    public NatDebugVariable(IDebugTarget target, Container container, IPalTypeDbgSyt syt, SytPool symbolPool,
            IPalTypeDbgVarDesc varDesc)
    {
        // The variable subscribes to the container's SuspendTeller before any name or value is
        // read, so the first suspend notification already reaches it.
        super(target);
        this.container = container;
        this.syt = syt;
        this.vardesc = varDesc;
        // A null pool falls back to the container's pool, so symbolPool is never null for
        // replaceIndices.
        this.symbolPool = (symbolPool == null? container.getSymbolPool() : symbolPool);
        this.container.getSuspendTeller().addObserver(this);
    }

    /**
     * Creates the value only when none is held, including after getVariableName discarded it
     * because the array bounds changed, and records its type name each time one is built.
     */
    public IValue getValue() throws DebugException
    {
        if(this.value == null)
        {
            this.value = new NatDebugValue(getNatDebugTarget(), this.container, this.syt, this.vardesc);
            if(value != null)
            	this.declaredType = this.value.getReferenceTypeName();
        }
        return this.value;
    }

    public boolean hasValue()
    {
        if(this.value != null)
            return (true);
        else
            return (false);
    }

    /**
     * Builds the name as short name plus index string, for example a name NAME with index text
     * (1:3) gives NAME(1:3). A line reference suffix is added only when the name starts with an
     * asterisk and the entry carries a line reference.
     */
    public String getName() throws DebugException
    {
        if(this.value == null)
            return ("");
        StringBuffer name = new StringBuffer();
        name.append(getVariableName());
        name.append(this.vardesc.getIndices().getIndex());
        if (isSystemVariable(name.toString()) && this.syt.isLineRef()) {
	        name.append(getLineReferenceString());
        }
        return (name.toString());
    }

    
    /**
     * Checks if it is a system variable.
     * 
     * @param string the string
     * @return <code>true</code> if system variable, otherwise <code>false</code>
     */
    private boolean isSystemVariable(String string) {
    	// A leading asterisk is the only test applied here.
    	if(string.startsWith(ASTERISK)) {
    		return true;
    	}
    	return false;
	}

	/**
     * Gets name format with indices.
     */
    public String getNameFormat() throws DebugException
    {
    	// Writes the output format and length in parentheses after the name unless the entry is a
    	// group, a redefinition base or has no symbolic name. With format text A10 and index text
    	// (1:3), the code appends a slash and the index text minus its first character, giving
    	// NAME(A10/1:3). With no indices it gives "NAME(A10) ", and without a format the index
    	// text is appended whole.
    	NatDebugValue natValue = (NatDebugValue)this.value;
        if(this.value == null)
            return ("");
        StringBuffer name = new StringBuffer();
        name.append(getVariableName());
        boolean hasFormat = false;
        if (!this.syt.isGroup()  && !this.syt.isRedefBase() && !this.syt.isNoSymbolic())
        {
            hasFormat = true;
            name.append("(");
            name.append(natValue.getOutputFormatLength());
        }
        
        String indices = (this.vardesc.getIndices() != null? 
        		this.vardesc.getIndices().getIndex() : null);
        if(indices != null && indices.length() > 0)
        {
            if(hasFormat)
            {
                name.append("/");
                name.append(indices.substring(1));
            }
            else
                name.append(indices);
        }
        else if(hasFormat)
            name.append(") ");
        return (name.toString());
    }

    /**
     * Gets variable name.
     * 
     * @return short name of the variable.
     * @throws DebugException when failed during communication.
     */
    private synchronized String getVariableName() throws DebugException
    {
    	// Synchronized because it may replace or clear the value while the refresh flag is being
    	// consumed.
    	NatDebugValue natValue = (NatDebugValue)this.value;
        if(this.value == null)
            return ("");
        
        if (isRefresh())
        {
        	// Dynamic entries, and big-data entries whose chunk size changed, are re-read first.
        	// Array children are then adapted to the virtual array, except when the descriptor is
        	// already a virtual array element.
        	if (this.syt.isDynamic()
            		|| (this.syt.isBigDataFormat() && natValue.chunkSizeHasChanged()))
        	{
		        this.value.getValueString();
		        if (this.vardesc.getIndices() != null
        			&& !this.vardesc.getIndices().isVirtualArrayElement()
        			&& natValue.hasChildren())
		        	natValue.adaptChildrenVirtualArray();
        	}
	        // When the runtime reports new bounds, the old children's observers are removed and
	        // the value is dropped, so the next getValue builds children for the new bounds.
	        if (hasVariableIndices() && replaceIndices())
	        {
	            if(natValue.hasChildren())
	            {
	                this.container.deleteAllObservers(this.value.getVariables());
	                this.value = null;
	            }
                NatDebugThread thread = getNatDebugTarget().getThread();
                // Calls the thread's suspended handler with code 8.
                thread.suspended(8);
                // The first replacement only brings the indices in line with the runtime, so it is
                // not reported as a change.
                if(!isFirstAccess())
                	setIndicesChanged(true);
                setFirstAccess(false);
	        }
            // The flag is cleared so that later calls within the same suspension return the name
            // without another runtime request.
            setRefresh(false);
        }
        return (this.syt.getName());
    }

    /**
     * Replace indices against retrieved values.
     * 
     * @return <code>true</code> when indices replaced
     * @throws DebugException when failed during communication.
     */
    private boolean replaceIndices() throws DebugException
    {
    	// A group entry is resolved through the symbol pool entry visible at runtime, using a
    	// fresh descriptor built from that entry's indices. Any other entry uses this variable's
    	// own descriptor. Either way the result replaces this descriptor's indices, and the
    	// boolean result of replace decides whether getVariableName treats the bounds as changed.
    	IPalTypeDbgSyt sytEntry = this.syt;
    	IPalIndices resolved = null;
    	if (sytEntry.isGroup())
    	{
    		sytEntry = this.symbolPool.getVisisbleInRuntime(this.syt);
    		IPalTypeDbgVarDesc dbgVarDesc = PalTypeDbgVarDescFactory.newInstance(sytEntry, sytEntry.getIndices());
            resolved = retrieveIndices(dbgVarDesc, this.syt.isXarray());
    	}
    	else
    	{
    		resolved = retrieveIndices(this.vardesc, this.syt.isXarray());
    	}
        return this.vardesc.getIndices().replace(resolved, false);
    }

    /**
     * Checks for variable indices.
     * 
     * @return <code>true</code> when variable indices.
     */
    public boolean hasVariableIndices()
    {
        // True for X or V arrays whose descriptor is the whole array rather than a single element.
        return (this.syt.isXarray() || this.syt.isVarray()) 
        			&& !this.vardesc.getIndices().isArrayElement();
    }

    /**
     * Retrieves indices for this variable.
     * 
     * @return indices or null
     * @throws DebugException when failed during communication.
     */
    @SuppressWarnings("unchecked")
	private IPalIndices retrieveIndices(IPalTypeDbgVarDesc dbgVarDesc, 
    		boolean isXarray) throws DebugException
    {
    	// Request code 13 is used for X arrays and 14 otherwise; only the indices of the first
    	// descriptor in the reply are used.
    	int id = (isXarray? 13 : 14);
        ArrayList<IPalTypeDbgVarDesc> resolved = 
            getNatDebugTarget().sendRequest(new NatDebugRequest(id),
            	this.container.getPalContainer(), dbgVarDesc);
        IPalTypeDbgVarDesc[] resolvedIndices = 
            resolved.toArray(new IPalTypeDbgVarDesc[0]);
        return resolvedIndices[0].getIndices();
    }

    public void prepareIndices() throws DebugException
    {
        // Goes through getValue so the value exists before it prepares its indices.
        NatDebugValue debugValue = (NatDebugValue)this.getValue();
        if(debugValue != null)
            debugValue.prepareIndices();
    }

    public String getReferenceTypeName() throws DebugException
    {
        return (this.declaredType);
    }

	public boolean hasValueChanged() throws DebugException 
	{
		NatDebugValue val = (NatDebugValue)this.value;
		// Entries without a symbolic name are always reported as changed, as are variables whose
		// indices were replaced since the last matching suspend.
		return (val != null && val.isValueChanged()) || isIndicesChanged() || this.syt.isNoSymbolic();
	}

    public final Container getContainer()
    {
        return container;
    }

    public final IPalTypeDbgSyt getSyt()
    {
        return syt;
    }

    public void setValue(String expression) throws DebugException
    {
        // The expression argument is not read; the value string is re-read and the thread's
        // suspended handler is called with code 8.
        this.value.getValueString();
        NatDebugThread thread = getNatDebugTarget().getThread();
        thread.suspended(8);
    }

    public void setValue(IValue value) throws DebugException
    {
        this.value=value;
    }

    public boolean supportsValueModification()
    {
    	boolean modifyallowed = false;
        // Modification is refused while the target runs, for expandable values other than virtual
        // arrays, and for read-only entries.
        if(this.getNatDebugTarget().isSuspended())
        {
        	NatDebugValue natValue = (NatDebugValue)this.value;
            boolean notModifiable = (natValue.isExpandable()
            		&& !natValue.isVirtualArray());
            modifyallowed = !notModifiable && !this.syt.isReadOnly();
        }
        return modifyallowed;
    }

    public boolean verifyValue(String expression) throws DebugException
    {
        // Sends the new value to the runtime immediately, so verifying also writes it.
        return modifyValue(expression);
    }

    public boolean verifyValue(IValue newValue) throws DebugException
    {
        return false;
    }

    public void update(Observable observable, Object object)
    {
        // A null argument means every observing variable refreshes; a variable argument refreshes
        // only the equal variable. Both cases reset indicesChanged, so a change is reported for
        // one suspension only.
        if(observable instanceof SuspendTeller)
        {
            if(object == null)
            {
            	setIndicesChanged(false);
                setRefresh(true);
            }
            else if(object instanceof NatDebugVariable)
            {
                NatDebugVariable natVariable = (NatDebugVariable)object;
                if(natVariable.equals(this))
                {
                	setIndicesChanged(false);
                    setRefresh(true);
                }
            }
        }
    }

    /**
     * Modify Natural variable.
     * 
     * @return <code>true</code> when successful
     * @throws DebugException when failed during communication.
     */
    private boolean modifyValue(String newValue) throws DebugException
    {
        boolean validValue = true;
        IPalTypeDbgVarContainer palContainer;
        IPalTypeDbgVarValue palValue = null;
        // Hex descriptors are written through the hex container.
        boolean isHex = this.vardesc.isHex();
        if(isHex)
            palContainer = this.container.getPalContainerHex();
        else
            palContainer = this.container.getPalContainer();
        // For format code 10 the text is first reordered with the project's bidirectional text
        // direction.
        if (this.syt.getFormat() == 10)
        {
        	INaturalProject naturalProject = getNatDebugTarget().getNaturalProject();
        	ETextDirection textDirection = DebugCorePlugin.getTextDirection(naturalProject);
        	palValue = PalTypeDbgVarValueFactory.newInstance(
        			BidiSegmentParser.reorderText(newValue, textDirection));
        }
        else
        {
        	palValue = PalTypeDbgVarValueFactory.newInstance(newValue);
        }
        // Unicode marking is skipped when the container is in hex mode.
        if (this.syt.isUnicode() && !palContainer.isHex())
        {
        	palValue.markAsUnicode();
        }
        // Request code 15 returns its failure as a value rather than throwing. Only a
        // PalResultException makes the input invalid; any other result counts as success.
        Exception e = getNatDebugTarget().sendRequest(
            new NatDebugRequest(15),
            palContainer, this.vardesc, palValue);
        if(e instanceof PalResultException)
            validValue = false;
        // On success this variable is passed to the suspend teller, and update then refreshes any
        // variable equal to it.
        if(validValue)
        	this.container.getSuspendTeller().tellSuspend(this);
        return validValue;
    }

    public String toString()
    {
        return (this.syt.toString()+this.vardesc.toString());
    }

    public final IPalTypeDbgVarDesc getVardesc()
    {
        return this.vardesc;
    }

    /**
     * Always unregisters this variable from the suspend teller; the value's observers are removed
     * only when asked and when a value exists.
     */
    public void deleteObserver(boolean bDeleteValueObserver) throws DebugException
    {
        this.container.getSuspendTeller().deleteObserver(this);
        if(bDeleteValueObserver && this.value != null)
            ((NatDebugValue)this.value).deleteObserver();
    }

    /**
     * Indicate if this symbol entry variable meets conditions to be used as watchpoint.
     */
    public boolean canBeWatchpoint()
    {
        // Groups and array descriptors are excluded; only a single non-group item qualifies.
        boolean group = (this.getSyt()).isGroup();
        boolean indices = this.getVardesc().getIndices().isArray();
        return (!group && !indices);
    }
    
    /**
     * Define if variable needs to refresh.
     * 
     * @return <code>true</code> if refresh allowed
     */
    private boolean isRefresh() {
		return this.refresh;
	}

    /**
     * Set 'refresh' flag.
     * 
     * @param refresh
     */
    private void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}
    
    /**
     * Define if this is variable's first access.
     * 
     * @return <code>true</code> if first access
     */
    private boolean isFirstAccess() {
		return this.firstAccess;
	}

    /**
     * Set 'first access' flag.
     * 
     * @param firstAccess
     */
    private void setFirstAccess(boolean firstAccess) {
		this.firstAccess = firstAccess;
	}
    
    /**
     * Define if 'indices' changed.
     * 
     * @return <code>true</code> if yes
     */
    private boolean isIndicesChanged() {
		return this.indicesChanged;
	}
    
    /**
     * Set 'indices changed' flag.
     * 
     * @param indicesChanged
     */
    private void setIndicesChanged(boolean indicesChanged) {
		this.indicesChanged = indicesChanged;
	}

	private String getLineReferenceString() {
		String lineReferenceString = "";
		int lineReference = this.syt.getLineReference();
		if (lineReference > 0) {
			int sourceLineReference = getSourceLineReference(lineReference);
			if (sourceLineReference > 0) {
				lineReferenceString = String.format(" (%04d)", sourceLineReference);
			}
		}
		return lineReferenceString;
	}

	private int getSourceLineReference(int lineReference) {
		int sourceLineReference = 0;
		INaturalSource naturalSource = getNaturalSource();
		if (naturalSource != null) {
			int lineIncrement = naturalSource.getHeaderData().getLineIncrement();
			int numberOfHeaderLines = naturalSource.getHeaderData().getNumberOfLines();
			// Integer division turns the stored reference into a source line count, and the header
			// lines are added on top.
			sourceLineReference = (lineReference / lineIncrement) + numberOfHeaderLines;
		}
		return sourceLineReference;
	}

	public INaturalSource getNaturalSource() {
		// Reads the Natural object of the top stack frame only; a missing target, thread, frame or
		// non-source object, or any DebugException, yields null.
		try {
			NatDebugTarget debugTarget = getNatDebugTarget();
			if (debugTarget == null) {
				return null;
			}
			NatDebugThread thread = debugTarget.getThread();
			if (thread == null) {
				return null;
			}
			IStackFrame[] stackFrames = thread.getStackFrames();
			if (stackFrames == null || stackFrames.length == 0) {
				return null;
			}
			NatDebugStackFrame stackFrame = (NatDebugStackFrame) stackFrames[0];
			INaturalObject naturalObject = stackFrame.getNaturalObject(false);
			if (!(naturalObject instanceof INaturalSource)) {
				return null;
			}
			return (INaturalSource) naturalObject;
		} catch (DebugException e) {
			return null;
		}
	}
	
}
