// Stand-in for the outside utility library com.nokia.em.poseidon.util, which no registry serves:
// only the member this project calls.
package com.nokia.em.poseidon.util.file;

import java.io.Closeable;
import java.io.IOException;

public final class FileUtil {

	private FileUtil() {
	}

	/** Closes what it is given, null or not, and swallows the IOException. */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			// quietly
		}
	}
}
