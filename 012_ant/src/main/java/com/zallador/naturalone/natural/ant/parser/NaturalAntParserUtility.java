package com.zallador.naturalone.natural.ant.parser;

import com.zallador.naturalone.natural.ant.util.AntFileItem;
import com.zallador.naturalone.natural.ant.util.AntFileMap;
import com.zallador.naturalone.natural.ant.util.AntLog;
import com.zallador.naturalone.natural.ant.xml.NaturalAntXMLReader;
import com.zallador.naturalone.natural.auxiliary.objectparser.internal.NaturalObjectParserResult;
import com.zallador.naturalone.natural.auxiliary.objectparser.internal.NaturalObjectParserResultCallee;
import com.zallador.naturalone.natural.pal.external.ObjectType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * This class contains all logic used in Natural Ant parser
 *
 */
public class NaturalAntParserUtility {

    /**Constructor*/
    private NaturalAntParserUtility(){}

    /**
     * Include all files that are affected by the files selected in build.xml
     *
     * @param changedFiles files selected on the build properties page
     * @param allFiles all project files of the current project
     * @param naturalXMLReader Contains the settings from the build properties page
     * @return  an ArrayList<AntFileItem> with the selected AntFileItem and all affected AntFileItem for current project
     */
    public static ArrayList<AntFileItem> getAffectedItems(AntFileMap changedFiles, AntFileMap allFiles, NaturalAntXMLReader naturalXMLReader){
    	// The project size is the upper bound on the result: once the result holds that many
    	// items, no further caller lookup can add anything new, so the loop stops early.
    	int countAllFiles = allFiles.getNumberOfItems();
    	//Initialize the List with selected items
		ArrayList<AntFileItem> resultArray = changedFiles.getAllItems();
		ArrayList<AntFileItem> tmpArray = null;
		
		// The set is used to add every affected item only once.
		Set<AntFileItem> addedItems = new HashSet<AntFileItem>(resultArray);
		// The loop walks the selected items, not resultArray, so affected items added below are
		// not expanded themselves; only the selected items are looked up.
		ArrayList<AntFileItem> changedFilesList = changedFiles.getAllItems();
		for(AntFileItem changedItem : changedFilesList){
			// abort, if all items are in result anyway
			if(resultArray.size() >= countAllFiles)
				break;
			tmpArray = getAffectedItems(changedItem, allFiles , naturalXMLReader);
			for(AntFileItem affectedItem : tmpArray){
				// The set drops duplicates (by AntFileItem equality) while resultArray keeps
				// first-seen order, with the selected items first.
				if (addedItems.add(affectedItem)) {
					resultArray.add(affectedItem);
				}
			}
			tmpArray.clear();
		}		
		return resultArray;
    }

