/*
 * Tests how the popup binding applies values on load, using two proxies: a DataObject backed by
 * the shared values map and an adapter-functions proxy that records every call in calls. The
 * binding reaches both through an anonymous INDOObject, whose graph yields an anonymous adapter
 * that always reports running in a popup. The layered flag is handed to CISAddons. The tests
 * expect setPopup* calls when the flag is false, and setIntPopup* calls plus refreshParent when it
 * is true. Each test fills values, calls loadFromDataSource, then checks the recorded calls and
 * what is left in values.
 */
package com.zallador.natural.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zallador.cis.adapter.AbstractNDOAdapter;
import com.zallador.cis.adapter.ndo.INDOGraph;
import com.zallador.cis.adapter.ndo.INDOObject;
import com.zallador.cis.server.IAdapterFunctionsLivingPopup;

import commonj.sdo.DataObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class NDOXCILIVINGPOPUPInfoTest {

	/**
	 * Entries are the method name followed by its arguments as Arrays.toString renders them, e.g.
	 * setPopupSize[400, -1]; refreshParent adds only its name.
	 */
	private final List<String> calls = new ArrayList<>();
	private final Map<String, Object> values = new HashMap<>();

	/** A data object over a map (the properties the binding reads). */
	private DataObject dataObject() {
		return (DataObject) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DataObject.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "isSet": return values.containsKey(args[0]);
					// An absent int property reads as 0, the same value that setInt leaves behind
					// after a load.
					case "getInt": return values.getOrDefault(args[0], 0);
					case "getString": return values.get(args[0]);
					case "unset": values.remove(args[0]); return null;
					case "setInt": values.put((String) args[0], args[1]); return null;
					// Any other DataObject method throws, so a call the binding makes beyond these
					// five surfaces as an exception.
					default: throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	private NDOXCILIVINGPOPUPInfo binding(boolean layered) {
		IAdapterFunctionsLivingPopup funcs = (IAdapterFunctionsLivingPopup) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { IAdapterFunctionsLivingPopup.class },
				(proxy, method, args) -> calls.add(method.getName() + java.util.Arrays.toString(args)));
		AbstractNDOAdapter adapter = new AbstractNDOAdapter() {
			public boolean isRunningInPopup() { return true; }
			public IAdapterFunctionsLivingPopup findFunctionsLivingPopup() { return funcs; }
			public CISAddons getCISAddons() { return new CISAddons(layered); }
			public boolean getIsDisplayTypeSWT() { return false; }
			public void refreshParent() { calls.add("refreshParent"); }
		};
		DataObject data = dataObject();
		NDOXCILIVINGPOPUPInfo binding = new NDOXCILIVINGPOPUPInfo();
		binding.setNDO(new INDOObject() {
			public INDOGraph getGraph() { return () -> adapter; }
			public DataObject getDataObject() { return data; }
		});
		return binding;
	}

	@Test
	void appliesTitleAndSizeOnce() {
		NDOXCILIVINGPOPUPInfo binding = binding(false);
		values.put("title", "Customer");
		values.put("width", 400);
		binding.loadFromDataSource();
		// Only width was given, so the missing height goes out as -1; afterwards title is unset
		// and width is set back to 0.
		assertEquals(List.of("setPopupSize[400, -1]", "setPopupTitle[Customer]"), calls);
		assertFalse(values.containsKey("title"));
		assertEquals(0, values.get("width"));

		calls.clear();
		// The second load finds no title and a width of 0, so nothing is applied again.
		binding.loadFromDataSource();
		assertEquals(List.of(), calls);
	}

	@Test
	void layeredPopupRefreshesItsParent() {
		NDOXCILIVINGPOPUPInfo binding = binding(true);
		values.put("title", "Orders");
		values.put("height", 300);
		binding.loadFromDataSource();
		// In the layered case the title is applied before the size, and the parent refresh comes
		// last.
		assertEquals(List.of("setIntPopupTitle[Orders]", "setIntPopupSize[-1, 300]", "refreshParent"), calls);
	}

	@Test
	void nothingAppliedInHighAvailabilityMode() {
		NDOXCILIVINGPOPUPInfo binding = binding(false);
		values.put("title", "Orders");
		System.setProperty("cis.ha", "true");
		try {
			binding.loadFromDataSource();
		} finally {
			// Cleared in finally so the property cannot leak into other tests in the same JVM.
			System.clearProperty("cis.ha");
		}
		assertEquals(List.of(), calls);
		assertEquals("Orders", values.get("title"));
	}
}
