// Stand-in for the outside utility library com.nokia.em.poseidon.util, which no registry serves:
// only the member this project calls.
package com.nokia.em.poseidon.util.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/** An output stream that writes the given file. */
public class FileOutput extends FileOutputStream {

	public FileOutput(File file) throws FileNotFoundException {
		super(file);
	}
}
