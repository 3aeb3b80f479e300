package com.zallador.naturalone.natural.auxiliary.structure.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The settings of a Natural project: the ".natural" file in the project folder, an XML document
 * whose root element's child elements are the settings, each by its element name with its text
 * as value (a setting such as Exclude may occur more than once). A missing or unreadable file
 * has no settings.
 */
public class NaturalProjectSettings {

    public static final String FILE_NAME = ".natural";

    private final List<String[]> entries = new ArrayList<String[]>();

    private NaturalProjectSettings() {
    }

    public static NaturalProjectSettings read(File projectFolder) {
        NaturalProjectSettings settings = new NaturalProjectSettings();
        File file = new File(projectFolder, FILE_NAME);
        if (file.isFile()) {
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setExpandEntityReferences(false);
                Element root = factory.newDocumentBuilder().parse(file).getDocumentElement();
                for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        settings.entries.add(new String[] {n.getNodeName(), n.getTextContent().trim()});
                    }
                }
            } catch (Exception e) {
                // an unreadable file has no settings
            }
        }
        return settings;
    }

    /** The first value of the setting, or null when the file has none. */
    public String getValue(String key) {
        for (String[] entry : entries) {
            if (entry[0].equals(key)) {
                return entry[1];
            }
        }
        return null;
    }

    /** All values of the setting, in file order. */
    public List<String> getValues(String key) {
        List<String> values = new ArrayList<String>();
        for (String[] entry : entries) {
            if (entry[0].equals(key)) {
                values.add(entry[1]);
            }
        }
        return values;
    }
}
