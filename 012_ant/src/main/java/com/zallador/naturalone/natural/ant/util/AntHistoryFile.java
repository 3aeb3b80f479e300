package com.zallador.naturalone.natural.ant.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The history log of the deployments: appends one line per object that a run saved, cataloged,
 * stowed or scratched, "time operation project/library/object". Level 1 writes these lines, level
 * 2 adds the library the object was mapped to (when mapping), level 3 the file as well.
 */
public class AntHistoryFile {

	public static final String DEFAULT_HISTORY_FILE_NAME = "deploy.history.log";

	private final ArrayList<AntFileItem> items = new ArrayList<AntFileItem>();

	private String baseDir = ".";

	private String historyFileName = DEFAULT_HISTORY_FILE_NAME;

	private int historyLogLevel = 1;

	private boolean mapping = false;

	public void addItemArrayList(ArrayList<AntFileItem> list) {
		items.addAll(list);
	}

	public void process() {
		File file = new File(baseDir, historyFileName);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, true),
				StandardCharsets.UTF_8))) {
			for (AntFileItem a : items) {
				if (a.getHistoryOperation() == null || a.getHistoryTimestamp() == null) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				sb.append(format.format(a.getHistoryTimestamp())).append(' ').append(a.getHistoryOperation());
				if (a.isCatalogedWithError() || a.isUploadedWithError()) {
					sb.append("(ERROR)");
				}
				sb.append(' ').append(a.getProjectName()).append('/').append(a.getLibraryName()).append('/')
						.append(a.getObjectFullName());
				if (historyLogLevel >= 2 && mapping) {
					sb.append(" -> ").append(a.getLibraryNameMapped());
				}
				if (historyLogLevel >= 3 && a.getFile() != null) {
					sb.append(' ').append(a.getFile().getPath());
				}
				out.println(sb);
			}
		} catch (IOException e) {
			AntLog.getInstance().log(e);
		}
	}

	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}

	/** An empty name keeps DEFAULT_HISTORY_FILE_NAME. */
	public void setHistoryFileName(String historyFileName) {
		if (historyFileName != null && historyFileName.length() > 0) {
			this.historyFileName = historyFileName;
		}
	}

	public void setHistoryLogLevel(int historyLogLevel) {
		this.historyLogLevel = historyLogLevel;
	}

	public void setMapping(boolean mapping) {
		this.mapping = mapping;
	}
}
