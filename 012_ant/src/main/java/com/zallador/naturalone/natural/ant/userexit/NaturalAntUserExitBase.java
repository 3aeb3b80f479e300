package com.zallador.naturalone.natural.ant.userexit;

import com.zallador.naturalone.natural.ant.util.AntFileMap;

/**
 * Base class of a user exit of the deploy task (natural.ant.user.exit.string names the classes,
 * natural.ant.user.exit.enable=YES runs them). The task loads the class by name, hands it the
 * project, changed and affected files, and calls process(); the exit may change the affected files.
 * A NaturalAntUserExitSevereException stops the deployment.
 */
public abstract class NaturalAntUserExitBase {

	public static class NaturalAntUserExitException extends Exception {

		private static final long serialVersionUID = 1L;

		public NaturalAntUserExitException(String message) {
			super(message);
		}
	}

	public static class NaturalAntUserExitSevereException extends NaturalAntUserExitException {

		private static final long serialVersionUID = 1L;

		public NaturalAntUserExitSevereException(String message) {
			super(message);
		}
	}

	private AntFileMap projectFileMap;

	private AntFileMap changedFileMap;

	private AntFileMap affectedFileMap;

	public AntFileMap getProjectFileMap() {
		return projectFileMap;
	}

	public void setProjectFileMap(AntFileMap projectFileMap) {
		this.projectFileMap = projectFileMap;
	}

	public AntFileMap getChangedFileMap() {
		return changedFileMap;
	}

	public void setChangedFileMap(AntFileMap changedFileMap) {
		this.changedFileMap = changedFileMap;
	}

	public AntFileMap getAffectedFileMap() {
		return affectedFileMap;
	}

	public void setAffectedFileMap(AntFileMap affectedFileMap) {
		this.affectedFileMap = affectedFileMap;
	}

	public abstract void process() throws NaturalAntUserExitException;
}
