/*
 * Sends a "MUX ping" line to a host and port over a plain socket, reads the whole reply until the
 * server closes the connection, and turns it into a Pingsult. ping picks one of three parsers from
 * the reply's shape: a reply containing "Address:" goes to the five-line parser; otherwise the
 * position of the first newline decides between the short two-line form and the three-word
 * two-line form. Any network error, null host or unrecognised reply yields the not-working
 * Pingsult, whose status is failed.
 */
package com.fensalor.server.ant.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * This class is used to produce ping request and get a valuable
 * response.(multiplex)
 */
public final class Ping {

    /**
     * Returns the full reply text, or null when any exception occurs (unknown host, refused
     * connection, read error), so callers never see network exceptions.
     */
    private static String getPingResponse(String host, int port) {
        Socket socket = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            socket = new Socket(host, port);
            out = socket.getOutputStream();
            in = socket.getInputStream();
            byte[] bytes = "MUX ping\r\n".getBytes();
            out.write(bytes);
            out.flush();

            StringBuffer replyBuf = new StringBuffer();
            int c;
            // The loop ends only when the server closes its side or the read throws; each byte
            // becomes one char, so multi-byte text is not decoded.
            while ((c = in.read()) != -1) {
                replyBuf.append((char) c);
            }
            return replyBuf.toString();
        } catch (Exception e) {
            return null;
        } finally {
            // The streams and socket are closed even after a failure; close errors are swallowed
            // so they cannot replace the returned reply.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static Pingsult ping(String host, int port) {
        if (host == null) {
            return Pingsult.createNotWorkingPingsult();
        }
        String response = getPingResponse(host, port);
        if (response == null) {
            return Pingsult.createNotWorkingPingsult();
        }
        // Replies under five characters match no known format.
        if (response.length() < 5) {
            return Pingsult.createNotWorkingPingsult();
        }
        if (response.indexOf("Address:") != -1) {
            return getPingsult5(response);
        }
        // indexOf returns -1 when there is no newline, which also counts as under 5; for example
        // "OK\r\n\r\n" has its newline at 3 and takes the short form.
        int enterPosition = response.indexOf('\n');
        if (enterPosition < 5) {
            return getPingsult4(response);
        } else {
            return getPingsult403(response);
        }
    }

    /**
     * Only the line count is checked here; any two-line short reply reports a fixed running
     * Enterprise 4.0 server.
     */
    private static Pingsult getPingsult4(String response) {
        String[] results = StringHelper.splitLines(response);
        if (results.length != 2) {
            return Pingsult.createNotWorkingPingsult();
        }
        return Pingsult.createWorkingPingsult("j2ee.state.running", "Fensalor/Enterprise", "4.0");
    }

    private static Pingsult getPingsult403(String response) {
        String[] results = StringHelper.splitLines(response);
        if (results.length != 2) {
            return Pingsult.createNotWorkingPingsult();
        }
        // For a first line "X Fensalor/Standard 4.0:Running" the words give edition
        // "Fensalor/Standard" (reported as Enterprise), version "4.0" and status running.
        String[] tmp = results[0].split(" ");
        if (tmp.length != 3) {
            return Pingsult.createNotWorkingPingsult();
        }
        String edition = tmp[1];
        if ("Fensalor/Standard".equals(edition)) {
            edition = "Fensalor/Enterprise";
        }

        String[] version_status = tmp[2].split(":");
        // A third word without ':' is treated as an unrecognised reply.
        if (version_status.length < 2) {
            return Pingsult.createNotWorkingPingsult();
        }
        String version = version_status[0];
        String status = version_status[1];
        // Any status word other than Starting or Running maps to failed.
        if ("Starting".equals(status)) {
            status = "j2ee.state.starting";
        } else if ("Running".equals(status)) {
            status = "j2ee.state.running";
        } else {
            status = "j2ee.state.failed";
        }

        return Pingsult.createWorkingPingsult(status, edition, version);
    }

    private static Pingsult getPingsult5(String response) {
        String[] results = StringHelper.splitLines(response);
        Pingsult pingSult = Pingsult.createNotWorkingPingsult();
        if (results.length != 5) {
            return pingSult;
        }
        String[] versions = results[2].split(" ");//返回的结果可能是以空格来分割的：例如Version: 6.0 build 20110616-Beta
        String[] editionParts = results[1].split(":");
        String[] statusParts = results[3].split(" ");
        if (editionParts.length < 2 || versions.length < 2 || statusParts.length < 2) {
            return pingSult;
        }
        String edition = editionParts[1].trim();
        String version = versions[1];
        String status = statusParts[1];
        // "Version: 6.0 build B" splits into four words, giving version "6.0" and build "B"; a
        // version line of two or five or more words leaves the not-working result.
        if (versions.length == 3) {
            pingSult = Pingsult.createWorkingPingsult(status, edition, version);
        } else if (versions.length == 4) {
            String buildVersion = versions[3];
            pingSult = Pingsult.createWorkingPingsult(status, edition, version, buildVersion);
        }
        return pingSult;
    }
}
