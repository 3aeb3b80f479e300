/*
 * Represents one Natural object file in a project, keeping its project, library, subdirectory,
 * names, numeric type and kind, and flags for exclusion, cataloging, upload and timestamps.
 * Constructors fill these fields in one of three ways: from the last four path segments, from a
 * workspace object, or from a twelve-field cache string that toCachefileFormat writes. Source
 * lines come from a set array or are read from disk as UTF-8 on demand, and they are parsed on the
 * first request for the parser result. Binary content is read whole. Downloaded lines or bytes are
 * written back to the file through saveDownload, which chooses a writer from the kind bits.
 */
package com.zallador.naturalone.natural.ant.util;

import com.zallador.naturalone.natural.auxiliary.ddm.external.DDMSourceManager;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.DDM;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.Header;
import com.zallador.naturalone.natural.auxiliary.objectparser.internal.NaturalObjectParser;
import com.zallador.naturalone.natural.auxiliary.objectparser.internal.NaturalObjectParserResult;
import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.auxiliary.sourceheader.external.INaturalSourceHeader;
import com.zallador.naturalone.natural.auxiliary.sourceheader.external.NaturalSourceHeaderFactory;
import com.zallador.naturalone.natural.auxiliary.structure.external.IWorkspaceObject;
import com.zallador.naturalone.natural.pal.external.IPalTypeObject;
import com.zallador.naturalone.natural.pal.external.ObjectType;
import com.zallador.naturalone.natural.paltransactions.external.IDownloadResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.Vector;

public class AntFileItem {

	private File file = null;

	private String projectName = "";

	private String libraryName = "";

	private String librarySubdirName = "";

	private String objectFullName = "";

	private String objectName = "";

	private String longName = "";

	private String objectExtension = "";

	/**
	 * Numeric object type, either looked up from the extension map or set to a fixed value; the
	 * source-type filter in the workspace constructor tests it bitwise against a selection mask.
	 */
	private int objectType = 0;

	/**
	 * Bit flags tested with &: bit 1 makes the item readable and parsable as text source, bits
	 * 0x10 and 0x40 make getBinary read it, and the GP subdirectory sets 2.
	 */
	private int objectKind = 0;

	/**
	 * Starts as true, so items built with the single-file or no-arg constructor, or from a cache
	 * string, report catalogable; the path and workspace constructors decide it explicitly.
	 */
	private boolean catalogable = true;

	private boolean catalogedWithError = false;
	
	private boolean uploadedWithError = false;

	/**
	 * The path and workspace constructors set it equal to libraryName, but it is stored and cached
	 * separately so it can diverge later.
	 */
	private String libraryNameMapped = "";

	private boolean oldDataAreaFormat = false;

	/**
	 * Cached result of parseSource; together with notYetParsed it makes parsing happen once, and a
	 * null result stays cached because the flag is cleared before parsing.
	 */
	private NaturalObjectParserResult naturalObjectParserResult = null;

	private boolean notYetParsed = true;

	private boolean isExcludedDueToExcludeList = false;

	private boolean isExcludedDueToSourceTypeSelection = false;

	private String timestampString = null;

	private boolean timestampConflict = false;

	/* true, if this item is a changed file */
	private boolean isChangedFile = false;

	private Date historyTimestamp = null;

	private String historyOperation = null;

	public static final String ANTFILE_HISTORY_OPERATION_SAVE = "SAVE";

	public static final String ANTFILE_HISTORY_OPERATION_CAT = "CAT";

	public static final String ANTFILE_HISTORY_OPERATION_STOW = "STOW";

	public static final String ANTFILE_HISTORY_OPERATION_SCRATCH = "SCRATCH";
	
	/**
	 * Fields are joined with this character and split on it again, so any field containing it
	 * produces more than twelve parts and fromCachefileFormat returns null.
	 */
	public static final String ANTFILE_CACHEFILE_SEPERATOR = ":";
	
	/* The source lines of the corresponding file or null */
	private String[] source = null;
	
	/* Result of downloading this pal Document */
	private IDownloadResult downloadResult = null;
	
