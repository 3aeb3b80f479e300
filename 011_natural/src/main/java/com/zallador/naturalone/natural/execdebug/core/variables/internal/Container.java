package com.zallador.naturalone.natural.execdebug.core.variables.internal;

import com.zallador.natural.devenv.services.debug.variables.SytPool;
import com.zallador.naturalone.natural.execdebug.core.model.SuspendTeller;
import com.zallador.naturalone.natural.execdebug.core.model.internal.NatDebugTarget;
import com.zallador.naturalone.natural.execdebug.core.model.internal.NatDebugVariable;
import com.zallador.naturalone.natural.pal.PalIndices;
import com.zallador.naturalone.natural.pal.external.IPalIndices;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgSyt;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgVarContainer;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgVarDesc;
import com.zallador.naturalone.natural.pal.external.PalTypeDbgVarDescFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IVariable;

/**
 * The variables of a stopped Natural object: its symbol pool, the PAL containers its values are read
 * from (as text and in hex) and the teller that tells its variables and values of each stop.
 */
public class Container {

	private final NatDebugTarget target;
	private final SytPool symbolPool;
	private final SuspendTeller suspendTeller = new SuspendTeller();
	private final IPalTypeDbgVarContainer palContainer;
	private final IPalTypeDbgVarContainer palContainerHex;
	private IVariable[] variables = null;

	public Container(NatDebugTarget target, SytPool symbolPool) {
		this.target = target;
		this.symbolPool = symbolPool;
		this.palContainer = palContainer(target.getSessionId(), false);
		this.palContainerHex = palContainer(target.getSessionId(), true);
	}

	private static IPalTypeDbgVarContainer palContainer(final String sessionId, final boolean hex) {
		return new IPalTypeDbgVarContainer() {
			public String getSessionId() {
				return sessionId;
			}

			public boolean isHex() {
				return hex;
			}
		};
	}

	public SytPool getSymbolPool() {
		return symbolPool;
	}

	public SuspendTeller getSuspendTeller() {
		return suspendTeller;
	}

	public IPalTypeDbgVarContainer getPalContainer() {
		return palContainer;
	}

	public IPalTypeDbgVarContainer getPalContainerHex() {
		return palContainerHex;
	}

	/** The variables of level 1. */
	public synchronized IVariable[] getVariables() throws DebugException {
		if (variables == null) {
			List<IVariable> list = new ArrayList<IVariable>();
			for (int i = 0; i < symbolPool.size(); i++) {
				if (symbolPool.get(i).getLevel() == 1) {
					list.add(newVariable(symbolPool.get(i), symbolPool.get(i).getIndices()));
				}
			}
			variables = list.toArray(new IVariable[0]);
		}
		return variables.clone();
	}

	/**
	 * The members of the group or redefinition at index of the pool: the entries of the next level
	 * up to the next entry of the group's level or above; the members of a group element get its
	 * indices.
	 */
	public IVariable[] populateViaSyt(IPalTypeDbgVarDesc vardesc, int index, int levelStart) throws DebugException {
		List<IVariable> list = new ArrayList<IVariable>();
		IPalIndices groupIndices = vardesc.getIndices();
		boolean element = groupIndices != null && groupIndices.isArrayElement();
		for (int i = index + 1; i < symbolPool.size() && symbolPool.get(i).getLevel() > levelStart; i++) {
			IPalTypeDbgSyt syt = symbolPool.get(i);
			if (syt.getLevel() == levelStart + 1) {
				list.add(newVariable(syt, element ? new PalIndices(syt.getIndices(), groupIndices) : syt.getIndices()));
			}
		}
		return list.toArray(new IVariable[0]);
	}

	private NatDebugVariable newVariable(IPalTypeDbgSyt syt, IPalIndices indices) throws DebugException {
		NatDebugVariable variable = new NatDebugVariable(target, this, syt, symbolPool,
				PalTypeDbgVarDescFactory.newInstance(syt, indices));
		variable.prepareIndices();
		return variable;
	}

	public void deleteAllObservers(IVariable[] variables) throws DebugException {
		for (IVariable variable : variables) {
			deleteObserver((NatDebugVariable) variable);
		}
	}

	public void deleteObserver(NatDebugVariable variable) throws DebugException {
		variable.deleteObserver(true);
	}
}
