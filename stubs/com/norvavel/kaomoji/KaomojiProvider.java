package com.norvavel.kaomoji;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the kaomoji app (com.norvavel.kaomoji), which serves its kaomoji to the keyboard:
 * keeps the rows inserted into it, each a "tag" and a "text", and serves them in that order.
 */
public class KaomojiProvider extends ContentProvider {
  private final List<ContentValues> rows = new ArrayList<>();

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    String[] columns = projection != null ? projection : new String[] {"tag", "text"};
    MatrixCursor cursor = new MatrixCursor(columns);
    for (ContentValues row : rows) {
      Object[] values = new Object[columns.length];
      for (int i = 0; i < columns.length; i++) {
        values[i] = row.get(columns[i]);
      }
      cursor.addRow(values);
    }
    return cursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    rows.add(new ContentValues(values));
    return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
