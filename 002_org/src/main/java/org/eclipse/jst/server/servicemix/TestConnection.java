package org.eclipse.jst.server.servicemix;

import java.io.IOException;
import java.util.HashSet;

import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import utils.log.SMLog;

/**
 * Test connection.
 */
public class TestConnection {

	/**
	 * Use to test connection with ServiceMix.
	 * 
	 * @return 1 if the SpringJBIContainer is started, 6 if the connection is
	 *         established but no started SpringJBIContainer is found,
	 *         otherwise -1.
	 */
	public final int test() {
		// Only a connected server reaches the search below; a failed or refused connection makes
		// the inner catch leave the connector null, which falls through to the final -1.
		/** JMX connector. */
		JMXConnector jmxConnector = null;
		try {
			try {
				jmxConnector = this.getJMXConnector();
			} catch (Exception e) {
				jmxConnector = null;
			}
			/**
			 * If jmxConnector isn't null, if durring the test connection is run
			 * ServiceMix look his state.
			 */
			if (jmxConnector != null) {
				/** list of MBean. */
				HashSet<ObjectName> lstBeans = (HashSet<ObjectName>) jmxConnector
						.getMBeanServerConnection().queryNames(null, null);
				/** ObjectName array. */
				ObjectName[] tabObjectName = new ObjectName[lstBeans.size()];
				// queryNames with two null arguments returns every registered MBean, so every bean
				// on the server is inspected in turn.
				tabObjectName = lstBeans.toArray(tabObjectName);
				String attribut = "currentState";
				/** Information of the current MBean. */
				MBeanInfo beanInfo;
				for (int i = 0; i < tabObjectName.length; i++) {
					beanInfo = jmxConnector.getMBeanServerConnection().getMBeanInfo(tabObjectName[i]);
					// Beans are matched on their exact class name, so a subclass or renamed
					// container class is not recognised.
					if (beanInfo.getClassName().compareTo("org.apache.servicemix.jbi.container.SpringJBIContainer") == 0) {
						/** Get attribute of the MBean, for witch one used the statue of the SpringJBIContainer. */
						String value = (String) jmxConnector
								.getMBeanServerConnection().getAttribute(tabObjectName[i], attribut);
						// The state must equal "Started" exactly; any other value keeps the loop
						// going, and a null attribute throws and ends in -1.
						if (value.compareTo("Started") == 0) {
							return 1;
						}
					}
				}
				// Reached when the connection worked but no container bean reported "Started",
				// including when the server has no beans at all.
				return 6;
			}
		} catch (Exception e) {
			return -1;
		} finally {
			if (jmxConnector != null) {
				try {
					jmxConnector.close();
				} catch (IOException e) {
					// ignore close failure
				}
			}
		}
		return -1;
	}

	/**
	 * Use to get JMX connector.
	 * 
	 * @return The JMX connector
	 * @throws Exception
	 *             If the connection fails.
	 */
	protected final JMXConnector getJMXConnector() throws Exception {
		/** JMX access url. */
		String url;
		/** Path to access to the MBeanServer. */
		String jndiPath = "jmxrmi";
		/** JMX service URL. */
		JMXServiceURL jmxURL;
		/** JMX connector. */
		JMXConnector jmxconnector = null;
		try {
			// The host and RMI registry port 1099 are fixed, so only a server running locally on
			// the default registry can be reached.
			url = "service:jmx:rmi://localhost/jndi/rmi://localhost:1099/"
					+ jndiPath;
			jmxURL = new JMXServiceURL(url);
			jmxconnector = JMXConnectorFactory.connect(jmxURL);
		} catch (NullPointerException e) {
			jmxconnector = null;

		} catch (IOException e) {
			// Every IOException ends in a bare Exception, so callers only see that the connection
			// failed; only the missing naming factory class is logged.
			if (e.toString().compareTo(
					"java.io.IOException: Failed to retrieve RMIServer stub: javax.naming.NoInitialContextException: Cannot instantiate class: org.apache.naming.java.javaURLContextFactory [Root exception is java.lang.ClassNotFoundException: org.apache.naming.java.javaURLContextFactory]") == 0) {
				SMLog
						.errorLog("JMX connector error",
								e);
				throw new Exception();
			} else if (e
					.toString()
					.contains(
							"WARNING: Failed to restart: java.io.IOException: Failed to get a RMI stub: javax.naming.NameNotFoundException:")) {
				throw new Exception();
			} else if (e
					.toString()
					.contains(
							"WARNING: Failed to call the method close():java.rmi.ConnectException: Connection refused to host:")) {
				throw new Exception();
			} else if (e
					.toString()
					.contains(
							"WARNING: Failed to check connection: java.net.ConnectException: Connection refused")) {
				throw new Exception();
			} else if (e
					.toString()
					.contains(
							"WARNING: Failed to restart: java.io.IOException: Failed to get a RMI stub: javax.naming.ServiceUnavailableException [Root exception is java.rmi.ConnectException: Connection refused to host:")) {
								throw new Exception();
			} else {
				throw new Exception();
			}
		} catch (SecurityException e) {
			jmxconnector = null;
		}
		// Null here means a NullPointerException or SecurityException happened, which the caller
		// handles the same as a failure.
		return jmxconnector;
	}

}
