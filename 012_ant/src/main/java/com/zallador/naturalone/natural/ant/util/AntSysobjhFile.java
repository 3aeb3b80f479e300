package com.zallador.naturalone.natural.ant.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Writes the files for a SYSOBJH run on the server: the list file names each object of the
 * deployment, "UNLOAD library object type" for deployed objects and "DELETE library object type"
 * for scratched ones (library as mapped when mapping); the procedure file names the list file.
 * Affected objects that the task did not deploy (excluded by the exclude list or the source type
 * selection, upload failed) get no UNLOAD line, and objects mapped to no library get no line.
 * Both are text objects of the given library; getResultArrayList gives them for the upload, the
 * procedure file only when the list file was written.
 */
public class AntSysobjhFile {

	private String basedir = ".";

	private String library = "";

	private String project = "";

	private String listFileName = "LIST.NST";

	private String procFileName = "PROC.NST";

	private boolean mapping = false;

	private boolean excludeList = false;

	private ArrayList<AntFileItem> unloadArrayList = new ArrayList<AntFileItem>();

	private ArrayList<AntFileItem> undeliArrayList = new ArrayList<AntFileItem>();

	private final ArrayList<AntFileItem> resultArrayList = new ArrayList<AntFileItem>();

	public void process() {
		ArrayList<String> list = new ArrayList<String>();
		addLines(list, "UNLOAD", unloadArrayList);
		addLines(list, "DELETE", undeliArrayList);
		ArrayList<String> proc = new ArrayList<String>();
		proc.add("* SYSOBJH procedure of project " + project);
		proc.add("PROCESS " + library + " " + textName(listFileName));
		resultArrayList.clear();
		write(listFileName, list);
		if (!resultArrayList.isEmpty()) {
			write(procFileName, proc);
		}
	}

	private void addLines(ArrayList<String> lines, String action, ArrayList<AntFileItem> items) {
		for (AntFileItem a : items) {
			if ((action.equals("UNLOAD") && ((excludeList && a.isExcludedDueToExcludeList())
					|| a.isExcludedDueToSourceTypeSelection() || a.isUploadedWithError()))
					|| (mapping && "".equals(a.getLibraryNameMapped()))) {
				continue;
			}
			if ((a.getObjectKind() & 1) > 0 && a.getObjectType() != 32768) {
				lines.add(action + " " + (mapping ? a.getLibraryNameMapped() : a.getLibraryName()) + " "
						+ a.getObjectName() + " " + a.getObjectExtension());
			}
		}
	}

	private static String textName(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot > 0 ? fileName.substring(0, dot) : fileName;
	}

	private void write(String fileName, ArrayList<String> lines) {
		File file = new File(basedir, fileName);
		try {
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		} catch (IOException e) {
			AntLog.getInstance().log(e);
			return;
		}
		AntFileItem a = new AntFileItem(file);
		a.setProjectName(project);
		a.setLibraryName(library);
		a.setLibraryNameMapped(library);
		a.setObjectFullName(fileName);
		a.setObjectName(textName(fileName));
		a.setObjectExtension("NST");
		a.setObjectKind(1);
		a.setObjectType(4096);
		a.setCatalogable(false);
		resultArrayList.add(a);
	}

	public ArrayList<AntFileItem> getResultArrayList() {
		return resultArrayList;
	}

	public void setBasedir(String basedir) {
		this.basedir = basedir;
	}

	public void setLibrary(String library) {
		this.library = library;
	}

	public void setListFileName(String listFileName) {
		this.listFileName = listFileName;
	}

	public void setMapping(boolean mapping) {
		this.mapping = mapping;
	}

	public void setExcludeList(boolean excludeList) {
		this.excludeList = excludeList;
	}

	public void setProcFileName(String procFileName) {
		this.procFileName = procFileName;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setUnloadArrayList(ArrayList<AntFileItem> unloadArrayList) {
		this.unloadArrayList = unloadArrayList;
	}

	public void setUndeliArrayList(ArrayList<AntFileItem> undeliArrayList) {
		this.undeliArrayList = undeliArrayList;
	}
}
