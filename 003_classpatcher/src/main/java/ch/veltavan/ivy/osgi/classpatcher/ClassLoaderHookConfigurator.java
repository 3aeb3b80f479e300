/*
 * Registers one ClassPatcher as an Equinox class loader hook, so its bytecode replacement runs for
 * classes the framework loads.
 */
package ch.veltavan.ivy.osgi.classpatcher;

import org.eclipse.osgi.internal.hookregistry.HookConfigurator;
import org.eclipse.osgi.internal.hookregistry.HookRegistry;

public class ClassLoaderHookConfigurator implements HookConfigurator {

  @Override
  public void addHooks(HookRegistry hookRegistry) {
    hookRegistry.addClassLoaderHook(new ClassPatcher());
  }

}
