package com.fensalor.server.ant.internal;

public class Pingsult {

	public static final String EDITION_EXPRESS = "Fensalor/Express";

	public static final String EDITION_PROFESSIONAL = "Fensalor/Professional";

	public static final String EDITION_ENTERPRISE = "Fensalor/Enterprise";

	public static final String EDITION_ADVANCED = "Fensalor/Advanced";

	public static final String EDITION_MQ = "Fensalor/MQ";

	public static final String EDITIONNAME_AAS_EDUCATION = "Education Edition";

	public static final String EDITIONNAME_AAS_STANDARD = "Standard Edition";

	public static final String EDITIONNAME_AAS_ENTERPRISE = "Enterprise Edition";

	public static final String PRODNAME_AAS = "Fensalor Application Server";

	public static final String PRODNAME_MQ = "Fensalor Message Queue";

	public static final String PRODNAME_AEI_SITE = "Fensalor Exchange And Integration Platform Site";

	public static final String PRODNAME_AEI = "Fensalor Exchange And Integration Platform Central Server";

	public static final String PRODNAME_ESB_AGENT = "Fensalor Enterprise Service Bus Access Agent";

	public static final String PRODNAME_ESB = "Fensalor Enterprise Service Bus";

	/**
	 * The status of this running server is Starting
	 */
	public static final String STATUS_STARTING = "j2ee.state.starting";

	/**
	 * The status of this running server is Running
	 */
	public static final String STATUS_RUNNING = "j2ee.state.running";

	/**
	 * The status of this running server is Stopping
	 */
	public static final String STATUS_STOPPING = "j2ee.state.stopping";

	/**
	 * The status of this running server is Stopped
	 */
	public static final String STATUS_STOPPED = "j2ee.state.stopped";

	/**
	 * The status of this running server is Failed. It may be caused either
	 * because the server instance has unexpectly quit or some other
	 * exceptions.
	 */
	public static final String STATUS_FAILED = "j2ee.state.failed";

	/**
	 * Its case differs from the "unknown" used for edition and version in the not-working
	 * constructor.
	 */
	public static final String UNKNOWN_BUILD_VERSION = "unKnown";

	/**
	 * <p>
	 * If this ping sult is working.To be more specific, we can only ping the
	 * runtime information when this server: - is succesfully started -
	 * fensalor multiplex module works corrently.
	 */
	private boolean working = false;

	private String status;

	private String edition;

	private String version;

	private String buildVersion;

	/**
	 * A not-working result always carries STATUS_FAILED, so inNormalStatus and inStartingStatus
	 * both return false for it.
	 */
	private Pingsult() {
		this.status = Pingsult.STATUS_FAILED;
		this.edition = "unknown";
		this.version = "unknown";
		this.buildVersion = Pingsult.UNKNOWN_BUILD_VERSION;
	}

	private Pingsult(String status, String edition, String version) {
		this(status, edition, version, Pingsult.UNKNOWN_BUILD_VERSION);
	}

	/**
	 * Every working result comes through here, so working is true exactly when one of the
	 * createWorkingPingsult factories was used.
	 */
	private Pingsult(String status, String edition, String version,
			String buildVersion) {
		working = true;
		this.status = status;
		this.edition = edition;
		this.version = version;
		this.buildVersion = buildVersion;
	}

	public String getBuildVersion() {
		return buildVersion;
	}

	/**
	 * Package-private so that only the parser in this package can build results; the constructors
	 * are private.
	 */
	static Pingsult createWorkingPingsult(String status, String edition,
			String version) {
		return new Pingsult(status, edition, version);
	}

	static Pingsult createWorkingPingsult(String status, String edition,
			String version, String buildVersion) {
		return new Pingsult(status, edition, version, buildVersion);
	}

	static Pingsult createNotWorkingPingsult() {
		return new Pingsult();
	}

	public boolean isWorking() {
		return this.working;
	}

	/**
	 * @return if this server in STATUS_STARTING status P.S.: if this returns
	 *         true,the isWorking will always return true
	 */
	public boolean inStartingStatus() {
		return STATUS_STARTING.equals(this.status);
	}

	/**
	 * @return if this server in STATUS_RUNNING status,i.e., server works like a
	 *         normal server P.S.: if this returns true,the isWorking
	 *         will always return true
	 */
	public boolean inNormalStatus() {
		// The comparison is null-safe, so a null status from the parser gives false rather than
		// throwing.
		return STATUS_RUNNING.equals(this.status);
	}

	/**
	 * the status of the running instance.
	 */
	public String getStatus() {
		return this.status;
	}

	/**
	 * the edition of the server
	 */
	public String getEdition() {
		return this.edition;
	}

	/**
	 * The version number of the server
	 */
	public String getVersion() {
		return this.version;
	}

	@Override
	public String toString() {
		// A not-working result prints only "not working", with no edition, version or status.
		if (this.working) {
			return this.getEdition() + ' ' + this.getVersion() + ' ' + this.getStatus();
		} else {
			return "not working";
		}
	}

}
