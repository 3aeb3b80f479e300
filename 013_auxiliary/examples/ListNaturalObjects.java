/*
 * Prints one line for each regular file of a project folder, using workspace access built on the
 * folder's parent with the project named by the folder. Files the workspace does not map to a
 * Natural object get a short notice instead. For a mapped file the line shows its type, library,
 * object name, long name and exclusion. For parsable types it also lists the callees the parser
 * finds in the source.
 */
import com.zallador.naturalone.natural.auxiliary.objectparser.internal.NaturalObjectParser;
import com.zallador.naturalone.natural.auxiliary.objectparser.internal.NaturalObjectParserResultCallee;
import com.zallador.naturalone.natural.auxiliary.structure.external.IWorkspaceAccess;
import com.zallador.naturalone.natural.auxiliary.structure.external.IWorkspaceObject;
import com.zallador.naturalone.natural.auxiliary.structure.external.WorkspaceAccessFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Example: lists the Natural objects of a project folder with type, library, long name, whether
 * excluded, and the objects each source calls.
 * Usage: java -cp 013_auxiliary/target/classes 013_auxiliary/examples/ListNaturalObjects.java PROJECT_FOLDER
 */
public class ListNaturalObjects {

    public static void main(String[] args) throws Exception {
        File project = new File(args[0]).getAbsoluteFile();
        IWorkspaceAccess wa = WorkspaceAccessFactory.create(project.getParent(), project.getName(), null, null);
        List<Path> files;
        try (Stream<Path> walk = Files.walk(project.toPath())) {
            // Sorting the paths keeps the output order the same from one run to the next.
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            // The workspace looks objects up by their path relative to the project, not by
            // absolute path.
            String relative = project.toPath().relativize(file).toString();
            IWorkspaceObject wo = wa.getWorkspaceObject(relative);
            if (wo == null) {
                System.out.println(relative + ": no Natural object");
                continue;
            }
            StringBuilder callees = new StringBuilder();
            // Only parsable types are read and parsed; the others print without a calls list.
            if (wo.getType().isParsable()) {
                for (NaturalObjectParserResultCallee c : new NaturalObjectParser()
                        .parse(Files.readString(file), wo.getType()).getCallees()) {
                    callees.append(' ').append(c.getName());
                }
            }
            // The long name, the excluded mark and the calls list each appear only when present,
            // e.g. "SAMPLIB/MAINPGM excluded".
            System.out.println(relative + ": " + wo.getType().getDesc() + " " + wo.getLibraryName() + "/"
                    + wo.getObjectName() + (wo.getLongName().isEmpty() ? "" : " (" + wo.getLongName() + ")")
                    + (wo.isExcluded() ? " excluded" : "") + (callees.length() > 0 ? " calls" + callees : ""));
        }
    }
}
