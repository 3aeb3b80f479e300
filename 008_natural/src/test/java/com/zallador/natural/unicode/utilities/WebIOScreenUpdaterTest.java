/*
 * Checks that WebIOScreenUpdater replays the last input into a screen. Input fields named in the
 * input get its value as initstr and become read-only, while other input fields keep their
 * initstr. An empty screen yields an empty string.
 */
package com.zallador.natural.unicode.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zallador.natural.unicode.xml.XmlDocFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class WebIOScreenUpdaterTest {

	@Test
	void replaysLastInputIntoReadOnlyFields() throws Exception {
		String screen = "<screen><object type='output' id='t' string='Name'/>"
				+ "<object type='input' id='f1' string='' attributes='4'/>"
				+ "<object type='input' id='f2' string='' attributes='0' initstr='old'/></screen>";
		String input = "<screen><object type='input' id='f1' string='SMITH'/></screen>";

		// The screen holds an output text and two input fields, and only f1 appears in the input.
		String result = new WebIOScreenUpdater(screen).getWebIOScreenWithInputFields(input);

		NodeList objects = XmlDocFactory.parse(result).getElementsByTagName("object");
		Element f1 = (Element) objects.item(1);
		Element f2 = (Element) objects.item(2);
		assertEquals("SMITH", f1.getAttribute("initstr"));
		// The lowest bit is added to the field attributes: f1 goes from 4 to 5 and f2 from 0 to 1.
		assertEquals("5", f1.getAttribute("attributes"));
		assertEquals("readonly", f1.getAttribute("readonly"));
		// f2 was absent from the input, so it keeps the initstr it had.
		assertEquals("old", f2.getAttribute("initstr"));
		assertEquals("1", f2.getAttribute("attributes"));
		// The output object, index 0, gets no readonly attribute at all.
		assertEquals("", ((Element) objects.item(0)).getAttribute("readonly"));
		assertEquals("", new WebIOScreenUpdater("").getWebIOScreenWithInputFields(input));
	}
}
