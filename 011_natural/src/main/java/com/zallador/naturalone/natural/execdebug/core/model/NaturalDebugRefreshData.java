/*
 * Holds the shared refresh state for a variables view and the launch view during a debug session:
 * how many variables are expected and how many were inserted, flags for pending, suppressed and
 * deferred refreshes, and the listeners attached to both viewers. Callers bind the viewers through
 * initializeVariablesListeners and initializeDebugListeners. They then call
 * processVariablesRefresh, which either refreshes the variables viewer at once or, while viewer
 * updates are running, marks the refresh as waiting for them. allVariablesRequested compares the
 * counters to tell when the variables view has received everything. close cancels the refresh job
 * and detaches every listener registered here.
 */
package com.zallador.naturalone.natural.execdebug.core.model;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdateListener;
import org.eclipse.debug.internal.ui.viewers.model.provisional.TreeModelViewer;
import org.eclipse.debug.internal.ui.views.launch.LaunchView;
import org.eclipse.debug.ui.AbstractDebugView;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeViewerListener;

public class NaturalDebugRefreshData {

	private boolean doRefresh = false; // determines if a refresh of ndv view is needed

	private int numVariablesCurrent = 0; // shows how many of the current total number of variables have been inserted in the ndv view

	private int numVariables = 0; // total # of variables that will be inserted in the ndv view

	private AbstractDebugView view = null; // the ndv view

	private TreeModelViewer viewer = null; // the ndv viewer

	private Job refreshJob = null; // the background job that performs the refresh

	/**
	 * Set to true by processVariablesRefresh just before it refreshes the viewer; only the setter
	 * turns it back off.
	 */
	private boolean suppressNextRefresh = false;

	private ITreeViewerListener viewerTreeViewerListener = null; //treeListener

	private IViewerUpdateListener viewerUpdateListener = null;

	/**
	 * Starts at 1 and is set to 0 by processVariablesRefresh; allVariablesRequested adds it to the
	 * inserted count as slack.
	 */
	private int numVariableSuspend = 1; //shows how many of the current execution variables are suspended

	/**
	 * When non-null, the next processVariablesRefresh refreshes only this element and then clears
	 * it, so it applies to a single refresh; when null the whole viewer is refreshed.
	 */
	private Object debugElementToBeRefreshed = null;

	/**
	 * Set instead of refreshing when processVariablesRefresh runs while viewer updates are in
	 * progress, so the refresh can be retried after they finish.
	 */
	private boolean isWaitForViewerUpdatesCompletion = false;

	private boolean viewerUpdatesStarted = false;

	private LaunchView debugView = null;

	private TreeModelViewer debugViewer = null;

	private ISelectionChangedListener debugViewerSelectionChangedListener = null;

	/**
	 * Cleared by close together with the launch viewer references.
	 */
	private IStackFrame lastStackFrame = null;

	private boolean doSleep = false;

	private boolean isWorking = false;

	public boolean isDoRefresh() {
		return doRefresh;
	}

	public void setDoRefresh(boolean doRefresh) {
		this.doRefresh = doRefresh;
	}

	public int getNumVariablesCurrent() {
		return numVariablesCurrent;
	}

	public void setNumVariablesCurrent(int numVariablesCurrent) {
		this.numVariablesCurrent = numVariablesCurrent;
	}

	public int getNumVariables() {
		return numVariables;
	}

	public void setNumVariables(int numVariables) {
		this.numVariables = numVariables;
	}

	public AbstractDebugView getView() {
		return view;
	}

	public void setView(AbstractDebugView view) {
		this.view = view;
	}

	public TreeModelViewer getViewer() {
		return viewer;
	}

	public void setViewer(TreeModelViewer viewer) {
		this.viewer = viewer;
	}

	public Job getRefreshJob() {
		return refreshJob;
	}

	public void setRefreshJob(Job refreshJob) {
		this.refreshJob = refreshJob;
	}

	public boolean isSuppressNextRefresh() {
		return suppressNextRefresh;
	}

