/*
 * Collects the results of one SAX pass over a screen response. startElement copies screen_update
 * and return_action attributes into a six-slot array, gathers input object ids and strings into a
 * flat list, and builds rich objects from nested object and value elements; endOfElement then
 * merges or stores each rich object when its element closes. The rich object under construction in
 * m_cRichObject carries one dimension per open rich object element, so both callbacks must arrive
 * in document order. Element names are matched on localName without regard to case, and exceptions
 * in startElement are logged as warnings and do not stop the parse.
 */
package com.zallador.natural.natcomms.chimera;

import com.zallador.natural.unicode.logging.NatLogger;
import com.zallador.natural.unicode.utilities.NUSaxCallback;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * SAX parser. Handles the data from the incoming XML structures.
 */
public class ResponseScreenBufferParser implements NUSaxCallback
{
	/**
	 * Slots of screenInput: screen_update fills 0, 3, 4 and 5, and return_action fills 1 and 2.
	 */
	public static final int SCREEN_ID_INDEX = 0;
	public static final int ACTIVATED_OBJECT_ID_INDEX = 1;
	public static final int ACTIVATED_VALUE_INDEX = 2;
	public static final int FOCUS_OBJECT_INDEX = 3;
	public static final int FOCUS_DATA_INDEX = 4;
	public static final int TYPE_INDEX = 5;
	/**
	 * The slot count, one past the last index 5.
	 */
	public static final int INDEX_ARRAY_SIZE = 6;

	/**
	 * Rich object being built; each rich object start adds a dimension to it and each close
	 * removes one.
	 */
	private RichObjectUpdate m_cRichObject = new RichObjectUpdate();
	/**
	 * Set by the latest object start, true for type rich and false for input; endOfElement acts on
	 * a closing object only while it is true.
	 */
	private boolean m_bRichObject = false;
	private boolean m_bNewRichObject = false; // set once a <value> node has been parsed for the current <object> node

	/**
	 * Finished rich objects, each either added as parsed or widened by later merges.
	 */
	private List<RichObjectUpdate> richObjects;

	/**
	 * Counts input objects that had both id and string, and rich objects whose attributes parsed
	 * without error.
	 */
	private int objectCount = 0;
	/**
	 * Flat list in element order: an input id, followed by its string when one was given.
	 */
	private List<String> screenObjects = null;
	/**
	 * Entries stay null until the element that fills them is seen.
	 */
	private String[] screenInput = new String[INDEX_ARRAY_SIZE];

	private static final NatLogger LOGGER = NatLogger.getLogger( ResponseScreenBufferParser.class.getName() );

	public ResponseScreenBufferParser()
	{
		super();
		objectCount = 0;
		screenObjects = new ArrayList<String>();
		richObjects = new ArrayList<RichObjectUpdate>();
	}

