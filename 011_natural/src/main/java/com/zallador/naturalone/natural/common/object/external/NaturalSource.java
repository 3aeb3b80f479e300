/*
 * Wraps a Natural source file of the workspace. create turns a file into an INaturalSource through
 * NaturalObject.create and rejects any object that is not a source. getLongName and getHeaderData
 * read the file from its location on disk on every call, so they always see the current content.
 */
package com.zallador.naturalone.natural.common.object.external;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.auxiliary.sourceheader.external.NaturalSourceHeaderData;
import com.zallador.naturalone.natural.auxiliary.structure.internal.WorkspaceAccess;
import com.zallador.naturalone.natural.common.library.external.INaturalLibrary;
import com.zallador.naturalone.natural.common.library.external.NaturalLibraryException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;

/**
 * A Natural source file.
 */
public class NaturalSource extends NaturalObject implements INaturalSource {

    NaturalSource(IFile file, ENaturalObjectType type, INaturalLibrary library) {
        super(file, type, library);
    }

    /**
     * @throws NaturalLibraryException when the file lies in no library of a Natural project
     * @throws NaturalObjectException when the file is no Natural source
     */
    public static INaturalSource create(IFile file) throws NaturalLibraryException, NaturalObjectException {
        INaturalObject object = NaturalObject.create(file);
        if (!(object instanceof INaturalSource)) {
            // Only the type check happens here: the library and object errors named in the throws
            // clause come out of NaturalObject.create.
            throw new NaturalObjectException("No Natural source: " + file.getFullPath());
        }
        return (INaturalSource) object;
    }

    public String getLongName() {
        return WorkspaceAccess.readLongName(getFile().getLocation().toFile(), getType());
    }

    public NaturalSourceHeaderData getHeaderData() {
        // Starts empty, so a failed read still gives the header parser an empty array and not
        // null.
        String[] lines = new String[0];
        try {
            // The alternation tries "\r\n" before "\r", so "A\r\nB" splits into two lines, not
            // three. split also drops trailing empty strings, so blank lines at the end of the
            // file are not passed on.
            lines = new String(Files.readAllBytes(getFile().getLocation().toFile().toPath()),
                    StandardCharsets.UTF_8).split("\r\n|\r|\n");
        } catch (IOException e) {
            // an unreadable file has no header
        }
        return NaturalSourceHeaderData.read(lines);
    }
}
