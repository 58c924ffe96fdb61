/*
 * Checks XmlCompressUtil's format detection, gzip unpacking, XML parsing and file deletion on
 * small files in a JUnit temporary folder, which the rule removes after each test. The gzip and
 * plain helpers write the same short alarm XML, either compressed or as given.
 */
package com.nokia.em.bts.rp.master.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.XZOutputStream;

public class XmlCompressUtilTest {

    private static final byte[] XML = "<alarm><alarmCode>1</alarmCode></alarm>".getBytes();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File gzip() throws Exception {
        File file = folder.newFile("alarm.xml.gz");
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(file))) {
            out.write(XML);
        }
        return file;
    }

    private File plain(byte[] content) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), content);
        return file;
    }

    @Test
    public void tellsCompressedFilesApart() throws Exception {
        File gzip = gzip();
        File xz = folder.newFile("alarm.xml.xz");
        // XZOutputStream from the XZ for Java library writes an xz file with the default LZMA2
        // options.
        try (OutputStream out = new XZOutputStream(new FileOutputStream(xz), new LZMA2Options())) {
            out.write(XML);
        }
        File zip = folder.newFile("alarm.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("alarm.xml"));
            out.write(XML);
        }
        File plain = plain(XML);
        // A one-byte file is too short for any format check to match, and the folder root is a
        // directory; both must be reported as not compressed.
        File tooShort = plain(new byte[] { 0x1f });
        assertTrue(XmlCompressUtil.isGzipFile(gzip));
        assertTrue(XmlCompressUtil.isXzFile(xz));
        assertTrue(XmlCompressUtil.isZipFile(zip));
        // Each detector must reject the other two formats as well as plain XML, the one-byte file
        // and a directory.
        for (File file : new File[] { xz, zip, plain, tooShort, folder.getRoot() }) {
            assertFalse(XmlCompressUtil.isGzipFile(file));
        }
        for (File file : new File[] { gzip, zip, plain, tooShort, folder.getRoot() }) {
            assertFalse(XmlCompressUtil.isXzFile(file));
        }
        for (File file : new File[] { gzip, xz, plain, tooShort, folder.getRoot() }) {
            assertFalse(XmlCompressUtil.isZipFile(file));
        }
    }

    @Test
    public void decompressesGzipAndRefusesPlain() throws Exception {
        File target = folder.newFile();
        // For gzip, decompressAuto returns the very target file it was given, filled with the
        // original bytes; for a plain file it returns null.
        assertSame(target, XmlCompressUtil.decompressAuto(gzip(), target));
        assertArrayEquals(XML, Files.readAllBytes(target.toPath()));
        assertNull(XmlCompressUtil.decompressAuto(plain(XML), folder.newFile()));
    }

    @Test
    public void parsesWellFormedXmlOnly() throws Exception {
        String good = plain(XML).getPath();
        String bad = plain("<alarm>".getBytes()).getPath();
        // The three calls take a string, a path to parse and a path to load, and each returns the
        // root element. For the unclosed alarm tag, each returns null instead of throwing.
        assertEquals("alarm", XmlCompressUtil.parseXmlString(new String(XML)).getNodeName());
        assertEquals("alarm", XmlCompressUtil.parseXmlFile(good).getNodeName());
        assertEquals("alarm", XmlCompressUtil.loadXmlFile(good).getNodeName());
        assertNull(XmlCompressUtil.parseXmlString("<alarm>"));
        assertNull(XmlCompressUtil.parseXmlFile(bad));
        assertNull(XmlCompressUtil.loadXmlFile(bad));
    }

    @Test
    public void deleteQuietlyRemovesFileAndTakesNull() throws Exception {
        File file = plain(XML);
        XmlCompressUtil.deleteQuietly(file);
        assertFalse(file.exists());
        // Passing null must not throw.
        XmlCompressUtil.deleteQuietly(null);
    }
}
