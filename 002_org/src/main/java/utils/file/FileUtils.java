package utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File utility class.
 */
public final class FileUtils {

	/** Only instance of this class. */
	private static FileUtils fileUtils = null;
	
	/**Size of parsing file Width. */
	private static final int TABBYTESWIDTH = 512;
	
	/**Size of parsing file Height. */
	private static final int TABBYTESHEIGHT = 1024;

	/**
	 * Empty constructor.
	 */
	private FileUtils() {		
	}

	/**
	 * Return the only instance of this class.
	 * @return the only instance of this class. 
	 */
	public static FileUtils getDefault() {
		// The lazy creation is not synchronized, so two threads calling at once could each build
		// an instance.
		if (fileUtils == null) {
			fileUtils = new FileUtils();
		}
		return fileUtils;
	}
	
	/**
	 * Copy File to another.
	 * @param fileSource The source file.
	 * @param fileArriver New file.
	 * @return If the copy is succed. 
	 */
	public boolean copyFile(final File fileSource, final File fileArriver) {
		boolean resultat = false;
		FileInputStream inDistantFile = null;
		FileOutputStream outLocalFile = null;
		
		try {
			// An existing target is kept and then truncated by the output stream; if the file
			// already exists this call just returns false.
			fileArriver.createNewFile();
			inDistantFile = new FileInputStream(fileSource);
			outLocalFile = new FileOutputStream(fileArriver);
			// The buffer holds 1024 * 512 = 524288 bytes per read.
			byte[] buffer = new byte[TABBYTESHEIGHT*TABBYTESWIDTH];
			int nbLecture;
			while ((nbLecture = inDistantFile.read(buffer)) != -1) {
				outLocalFile.write(buffer, 0, nbLecture);
			}
			// Set only after the whole source has been written.
			resultat = true;
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				// If a stream failed to open it is still null, so close throws and the catch
				// returns false.
				inDistantFile.close();
			} catch (Exception e) {
				// A return from finally replaces any earlier result, so a failed close makes the
				// whole copy report false.
				return false;
			}
			try {
				outLocalFile.close();
			} catch (Exception e) {
				return false;
			}
		}
		return resultat;
	}
	
	/**
	 * Copy File to another.
	 * @param fileSourcePath Local source file path.
	 * @param fileArriverPath File path of the New file.
	 * @return Return true if the copy is a success, otherwise return false.
	 */
	public boolean copyFile(final String fileSourcePath, final String fileArriverPath) {
		return this.copyFile(new File(fileSourcePath), new File(fileArriverPath));
	}
	
	/**
	 * Remove a file.
	 * @param filePath Path of the file to remove.
	 * @return If the delete is a success.
	 */
	public boolean removeFile(final String filePath) {
		return this.removeFile(new File(filePath));
	}
	
	/**
	 * Remove a file.
	 * @param filePath Path of the file to remove.
	 * @return If the delete is a success.
	 */
	public boolean removeFile(final File filePath) {
		if (filePath.exists() && filePath.isFile()) {
			return filePath.delete();
		}
		return false;
	}
	
	/**
	 * Test if a file exist.
	 * @param fileToTest The file to test.
	 * @return True if the file is in the filesystem, otherwise return false.
	 */
	public boolean testExistFile(final File fileToTest) {
		return fileToTest.exists();
	}
	
	/**
	 * Test if a file exist.
	 * @param fileToTest The file path to test.
	 * @return True if the file is in the filesystem, otherwise return false.
	 */
	public boolean testExistFile(final String fileToTest) {
		return this.testExistFile(new File(fileToTest));
	}
	
	/**
	 * Return the name of the object after the last file separator.
	 * @param path The absolute or relative path.
	 * @return The name of the object from the last file separator. Return the whole path if there is not any file separator.
	 */
	public String getNameFromPath(final String path) {
		String regex = File.separatorChar == '\\' ? "[\\\\/]" : "\\/";
		// The split is on "/" and, where the platform uses it, on the backslash separator too.
		// A path ending in a separator gives the part before it, since trailing empty strings are
		// dropped; a path made only of separators gives an empty array and an empty name.
		String[] tabRegex = path.split(regex);
		if (tabRegex.length == 0) {
			return "";
		}
		return tabRegex[tabRegex.length -1];	
	}

}
