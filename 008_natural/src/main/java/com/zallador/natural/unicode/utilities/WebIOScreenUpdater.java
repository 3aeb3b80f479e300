package com.zallador.natural.unicode.utilities;

import com.zallador.natural.unicode.logging.NatLogger;
import com.zallador.natural.unicode.xml.XmlDocFactory;

import java.io.IOException;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Class to provide method for initialising screen with the input provided by the user.
 * 
 */
public class WebIOScreenUpdater {
    
    /**
     * Set once in the constructor and never changed. It must not be null, because
     * getWebIOScreenWithInputFields calls length() on it.
     */
    private String lastScreen;
    
    private static final NatLogger LOGGER = NatLogger.getLogger(WebIOScreenUpdater.class.getName());

    /**
     * An empty lastScreen makes getWebIOScreenWithInputFields return "" without parsing anything.
     */
    public WebIOScreenUpdater(final String lastScreen) {
        this.lastScreen=lastScreen;
    }

    /**
     * Parses the screen XML into a Document.
     * 
     * @param screen  The screen XML.
     * @return the document object
     */
    private Document getScreenDocument(final String screen) {
        // Both parse failures are rethrown as unchecked RuntimeException, so callers never handle
        // a null document. The SAX message also contains the whole screen text.
        Document dom=null;
        try {
            dom = XmlDocFactory.parse(screen);
        } catch (SAXException saxEx) {
            String exMsg="Exception in getScreenDocument: "+" Screen: "+screen;
            if(saxEx.getMessage()!=null){
             exMsg+="Exception msg: "+saxEx.getMessage();
            }
            LOGGER.severe(exMsg);
            throw new RuntimeException(exMsg);
            
        } catch (IOException ioEx) {
            LOGGER.logSevereException(this.getClass().getName(), "getScreenDocument", ioEx);
            throw new RuntimeException(ioEx);
        }
        return dom;
    }    
  


    
    /**
     * Maps each input object's id to its "string" value. If an id appears twice, the later element
     * wins. A null lastInput throws NullPointerException.
     */
    private HashMap<String, String> getInputFieldsFromLastInput( final String lastInput){
        
        String lastScreenInputString="";
        
        String inputString = "";
        
        HashMap<String, String> mapIndexToContent = new HashMap<String, String>();
        
        // An empty string skips parsing entirely and yields an empty map.
        if (lastInput.length() > 0) {
            Document dom = getScreenDocument(lastInput);
            NodeList list = dom.getElementsByTagName("object");

            for (int i =0; i < list.getLength(); i++) {
                Element element  = (Element) list.item(i);
                final String objType = element.getAttribute("type");
                 if ((null != objType) && (objType.equals("input"))) {
                     final String strID = element.getAttribute("id");
                     final String stringValue = element.getAttribute("string");
                     mapIndexToContent.put(strID,stringValue);
                 }
            }
        }
        return mapIndexToContent;
        
    }

    /**
     * Get a Web-formatted screen.
     * We match the input fields of the last screen with those of the given input on their IDs
     * and return the XML with the values initialised and the input fields set read-only.
     * 
     * @param lastInput the last input screen
     * @return webIO formatted screen, or "" if there is no last screen
     */
    public String getWebIOScreenWithInputFields(final String lastInput) {
      
        String inputString = "";
        

    
        HashMap<String, String> mapIndexToContent = getInputFieldsFromLastInput(lastInput);
        
        if (lastScreen.length() > 0) {
            
            Document dom = getScreenDocument(lastScreen);
            NodeList list = dom.getElementsByTagName("object");

            for (int i =0; i < list.getLength(); i++) {
                Element element  = (Element) list.item(i);
                final String objType = element.getAttribute("type");
                 if ((null != objType) && (objType.equals("input"))) {
                     final String strID = element.getAttribute("id");
                     final String stringValue = element.getAttribute("string");

                         // Only fields whose id also appears in the last input get initstr.
                         // Unmatched fields keep whatever initstr they already had.
                         if (mapIndexToContent.containsKey(strID) ) {
                             inputString = mapIndexToContent.get(strID);
                             element.setAttribute("initstr", inputString);
                         }

                     // The attribute must hold a decimal integer, otherwise parseInt throws
                     // NumberFormatException. OR-ing is idempotent: 4 becomes 5, and 5 stays 5.
                     int objAttr = Integer.parseInt(element.getAttribute("attributes"));
                     int newAttr = (objAttr | 0x01);
                     String newAttrStr = String.valueOf(newAttr);
                     element.setAttribute("attributes", newAttrStr);


                     // Applied to every input object, whether or not it matched an id from the
                     // last input.
                     element.setAttribute("readonly", "readonly");
                 }
            }
            // Overwrites any value left in inputString by the loop, so a non-empty lastScreen
            // always returns the serialized document.
            inputString = XmlDocFactory.document2String(dom);

        }

        return inputString;
    }
}