	public void setSuppressNextRefresh(boolean suppressNextRefresh) {
		this.suppressNextRefresh = suppressNextRefresh;
	}

	public ITreeViewerListener getViewerTreeViewerListener() {
		return viewerTreeViewerListener;
	}

	public void setViewerTreeViewerListener(ITreeViewerListener viewerTreeViewerListener) {
		this.viewerTreeViewerListener = viewerTreeViewerListener;
	}

	public IViewerUpdateListener getViewerUpdateListener() {
		return viewerUpdateListener;
	}

	public void setViewerUpdateListener(IViewerUpdateListener viewerUpdateListener) {
		this.viewerUpdateListener = viewerUpdateListener;
	}

	public int getNumVariableSuspend() {
		return numVariableSuspend;
	}

	public void setNumVariableSuspend(int numVariableSuspend) {
		this.numVariableSuspend = numVariableSuspend;
	}

	public Object getDebugElementToBeRefreshed() {
		return debugElementToBeRefreshed;
	}

	public void setDebugElementToBeRefreshed(Object debugElementToBeRefreshed) {
		this.debugElementToBeRefreshed = debugElementToBeRefreshed;
	}

	public boolean isWaitForViewerUpdatesCompletion() {
		return isWaitForViewerUpdatesCompletion;
	}

	public void setWaitForViewerUpdatesCompletion(boolean isWaitForViewerUpdatesCompletion) {
		this.isWaitForViewerUpdatesCompletion = isWaitForViewerUpdatesCompletion;
	}

	public boolean isViewerUpdatesStarted() {
		return viewerUpdatesStarted;
	}

	public void setViewerUpdatesStarted(boolean viewerUpdatesStarted) {
		this.viewerUpdatesStarted = viewerUpdatesStarted;
	}

	public LaunchView getDebugView() {
		return debugView;
	}

	public void setDebugView(LaunchView debugView) {
		this.debugView = debugView;
	}

	public TreeModelViewer getDebugViewer() {
		return debugViewer;
	}

	public void setDebugViewer(TreeModelViewer debugViewer) {
		this.debugViewer = debugViewer;
	}

	public ISelectionChangedListener getDebugViewerSelectionChangedListener() {
		return debugViewerSelectionChangedListener;
	}

	public void setDebugViewerSelectionChangedListener(
			ISelectionChangedListener debugViewerSelectionChangedListener) {
		this.debugViewerSelectionChangedListener = debugViewerSelectionChangedListener;
	}

	public IStackFrame getLastStackFrame() {
		return lastStackFrame;
	}

	public void setLastStackFrame(IStackFrame lastStackFrame) {
		this.lastStackFrame = lastStackFrame;
	}

	public boolean isDoSleep() {
		return doSleep;
	}

	public void setDoSleep(boolean doSleep) {
		this.doSleep = doSleep;
	}

	public boolean isWorking() {
		return isWorking;
	}

	public void setWorking(boolean isWorking) {
		this.isWorking = isWorking;
	}

	/**
	 * Returns the same counter as getNumVariablesCurrent.
	 */
	public int getCurrentNumVariables() {
		return numVariablesCurrent;
	}

	public void resetCurrentNumVariables() {
		numVariablesCurrent = 0;
	}

	public void incCurrentNumVariables() {
		numVariablesCurrent++;
	}

	public void resetNumVariables() {
		this.setNumVariables(0);
	}

	/**
	 * viewId must be non-null. For the variables view the result is true only once variables are
	 * expected and the inserted count plus the suspend slack reaches the expected total. For
	 * example, 5 expected, 4 inserted and a slack of 1 gives 5 <= 5, so true. With 0 expected it
	 * is false. Any other view id is always treated as complete.
	 */
	public boolean allVariablesRequested(String viewId) {
		if (viewId.equals("org.eclipse.debug.ui.VariableView")) {
			return numVariables > 0
			&& numVariables <= numVariablesCurrent + numVariableSuspend;
		} else {
			return true;
		}
	}