    /**
     * Get all affected items for current item depending on its object type.
     * Includes current item in final result.
     * <p>
     * For most object types the callers of the current item are added.
     * For object type 4 also the callers of these callers are added if the option ParameterCheck is set.
     * For object type 8 also the callers of the callers of object type 1 or 2 are added.
     * For all other object types only the current item is returned.
     * </p>
     *
     * @param currentItem current AntFileItems whose affected AntFileItems will be get
     * @param allFiles all project files of the current project
     * @param naturalXMLReader Contains the settings from the build properties page
     * @return an ArrayList<AntFileItem> with affected AntFileItems for currentItem
     */
    private static ArrayList<AntFileItem> getAffectedItems(AntFileItem currentItem, AntFileMap allFiles, NaturalAntXMLReader naturalXMLReader){
    	ArrayList<AntFileItem> resultArray = new ArrayList<AntFileItem>();
		ArrayList<AntFileItem> tmpArray = null;
		if(currentItem != null){
	    	// Types not listed here fall to default and yield only the item itself; PROGRAM and 4096
	    	// are listed but behave the same as default.
	    	switch (currentItem.getObjectType()) {
	    		case 1:
	    		case 2:
		    	case 32:
		    	case 64:
		    	case 128:
		    	case 256:
		    	case 512:
		    	case 1024:
		    	case 2048:
		    	case 524288:
		    	case 2097152:
			    	resultArray.add(currentItem);
			    	resultArray.addAll(getCallerList(currentItem, allFiles));
			    	break;
		    	case 4:
			    	resultArray.add(currentItem);
					tmpArray = getCallerList(currentItem, allFiles);
					resultArray.addAll(tmpArray);
					//if Parametercheck true, get also all the callers for the callers
					if(naturalXMLReader != null){
						// Only the text "true", in any case, turns the option on; a missing value
						// (null) or any other text counts as off.
						if (Boolean.parseBoolean(naturalXMLReader.getValue("ParameterCheck"))){
							for(AntFileItem caller:tmpArray){
								// Second-level callers may repeat entries already in the list; the
								// public caller removes them with its set.
								resultArray.addAll(getCallerList(caller, allFiles));
							}
						}
					}
			    	break;
		    	case 8:
			    	resultArray.add(currentItem);
					tmpArray = getCallerList(currentItem, allFiles);
					resultArray.addAll(tmpArray);
					//get all callers for the callers of object type 2 or 1
					for(AntFileItem caller:tmpArray){
						// Only callers of type 1 or 2 bring in their own callers, and only one
						// level further.
						if(caller.getObjectType() == 2 || caller.getObjectType() == 1){
							resultArray.addAll(getCallerList(caller, allFiles));
						}
					}
					break;
				case ObjectType.PROGRAM:
				case 4096:
		    		//For this type of files do nothing more and just return them
		    	default:
			    	resultArray.add(currentItem);
		    }
		}
		return resultArray;
    }	
    
    /**
     * Returns a list of callers of the item
     *
     * @param currentItem file whose callers are searched
     * @param allFiles a filemap holding all the files that are displayed in the properties dialog
     * @return a list of the callers for the item
     */
	private static ArrayList<AntFileItem> getCallerList(AntFileItem currentItem,
			                                				 AntFileMap allFiles) {
    	AntLog.getInstance().log("    Processing getCallerList() :", 100);
    	AntLog.getInstance().log("      Current object: "+currentItem.getProjectName()+"/"+currentItem.getLibraryNameMapped()+"/"+currentItem.getObjectFullName(), 100);
  		
  		ArrayList<AntFileItem> resultArray = new ArrayList<AntFileItem>();

		//get all prospective caller items
		ArrayList<AntFileItem> processingList = allFiles.getProspectiveCallerItems(currentItem.getLibraryName());
		//now proceed each parent
		for(AntFileItem prospective:processingList){
			AntLog.getInstance().log("        Prospective caller: "+prospective.getProjectName()+"/"+prospective.getLibraryNameMapped()+"/"+prospective.getObjectFullName(), 100);
			NaturalObjectParserResult parserResult = prospective.getNaturalObjectParserResult();
			if(parserResult != null){
				NaturalObjectParserResultCallee[] parserResultCallees = parserResult.getCallees();
				if(parserResultCallees != null){
					for(int i = 0; i < parserResultCallees.length; i++) {
						//resolve & statement according to current Userlanguage
						String calleeName = parserResultCallees[i].getName().replace('&',allFiles.getUserLanguage());
						// Either the long or the short name may match, ignoring case. A caller
						// that names the item several times is added once per match.
						if (currentItem.getLongName().equalsIgnoreCase(calleeName) || currentItem.getObjectName().equalsIgnoreCase(calleeName)){
							// callers of object type 128 are replaced by their own callers
							if(prospective.getObjectType() == 128){
								// Type-128 items never appear in the result themselves; their
								// callers take their place, through as many type-128 levels as the
								// chain has.
								resultArray.addAll(getCallerList(prospective, allFiles));
							}else{
								resultArray.add(prospective);
							}
						}
					}
				}
			}	
		}
		return resultArray;
	}
	
