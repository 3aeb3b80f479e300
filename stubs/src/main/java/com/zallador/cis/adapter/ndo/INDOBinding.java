package com.zallador.cis.adapter.ndo;

/**
 * Stand-in for the rich-GUI server's contract of a binding between a data node and a control.
 */
public interface INDOBinding {

	void setNDO(INDOObject ndo);

	void beforeDataSourceChange();

	void loadFromDataSource();

	void discard();

	String[] findDynamicAccessProperties();

	Class getClassForProperty(String property);

	Object getPropertyValue(String property);

	void setPropertyValue(String property, Object value);

	void invokeMethod(String methodInfo);
}
