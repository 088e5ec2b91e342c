/*
 * Lets callers reach preference operations through a ContentProvider by putting the operation and
 * the key in the URI path, for example "/contain/key". getType answers reads, insert and update
 * store the "value" entry of the ContentValues, and delete removes a key, all through
 * SharedPreferencesHelper.
 */
package com.melritia.doorman.contentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import unnamed.SharedPreferencesHelper;

public class MyContentProvider extends ContentProvider {

    public static UriMatcher uriMatcher=new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String path=uri.getPath();
        // A path "/x/key" splits to ["", "x", "key"], so the key is index 2 and the middle segment
        // is ignored. A path with fewer segments throws ArrayIndexOutOfBoundsException. The method
        // returns 0 even when a key was removed.
        String[] segments=path.split("/");
        String shared=segments[1];
        String key=segments[2];
        if(SharedPreferencesHelper.contains(key))
            SharedPreferencesHelper.remove(key);
        return 0;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String path=uri.getPath();
        String[] segments=path.split("/");
        String method=segments[1];
        // "/clean" clears everything and returns before index 2 is read, so it needs no key
        // segment.
        if(method.equals("clean")){
            SharedPreferencesHelper.clear();
            return "";
        }
        String key=segments[2];

        if(method.equals("contain"))
            return ""+SharedPreferencesHelper.contains(key);

        // Any other first segment is passed to get as its second argument. The "" + concatenation
        // turns a null result into the string "null".
        return ""+SharedPreferencesHelper.get(key,method);
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path=uri.getPath();
        String[] segments=path.split("/");
        String shared=segments[1];
        String key=segments[2];
        Object value=values.get("value");
        // A missing or null "value" entry stores nothing. The method always returns null.
        if(value!=null)
            SharedPreferencesHelper.put(key,value);
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path=uri.getPath();
        String[] segments=path.split("/");
        String shared=segments[1];
        String key=segments[2];
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Delegates to insert and returns 0 whatever insert returns.
        return this.insert(uri,values)==null?0:0;
    }
}