	/**
     * Include all callees of the given items, recursively
     * because of recursion, the existence of the changed files are not particularly checked
     *
     * @param itemList items whose closure is built
     * @param allFiles all project files of the current project
     * @return  an ArrayList<AntFileItem> with the given AntFileItem and all their callees
     */
    public static ArrayList<AntFileItem> getClosure(ArrayList<AntFileItem> itemList, AntFileMap allFiles){
    	// Like the affected-items search, the closure stops growing once it is as large as the
    	// whole project.
    	int countAllFiles = allFiles.getNumberOfItems(); 
    	
        //Initialize the List with selected items
		ArrayList<AntFileItem> resultArray = new ArrayList<AntFileItem>();

		//Array of new added items, yet not final results
		ArrayList<AntFileItem> unprocessedArray = new ArrayList<AntFileItem>();

		//Array of elements from current loop
		ArrayList<AntFileItem> calleeArray = new ArrayList<AntFileItem>();
		
		// A null list gives an empty result rather than an exception.
		if(itemList != null){
			resultArray.clear();
			unprocessedArray.clear();
			calleeArray.clear();
					
			resultArray.addAll(itemList);
			Set<AntFileItem> addedItems = new HashSet<AntFileItem>(itemList);
			
			unprocessedArray.addAll(resultArray);
			// Breadth-first: each round expands only the items first added in the round before.
			// Since the set admits each item once, the loop ends when a round adds nothing new.
			while(!unprocessedArray.isEmpty() && resultArray.size() < countAllFiles){
				for(AntFileItem item : unprocessedArray){
					ArrayList<AntFileItem> tmpCalleeList = getCalleeList(item, allFiles);
					for(AntFileItem callee : tmpCalleeList){
						calleeArray.add(callee);
						//callees of object type 1 also bring in their callers
						if(callee.getObjectType() == 1)
							calleeArray.addAll(getCallerList(callee, allFiles));
						
					}
				}
				// The list is cleared only after the loop over it finishes; changing it during the
				// for-each would throw ConcurrentModificationException.
				unprocessedArray.clear();
				for(AntFileItem item : calleeArray){
					// Only unseen items are queued for the next round, which is what bounds the
					// number of rounds.
					if (addedItems.add(item)){
						resultArray.add(item);
						unprocessedArray.add(item);
					}
				}
				calleeArray.clear();
				
			}
		}
		
		return resultArray;
    }
    
	/**
	 * retrieves an arraylist of the callees from the
	 * resultfile of the natural object parser
	 * @param currentItem file whose callees are searched
	 * @param allFiles Map of all the files that are displayed in the properties dialog
	 * @return a list of callee nodes
	 */
	private static ArrayList<AntFileItem> getCalleeList(AntFileItem currentItem, AntFileMap allFiles) {
		ArrayList<AntFileItem> resultArray = new ArrayList<AntFileItem>();
		
		NaturalObjectParserResult parserResult = currentItem.getNaturalObjectParserResult();
		if(parserResult != null){
			NaturalObjectParserResultCallee[] parserResultCallees = parserResult.getCallees();
			if(parserResultCallees != null){
				for (int i = 0; i < parserResultCallees.length; i++) {
					// Callees are resolved relative to the calling item's library, not the
					// callee's.
					resultArray.addAll(getAntFileItemListForCallee(parserResultCallees[i], allFiles, currentItem.getLibraryName()));
				}
			}
		}	
		
		return resultArray;
	}

	/**
	* Finds the item for the given callee
	* in the steplib sequence of the given library
	* @param naturalObjectParserResultCallee
	* @param allFiles
	* @param library
	* @return a list with the found callee or an empty list
	*/
	private static ArrayList<AntFileItem> getAntFileItemListForCallee(NaturalObjectParserResultCallee naturalObjectParserResultCallee, AntFileMap allFiles, String library) {
		ArrayList<AntFileItem> resultArray = new ArrayList<AntFileItem>();
		
		//resolve & statement with current language
		String calleeName = naturalObjectParserResultCallee.getName().replace('&',allFiles.getUserLanguage());		
		//search callee in the steplib sequence of the library
		AntFileItem item =  allFiles.findItemInSteplibSequence(	library, calleeName);
		if(item != null) resultArray.add(item);
		
		return resultArray;
	}
}
