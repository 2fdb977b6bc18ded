/*
 * Packs a fixed list of files into one zip archive and stores each file under its base name only.
 * The constructor records the source paths and the target path. zip then creates the target file,
 * replacing any existing one, and copies each source in BUFFER-sized chunks. Its finally block
 * closes any stream that a failure left open.
 */
package com.mideTix.android.englishWise.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Compress
{

	/**
	 * Used both as the read chunk size and as the BufferedInputStream buffer size.
	 */
	private static final int BUFFER = 80000;
	private String[] _files;
	private String _zipFile;

	public Compress(String[] files, String zipFile) {
		_files = files;
		_zipFile = zipFile;
	}

	/**
	 * Writes every listed file as a flat entry in one archive; returns false when any of them
	 * fails, after which the zip is partial.
	 */
	public boolean zip() {
		BufferedInputStream origin = null;
		ZipOutputStream out = null;
		try
		{
			FileOutputStream dest = new FileOutputStream(_zipFile);
			out = new ZipOutputStream(new BufferedOutputStream(
					dest));
			byte data[] = new byte[BUFFER];

			for (int i = 0; i < _files.length; i++)
			{
				FileInputStream fi = new FileInputStream(_files[i]);
				origin = new BufferedInputStream(fi, BUFFER);

				// The entry name is the text after the last slash, so "/sdcard/a/notes.txt"
				// becomes "notes.txt". A path with no slash gives lastIndexOf -1, and the whole
				// path is used.
				ZipEntry entry = new ZipEntry(_files[i].substring(_files[i].lastIndexOf("/") + 1));
				// If two sources share a base name, ZipOutputStream throws a ZipException for the
				// duplicate entry, and zip returns false.
				out.putNextEntry(entry);
				int count;

				while ((count = origin.read(data, 0, BUFFER)) != -1)
				{
					out.write(data, 0, count);
				}
				origin.close();
			}

			out.close();
			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		} finally
		{
			try
			{
				if (origin != null) origin.close();
				if (out != null) out.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

}
