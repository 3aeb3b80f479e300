/*
 * Asks the user for a target file through SaveAsFileDialog and writes the profiler model there in
 * a background workspace Job. execute blocks on the modal dialog, then returns as soon as the Job
 * is scheduled, before any data is written. The serializer is chosen from the target file's
 * extension. TerminationListener passes the XML serializer's progress and cancel checks through to
 * the Job's progress monitor. Errors are logged and returned as the Job's error status rather than
 * thrown to the caller.
 */
package com.zallador.naturalone.natural.profiler.editor;

import com.zallador.naturalone.natural.common.main.internal.NaturalLog;
import com.zallador.naturalone.natural.profiler.main.NaturalProfilerPlugin;
import com.zallador.naturalone.natural.profiler.model.internal.IProfilerModel;
import com.zallador.naturalone.natural.profiler.model.serialization.ESerializationFilter;
import com.zallador.naturalone.natural.profiler.model.serialization.IModelSerializationTerminationListener;
import com.zallador.naturalone.natural.profiler.model.serialization.ProfilerModelCsvSerializer;
import com.zallador.naturalone.natural.profiler.model.serialization.ProfilerModelSerializer;

import java.util.EnumSet;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class SaveAsTask
{
    /**
     * Model and name are kept for the Job, which reads the model on a worker thread after execute
     * has returned.
     */
    private final IProfilerModel profilerModel;
    private final String profilerModelName;

    /**
     * Adapts the Job's progress monitor to the serializer callbacks: setWork starts the task with
     * its total, addWorked advances it, and isCanceled lets the serializer stop when the user
     * cancels the Job.
     */
    private static class TerminationListener implements IModelSerializationTerminationListener
    {
        private String taskName;
        private IProgressMonitor monitor;

        public TerminationListener(String taskName, IProgressMonitor monitor)
        {
            this.taskName = taskName;
            this.monitor = monitor;
        }

        /**
         * {@inheritDoc}
         * 
         * @see com.zallador.naturalone.natural.profiler.model.serialization.IModelSerializationTerminationListener#isCanceled()
         */
        public boolean isCanceled()
        {
            return monitor.isCanceled();
        }

        /**
         * {@inheritDoc}
         * 
         * @see com.zallador.naturalone.natural.profiler.model.serialization.IModelSerializationTerminationListener#setWork(int)
         */
        public void setWork(int totalWork)
        {
            monitor.beginTask(taskName, totalWork);
        }

        /**
         * {@inheritDoc}
         * 
         * @see com.zallador.naturalone.natural.profiler.model.serialization.IModelSerializationTerminationListener#addWorked(int)
         */
        public void addWorked(int work)
        {
            monitor.worked(work);
        }
    }

    public SaveAsTask(IProfilerModel session, String sessionName)
    {
        this.profilerModel = session;
        this.profilerModelName = sessionName;
    }

    public void execute()
    {
        SaveAsFileDialog dialog = createAndInitializeDialog();

        // Cancel, or any other way of closing that does not give OK, ends here without writing
        // anything.
        if (dialog.open() != Window.OK)
        {
            return;
        }

        IPath targetLocation = dialog.getResult();
        // This is only a handle; the file need not exist yet and is written through its local
        // location.
        IFile targetFile = toFile(targetLocation);
        saveSession(targetFile);
    }

    protected void saveSession(IFile targetFile)
    {
        Job job = new Job("Save profiler session")
        {
            @Override
            protected IStatus run(IProgressMonitor monitor)
            {
                try
                {
                    String fileName = targetFile.getName().toLowerCase();
                    IModelSerializationTerminationListener terminationListener = new TerminationListener(
                            "Writing data to file", monitor); //$NON-NLS-1$

                    // Goes by the extension in the chosen name, not by the dialog's isCsv; the
                    // name is lowercased first, so "run.CSV" also takes the CSV branch.
                    if (fileName.endsWith(".csv"))
                    {
                        // Only the XML branch receives the listener, so a CSV save reports no
                        // progress to the monitor.
                        ProfilerModelCsvSerializer csvSerializer = new ProfilerModelCsvSerializer(targetFile
                                .getLocation().toFile());

                        csvSerializer.serialize(profilerModel);
                    }
                    else
                    {
                        ProfilerModelSerializer serializer = new ProfilerModelSerializer(targetFile.getLocation()
                                .toFile());

                        serializer.serialize(profilerModel, EnumSet.of(ESerializationFilter.NONE), EnumSet
                                .of(ESerializationFilter.NONE), terminationListener);
                    }

                    // The serializers write through java.io.File outside the workspace API;
                    // refreshing just this file at depth zero makes the workspace see the new
                    // content.
                    targetFile.refreshLocal(IResource.DEPTH_ZERO, null);
                }
                catch (Exception e)
                {
                    NaturalLog.logError(e);
                    // String.valueOf turns a null exception message into the text "null" for the
                    // status.
                    return new Status(IStatus.ERROR, NaturalProfilerPlugin.PLUGIN_ID, String.valueOf(e.getMessage()), e);
                }
                finally
                {
                    // done runs on success and on failure alike; the cancel flag is still read
                    // after it below.
                    monitor.done();
                }

                return monitor.isCanceled() ? Status.CANCEL_STATUS : Status.OK_STATUS;
            }

        };
        job.schedule();
    }

    protected IFile toFile(IPath targetLocation)
    {
        return ResourcesPlugin.getWorkspace().getRoot().getFile(targetLocation);
    }

    protected SaveAsFileDialog createAndInitializeDialog()
    {
        SaveAsFileDialog dialog = new SaveAsFileDialog(Display.getDefault().getActiveShell());
        dialog.setBlockOnOpen(true);
        // Appending ".xml" makes the dialog open with the XML type selected and a full name such
        // as "session.xml".
        dialog.setOriginalName(profilerModelName + ".xml"); //$NON-NLS-1$
        return dialog;
    }

}
