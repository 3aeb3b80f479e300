package ###user_exit_package_name###;

import com.zallador.naturalone.natural.ant.userexit.NaturalAntUserExitBase;

/**
 * User exit of the Natural deploy task (natural.ant.user.exit.string). It runs after the changed
 * and affected files are known and may change the affected file map.
 * Compile in the project folder (the deploy task's classes on the class path), then put the folder
 * on Ant's class path:
 * ###user_exit_java_compile###
 */
public class ###user_exit_class_name### extends NaturalAntUserExitBase {

	public void process() throws NaturalAntUserExitException {
		// getProjectFileMap(), getChangedFileMap(), getAffectedFileMap()
	}
}