	/**
	 * Zeroes both counters and clears the pending flag, so allVariablesRequested stays false until
	 * a new expected total is set.
	 */
	private void initVariablesRefresh() {
		resetNumVariables();
		resetCurrentNumVariables();
		doRefresh = false;
	}

	/**
	 * Viewer updates already running: the refresh is not started, the pending flag is dropped and
	 * the wait flag is raised instead. Otherwise the counters are reset, the slack is set to 0,
	 * and the viewer, if bound, is refreshed.
	 */
	public void processVariablesRefresh() {
		if (viewerUpdatesStarted) {
			doRefresh = false;
			isWaitForViewerUpdatesCompletion = true;
		} else {
			initVariablesRefresh();

			setNumVariableSuspend(0);
			if (viewer != null) {

				isWorking = true;

				// Raised before calling refresh so that listeners reacting to the refresh this
				// causes can recognise it.
				suppressNextRefresh = true;
				if(debugElementToBeRefreshed==null){
					viewer.refresh();
				} else {
					viewer.refresh(debugElementToBeRefreshed);
					// Consumed here so a later refresh falls back to the whole viewer.
					debugElementToBeRefreshed = null;
				}
			}
		}
	}

	/**
	 * Does nothing when no job is set, including after close has dropped it. setSystem(true) keeps
	 * the job out of the normal progress UI.
	 */
	public void startRefreshJob() {
		if (refreshJob != null) {
			refreshJob.setSystem(true);
			refreshJob.schedule();
		}
	}

	/**
	 * view.getViewer() must return a TreeModelViewer or the cast throws. The listeners are both
	 * stored and attached, so closeVariablesListeners can remove the same instances later.
	 */
	public void initializeVariablesListeners(AbstractDebugView view, ITreeViewerListener viewerTreeViewerListener, IViewerUpdateListener viewerUpdateListener){
		this.view = view;
		this.viewer = (TreeModelViewer) view.getViewer();
		this.viewerTreeViewerListener = viewerTreeViewerListener;
		this.viewerUpdateListener = viewerUpdateListener;
		this.viewer.addTreeListener(viewerTreeViewerListener);
		this.viewer.addViewerUpdateListener(viewerUpdateListener);
	}

	/**
	 * Same pattern as initializeVariablesListeners for the launch view: the selection listener is
	 * stored so closeDebugListeners can detach it.
	 */
	public void initializeDebugListeners(LaunchView debugView, ISelectionChangedListener debugViewerSelectionChangedListener){
		this.debugView = debugView;
		this.debugViewer = (TreeModelViewer) debugView.getViewer();
		this.debugViewerSelectionChangedListener = debugViewerSelectionChangedListener;
		this.debugViewer.addSelectionChangedListener(debugViewerSelectionChangedListener);
	}

	/**
	 * Cancels and forgets the job so startRefreshJob becomes a no-op until a new job is set.
	 */
	private void closeRefreshJob() {
		if (refreshJob != null) {
			refreshJob.cancel();
			refreshJob = null;
		}
	}

	/**
	 * The view and viewer references are cleared even when no viewer was bound, leaving the object
	 * unbound either way.
	 */
	private void closeVariablesListeners() {
		if (viewer != null) {
			if (viewerTreeViewerListener != null) {
				viewer.removeTreeListener(viewerTreeViewerListener);
				viewerTreeViewerListener = null;
			}
			if (viewerUpdateListener != null) {
				viewer.removeViewerUpdateListener(viewerUpdateListener);
				viewerUpdateListener = null;
			}
		}
		viewer = null;
		view = null;
	}

	private void closeDebugListeners(){
		if (debugViewer != null) {
			if (debugViewerSelectionChangedListener != null) {
		        debugViewer.removeSelectionChangedListener(debugViewerSelectionChangedListener);
		        debugViewerSelectionChangedListener = null;
			}
		}
		debugViewer = null;
		debugView = null;
		lastStackFrame = null;
	}

	/**
	 * Order matters only in that the job is stopped first, before the viewers it might refresh are
	 * released.
	 */
	public void close(){
        closeRefreshJob();
        closeVariablesListeners();
        closeDebugListeners();
	}

}
