package com.zallador.naturalone.natural.ant.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the lists of action mode from an action file (natural.ant.action.file, a path absolute or
 * relative to the workspace folder) and an action command (natural.ant.action.command). Each
 * action is "ACTION PATH": ACTION one of SCRATCH, DOWNLOAD, UPLOAD, CATALOG, DELETE (any case),
 * PATH the object's file relative to the workspace folder (the folder that holds the project),
 * PROJECT/LIBRARY/SRC/NAME.EXT or PROJECT/LIBRARY/RES/FILE. The file holds one action per line
 * (empty lines and lines starting with # are skipped), the command actions separated by ";". A
 * path of the project's files gives that file's item; another path (such as one to download) an
 * item from the path alone. Wrong actions are logged and skipped.
 */
public class AntActionModeProcessor {

	private final ArrayList<AntFileItem> scratchList = new ArrayList<AntFileItem>();

	private final ArrayList<AntFileItem> downloadList = new ArrayList<AntFileItem>();

	private final ArrayList<AntFileItem> uploadList = new ArrayList<AntFileItem>();

	private final ArrayList<AntFileItem> catalogList = new ArrayList<AntFileItem>();

	private final ArrayList<AntFileItem> deleteList = new ArrayList<AntFileItem>();

	private final File workspaceRoot;

	private final AntFileMap projectFileMap;

	public AntActionModeProcessor(String workspaceRoot, AntFileMap projectFileMap, String actionFile,
			String actionCommand) {
		this.workspaceRoot = new File(workspaceRoot);
		this.projectFileMap = projectFileMap;
		if (actionFile != null && actionFile.length() > 0) {
			File file = new File(actionFile);
			if (!file.isAbsolute()) {
				file = new File(this.workspaceRoot, actionFile);
			}
			try {
				addActions(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
			} catch (IOException e) {
				AntLog.getInstance().log("ERROR: action file " + file + " not readable");
			}
		}
		if (actionCommand != null && actionCommand.length() > 0) {
			addActions(java.util.Arrays.asList(actionCommand.split(";")));
		}
	}

	private void addActions(List<String> actions) {
		for (String action : actions) {
			String s = action.trim();
			if (s.length() == 0 || s.startsWith("#")) {
				continue;
			}
			String[] parts = s.split("\\s+", 2);
			ArrayList<AntFileItem> list = parts.length < 2 ? null : getList(parts[0].toUpperCase());
			AntFileItem a = (list == null) ? null : getItem(parts[1].trim());
			if (a == null) {
				AntLog.getInstance().log("ERROR: action \"" + s + "\" skipped");
			} else {
				list.add(a);
			}
		}
	}

	private ArrayList<AntFileItem> getList(String action) {
		switch (action) {
		case "SCRATCH":
			return scratchList;
		case "DOWNLOAD":
			return downloadList;
		case "UPLOAD":
			return uploadList;
		case "CATALOG":
			return catalogList;
		case "DELETE":
			return deleteList;
		default:
			return null;
		}
	}

	/** The item of the path, or null when the path names no Natural object. */
	private AntFileItem getItem(String path) {
		String p = path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
		File file = new File(workspaceRoot, p);
		for (AntFileItem a : projectFileMap.getAllItems()) {
			if (file.getAbsoluteFile().equals(a.getFile().getAbsoluteFile())) {
				return a;
			}
		}
		AntFileItem a = new AntFileItem(workspaceRoot, p);
		return (a.getObjectKind() == 0) ? null : a;
	}

	public ArrayList<AntFileItem> getScratchList() {
		return scratchList;
	}

	public ArrayList<AntFileItem> getDownloadList() {
		return downloadList;
	}

	public ArrayList<AntFileItem> getUploadList() {
		return uploadList;
	}

	public ArrayList<AntFileItem> getCatalogList() {
		return catalogList;
	}

	public ArrayList<AntFileItem> getDeleteList() {
		return deleteList;
	}
}
