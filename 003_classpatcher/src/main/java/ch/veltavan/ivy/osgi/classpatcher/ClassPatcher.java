/*
 * Replaces the bytecode of selected classes as Equinox defines them. The constructor builds a
 * name-to-loader map once. It first adds fixed entries served from resources packaged with this
 * hook. It then adds entries found under a "patches" directory, resolved against the process
 * working directory. The framework then calls processClass for each class it defines, which looks
 * the name up and returns that loader's bytes, or null to keep the original class.
 */
package ch.veltavan.ivy.osgi.classpatcher;

import ch.veltavan.ivy.osgi.classpatcher.internal.BundlePatchLoader;
import ch.veltavan.ivy.osgi.classpatcher.internal.ClassFilePatchLoader;
import ch.veltavan.ivy.osgi.classpatcher.internal.JarFilePatchLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.osgi.internal.hookregistry.ClassLoaderHook;
import org.eclipse.osgi.internal.loader.classpath.ClasspathEntry;
import org.eclipse.osgi.internal.loader.classpath.ClasspathManager;
import org.eclipse.osgi.storage.bundlefile.BundleEntry;

public class ClassPatcher extends ClassLoaderHook {

  /**
   * Keyed by dotted binary class name with $ for nested classes, and looked up with the name
   * processClass receives. It is only filled during construction.
   */
  private final Map<String, PatchLoader> patchedClasses = new HashMap<>();

  public ClassPatcher() {
    patchedClasses.put(
            "org.eclipse.jst.jsf.context.resolver.structureddocument.internal.impl.WorkspaceContextResolver",
            BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.wst.validation.Validator$V2", BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.jst.jee.model.internal.JEE5ModelProvider", BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.jdt.internal.core.JavaModel", BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.core.internal.jobs.Worker", BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.wst.xml.core.internal.contentmodel.modelqueryimpl.CMDocumentManagerImpl",
            BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.ui.internal.wizards.datatransfer.WizardProjectsImportPage",
            BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.lsp4j.websocket.WebSocketMessageConsumer",
            BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.jst.jsf.facelet.core.internal.util.ViewUtil", BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.jst.jsf.facelet.core.internal.view.FaceletViewDefnAdapter",
            BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.jst.jsf.facelet.ui.internal.contentassist.XHTMLContentAssistProcessor",
            BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.wst.html.ui.internal.contentassist.HTMLTemplateCompletionProcessor",
            BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.jst.jsf.validation.internal.strategy.AttributeValidatingStrategy",
            BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.jst.jsf.validation.internal.strategy.AttributeValidatingStrategy$1",
            BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.jst.jsf.validation.internal.el.operators.EqualityRelationalBinaryOperator",
            BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.jst.jsf.validation.internal.strategy.DiagnosticFactory",
            BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.jdt.apt.core.util.AptConfig", BundlePatchLoader.INSTANCE);
    patchedClasses.put("org.eclipse.jdt.internal.launching.ClasspathShortener", BundlePatchLoader.INSTANCE);
    try {
      // Added after the fixed entries, so a runtime patch for the same class name replaces the
      // bundled one. A failed scan is only reported, and the fixed entries stay in place.
      patchedClasses.putAll(getPatchesInRuntimeDirectory());
    } catch (Exception ex) {
      System.err.println("Could not load patches from runtime directory");
      ex.printStackTrace();
    }
  }

  /**
   * Scans for loose .class files first and then for .jar files. Because of putAll, a jar entry
   * wins over a loose file naming the same class. The found names are printed once, separated by
   * commas.
   */
  private static Map<String, PatchLoader> getPatchesInRuntimeDirectory() {
    var patches = new File("patches");
    var classPatchFiles = ClassFilePatchLoader.scanPatchesDirectory(patches);
    classPatchFiles.putAll(JarFilePatchLoader.scanPatchesDirectory(patches));
    if (!classPatchFiles.isEmpty()) {
      System.out.print("Install patches for classes: ");
      System.out.println(classPatchFiles.keySet().stream().collect(Collectors.joining(", ")));
    }
    return classPatchFiles;
  }

  @Override
  public byte[] processClass(String name, byte[] classbytes, ClasspathEntry classpathEntry, BundleEntry entry,
          ClasspathManager manager) {
    try {
      // A class with no entry costs one hash lookup and gets null, so its original bytes are kept.
      var patchLoader = this.patchedClasses.get(name);
      if (patchLoader == null) {
        return null;
      }
      return patchLoader.loadPatchForClass(name);
    } catch (IOException ex) {
      // This override declares no checked exceptions, so a failed patch read surfaces as an
      // unchecked exception while the class is being defined.
      throw new RuntimeException(ex);
    }
  }

}
