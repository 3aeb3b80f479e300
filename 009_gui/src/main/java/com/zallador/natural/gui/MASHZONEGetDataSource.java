package com.zallador.natural.gui;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
	 * Streams a file from the servlet temp directory, addressed either by the
	 * request path info or by session id and file name parameters.
	 **/
public class MASHZONEGetDataSource extends HttpServlet {
	private static final long serialVersionUID = -1394535017308164334L;
	private static final int BUFFER_SIZE = 4096;

	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		String fileName = null;
		String filePath = null;

		ServletContext servletContext = request
				.getSession().getServletContext();

		filePath = request.getParameter("NJXsessionid");
		fileName = request.getParameter("NJXfilename");

		File dir = (File) servletContext
				.getAttribute("javax.servlet.context.tempdir");

		String pathInfo = request.getPathInfo();
		String[] pathParts = sanitizeRelativePath(pathInfo);
		File path = resolvePathBelowBase(dir, pathParts);
		if (pathInfo != null && pathParts == null) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}

		if (path == null || !path.exists()) {
			String safeSession = sanitizeSessionId(filePath);
			String[] fileParts = sanitizeRelativePath(fileName);
			if (safeSession == null || fileParts == null) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
			File sessionDir = resolvePathBelowBase(dir,
					new String[] { safeSession });
			if (sessionDir == null) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
			File filePathName = resolvePathBelowBase(sessionDir, fileParts);
			if (filePathName == null) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
			path = filePathName;
		}

		int bytesRead;
		byte[] bytes = new byte[BUFFER_SIZE];

		DataInputStream dataInputStream = null;

		try {
			FileInputStream fileInputStream = new FileInputStream(path);
			dataInputStream = new DataInputStream(fileInputStream);
		} catch (FileNotFoundException e) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		} catch (SecurityException e) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		response.setContentType("text/plain");
		response.setContentLength((int) path.length());

		try {
			ServletOutputStream out = response.getOutputStream();

			while (dataInputStream != null
					&& (bytesRead = dataInputStream.read(bytes)) != -1) {
				out.write(bytes, 0, bytesRead);
			}

			out.flush();
			response.flushBuffer();
			out.close();
		} finally {
			dataInputStream.close();
		}
	}

	private File resolvePathBelowBase(File base, String[] parts)
			throws IOException {
		if (base == null || parts == null || parts.length == 0) {
			return null;
		}
		File baseCanonical = base.getCanonicalFile();
		File path = baseCanonical;
		for (int i = 0; i < parts.length; i++) {
			path = new File(path, parts[i]);
		}
		File pathCanonical = path.getCanonicalFile();
		if (!isSameOrChild(baseCanonical, pathCanonical)) {
			return null;
		}
		return pathCanonical;
	}

	private String[] sanitizeRelativePath(String value) {
		if (value == null) {
			return null;
		}
		String v = value.replace('\\', '/').trim();
		while (v.startsWith("/")) {
			v = v.substring(1);
		}
		if (v.length() == 0 || v.indexOf('\u0000') >= 0 || v.indexOf(':') >= 0) {
			return null;
		}
		String[] parts = v.split("/");
		String[] safeParts = new String[parts.length];
		int count = 0;
		for (int i = 0; i < parts.length; ++i) {
			String part = parts[i];
			if (part.length() == 0 || ".".equals(part)) {
				continue;
			}
			if ("..".equals(part)) {
				return null;
			}
			part = sanitizePathSegment(part);
			if (part == null) {
				return null;
			}
			safeParts[count++] = part;
		}
		if (count == 0) {
			return null;
		}
		String[] result = new String[count];
		System.arraycopy(safeParts, 0, result, 0, count);
		return result;
	}

	private String sanitizeSessionId(String value) {
		return sanitizePathSegment(value);
	}

	private String sanitizePathSegment(String value) {
		if (value == null) {
			return null;
		}
		String v = value.trim();
		if (v.length() == 0 || ".".equals(v) || "..".equals(v)) {
			return null;
		}
		StringBuilder sb = new StringBuilder(v.length());
		for (int i = 0; i < v.length(); ++i) {
			char c = v.charAt(i);
			if (c == '/' || c == '\\' || c == ':' || c == '\u0000') {
				return null;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	private boolean isSameOrChild(File base, File path) {
		String baseValue = base.getPath();
		String pathValue = path.getPath();
		if (pathValue.equals(baseValue)) {
			return true;
		}
		if (!baseValue.endsWith(File.separator)) {
			baseValue += File.separator;
		}
		return pathValue.startsWith(baseValue);
	}
}