	/**
	 * Every save path returns false while this is null, even though the writers never read it
	 * otherwise.
	 */
	private IPalTypeObject palTypeObject = null;
	
	/**
	 * Holds downloaded binary content; saveDownloadBinary writes its bytes to the file.
	 */
	private ByteArrayOutputStream byteArrayOutputStream = null;

	public ByteArrayOutputStream getByteArrayOutputStream() {
		return byteArrayOutputStream;
	}

	public void setByteArrayOutputStream(
			ByteArrayOutputStream byteArrayOutputStream) {
		this.byteArrayOutputStream = byteArrayOutputStream;
	}

	public IDownloadResult getDownloadResult() {
		return downloadResult;
	}

	public void setDownloadResult(IDownloadResult downloadResult) {
		this.downloadResult = downloadResult;
	}
	
	/**
	 * Returns null when no download result has been set.
	 */
	public String[] getDownloadResultSource() {
		return (getDownloadResult() != null) ? getDownloadResult().getSource() : null;
	}

	public IPalTypeObject getPalTypeObject() {
		return palTypeObject;
	}

	public void setPalTypeObject(IPalTypeObject palTypeObject) {
		this.palTypeObject = palTypeObject;
	}

	public Date getHistoryTimestamp() {
		return historyTimestamp;
	}

	public void setHistoryTimestamp(Date historyTimestamp) {
		this.historyTimestamp = historyTimestamp;
	}

	public String getHistoryOperation() {
		return historyOperation;
	}

	public void setHistoryOperation(String historyOperation) {
		this.historyOperation = historyOperation;
	}

	public boolean isChangedFile() {
		return isChangedFile;
	}

	public void setChangedFile(boolean isChangedFile) {
		this.isChangedFile = isChangedFile;
	}

	public boolean isTimestampConflict() {
		return timestampConflict;
	}

	public void setTimestampConflict(boolean timestampConflict) {
		this.timestampConflict = timestampConflict;
	}

	public String getTimestampString() {
		return timestampString;
	}

	public void setTimestampString(String timestampString) {
		this.timestampString = timestampString;
	}

	public boolean isExcludedDueToSourceTypeSelection() {
		return isExcludedDueToSourceTypeSelection;
	}

	public void setExcludedDueToSourceTypeSelection(
			boolean isExcludedDueToSourceTypeSelection) {
		this.isExcludedDueToSourceTypeSelection = isExcludedDueToSourceTypeSelection;
	}

	public void setExcludedDueToExcludeList(boolean isExcludedDueToExcludeList) {
		this.isExcludedDueToExcludeList = isExcludedDueToExcludeList;
	}

	public boolean isExcludedDueToExcludeList() {
		return isExcludedDueToExcludeList;
	}

	public String getLibraryNameMapped() {
		return libraryNameMapped;
	}

	public void setLibraryNameMapped(String libraryNameMapped) {
		this.libraryNameMapped = libraryNameMapped;
	}

	/**
	 * Parses only while notYetParsed is true; calling setNotYetParsed(true) forces the next call
	 * to parse again.
	 */
	public NaturalObjectParserResult getNaturalObjectParserResult() {
		if (notYetParsed) { // parsing done on first request
			parseSource();
		}
		return naturalObjectParserResult;
	}

	public boolean isNotYetParsed() {
		return notYetParsed;
	}

	public void setNotYetParsed(boolean notYetParsed) {
		this.notYetParsed = notYetParsed;
	}

	public void setNaturalObjectParserResult(
			NaturalObjectParserResult naturalObjectParserResult) {
		this.naturalObjectParserResult = naturalObjectParserResult;
	}

	public boolean isUploadedWithError() {
		return uploadedWithError;
	}

	public void setUploadedWithError(boolean uploadedWithError) {
		this.uploadedWithError = uploadedWithError;
	}

	public boolean isCatalogedWithError() {
		return catalogedWithError;
	}

	public void setCatalogedWithError(boolean catalogedWithError) {
		this.catalogedWithError = catalogedWithError;
	}

	public boolean isCatalogable() {
		return catalogable;
	}

	public void setCatalogable(boolean catalogable) {
		this.catalogable = catalogable;
	}

