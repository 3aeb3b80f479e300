package com.zallador.naturalone.natural.auxiliary.structure.internal;

import com.zallador.naturalone.natural.auxiliary.ddm.external.DDMSourceManager;
import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.auxiliary.structure.external.IWorkspaceAccess;
import com.zallador.naturalone.natural.auxiliary.structure.external.IWorkspaceObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The layout of a Natural project folder: each library is a folder directly in the project,
 * named like a Natural library (an upper case letter, then up to seven upper case letters,
 * digits or '_'). A library holds the group folders SRC (sources, named NAME.EXT with the
 * extension of their type), RES (resources, any file), ERR (error files NAME.ERR) and GP
 * (generated programs, which are no workspace objects). The project's .natural file may list
 * Exclude patterns: paths relative to the project with '/', where '*' matches within one folder
 * and '**' across folders.
 */
public class WorkspaceAccess implements IWorkspaceAccess {

    public static final String SRC = "SRC";
    public static final String RES = "RES";
    public static final String ERR = "ERR";
    public static final String GP = "GP";

    private static final Pattern LIBRARY_NAME = Pattern.compile("[A-Z][A-Z0-9_]{0,7}");
    private static final Pattern DEFINE = Pattern.compile("^\\s*DEFINE\\s+(SUBROUTINE|FUNCTION)\\s+([^\\s(]+)",
            Pattern.CASE_INSENSITIVE);

    private final File projectFolder;
    private final List<Pattern> excludes = new ArrayList<Pattern>();

    public WorkspaceAccess(File projectFolder) {
        this.projectFolder = projectFolder;
        for (String exclude : NaturalProjectSettings.read(projectFolder).getValues("Exclude")) {
            excludes.add(globToRegex(exclude));
        }
    }

    public static boolean isLibraryName(String name) {
        return LIBRARY_NAME.matcher(name).matches();
    }

    /** SRC, RES, ERR or GP, ignoring case. */
    public static boolean isGroupFolderName(String name) {
        return name.equalsIgnoreCase(SRC) || name.equalsIgnoreCase(RES) || name.equalsIgnoreCase(ERR)
                || name.equalsIgnoreCase(GP);
    }

    /**
     * The type of a file by its path segments below the project (library, group folder, ...,
     * file name), or null when the file is no Natural object.
     */
    public static ENaturalObjectType getObjectType(String[] segments) {
        if (segments.length < 3 || !isLibraryName(segments[0])) {
            return null;
        }
        String group = segments[1];
        String fileName = segments[segments.length - 1];
        int dot = fileName.lastIndexOf('.');
        String ext = dot > 0 ? fileName.substring(dot + 1) : "";
        if (group.equalsIgnoreCase(RES)) {
            return ENaturalObjectType.RESOURCE;
        }
        ENaturalObjectType type = ENaturalObjectType.getTypeByFileExtension(ext);
        if (group.equalsIgnoreCase(SRC) && type.isSrcType()) {
            return type;
        }
        if (group.equalsIgnoreCase(ERR) && type.isErrType()) {
            return type;
        }
        return null;
    }

    /** The name of the object in the source for types that have one, else "". */
    public static String readLongName(File file, ENaturalObjectType type) {
        if (!type.hasLongName()) {
            return "";
        }
        try {
            String[] lines = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    .split("\r\n|\r|\n");
            if (type == ENaturalObjectType.DDM) {
                return DDMSourceManager.sourceToModel(lines, false).getHeader().getName();
            }
            for (String line : lines) {
                java.util.regex.Matcher m = DEFINE.matcher(line);
                if (m.find()) {
                    return m.group(2).toUpperCase();
                }
            }
        } catch (IOException e) {
            // no long name
        } catch (Exception e) {
            // no long name
        }
        return "";
    }

    public IWorkspaceObject getWorkspaceObject(String projectRelativePath) {
        final String path = projectRelativePath.replace('\\', '/');
        final String[] segments = path.split("/");
        final ENaturalObjectType type = getObjectType(segments);
        if (type == null) {
            return null;
        }
        final String fileName = segments[segments.length - 1];
        final String objectName = type.isResType() || fileName.lastIndexOf('.') <= 0
                ? fileName : fileName.substring(0, fileName.lastIndexOf('.'));
        final String longName = readLongName(new File(projectFolder, path), type);
        boolean excluded = false;
        for (Pattern exclude : excludes) {
            excluded |= exclude.matcher(path).matches();
        }
        final boolean isExcluded = excluded;
        return new IWorkspaceObject() {
            public String getLibraryName() {
                return segments[0];
            }

            public String getLongName() {
                return longName;
            }

            public String getObjectName() {
                return objectName;
            }

            public ENaturalObjectType getType() {
                return type;
            }

            public boolean isExcluded() {
                return isExcluded;
            }
        };
    }

    private static Pattern globToRegex(String glob) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < glob.length(); i++) {
            char c = glob.charAt(i);
            if (c == '*' && i + 1 < glob.length() && glob.charAt(i + 1) == '*') {
                sb.append(".*");
                i++;
            } else if (c == '*') {
                sb.append("[^/]*");
            } else if (c == '?') {
                sb.append("[^/]");
            } else {
                sb.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE);
    }
}
