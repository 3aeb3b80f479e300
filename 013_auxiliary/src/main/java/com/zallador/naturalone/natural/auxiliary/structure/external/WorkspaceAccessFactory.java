package com.zallador.naturalone.natural.auxiliary.structure.external;

import com.zallador.naturalone.natural.auxiliary.structure.internal.WorkspaceAccess;

import java.io.File;

/**
 * Creates the access to a Natural project folder on disk; it works outside Eclipse.
 */
public class WorkspaceAccessFactory {

    private WorkspaceAccessFactory() {
    }

    /**
     * @param workspaceRoot the folder that holds the project folder
     * @param projectName the name of the project folder
     * @param unused1 not used (may be null)
     * @param unused2 not used (may be null)
     */
    public static IWorkspaceAccess create(String workspaceRoot, String projectName, Object unused1, Object unused2) {
        return new WorkspaceAccess(new File(workspaceRoot, projectName));
    }
}