	public String getLongName() {
		return longName;
	}

	/**
	 * This setter and the other String setters map null to "", so their getters never return null
	 * and the cache string never contains the text "null".
	 */
	public void setLongName(String longName) {
		this.longName = (longName == null) ? "" : longName;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = (projectName == null) ? "" : projectName;
	}

	public String getLibraryName() {
		return libraryName;
	}

	public void setLibraryName(String libraryName) {
		this.libraryName = (libraryName == null) ? "" : libraryName;
	}

	public String getLibrarySubdirName() {
		return librarySubdirName;
	}

	public void setLibrarySubdirName(String librarySubdirName) {
		this.librarySubdirName = (librarySubdirName == null) ? ""
				: librarySubdirName;
	}

	public String getObjectFullName() {
		return objectFullName;
	}

	public void setObjectFullName(String objectFullName) {
		this.objectFullName = (objectFullName == null) ? "" : objectFullName;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = (objectName == null) ? "" : objectName;
	}

	public String getObjectExtension() {
		return objectExtension;
	}

	public void setObjectExtension(String objectExtension) {
		this.objectExtension = (objectExtension == null) ? ""
				: objectExtension;
	}

	public int getObjectType() {
		return objectType;
	}

	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}

	public int getObjectKind() {
		return objectKind;
	}

	public void setObjectKind(int objectKind) {
		this.objectKind = objectKind;
	}

	/**
	 * Sets only the file and leaves every other field at its default; fromCachefileFormat fills
	 * the rest.
	 */
	public AntFileItem(File file) {
		setFile(file);
	}

	/**
	 * The order matters: extractLongname needs the object type and kind that extractFileInfo
	 * derives, because getSource reads the file only when kind bit 1 is set.
	 */
	public AntFileItem(File projectFile, String pathname) {
		setFile(new File(projectFile, pathname));
		extractFileInfo(getFile());
		extractLongname(getFile());
	}

	/**
	 * Same as the six-argument constructor, but also marks the item as a changed file.
	 */
	public AntFileItem(File projectFile, String pathname, IWorkspaceObject wo,
			boolean doAllSourceTypes, int sourceTypeSelection,
			boolean oldDataAreaFormat, boolean isChangedFile) {
		this(projectFile, pathname, wo, doAllSourceTypes, sourceTypeSelection,
				oldDataAreaFormat);
		setChangedFile(isChangedFile);
	}

	/**
	 * Takes names and flags from the workspace object and its type, then derives kind, type, the
	 * source-type exclusion and the old data area flag.
	 */
	public AntFileItem(File projectFile, String pathname, IWorkspaceObject wo,
			boolean doAllSourceTypes, int sourceTypeSelection,
			boolean oldDataAreaFormat) {
		setFile(new File(projectFile, pathname));
		ENaturalObjectType type = wo.getType();

		setCatalogable(false); // per default not catalogable
		setProjectName(projectFile.getName());
		setLibraryName(wo.getLibraryName());
		setLibraryNameMapped(wo.getLibraryName());
		setObjectName(wo.getObjectName());
		setLongName(wo.getLongName());
		setObjectExtension(type.getExt());
		// The full name starts as the file name; the source branch below replaces it with the
		// object name plus the type extension.
		setObjectFullName(getFile().getName());
		setCatalogable(type.isCatType()); // catalogable natural objects
		setExcludedDueToExcludeList(wo.isExcluded());

		// Resource types get kind 16 and type 65536, source types get kind 1 and the type mapped
		// from their extension, and error types get kind 1 and type 32768. Any other type leaves
		// kind and type at 0.
		if (type.isResType()) {
			setObjectKind(16); // resource
			setObjectType(65536);
		} else if (type.isSrcType()) {
			setObjectKind(1); // source
			setObjectType(ObjectType.getInstanceExtensionId().get(
					type.getExt()));
			setObjectFullName(wo.getObjectName() + "." + type.getExt());
		} else if (type.isErrType()) {
			setObjectKind(1);
			setObjectType(32768);
		}
		setExcludedDueToSourceTypeSelection(false);

		// When not all source types are wanted, an item of kind 1 or 0x10 is excluded if its type
		// shares no bit with the mask. For example, type 8 with selection 0x0A gives 8 & 10 = 8,
		// so the item is kept; with selection 2 it gives 0, so it is excluded. Items of kind 0 are
		// never excluded here.
		if (!doAllSourceTypes) {
			if (((getObjectKind() & 1) > 0)
					|| ((getObjectKind() & 0x10) > 0)) {
				setExcludedDueToSourceTypeSelection((getObjectType() & sourceTypeSelection) == 0);
			}
		}
		
		// Only types 1, 2 and 4 take the caller's old-format flag; every other type keeps false.
		if (getObjectType() == 2 ||
			getObjectType() == 4 ||
			getObjectType() == 1) {
			setOldDataAreaFormat(oldDataAreaFormat);
		}
	}

	public boolean isOldDataAreaFormat() {
		return oldDataAreaFormat;
	}

	public void setOldDataAreaFormat(boolean oldDataAreaFormat) {
		this.oldDataAreaFormat = oldDataAreaFormat;
	}

	/**
	 * Defaults: all source types, a selection mask of 0 that goes unused, and the new data area
	 * format.
	 */
	public AntFileItem(File projectFile, String pathname, IWorkspaceObject wo) {
		this(projectFile, pathname, wo, true, 0, false);
	}

	/**
	 * Copies the descriptive and status fields but not source, downloadResult, palTypeObject, the
	 * byte stream, the history fields, oldDataAreaFormat or isExcludedDueToSourceTypeSelection.
	 * The copy takes notYetParsed before the getter parses the original, so an unparsed original
	 * yields a copy that still parses again on its own first request.
	 */
	public AntFileItem(AntFileItem someAntFileItem) {
		setFile(someAntFileItem.getFile());
		setProjectName(someAntFileItem.getProjectName());
		setLibraryName(someAntFileItem.getLibraryName());
		setLibrarySubdirName(someAntFileItem.getLibrarySubdirName());

		setObjectFullName(someAntFileItem.getObjectFullName());
		setObjectName(someAntFileItem.getObjectName());
		setLongName(someAntFileItem.getLongName());
		setObjectExtension(someAntFileItem.getObjectExtension());
		setObjectType(someAntFileItem.getObjectType());
		setObjectKind(someAntFileItem.getObjectKind());
		setNotYetParsed(someAntFileItem.isNotYetParsed());
		setNaturalObjectParserResult(someAntFileItem
				.getNaturalObjectParserResult());
		setCatalogable(someAntFileItem.isCatalogable());
		setCatalogedWithError(someAntFileItem.isCatalogedWithError());
		setUploadedWithError(someAntFileItem.isUploadedWithError());
		setLibraryNameMapped(someAntFileItem.getLibraryNameMapped());
		setExcludedDueToExcludeList(someAntFileItem
				.isExcludedDueToExcludeList());
		setTimestampConflict(someAntFileItem.isTimestampConflict());
		setTimestampString(someAntFileItem.getTimestampString());
		setChangedFile(someAntFileItem.isChangedFile());
	}

	public AntFileItem() {
	}

	/**
	 * Expects a path ending in project/library/subdir/file and does nothing if it has fewer than
	 * four segments. For example, .../P/L/SRC/A.B gives project P, library L, subdir SRC, full
	 * name A.B, name A and extension B.
	 */
	private void extractFileInfo(File aFile) {
		if (aFile != null) {
			// The backslash escapes the separator for the regex: "\\\\" splits on a backslash, and
			// "\\/" splits on a literal slash.
			String[] splittedPath = aFile.getPath().split(
					"\\" + File.separator);
			int len = splittedPath.length;
			if (len < 4) {
				return;
			}
			
			setProjectName(splittedPath[len-4]);
			setLibraryName(splittedPath[len-3]);
			setLibrarySubdirName(splittedPath[len-2]);
			setObjectFullName(splittedPath[len-1]);
			setLibraryNameMapped(this.getLibraryName());

			// Only the last two dot-separated parts count, so A.B.C gives name B and extension C;
			// a name with no dot leaves the name and extension as "".
			String[] s = splittedPath[len-1].split("\\.");
			if (s.length >= 2) {
				setObjectName(s[s.length-2]);
				setObjectExtension(s[s.length-1]);
			}

			// Only a SRC item whose extension maps to a type other than 128 or 4096 becomes
			// catalogable.
			setCatalogable(false);

			// Subdirectories match case-insensitively; an unknown subdirectory, or a SRC file with
			// an unmapped extension, keeps kind and type 0.
			if (getLibrarySubdirName().equalsIgnoreCase("SRC")) {
				if (getObjectExtension().length() > 0) {
					Integer oType = ObjectType.getInstanceExtensionId()
							.get(getObjectExtension());
					if (oType != null) {
						setObjectKind(1);
						setObjectType(oType);
						if (oType.intValue() != 128 &&
								oType.intValue() != 4096) {
							setCatalogable(true);
						}
					}
				}
			} else if (getLibrarySubdirName().equalsIgnoreCase("GP")) {
				setObjectKind(2);
			} else if (getLibrarySubdirName().equalsIgnoreCase("RES")) {
				setObjectKind(16);
				setObjectType(65536);
			} else if (getLibrarySubdirName().equalsIgnoreCase("ERR")) { // *.ERR files
				if ((getObjectExtension().length() > 0) &&
					(getObjectExtension().equalsIgnoreCase("ERR"))) {
					setObjectKind(1); 
					setObjectType(32768);
				}
			}
		}
	}

	/**
	 * Runs only for type 8. It builds a DDM model from the file's source and takes the header name
	 * as the long name. Any exception, including one caused by a null source, is swallowed, and
	 * the long name stays as it was.
	 */
	private void extractLongname(File aFile) {
		if ((aFile != null) && (getObjectType() == 8)) {
			try {
				DDM ddm = DDMSourceManager.sourceToModel(getSource(), false);
				Header header = ddm.getHeader();
				longName = header.getName();
			} catch (Exception e) {
				/* nothing */
			}
		}
	}

	/**
	 * Double dispatch: the visitor receives this item.
	 */
	public void accept(IAntFileVisitor v) {
		v.visit(this);
	}

	public String toString() {
		return "File: " + getFile().toString() + " Project: "
				+ getProjectName() + " Library: " + getLibraryName()
				+ " LibrarySub: " + getLibrarySubdirName() + " ObjectFull: "
				+ getObjectFullName() + " Object: " + getObjectName()
				+ " ObjectExt: " + getObjectExtension() + " ObjectType: "
				+ getObjectType() + " ObjectKind: " + getObjectKind()
				+ " LibraryMapped: " + getLibraryNameMapped();
	}

	/**
	 * Cachefile format, fields separated by ANTFILE_CACHEFILE_SEPERATOR:
	 * 
	 * projectName 
	 * libraryName 
	 * librarySubdirName 
	 * objectFullName 
	 * objectName 
	 * longName 
	 * objectExtension 
	 * objectType 
	 * objectKind 
	 * libraryNameMapped 
	 * isExcludedDueToExcludeList 
	 * isExcludedDueToSourceTypeSelection
	 */
	public String toCachefileFormat() {
		// Booleans are written as true or false, and empty fields leave adjacent separators. For
		// example, an item with no long name writes "P:L:SRC:A.B:A::B:..." and still yields twelve
		// parts.
		return getProjectName() + ANTFILE_CACHEFILE_SEPERATOR + getLibraryName()
				+ ANTFILE_CACHEFILE_SEPERATOR + getLibrarySubdirName() + ANTFILE_CACHEFILE_SEPERATOR
				+ getObjectFullName() + ANTFILE_CACHEFILE_SEPERATOR + getObjectName() + ANTFILE_CACHEFILE_SEPERATOR
		        + getLongName() + ANTFILE_CACHEFILE_SEPERATOR
				+ getObjectExtension() + ANTFILE_CACHEFILE_SEPERATOR + getObjectType() + ANTFILE_CACHEFILE_SEPERATOR
				+ getObjectKind() + ANTFILE_CACHEFILE_SEPERATOR
				+ getLibraryNameMapped() + ANTFILE_CACHEFILE_SEPERATOR
				+ isExcludedDueToExcludeList() + ANTFILE_CACHEFILE_SEPERATOR
				+ isExcludedDueToSourceTypeSelection();
	}

	/**
	 * Returns null for a null string or any part count other than twelve. Empty middle fields
	 * survive the split, and the last field is never empty because it is always a boolean.
	 */
	public static AntFileItem fromCachefileFormat(File aFile, String cachestring) {
		AntFileItem a = null;
		if (cachestring != null) {
			String[] splitted = cachestring.split(ANTFILE_CACHEFILE_SEPERATOR);
			if (splitted.length == 12) {
				a = new AntFileItem(aFile);
				a.setProjectName(splitted[0]);
				a.setLibraryName(splitted[1]);
				a.setLibrarySubdirName(splitted[2]);
				a.setObjectFullName(splitted[3]);
				a.setObjectName(splitted[4]);
				a.setLongName(splitted[5]);
				a.setObjectExtension(splitted[6]);
				// A non-numeric type or kind is ignored and leaves the value at 0.
				try {
					a.setObjectType(Integer.parseInt(splitted[7]));
				} catch (NumberFormatException e) {
					// ignore
				}
				try {
					a.setObjectKind(Integer.parseInt(splitted[8]));
				} catch (NumberFormatException e) {
					// ignore
				}
				a.setLibraryNameMapped(splitted[9]);
				// parseBoolean yields true only for "true", ignoring case; any other text gives
				// false.
				a.setExcludedDueToExcludeList(Boolean.parseBoolean(splitted[10]));
				a.setExcludedDueToSourceTypeSelection(Boolean
						.parseBoolean(splitted[11]));
			}
		}
		return a;
	}
	
	/**
	 * Reads only kind-1 items that are existing, readable regular files, one array entry per line,
	 * decoded as UTF-8. The result is not stored in source, so each getSource call without a set
	 * array reads the file again.
	 */
	public String[] loadSource() {
		// only source files
		if (((getObjectKind() & 1) > 0) && (getFile() != null) && getFile().exists() && getFile().isFile()
				&& getFile().canRead()) {
			Vector<String> vec = new Vector<String>();

			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						new FileInputStream(getFile()), "UTF-8"));
				try {
					String s;
					while (null != (s = br.readLine())) {
						vec.add(s);
					}
				} finally {
					br.close();
				}
			} catch (FileNotFoundException e) {
				AntLog.getInstance().log(e);
			} catch (IOException e) {
				AntLog.getInstance().log(e);
			}

			return vec.toArray(new String[0]);
		}
		else {
			return null;
		}
	}

	/**
	 * A source array set through setSource takes precedence over the file on disk.
	 */
	public String[] getSource() {
		if (source != null) {
			return source;
		}
		else {
			return loadSource();
		}
	}

	public void setSource(String[] source) {
		this.source = source;
	}
	
	/**
	 * Reads items with kind 0x10 or 0x40 into an array sized from the file length. Read errors are
	 * logged and the array is still returned; unsuitable items get null.
	 */
	public byte[] getBinary() {
		// only binary files
		if ( (((getObjectKind() & 0x10) > 0) ||
			  ((getObjectKind() & 0x40) > 0) 
			   ) && 
			 (getFile() != null) && 
			 getFile().exists() && 
			 getFile().isFile() && 
			 getFile().canRead()) {
			
			FileInputStream fileInputStream = null;
			byte[] binary = new byte[(int)getFile().length()];
			
			try {
				fileInputStream = new FileInputStream(getFile());
				fileInputStream.read(binary, 0, (int)getFile().length());
			} catch (FileNotFoundException e) {
				AntLog.getInstance().log(e);
			} catch (IOException e) {
				AntLog.getInstance().log(e);
			}
			finally {
				if (fileInputStream != null) {
					try {
						fileInputStream.close();
					} 
					catch (IOException e) {
						AntLog.getInstance().log(e);
					}
				}
			}

			return binary;
		} 
		else {
			return null;
		}
	}

	/**
	 * Identity rests on the file alone, and an item with a null file equals nothing, not even
	 * itself; hashCode follows the same rule.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof AntFileItem && file != null) {
			return file.equals(((AntFileItem) obj).getFile());
		}
		return false;
	}

	public int hashCode() {
		return (file == null) ? 0 : file.hashCode();
	}

	/**
	 * Clears the cached result and the flag before any checks, so an item that is not kind 1, has
	 * a non-parsable type or has no source ends with a cached null. Lines are joined with the
	 * platform line separator, one after each line.
	 */
	public NaturalObjectParserResult parseSource() {
		ENaturalObjectType type = ENaturalObjectType
				.getTypeByFileExtension(getObjectExtension());
		naturalObjectParserResult = null;
		notYetParsed = false;
		if (((getObjectKind() & 1) > 0) && type.isParsable()) {
			String[] sourceLines = getSource();
			if (sourceLines != null) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < sourceLines.length; i++) {
					sb.append(sourceLines[i]);
					sb.append(System.getProperty("line.separator"));
				}
				String s = sb.toString();
				NaturalObjectParser parser = new NaturalObjectParser();
				naturalObjectParserResult = parser.parse(s, type);
			}
		}
		return naturalObjectParserResult;
	}
	
	/**
	 * Adds the header for the extension's object type to the downloaded lines and writes them as
	 * UTF-8, with a platform line break after each line. It returns false on any failed
	 * precondition or IOException.
	 */
	private boolean saveDownloadSource(boolean overwrite) {
		if (getDownloadResult() == null) {
			return false;
		}
		if (getPalTypeObject() == null) {
			return false;
		}
		if (getFile() == null) {
			return false;
		}
		if ((getFile().getPath() == null) || (getFile().getPath().length() == 0)) {
			return false;
		}
		if (getFile().exists() && (!overwrite)) {
			return false;
		}
		else {
			try {
				INaturalSourceHeader sourceHeader = NaturalSourceHeaderFactory.get(
						ENaturalObjectType.getTypeByFileExtension(getObjectExtension()), null);

				String[] newSourceLines = sourceHeader.addHeader(getDownloadResultSource());
				
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(getFile()), "UTF-8"));
				try {
					for (String line : newSourceLines) {
						writer.write(line);
						writer.newLine();
					}
				} finally {
					writer.close();
				}
				
				return true;
			} 
			catch (IOException e) {
				return false;
			}
		}
	}
	
	/**
	 * Writes the buffered download bytes to the file as is, and returns false on any failed
	 * precondition or IOException.
	 */
	private boolean saveDownloadBinary(boolean overwrite) {
		if (getByteArrayOutputStream() == null) {
			return false;
		}
		if (getPalTypeObject() == null) {
			return false;
		}
		if (getFile() == null) {
			return false;
		}
		if ((getFile().getPath() == null) || (getFile().getPath().length() == 0)) {
			return false;
		}
		if (getFile().exists() && (!overwrite)) {
			return false;
		}
		else {
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(getFile());
				
				try {
					fileOutputStream.write(getByteArrayOutputStream().toByteArray());
				} finally {
					fileOutputStream.close();
				}
				
				return true;
			} 
			catch (IOException e) {
				return false;
			}
		}
	}

	/**
	 * Checks the shared preconditions, then dispatches on kind: bit 1 wins if both bits are set,
	 * bit 0x10 writes bytes, and any other kind, such as 2 or 0x40, returns false without writing.
	 */
	public boolean saveDownload(boolean overwrite) {
		if (getPalTypeObject() == null) {
			return false;
		}
		if (getFile() == null) {
			return false;
		}
		if ((getFile().getPath() == null) || (getFile().getPath().length() == 0)) {
			return false;
		}
		if (getFile().exists() && (!overwrite)) {
			return false;
		}
		if ((getObjectKind() & 1) > 0) {
			return saveDownloadSource(overwrite);
		}
		if ((getObjectKind() & 0x10) > 0) {
			return saveDownloadBinary(overwrite);
		}
		else {
			return false;
		}
	}
}
