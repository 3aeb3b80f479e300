package com.zallador.naturalone.natural.ant.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Private mode: each library that a deployment maps keeps a text member 0PRIVATE that records who
 * deployed which project into it. The member is downloaded and uploaded again with one line more.
 */
public class AntPrivateMode {

	public static final String PRIVATE_MEMBER = "0PRIVATE";

	private final String project;

	private final String user;

	public AntPrivateMode(String project, String user) {
		this.project = project;
		this.user = user;
	}

	/** The 0PRIVATE member of each library, to download. */
	public ArrayList<AntFileItem> getPrivateMemberDownloadArrayList(ArrayList<AntLibraryItem> libraries) {
		ArrayList<AntFileItem> list = new ArrayList<AntFileItem>();
		for (AntLibraryItem library : libraries) {
			AntFileItem a = new AntFileItem(new File(PRIVATE_MEMBER + ".NST"));
			a.setProjectName(project);
			a.setLibraryName(library.getName());
			a.setLibraryNameMapped(library.getMappedName());
			a.setLibrarySubdirName("SRC");
			a.setObjectName(PRIVATE_MEMBER);
			a.setObjectExtension("NST");
			a.setObjectFullName(PRIVATE_MEMBER + ".NST");
			a.setObjectKind(1);
			a.setObjectType(4096);
			a.setCatalogable(false);
			list.add(a);
		}
		return list;
	}

	/** The members to upload: the downloaded lines (none when there was no member) plus this deployment. */
	public ArrayList<AntFileItem> getPrivateMemberUploadArrayList(ArrayList<AntFileItem> downloaded) {
		ArrayList<AntFileItem> list = new ArrayList<AntFileItem>();
		for (AntFileItem d : downloaded) {
			AntFileItem a = new AntFileItem(d);
			String[] old = d.getDownloadResultSource() == null ? new String[0] : d.getDownloadResultSource();
			String[] source = Arrays.copyOf(old, old.length + 1);
			source[old.length] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + user + " "
					+ project;
			a.setSource(source);
			list.add(a);
		}
		return list;
	}
}
