/*
 * Holds a logging configuration as text fields and moves it between those fields and an XML file
 * inside the web application. readXML parses either a caller's stream or the configFileName
 * resource from the servlet context. It takes file-handler attributes from the first filehandler
 * element and levels from logger elements matched by name. writeXML builds a new nwologging
 * document from the current fields and writes it to a given file or to the context's real path for
 * configFileName, and saveLogger follows that write with NWOLogger.reload. Both XML paths use one
 * DocumentBuilder per instance under a lock, setting the entity resolver before each use and
 * resetting the builder afterwards.
 */
package com.zallador.natural.conftool;

import com.zallador.natural.unicode.logging.NWOLogger;
import com.zallador.natural.unicode.logging.NatLogger;
import com.zallador.natural.unicode.xml.XmlDocFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.servlet.ServletContext;
import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class AbstractLoggerXML {

	/**
	 * Configuration file name.
	 */
	protected static String configFileName = "/WEB-INF/natlogger.xml";
	
	/**
	 * Logging level related fields.
	 */
	private String filePattern = "%h/nwolog.log";
	private String fileEnabled = "true";
	private String fileLimit = "0";
	private String fileCount = "1";
	private String fileAppend = "false";
	private String fileFormatter;
	/**
	 * Level fields hold level names as plain text; eight of them are mapped to logger names by
	 * readXML and writeXML, and the others change only through the constructor and setters.
	 */
	private String communication = "INFO";
	private String resAdapter = "INFO";
	private String sessBeans = "INFO";
	private String connectModule = "INFO";
	private String msgBean = "INFO";
	private String confFile = "INFO";
	private String logging = "INFO";
	private String utilities = "INFO";
	private String webIOPages = "INFO";
	private String njxAdapter = "INFO";
	private String njxSDOGraph = "INFO";

	private static final NatLogger LOGGER = NatLogger.getLogger(AbstractLoggerXML.class.getName());
	/**
	 * Answers every external entity or DTD reference with empty content, so parsing reads nothing
	 * beyond the stream passed to readXML.
	 */
	private static final EntityResolver BLOCK_EXTERNAL_ENTITIES = new EntityResolver() {
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};
	// Shared DocumentBuilder; every use is synchronized on it.
    private DocumentBuilder documentBuilder = XmlDocFactory.createBuilder();

	/**
	 * Constructor.
	 */
	protected AbstractLoggerXML() {
	}
	
	/**
	 * Constructor with parameters.
	 * @param pattern					file pattern
	 * @param enabled					file enabled
	 * @param limit						file limit
	 * @param count						file count
	 * @param append					file append
	 * @param formatter					file formatter
	 * @param communicationLevel		communication level
	 * @param resourceAdapterLevel		resource adapter level
	 * @param sessionBeansLevel			session beans level
	 * @param msgBeansLevel				message beans level
	 * @param conffileLevel				configuration file level
	 * @param loggingLevel				logging level
	 * @param utilitiesLevel			utilities level
	 * @param webIOPagesLevel			WebIOPages level
	 * @param njxAdapter			 	njx adapter level
	 * @param njxSDOGraph			 	natural SDO graph
	 * @param ncModuleLevel				natural connect module
	 */
	protected AbstractLoggerXML(String pattern, String enabled, String limit, String count,
						  String append, String formatter, String communicationLevel,
						  String resourceAdapterLevel, String sessionBeansLevel,
						  String msgBeansLevel,  String conffileLevel, String loggingLevel,
					      String utilitiesLevel, String webIOPagesLevel, String njxAdapter, String njxSDOGraph,
					      String ncModuleLevel) {
		// Arguments are stored exactly as given, nulls included; the last argument, ncModuleLevel,
		// fills connectModule even though it follows the SDO graph level in the list.
		filePattern = pattern;
		fileEnabled = enabled;
		fileLimit = limit;
		fileCount = count;
		fileAppend = append;
		fileFormatter = formatter;
		communication = communicationLevel;
		resAdapter = resourceAdapterLevel;
		sessBeans = sessionBeansLevel;
		msgBean = msgBeansLevel;
		confFile = conffileLevel;
		logging = loggingLevel;
		utilities = utilitiesLevel;
		webIOPages = webIOPagesLevel;
		this.njxAdapter = njxAdapter;
		this.njxSDOGraph = njxSDOGraph;
		this.connectModule = ncModuleLevel;
	}

	public String getFilePattern()
	{
		return filePattern;
	}

	public void setFilePattern(String filePattern)
	{
		this.filePattern = filePattern;
	}

	public String getFileEnabled()
	{
		return fileEnabled;
	}

	public void setFileEnabled(String fileEnabled)
	{
		this.fileEnabled = fileEnabled;
	}

	public String getFileLimit()
	{
		return fileLimit;
	}

	public void setFileLimit(String fileLimit)
	{
		this.fileLimit = fileLimit;
	}

	public String getFileCount()
	{
		return fileCount;
	}

	public void setFileCount(String fileCount)
	{
		this.fileCount = fileCount;
	}

	public String getFileAppend()
	{
		return fileAppend;
	}

	public void setFileAppend(String fileAppend)
	{
		this.fileAppend = fileAppend;
	}

	public String getFileFormatter()
	{
		return fileFormatter;
	}

	public void setFileFormatter(String fileFormatter)
	{
		this.fileFormatter = fileFormatter;
	}
	
	public String getCommunication()
	{
		return communication;
	}

	public void setCommunication(String communication)
	{
		this.communication = communication;
	}

	public String getResAdapter()
	{
		return resAdapter;
	}

	public void setResAdapter(String resAdapter)
	{
		this.resAdapter = resAdapter;
	}

	public String getSessBeans()
	{
		return sessBeans;
	}

	public void setSessBeans(String sessBeans)
	{
		this.sessBeans = sessBeans;
	}

	public String getConnectModule()
	{
		return connectModule;
	}

	/**
	 * connectModule is the level read from and written to the com.zallador.natural.natuniconnect
	 * logger entry.
	 */
	public void setConnectModule(String sessBeans)
	{
		this.connectModule = sessBeans;
	}

	public String getMsgBean()
	{
		return msgBean;
	}

	public void setMsgBean(String msgBean)
	{
		this.msgBean = msgBean;
	}

	public String getConfFile()
	{
		return confFile;
	}

	public void setConfFile(String conffile)
	{
		this.confFile = conffile;
	}

	public String getLogging()
	{
		return logging;
	}

	public void setLogging(String logging)
	{
		this.logging = logging;
	}

	public String getUtilities()
	{
		return utilities;
	}

	public void setUtilities(String utilities)
	{
		this.utilities = utilities;
	}

	public String getWebIOPages()
	{
		return webIOPages;
	}

	public void setWebIOPages(String webIOPages)
	{
		this.webIOPages = webIOPages;
	}
	
	/**
	 * njxAdapter pairs with the logger name com.zallador.natural.njx in the XML file.
	 */
	public String getNjxAdapter() {
		return njxAdapter;
	}

	public void setNjxAdapter(String njxAdapterLevel) {
		this.njxAdapter = njxAdapterLevel;
	}
	
	/**
	 * njxSDOGraph pairs with the logger name com.zallador.natural.NatInvoker in the XML file.
	 */
	public String getNjxSDOGraph() {
		return njxSDOGraph;
	}

	public void setNjxSDOGraph(String njxSdoGraphLevel) {
		this.njxSDOGraph = njxSdoGraphLevel;
	}

	/**
	 * Reads setting from XML file.
	 * @param context		the servlet context that is need for loading a stream from web application 
	 */
	public void readXML(ServletContext context) {
		// A null stream makes the two-argument form load configFileName through the servlet
		// context.
		readXML(context, null);
	}
	
	/**
	 * Reads setting from XML file.
	 * @param context		the servlet context that is need for loading a stream from web application 
	 * @param confStr		the configuration XML content
	 */
	public void readXML(ServletContext context, InputStream confStr){
		
		Document doc = null;
		Element root = null;
		InputStream fr = confStr;
		
		try {
			if(null == confStr) {
				try {
					// getResourceAsStream returns null when no such resource exists, so a missing
					// file leaves every field at its current value; a null context throws here,
					// and the catch logs it and also leaves fr null.
					fr = context.getResourceAsStream(configFileName);
				} catch (Exception e) {
					LOGGER.logWarnException(this.getClass().getName(), 
							"Exception occurred while trying to open logging configuration file: " + configFileName,
							e);
				} 
			}

			if (fr != null) { // check if the file exists
				
				// The resolver is set on every call because reset() returns the builder to its
				// freshly created state and drops any resolver set earlier. If parse throws, reset
				// is skipped, but the next caller still sets the resolver first.
				synchronized (documentBuilder) {
					documentBuilder.setEntityResolver(BLOCK_EXTERNAL_ENTITIES);
					doc = documentBuilder.parse(fr);
					documentBuilder.reset();
				}

				if (doc != null) {
					root = doc.getDocumentElement(); // root element
					if (root != null) {				
						Element rootElement = null; 
						
						try {
							NodeList rootElementList = root.getElementsByTagName("filehandler");
							
							// With no filehandler element only a message goes to standard error,
							// and the six file fields keep their previous values.
							if(rootElementList.getLength() == 0) {
								System.err.println("Cannot find filehandler");
							} else {
								// Only the first filehandler in document order is used; any later
								// ones are ignored.
								rootElement = (Element)rootElementList.item(0);
							}
							
						} catch(Exception e) {
							System.err.println("Cannot find filehandler");
						}
						
						if(null != rootElement) {
							// getAttribute returns an empty string for an absent attribute, so a
							// filehandler without limit sets fileLimit to "" rather than keeping
							// "0".
							filePattern    = rootElement.getAttribute("pattern");
							fileEnabled    = rootElement.getAttribute("enabled");
							fileLimit      = rootElement.getAttribute("limit");
							fileCount      = rootElement.getAttribute("count");
							fileAppend     = rootElement.getAttribute("append");
							fileFormatter  = rootElement.getAttribute("formatter");							
						}
					}					
					// The search covers the whole document, not just a loggers element, and visits
					// elements in document order.
					NodeList loggers = doc.getElementsByTagName("logger");
					
					for (int i=0; i < loggers.getLength(); i++) {
						Element el = (Element)loggers.item(i);
						String theName = el.getAttribute("name");
						// Names match case-insensitively, so name="COM.ZALLADOR.NATURAL.NJX"
						// level="FINE" sets njxAdapter to "FINE". When a name repeats, the later
						// element overwrites the earlier one; unknown names are skipped, and a
						// missing level attribute stores "".
						if(theName.equalsIgnoreCase("com.zallador.natural.natcomms")) {
							communication = el.getAttribute("level");
						} else if(theName.equalsIgnoreCase("com.zallador.natural.natuniconnect")) {
							connectModule = el.getAttribute("level");
						} else if(theName.equalsIgnoreCase("com.zallador.natural.unicode.config")) {
							confFile = el.getAttribute("level");
						} else if(theName.equalsIgnoreCase("com.zallador.natural.unicode.logging")) {
							logging = el.getAttribute("level");
						} else if(theName.equalsIgnoreCase("com.zallador.natural.unicode.utilities")) {
							utilities = el.getAttribute("level");
						} else if(theName.equalsIgnoreCase("com.zallador.natural.unicode.web")) {
							webIOPages = el.getAttribute("level");
						} else if(theName.equalsIgnoreCase("com.zallador.natural.njx")) {
							njxAdapter = el.getAttribute("level");
						} else if(theName.equalsIgnoreCase("com.zallador.natural.NatInvoker")) {
							njxSDOGraph = el.getAttribute("level");
						}
					}
				}
			}

		} catch (SAXException e) {
			// Parse failures happen before any field is assigned, so the object keeps its previous
			// settings; exceptions other than SAXException and IOException propagate after the
			// finally block runs.
			LOGGER.logWarnException(this.getClass().getName(), "natlogger.xml is not well-formed.", e);
		} catch (IOException e) {
			LOGGER.logWarnException(this.getClass().getName(), "IOException occurred: ", e);
		} finally {
			// The stream is closed on every path, including one supplied by the caller, so the
			// caller cannot read it again after this call.
			if(null != fr){
				try {
					fr.close();
				} catch (Exception e) {
					LOGGER.warning("Error occurred when closeing input stream: " + e.getMessage());	
				}
			}
		}
	}

	/**
	 * Saves logging settings.
	 * @throws IOException				if an error occurred during save operation
	 */
	public void saveLogger(ServletContext context) throws IOException {
			// The reload runs only after the file has been written; if writeXML throws, the reload
			// is never reached.
			writeXML(context);
			// Notify the change in logging configuration
            NWOLogger.reload(context);
	}
	
	/**
	 * Writes the XML file 
	 * @throws IOException
	 */
	public void writeXML(ServletContext context) throws IOException {
		// A null file makes the two-argument form write to the real path of configFileName.
		writeXML(context, null);
	}
		
	/**
	 * Writes the XML file 
	 * @throws IOException
	 */
	public void writeXML(ServletContext context, File confStr) throws IOException {
		
		Document doc = null;
	    Element rootElem;
	    
	    // Allocate the new XML document.
	    synchronized (documentBuilder) {
	      // Only document creation needs the shared builder, so the lock is held briefly; the rest
	      // of the tree is built outside it.
	      documentBuilder.setEntityResolver(BLOCK_EXTERNAL_ENTITIES);
	      doc = documentBuilder.newDocument();
	      documentBuilder.reset();
	    }
		
		// Create the root element.
        rootElem  = doc.createElement("nwologging");

        // Add the "filehandler" section.
        Element fileHandler = doc.createElement("filehandler");
        // Each file field is written verbatim as an attribute; no value is checked or converted,
        // so an empty or non-numeric limit goes to the file unchanged.
        fileHandler.setAttribute("pattern", filePattern);
        fileHandler.setAttribute("enabled", fileEnabled);
        fileHandler.setAttribute("limit", fileLimit);
        fileHandler.setAttribute("count", fileCount);
        fileHandler.setAttribute("append", fileAppend);
        fileHandler.setAttribute("formatter", fileFormatter);
        rootElem.appendChild(fileHandler);

        Element loggers = doc.createElement("loggers");

        // Nine logger entries are written in a fixed order under one loggers element.
        Element logger = doc.createElement("logger");
        logger.setAttribute("name", "com.zallador.natural.natcomms");
        logger.setAttribute("level", communication);
        loggers.appendChild(logger);

        Element logger2 = doc.createElement("logger");
        logger2.setAttribute("name", "com.zallador.natural.uconnect.ra");
        // This entry takes the communication level as well, so the natcomms and uconnect.ra
        // entries always carry the same value.
        logger2.setAttribute("level", communication);
        loggers.appendChild(logger2);

        Element logger3 = doc.createElement("logger");
        logger3.setAttribute("name", "com.zallador.natural.natuniconnect");
        logger3.setAttribute("level", connectModule);
        loggers.appendChild(logger3);

        Element logger4 = doc.createElement("logger");
        logger4.setAttribute("name", "com.zallador.natural.unicode.config");
        logger4.setAttribute("level", confFile);
        loggers.appendChild(logger4);

        Element logger5 = doc.createElement("logger");
        logger5.setAttribute("name", "com.zallador.natural.unicode.logging");
        logger5.setAttribute("level", logging);
        loggers.appendChild(logger5);

        Element logger6 = doc.createElement("logger");
        logger6.setAttribute("name", "com.zallador.natural.unicode.utilities");
        logger6.setAttribute("level", utilities);
        loggers.appendChild(logger6);

        Element logger7 = doc.createElement("logger");
        logger7.setAttribute("name", "com.zallador.natural.unicode.web");
        logger7.setAttribute("level", webIOPages);
        loggers.appendChild(logger7);
        
        Element logger8 = doc.createElement("logger");
        logger8.setAttribute("name", "com.zallador.natural.njx");
        logger8.setAttribute("level", njxAdapter);
        loggers.appendChild(logger8);
        Element logger9 = doc.createElement("logger");
        
        // The NatInvoker logger name carries njxSDOGraph, which readXML reads back into the same
        // field.
        logger9.setAttribute("name", "com.zallador.natural.NatInvoker");
        logger9.setAttribute("level", njxSDOGraph);
        loggers.appendChild(logger9);
        
        rootElem.appendChild(loggers);

	    // Append the root element.
	    doc.appendChild(rootElem);

	    FileWriter fw = null;
	    
	    try {
		    // Write the document into the configuration file.
		    String theContent = XmlDocFactory.document2String(doc);
		    // context.getRealPath can return null when the application is not expanded on disk,
		    // and FileWriter then throws NullPointerException before anything is written.
		    if (confStr == null) {
	    		fw = new FileWriter(context.getRealPath(configFileName));
			} else {			
				fw = new FileWriter(confStr);
			}			
		    // FileWriter uses the default charset, and the text is produced in full by
		    // document2String before the file is opened for writing.
		    fw.write(theContent);
		    fw.flush();
		    fw.close();
	    } finally {
	    	if(null != fw){
		    	// This close runs when write or flush threw, so the file handle is still released;
		    	// after the normal close on the success path, a second close has no effect.
		    	fw.close();
		    }
	    }
	}
}
