/*
 * Loads localized view strings: when the class is first loaded, the static block binds each public
 * static String field below to the bundle key of the same name.
 */
package com.zallador.naturalone.natural.ide.views.details;

import org.eclipse.osgi.util.NLS;

/**
 * Utility class to externalize Strings via NLS.
 */
public class Messages extends NLS {
    
    private static final String BUNDLE_NAME = "com.zallador.naturalone.natural.ide.views.details.messages"; //$NON-NLS-1$

    private Messages() {}
    
    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
      }
    
    /**
     * Field names must match the bundle's keys exactly, because NLS binds the fields by name.
     */
    public static String NaturalDetailsView_DefaultTitle;
    public static String NaturalDetailsView_PinDetails;
    public static String NaturalDetailsView_ShowDetails;

}
