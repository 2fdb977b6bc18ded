/*
 * Round-trips Compress: zips two files taken from different folders, reads the archive back to
 * check entry names, order and bytes, then checks that a missing input makes zip() return false.
 */
package com.mideTix.android.englishWise.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

public class CompressTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void zipsFilesFlatAndReportsMissingInput() throws Exception {
        File a = folder.newFile("a.txt");
        Files.write(a.toPath(), "first".getBytes(StandardCharsets.UTF_8));
        // The file sits in a subfolder, yet its entry is expected as plain "b.bin", so entries are
        // named by file name only, without the folder path.
        File b = new File(folder.newFolder("sub"), "b.bin");
        // Byte 255 checks that binary content survives unchanged.
        Files.write(b.toPath(), new byte[]{0, 1, 2, (byte) 255});
        File zip = new File(folder.getRoot(), "out.zip");

        assertTrue(new Compress(new String[]{a.getPath(), b.getPath()}, zip.getPath()).zip());
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            assertEquals("a.txt", in.getNextEntry().getName());
            assertArrayEquals("first".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
            assertEquals("b.bin", in.getNextEntry().getName());
            assertArrayEquals(new byte[]{0, 1, 2, (byte) 255}, in.readAllBytes());
            // Exactly two entries, in the order the paths were given to the constructor.
            assertNull(in.getNextEntry());
        }

        // Reuses the same output path; only the false result is checked here.
        assertFalse(new Compress(new String[]{new File(folder.getRoot(), "missing").getPath()}, zip.getPath()).zip());
    }
}