	public void endOfElement( String namespaceURI, String localName, String qName )
	{
		// check if the end of node <object> is reached
		if( localName.equalsIgnoreCase( "object" ) && m_bRichObject)
		{
			// With no value parsed since the last store, nothing is stored; only the dimension is
			// removed below.
			if( m_bNewRichObject )
			{
				// check if RichObject already exists
				boolean bDuplicated = false;
				int iDimension = m_cRichObject.getDimension();
				int iSize = richObjects.size();
				RichObjectUpdate richObj = null;
				int iRichObj;
				for( iRichObj = 0; iRichObj < iSize; ++iRichObj )
				{
					// determine if the current rich objects differs from
					// existing rich objects
					richObj = richObjects.get( iRichObj );
					int iDimensionRichObj = richObj.getDimension();
					// An entry counts as a continuation until one of the tests below fails.
					bDuplicated = true;
					
					if( iDimension== iDimensionRichObj)
					{
						// Compares every level from 0 through the current dimension inclusive.
						for( int iDim = 0; iDim < iDimension + 1; ++iDim )
						{
							String sParsedName = richObj.getName( iDim );
							// A name mismatch at any level, or an existing entry whose change
							// status is SetFocus, rules out merging into that entry.
							if( !sParsedName.equals(m_cRichObject.getName(iDim) ) ||
								richObj.getChangeStatus().equals("SetFocus"))
							{
								bDuplicated = false;
								break;
							}
							else
							{
								// check if indices are continuous
								int iParsedActIdx = m_cRichObject.getStartIdx(iDim);
								int iParsedLastIdx = m_cRichObject.getEndIdx(iDim);
								int iRichObjActIdx = richObj.getStartIdx(iDim);
								int iRichObjLastIdx = richObj.getEndIdx(iDim);
								// Ranges must overlap or touch: an existing 1..3 and a parsed 4..4
								// pass, since 4 <= 3+1 and 4 >= 1-1, but a parsed 6..6 fails,
								// since 6 > 4.
								if( !( iParsedActIdx <= iRichObjLastIdx + 1 && iParsedLastIdx >= iRichObjActIdx - 1) )
								{
									bDuplicated = false;
									break;
								}
							}
						}
					}
					else
						bDuplicated = false;

					// Leaving here keeps iRichObj at the matching entry, which is read again when
					// merging.
					if( bDuplicated )
						break;
					
				}

				// if the richObject continues an existing one, merge it into that one.
				// Otherwise add it to the list of rich objects.
				if( bDuplicated )
				{
					richObj = richObjects.get( iRichObj );
					// append all values of the current richObject
					int iDimension2 = m_cRichObject.getValueSize();
					for( int iSim = 0; iSim < iDimension2; ++iSim )
					{
						String sParsedName = m_cRichObject.getValue( iSim );
						richObj.addValue( sParsedName );
					}

					// append info to index
					for( int iSim = 0; iSim < iDimension + 1; ++iSim )
					{
						// Widens each level to cover both ranges, e.g. 1..3 merged with 4..4
						// becomes 1..4.
						int iRichObjActIdx = richObj.getStartIdx( iSim );
						int iRichObjLastIdx = richObj.getEndIdx( iSim );
						int iParsedActIdx = m_cRichObject.getStartIdx(iSim);
						int iParsedLastIdx = m_cRichObject.getEndIdx(iSim);

						// set new index indices to enclose all cells that belong to the this richObj
						if( iParsedActIdx < iRichObjActIdx )
							richObj.setStartIdx(iSim, iParsedActIdx);
						if( iParsedLastIdx > iRichObjLastIdx )
							richObj.setEndIdx(iSim, iParsedLastIdx);

					}

				}
				else
				{
					// add the current richObject to the list
					this.richObjects.add( this.m_cRichObject );
				}
				// Later edits through m_cRichObject then go to a new instance and not to the one
				// just placed in the list.
				RichObjectUpdate cRichObject = this.m_cRichObject;
				m_cRichObject = new RichObjectUpdate( cRichObject );
				this.m_bNewRichObject = false;
			}
			// reduce the dimension of the currently parsed richObject because it has been finished
			int iDimension = m_cRichObject.getDimension();
			// remove all Index items from current richObject for that new ones can be added
			this.m_cRichObject.removeStartIdx( iDimension );
			// Pops the closing level so that a sibling object can set its own name and index at
			// that level.
			this.m_cRichObject.removeEndIdx( iDimension );
			// reduce dimension
			--iDimension;
			// Once the dimension drops below zero the outermost object has closed, and building
			// starts from a fresh object.
			if( iDimension > -1 )
				this.m_cRichObject.setDimension( iDimension );
			else
				this.m_cRichObject = new RichObjectUpdate(); // re-initialize Screenbuffer
		}
	}

