// Stand-in for the JBI container's management bean: it reports this class name and a currentState
// that it is told.
package org.apache.servicemix.jbi.container;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;

public class SpringJBIContainer implements DynamicMBean {

	/**
	 * The state is fixed when the bean is built, and operations and attribute writes are refused
	 * or ignored here, whereas the real container's state changes as it is started and stopped.
	 */
	private final String currentState;

	public SpringJBIContainer(String currentState) {
		this.currentState = currentState;
	}

	@Override
	public Object getAttribute(String attribute) throws AttributeNotFoundException {
		if (!"currentState".equals(attribute)) {
			throw new AttributeNotFoundException(attribute);
		}
		return currentState;
	}

	@Override
	public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
		throw new AttributeNotFoundException(attribute.getName() + " is read-only");
	}

	@Override
	public AttributeList getAttributes(String[] attributes) {
		AttributeList list = new AttributeList();
		for (String name : attributes) {
			if ("currentState".equals(name)) {
				list.add(new Attribute(name, currentState));
			}
		}
		return list;
	}

	@Override
	public AttributeList setAttributes(AttributeList attributes) {
		return new AttributeList();
	}

	@Override
	public Object invoke(String actionName, Object[] params, String[] signature) {
		throw new UnsupportedOperationException(actionName);
	}

	@Override
	public MBeanInfo getMBeanInfo() {
		MBeanAttributeInfo state = new MBeanAttributeInfo("currentState", String.class.getName(),
				"The container's state", true, false, false);
		return new MBeanInfo(getClass().getName(), "JBI container", new MBeanAttributeInfo[] { state }, null, null,
				null);
	}
}
