package com.zallador.natural.unicode.logging;

import com.zallador.natural.unicode.xml.XmlDocFactory;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Applies the logging configuration of the web application (/WEB-INF/natlogger.xml).
 */
public class NWOLogger
{
	private static final String CONFIG_FILE = "/WEB-INF/natlogger.xml";

	/** The configured loggers: the LogManager holds loggers weakly, so their levels would go with them. */
	private static final Map<String, Logger> CONFIGURED = new ConcurrentHashMap<String, Logger>();

	/**
	 * Reads natlogger.xml again and sets the level of every logger it names.
	 * @param context the servlet context of the web application
	 */
	public static void reload(ServletContext context)
	{
		try (InputStream in = context.getResourceAsStream(CONFIG_FILE))
		{
			if (in == null)
			{
				return;
			}
			NodeList loggers = XmlDocFactory.parse(in).getElementsByTagName("logger");
			for (int i = 0; i < loggers.getLength(); i++)
			{
				Element logger = (Element) loggers.item(i);
				try
				{
					Logger configured = Logger.getLogger(logger.getAttribute("name"));
					configured.setLevel(Level.parse(logger.getAttribute("level")));
					CONFIGURED.put(configured.getName(), configured);
				}
				catch (IllegalArgumentException e)
				{
					Logger.getLogger(NWOLogger.class.getName()).warning("Unknown level of logger " + logger.getAttribute("name"));
				}
			}
		}
		catch (Exception e)
		{
			Logger.getLogger(NWOLogger.class.getName()).log(Level.WARNING, "Cannot reload " + CONFIG_FILE, e);
		}
	}
}