	public void startElement( String namespaceURI, String localName, String qName, Attributes atts )
	{
		try
		{
			// Missing attributes default to "0", except type, which defaults to "webio".
			if( localName.equalsIgnoreCase( "screen_update" ) )
			{
				String strTemp = atts.getValue( "id" );
				if( strTemp != null )
				{
					screenInput[SCREEN_ID_INDEX] = strTemp;
				}
				else
					screenInput[SCREEN_ID_INDEX] = "0";

				strTemp = atts.getValue( "focus_object" );
				if( strTemp != null )
					screenInput[FOCUS_OBJECT_INDEX] = strTemp;
				else
					screenInput[FOCUS_OBJECT_INDEX] = "0";

				strTemp = atts.getValue( "focus_value" );
				if( strTemp != null )
				{
					screenInput[FOCUS_DATA_INDEX] = strTemp;
				}
				else
					screenInput[FOCUS_DATA_INDEX] = "0";

				strTemp = atts.getValue( "type" );
				if( strTemp != null )
					screenInput[TYPE_INDEX] = strTemp;
				else
					screenInput[TYPE_INDEX] = "webio";
			}
			else
			   if( localName.equalsIgnoreCase( "return_action" ) )
			   {
				  // Missing id and value attributes default to "0".
				  String strTemp = atts.getValue( "id" );
				  if( strTemp != null )
				  {
					 screenInput[ACTIVATED_OBJECT_ID_INDEX] = strTemp;
				  }
				  else
					 screenInput[ACTIVATED_OBJECT_ID_INDEX] = "0";
	
				  strTemp = atts.getValue( "value" );
				  if( strTemp != null )
					 screenInput[ACTIVATED_VALUE_INDEX] = strTemp;
				  else
					 screenInput[ACTIVATED_VALUE_INDEX] = "0";
			   }
			   else
				   if( localName.equalsIgnoreCase( "object" ) )
				   {
					   String recordType = "";
					   try
					   {
							   recordType = atts.getValue( "type" );
					   }
					   catch(Exception e)
					   {
						   // On failure the exception message takes the place of the type, and the
						   // error is logged.
						   recordType = e.getMessage();
						   LOGGER.logWarnException( this.getClass().getName(), "startElement", e );
					   }
					   try 
					   {
						   // A missing type leaves recordType null; calling equalsIgnoreCase on it
						   // throws, the outer catch logs it, and the element is skipped.
						   if(recordType.equalsIgnoreCase("input"))
						   {
						   		this.m_bRichObject = false;
						   		try 
						   		{
						   			String input_id = atts.getValue("id");
						   			// The id is required; the string is optional, and the count
						   			// rises only when both are present.
						   			if(input_id != null)
						   			  {
						   				screenObjects.add(input_id);
						   				String input_string = atts.getValue("string");
						   				if(input_string != null)
						   				{
						   					screenObjects.add(input_string);
						   					++objectCount;
						   				}
						   			  }
						   		}
						   		catch(Exception e)
						   		{
						   			  e.getMessage();
						   			  LOGGER.logWarnException( this.getClass().getName(), "startElement", e );
						   		}
						   }
						   else
							   if(recordType.equalsIgnoreCase("rich"))
							   {
								   this.m_bRichObject = true;
								   try
								   {

									   // A dimension is added before the attributes are read, so
									   // name and index land on the new level.
									   this.m_cRichObject.addDimension();
									   int iActDim = m_cRichObject.getDimension();

									   String changeStatus = null;

									   changeStatus = atts.getValue( "changestatus" );
									   // Change status is stored once for the whole object, not
									   // per level.
									   if( changeStatus != null )
										   m_cRichObject.setChangeStatus( changeStatus );

									   String richObject_name = atts.getValue( "name" );
									   if( richObject_name != null )
										   m_cRichObject.setName(iActDim, richObject_name );

									   String richObject_index = atts.getValue( "index" );
									   if( richObject_index != null )
									   {
										   // A non-numeric index throws NumberFormatException; the
										   // catch below logs it, so the count is not raised, but
										   // the added dimension and name remain.
										   int indexRichObject = Integer.parseInt( richObject_index );
										   m_cRichObject.setIndex(iActDim, indexRichObject );
									   }

									   ++objectCount;
								   }
								   catch(Exception e)
				            	   {
				            		  e.getMessage();
				            		  LOGGER.logWarnException( this.getClass().getName(), "startElement", e );
				            	   }

							   }
					   }
					   catch(Exception e)
					   {
		            		  LOGGER.logWarnException( this.getClass().getName(), "startElement", e );
					   }
				   }
				    else
				    	if(localName.equalsIgnoreCase("value"))
				    		{
				    			try 
            		   			{
            		   				String value_value = atts.getValue("name");
            		   				if(value_value != null)
            		   					this.m_cRichObject.addValue(value_value);
            		   				// The flag is set even when the name attribute is missing, so
            		   				// endOfElement still stores the object.
            		   				this.m_bNewRichObject = true;
            		   			}
            		   			catch(Exception e)
            		   			{
            		   				e.getMessage();
            		   				LOGGER.logWarnException( this.getClass().getName(), "startElement", e );
            		   			}
				    		}
		}
		catch( Exception err )
		{
			LOGGER.logWarnException( this.getClass().getName(), "startElement", err );
		}
		return;
	}

	/**
	 * Valid indexes are 0 to 5; a slot returns null if its element never appeared.
	 */
	public String getScreenInput(int index)
	{
		return screenInput[index];
	}

	public int getRichObjectsSize()
	{
		return this.richObjects.size();
	}

	public RichObjectUpdate getRichObject( int index )
	{
		return richObjects.get( index );
	}

	/**
	 * Valid only after parsing has finished.
	 */
	public int getObjectCount()
	{
		return objectCount;
	}

	public String getScreenObject( int index )
	{
		return screenObjects.get( index );
	}

	/**
	 * Call only after all screen objects have been read: afterwards getScreenObject throws, and
	 * input ids in further parses fail to be added and are only logged.
	 */
	void clearScreenObjects()
	{
		screenObjects = null;
	}

}
