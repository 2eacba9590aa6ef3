/*
 * Keeps rows in a map owned by each provider instance and hands out ids from an increasing
 * counter, so a deleted id is never reused.
 */
package com.veltelor.andropaint.free;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the device's media store (authority "media"), which Robolectric does not have.
 * It keeps image rows in memory and serves each row's file, the path in its _data column (a new
 * file in the cache folder when the row has none). A row is chosen by the id at the end of the
 * uri or by a selection of the form "_id = N"; any other selection matches none. Registered by
 * the start and by the tests with Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
public class MediaProvider extends ContentProvider {
	private static final Pattern ID_SELECTION = Pattern.compile("_id\\s*=\\s*(\\d+)");
	private final Map<Long, ContentValues> rows = new LinkedHashMap<Long, ContentValues>();
	private long nextId = 1;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		long id = nextId++;
		ContentValues row = new ContentValues(values);
		row.put("_id", id);
		rows.put(id, row);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		List<ContentValues> found = find(uri, selection);
		if (projection == null)
			projection = found.isEmpty() ? new String[] { "_id" }
					: found.get(0).keySet().toArray(new String[0]);
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : found) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
				values[i] = row.get(projection[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		List<ContentValues> found = find(uri, selection);
		for (ContentValues row : found)
			row.putAll(values);
		return found.size();
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		List<ContentValues> found = find(uri, selection);
		for (ContentValues row : found)
			rows.remove(row.getAsLong("_id"));
		return found.size();
	}

	@Override
	public synchronized String getType(Uri uri) {
		List<ContentValues> found = find(uri, null);
		return found.size() == 1 ? found.get(0).getAsString("mime_type") : null;
	}

	@Override
	public synchronized ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		List<ContentValues> found = find(uri, null);
		if (found.size() != 1)
			throw new FileNotFoundException(uri.toString());
		ContentValues row = found.get(0);
		if (row.getAsString("_data") == null) {
			try {
				row.put("_data", File.createTempFile("media", ".img", getContext().getCacheDir())
						.getPath());
			} catch (IOException e) {
				throw new FileNotFoundException(e.getMessage());
			}
		}
		return ParcelFileDescriptor.open(new File(row.getAsString("_data")),
				ParcelFileDescriptor.parseMode(mode));
	}

	/** The rows that the uri's trailing id and an "_id = N" selection, where given, name. */
	private List<ContentValues> find(Uri uri, String selection) {
		Long uriId = null;
		try {
			uriId = ContentUris.parseId(uri);
		} catch (RuntimeException e) {
		}
		Long selectedId = null;
		if (selection != null) {
			Matcher m = ID_SELECTION.matcher(selection);
			if (!m.find())
				return new ArrayList<ContentValues>();
			selectedId = Long.valueOf(m.group(1));
		}
		List<ContentValues> found = new ArrayList<ContentValues>();
		for (Map.Entry<Long, ContentValues> e : rows.entrySet())
			if ((uriId == null || uriId.equals(e.getKey()))
					&& (selectedId == null || selectedId.equals(e.getKey())))
				found.add(e.getValue());
		return found;
	}
}
