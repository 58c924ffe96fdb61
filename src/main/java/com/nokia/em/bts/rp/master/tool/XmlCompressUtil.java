/*
 * Static helpers that parse XML into DOM elements, serialize nodes back to text, recognise gzip,
 * xz and zip files by their leading bytes, and decompress or gzip-compress files. Log messages, an
 * output property, temp-file names and command values are read by index from the strings table,
 * which the static initializer fills once. Decompression always runs through decompressInto, which
 * asks openDecompressor for a stream chosen by a command string. decompressAuto picks that command
 * by probing for xz before gzip. Most failures are logged and returned as null or an empty string;
 * of the public methods, only the three format checks throw IOException.
 */
package com.nokia.em.bts.rp.master.tool;

import com.nokia.em.poseidon.util.file.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.tukaani.xz.XZ;
import org.tukaani.xz.XZInputStream;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlCompressUtil {
    private static final String constantOne;
    private static final String constantTwo;
    private static Logger logger;
    /**
     * Holds the 26 entries decoded after the two constants, so each index is fixed by position in
     * the encoded array: strings[0] comes from encoded[2].
     */
    private static final String[] strings;

    static {
        // decoded in this order: constantTwo, constantOne, then strings[0..25]
        final String[] encoded = {
            "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", ""
        };
        // decoded keeps the same positions as encoded, so the index shifts below are exact.
        final String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            final char[] charRet = encoded[n].toCharArray();
            for (int i = 0; i < charRet.length; i++) {
                final int mask;
                // The mask repeats every five characters: positions 0 and 5 both use 35, and
                // position 6 uses 6 % 5 = 1, which gives 98.
                switch (i % 5) {
                    case 0:
                        mask = 35;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 36;
                        break;
                    case 3:
                        mask = 9;
                        break;
                    default:
                        mask = 96;
                        break;
                }
                // XOR with the same mask is its own inverse, and the cast keeps the result a
                // 16-bit char.
                charRet[i] = (char) (charRet[i] ^ mask);
            }
            // Interning makes equal decoded values share one String instance.
            decoded[n] = new String(charRet).intern();
        }
        constantTwo = decoded[0];
        constantOne = decoded[1];
        final String[] strRet = new String[26];
        // With 28 encoded entries, this skips the two constants and copies positions 2..27 into
        // strRet[0..25].
        System.arraycopy(decoded, 2, strRet, 0, strRet.length);
        strings = strRet;
        // The logger is assigned only after the table is filled; the static block finishes before
        // any method runs, so every logging call sees it set.
        logger = Logger.getLogger(XmlCompressUtil.class);
    }

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private XmlCompressUtil() {
    }

    /**
     * Serializes the node with an identity Transformer into a StringWriter, after setting one
     * output property taken from the table. Any exception from the factory or the transform is
     * logged and yields an empty string, not null.
     */
    public static final String nodeToString(final Node node) {
        final TransformerFactory transformerFactory = TransformerFactory.newInstance();
        try {
            final Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(strings[14], strings[15]);
            final DOMSource source = new DOMSource(node);
            final StringWriter sw = new StringWriter();
            final StreamResult streamResult = new StreamResult(sw);
            transformer.transform(source, streamResult);
            return sw.toString();
        }
        catch (Exception e) {
            XmlCompressUtil.logger.error(strings[13], e);
            return "";
        }
    }

    /**
     * Wraps the text in a reader and delegates to parseXmlSource, so it shares that method's
     * parser settings and its null result on failure.
     */
    public static final Element parseXmlString(final String str) {
        final InputSource source = new InputSource(new StringReader(str));
        return parseXmlSource(source);
    }

    /**
     * Opens the file and passes the stream to parseXmlSource. If opening fails, the path is logged
     * and null is returned. A parse failure also returns null, from parseXmlSource itself.
     */
    public static final Element parseXmlFile(final String file) {
        FileInputStream fi = null;
        try {
            fi = new FileInputStream(file);
            final InputSource source = new InputSource(fi);
            return parseXmlSource(source);
        }
        catch (Exception e) {
            XmlCompressUtil.logger.error(new StringBuilder(XmlCompressUtil.strings[6]).append(file).append("").toString(), e);
            return null;
        }finally {
            // Runs after the return value is computed, so the stream stays open for the whole
            // parse.
            FileUtil.closeQuietly(fi);
        }
    }

    /**
     * Builds a fresh DocumentBuilderFactory on each call with external entities and external DTD
     * loading turned off, then parses the source and returns its root element. Any exception,
     * including a parse error, is logged and returns null.
     */
    public static final Element parseXmlSource(final InputSource source) {
        try {
            final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // no external entities or DTDs are resolved
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbFactory.setExpandEntityReferences(false);
            final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            final Document doc = dBuilder.parse(source);
            // normalize merges adjacent text nodes and drops empty ones below the root, so callers
            // see one text node per run of text.
            doc.getDocumentElement().normalize();
            return doc.getDocumentElement();
        }
        catch (Exception e) {
            XmlCompressUtil.logger.error(XmlCompressUtil.strings[18], e);
            return null;
        }
    }

    /**
     * Uses the same parser settings as parseXmlSource but reads the file directly. Unlike
     * parseXmlFile, it closes the stream right after parsing, before the root is normalized.
     */
    public static final Element loadXmlFile(final String file) {
        Document doc = null;
        try {
            final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // no external entities or DTDs are resolved
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbFactory.setExpandEntityReferences(false);
            final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            final FileInputStream fi = new FileInputStream(file);
            try {
                doc = dBuilder.parse(fi);
            }
            finally {
                FileUtil.closeQuietly(fi);
            }

            // This line is reached only if parse returned. A parse exception goes to the catch
            // once the finally block has closed the stream.
            doc.getDocumentElement().normalize();
            return doc.getDocumentElement();
        }
        catch (Exception e) {
            XmlCompressUtil.logger.error(XmlCompressUtil.strings[8], e);
            return null;
        }
    }

    /**
     * Passes the table's command value at index 7 to decompressToTemp, which hands it on to
     * openDecompressor to choose the stream type.
     */
    public static File decompressGzipToTemp(final File src) {
        return decompressToTemp(src, XmlCompressUtil.strings[7]);
    }

    /**
     * Same path as decompressGzipToTemp, but with the command value at index 25.
     */
    public static File decompressXzToTemp(final File src) {
        return decompressToTemp(src, XmlCompressUtil.strings[25]);
    }

    /**
     * Creates a temp file, then fills it through decompressInto. A failure to create the temp file
     * is logged and returns null.
     */
    private static File decompressToTemp(final File src, final String command) {
        File dst = null;
        try {
            dst = File.createTempFile(XmlCompressUtil.strings[5], XmlCompressUtil.strings[4]);
            // The returned file is removed when the JVM exits, so a caller that needs it longer
            // must copy it.
            dst.deleteOnExit();
            return decompressInto(src, command, dst);
        }
        catch (IOException e) {
            XmlCompressUtil.logger.error(XmlCompressUtil.strings[3], e);
            return null;
        }
    }

    /**
     * Probes the leading bytes of src and decompresses into dst with the command that matches. A
     * file of neither type returns null without logging. An IOException from a probe, such as an
     * unreadable file, is logged and returns null.
     */
    public static File decompressAuto(final File src, final File dst) {
        try {
            // xz is checked first, so a file that matches xz is never tested as gzip.
            if (isXzFile(src)) {
                return decompressInto(src, XmlCompressUtil.strings[11], dst);
            }
            if (isGzipFile(src)) {
                return decompressInto(src, XmlCompressUtil.strings[10], dst);
            }
            return null;
        }
        catch (IOException e) {
            XmlCompressUtil.logger.error(XmlCompressUtil.strings[12], e);
            return null;
        }
    }

    /**
     * Copies the stream from openDecompressor into dst in 4096-byte chunks and returns dst. An
     * IOException while opening, reading or writing is logged and returns null.
     */
    private static File decompressInto(final File src, final String command, final File dst) {
        final byte[] buf = new byte[4096];
        BufferedInputStream bi = null;
        BufferedOutputStream bo = null;
        try {
            bi = new BufferedInputStream(openDecompressor(src, command));
            bo = new BufferedOutputStream(new com.nokia.em.poseidon.util.file.FileOutput(dst));
            int len = -1;
            // read returns -1 at end of stream, and the loop also stops on a 0 return.
            while ((len = bi.read(buf)) > 0) {
                bo.write(buf, 0, len);
            }
            return dst;
        }
        catch (IOException e) {
            XmlCompressUtil.logger.error(XmlCompressUtil.strings[9], e);
            return null;
        }finally {
            // Closing bo flushes its buffer into dst. Both streams are closed even when the copy
            // fails.
            FileUtil.closeQuietly(bi);
            FileUtil.closeQuietly(bo);
        }
    }

    /**
     * Maps a command string to a stream: the value at strings[1] opens a gzip reader and the value
     * at strings[0] opens an xz reader.
     */
    private static InputStream openDecompressor(final File file, final String command) throws IOException {
        InputStream in = null;
        if (XmlCompressUtil.strings[1].equals(command)) {
            in = new GZIPInputStream(new FileInputStream(file));
        }
        else if (XmlCompressUtil.strings[0].equals(command)) {
            in = new XZInputStream(new FileInputStream(file));
        }
        // For any other command, in is still null here.
        return in;
    }

    /**
     * Delegates to compressGzipAs with the table's name at index 16.
     */
    public static File compressGzip(final File src) {
        return compressGzipAs(src, XmlCompressUtil.strings[16]);
    }

    /**
     * A null src is logged and returns null before the file system is touched.
     */
    public static File compressGzipAs(final File src, final String fileShortName) {
        if (src == null) {
            XmlCompressUtil.logger.error(XmlCompressUtil.strings[22]);
            return null;
        }
        if (fileShortName == null || fileShortName.length() < 1 || fileShortName.endsWith("")) {
            XmlCompressUtil.logger.error(XmlCompressUtil.strings[24] + fileShortName);
            return null;
        }
        // The name is appended to the full source path rather than replacing an extension:
        // /tmp/a.xml with the suffix .x gives /tmp/a.xml.x.
        final File dst = new File(src.getAbsolutePath() + fileShortName);
        final byte[] buf = new byte[4096];
        BufferedInputStream bi = null;
        BufferedOutputStream bo = null;
        try {
            bi = new BufferedInputStream(new FileInputStream(src));
            // GZIPOutputStream writes its trailer only on close, so the output is complete only
            // after the finally block closes bo.
            bo = new BufferedOutputStream(new GZIPOutputStream(new com.nokia.em.poseidon.util.file.FileOutput(dst)));
            int len = -1;
            while ((len = bi.read(buf)) > 0) {
                bo.write(buf, 0, len);
            }
            return dst;
        }
        catch (IOException e) {
            XmlCompressUtil.logger.error(XmlCompressUtil.strings[23], e);
            // A partly written output is removed; if it cannot be deleted now, it is scheduled for
            // deletion at JVM exit.
            if (!dst.delete()) {
                dst.deleteOnExit();
            }
            return null;
        }finally {
            FileUtil.closeQuietly(bi);
            FileUtil.closeQuietly(bo);
        }
    }

    /**
     * Directories and files under four bytes are not zip files, and an unreadable file raises
     * IOException with its path. Otherwise the first four bytes are read as one big-endian int by
     * readInt and compared with a fixed signature value.
     */
    public static boolean isZipFile(final File file) throws IOException {
        if (file.isDirectory()) {
            return false;
        }
        if (!file.canRead()) {
            throw new IOException(XmlCompressUtil.strings[2] + file.getAbsolutePath());
        }
        if (file.length() < 4L) {
            return false;
        }
        final DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        final int magic = in.readInt();
        in.close();
        return magic == 1347093252;
    }

    /**
     * Runs the same checks as isZipFile with a two-byte minimum, then compares the first two bytes
     * with GZIPInputStream.GZIP_MAGIC.
     */
    public static boolean isGzipFile(final File file) throws IOException {
        if (file.isDirectory()) {
            return false;
        }
        if (!file.canRead()) {
            throw new IOException(XmlCompressUtil.strings[21] + file.getAbsolutePath());
        }
        if (file.length() < 2L) {
            return false;
        }
        final DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        final byte[] header = { in.readByte(), in.readByte() };
        in.close();
        // The bytes are combined little-endian with the first byte low, so bytes 0x12 and 0x34
        // give 0x3412. The masks remove sign extension from negative bytes: (byte)0x9C << 8 is
        // 0xFFFF9C00, and & 0xFF00 reduces it to 0x9C00.
        final int magic = (header[0] & 0xFF) | (header[1] << 8 & 0xFF00);
        return GZIPInputStream.GZIP_MAGIC == magic;
    }

    /**
     * Compares the first bytes with XZ.HEADER_MAGIC from the xz library; files shorter than that
     * magic are rejected before they are opened.
     */
    public static boolean isXzFile(final File file) throws IOException {
        if (file.isDirectory()) {
            return false;
        }
        if (!file.canRead()) {
            throw new IOException(XmlCompressUtil.strings[17] + file.getAbsolutePath());
        }
        if (file.length() < XZ.HEADER_MAGIC.length) {
            return false;
        }
        final DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        final byte[] header = new byte[XZ.HEADER_MAGIC.length];
        // readFully either fills all of header or throws EOFException, so a partial read is never
        // compared.
        in.readFully(header);
        in.close();
        return Arrays.equals(header, XZ.HEADER_MAGIC);
    }

    /**
     * Deletes the file now, or schedules deletion at JVM exit if that fails; a null file is
     * ignored.
     */
    public static void deleteQuietly(final File file) {
        if (file == null) {
            return;
        }
        if (!file.delete()) {
            file.deleteOnExit();
        }
    }

    /**
     * Picks one of two table entries by whether PlatformUtil reports Windows: index 19 on Windows
     * and 20 elsewhere.
     */
    public static String getOsSuffix() {
        String suffix;
        if (!PlatformUtil.isWindows()) {
            suffix = XmlCompressUtil.strings[20];
        }
        else {
            suffix = XmlCompressUtil.strings[19];
        }
        return suffix;
    }

}
