package com.zallador.naturalone.natural.ant.tools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

import com.zallador.naturalone.natural.ant.userexit.NaturalAntUserExitBase;

/**
 * Reads and writes the deploy file of a Natural project: the template of the plug-in with its
 * marked blocks filled from the wizard's properties and the referenced projects.
 */
public class AntFileSupport {

    private static final Pattern PROPERTY = Pattern.compile("<property\\s+name=\"([^\"]*)\"\\s+value=\"([^\"]*)\"");

    private static final String FILES = "*/SRC/**,*/RES/**,*/ERR/**";

    public static boolean deployFileExists(String project, String file) {
        return getProject(project).getFile(file).exists();
    }

    /**
     * @return the properties of the project's deploy file over the given defaults; the defaults
     *         alone when there is no such file
     */
    public static Properties getPropertiesFromFile(String project, String file, Properties defaults) {
        IFile deployFile = getProject(project).getFile(file);
        if (deployFile.getLocation() == null || !deployFile.getLocation().toFile().isFile()) {
            return defaults;
        }
        try {
            return readDeploySource(new String(Files.readAllBytes(deployFile.getLocation().toFile().toPath()),
                    StandardCharsets.UTF_8), defaults);
        } catch (IOException e) {
            return defaults;
        }
    }

    /**
     * Writes the deploy file into the project: the template scriptSource with the properties
     * and, for each referenced project, its files (the project folder beside this one).
     */
    public static void putDataIntoDeploySource(String project, String file, String scriptSource, Properties properties,
            ArrayList<String> refProjects) {
        try {
            String source = fillDeploySource(readResource(scriptSource), properties, refProjects);
            write(getProject(project).getFile(file), source);
        } catch (IOException | CoreException e) {
            MessageDialog.openError(null, "Deploy file", "The deploy file " + file + " cannot be written: " + e.getMessage());
        }
    }

    /**
     * Writes the user exit class className (with its package, if any) from the template into
     * the folder of the project. Its javac line, run in the project folder, takes the task's
     * classes (the jar or folder that holds NaturalAntUserExitBase) on its class path.
     */
    public static void generateUserExitTemplate(Shell shell, String project, String template, String className,
            String folder) {
        int dot = className.lastIndexOf('.');
        String packageName = dot < 0 ? "" : className.substring(0, dot);
        String simpleName = className.substring(dot + 1);
        String path = packageName.replace('.', '/') + (packageName.length() > 0 ? "/" : "") + simpleName + ".java";
        try {
            String classes = new File(NaturalAntUserExitBase.class.getProtectionDomain().getCodeSource().getLocation()
                    .toURI()).getPath();
            String source = readResource(template);
            if (packageName.length() == 0) {
                source = source.replace("package " + AntGlobals.ANT_DEPLOY_USER_EXIT_PACKAGE_NAME + ";\n", "");
            }
            source = source.replace(AntGlobals.ANT_DEPLOY_USER_EXIT_PACKAGE_NAME, packageName)
                    .replace(AntGlobals.ANT_DEPLOY_USER_EXIT_CLASS_NAME, simpleName)
                    .replace(AntGlobals.ANT_DEPLOY_USER_EXIT_JAVA_COMPILE,
                            "javac -cp \"" + classes + "\" -d " + folder + " " + folder + "/" + path);
            IContainer container = getProject(project);
            for (String segment : (folder + "/" + path).split("/")) {
                if (segment.endsWith(".java")) {
                    write(container.getFile(new Path(segment)), source);
                } else if (segment.length() > 0) {
                    IFolder f = container.getFolder(new Path(segment));
                    if (!f.exists()) {
                        f.create(true, true, null);
                    }
                    container = f;
                }
            }
        } catch (IOException | CoreException | URISyntaxException e) {
            MessageDialog.openError(shell, "User exit", "The user exit " + className + " cannot be written: " + e.getMessage());
        }
    }

    /**
     * @return the deploy file source with the properties (sorted by name) and the referenced
     *         projects' files in its marked blocks
     */
    public static String fillDeploySource(String template, Properties properties, ArrayList<String> refProjects) {
        StringBuilder block = new StringBuilder();
        for (String name : new TreeSet<String>(properties.stringPropertyNames())) {
            block.append("\t<property name=\"").append(escape(name)).append("\" value=\"")
                    .append(escape(properties.getProperty(name))).append("\" />\n");
        }
        String source = replaceBlock(template, AntGlobals.ANT_DEPLOY_PROPERTIES_START, AntGlobals.ANT_DEPLOY_PROPERTIES_END,
                block.toString());
        block = new StringBuilder();
        for (String refProject : refProjects) {
            block.append("\t\t\t\t<fileset dir=\"${basedir}/../").append(escape(refProject)).append("\" includes=\"")
                    .append(FILES).append("\" />\n");
        }
        return replaceBlock(source, AntGlobals.ANT_DEPLOY_PROJECT_REFERENCES_ROOT_START,
                AntGlobals.ANT_DEPLOY_PROJECT_REFERENCES_ROOT_END, block.toString());
    }

    /**
     * @return the properties of the properties block of a deploy file source over the defaults
     */
    public static Properties readDeploySource(String source, Properties defaults) {
        int start = source.indexOf(AntGlobals.ANT_DEPLOY_PROPERTIES_START);
        int end = source.indexOf(AntGlobals.ANT_DEPLOY_PROPERTIES_END);
        if (start >= 0 && end > start) {
            Matcher m = PROPERTY.matcher(source.substring(start, end));
            while (m.find()) {
                defaults.setProperty(unescape(m.group(1)), unescape(m.group(2)));
            }
        }
        return defaults;
    }

    /** Replaces the lines between the comment lines that hold the two markers. */
    private static String replaceBlock(String source, String startMarker, String endMarker, String block) {
        int start = source.indexOf(startMarker);
        int end = source.indexOf(endMarker);
        if (start < 0 || end < start) {
            return source;
        }
        start = source.indexOf('\n', start) + 1;
        end = source.lastIndexOf('\n', end) + 1;
        return source.substring(0, start) + block + source.substring(end);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static String readResource(String name) throws IOException {
        try (InputStream in = AntFileSupport.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("no template " + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void write(IFile file, String source) throws CoreException {
        ByteArrayInputStream in = new ByteArrayInputStream(source.getBytes(StandardCharsets.UTF_8));
        if (file.exists()) {
            file.setContents(in, true, false, null);
        } else {
            file.create(in, true, null);
        }
    }

    private static IProject getProject(String project) {
        return ResourcesPlugin.getWorkspace().getRoot().getProject(project);
    }
}
