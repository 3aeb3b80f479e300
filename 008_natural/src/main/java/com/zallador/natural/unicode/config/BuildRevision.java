package com.zallador.natural.unicode.config;

import com.zallador.natural.unicode.logging.NatLogger;
import com.zallador.natural.unicode.xml.XmlDocFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletContext;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * BuildRevision get the revision text.
 * 
 */
public class BuildRevision {

  /**
   * Instance state; the revision and version below are static, so every instance shares one cached
   * pair.
   */
  private ServletContext servletContext = null;
  private InputStream inputStream = null;
  private static String revisionText = null;
  private static String productVersion = null;

  private static final NatLogger LOGGER = NatLogger.getLogger(BuildRevision.class.getName());

  /**
   * Constructor for BuildRevision.
   * 
   * @param servletContext
   */
  public BuildRevision(ServletContext servletContext) {
    this.servletContext = servletContext;
  }

  /**
   * Constructor for BuildRevision.
   * 
   * @param _inputStream
   */
  BuildRevision(InputStream _inputStream) {
    // Clearing the shared statics makes the next getter parse this stream instead of returning
    // values cached by an earlier instance.
    inputStream = _inputStream;
    revisionText = null;
    productVersion = null;
  }

  /**
   * Get the input stream for the revision.xml file.
   * <p>
   * The revision.xml file must be located in the META-INF directory. Therefore more than one
   * location should be checked.
   * 
   * @return the inputstream if located, otherwise null
   */
  private InputStream getInputStream() {
    try {
      // Lookup order is class loader, then the servlet context root, then one directory above it;
      // the first non-null stream wins.
      if (inputStream == null) {
        inputStream = this.getClass().getClassLoader().getResourceAsStream("META-INF/revision.xml");
        if (inputStream == null) {
          inputStream = servletContext.getResourceAsStream("/META-INF/revision.xml");
        }
        if (inputStream == null) {
          inputStream = servletContext.getResourceAsStream("../META-INF/revision.xml");
        }
      }
    } catch (IllegalArgumentException exception) {
      LOGGER.fine("IllegalArgumentException: " + exception.getLocalizedMessage());
    }
    return inputStream;
  }

  /**
   * Reads the revision and the product version from the revision.xml file, if not yet known.
   */
  private void initRevisionAndVersion() {
    // DOM getAttribute yields "" for an absent attribute, so after any parsed entry both values
    // are non-null and the file is not read again. With no entry they stay null and every getter
    // call retries.
    if ((revisionText == null) || (productVersion == null)) {
    // Getting the revision.xml file
      try {
        inputStream = getInputStream();
        if (inputStream != null) {
          NodeList nlEntry = XmlDocFactory.parse(inputStream).getElementsByTagName("entry");
          // With several entry elements, the last one's attributes win.
          for (int i = 0; i < nlEntry.getLength(); i++) {
            revisionText = ((Element) nlEntry.item(i)).getAttribute("revision");
            productVersion = ((Element) nlEntry.item(i)).getAttribute("productversion");
          }
        }
      } catch (SAXException saxEx) {
        LOGGER.fine("revision.xml is not well-formed.");
        LOGGER.fine(saxEx.getMessage());
      } catch (IOException ioEx) {
        LOGGER.fine("Exception in getRevisionText: " + ioEx.getMessage());
      } catch (IllegalStateException illegalStateEx) {
        LOGGER.fine("Secure XML parser configuration is not supported: " +
                    illegalStateEx.getMessage());
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException closeEx) {
            LOGGER.fine("Exception closing revision.xml: " + closeEx.getMessage());
          }
        }
      }
    }
  }

  /**
   * Get the build revision text.
   * 
   * @return String revisionText
   */
  public String getRevisionText() {
    initRevisionAndVersion();
    return revisionText;
  }
  
  /**
   * Get the product version text.
   * 
   * @return String productVersion
   */
  public String getProductVersion() {
    initRevisionAndVersion();
    return productVersion;
  }
}
