/*
 * Provides media-store helpers. One copies a stream into another. The other removes an image both
 * from the external image table and from disk, using the numeric id at the end of its content URI.
 */
package com.veltelor.andropaint.free;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MyMedia  {

/**
 * Copies in 4096-byte chunks until read returns -1, then closes both streams, so a caller must not
 * reuse either of them.
 */
public static final void copyInputStream (InputStream in, OutputStream out) throws IOException
{
    byte[] buffer = new byte[4096];
    int len;
    while((len = in.read(buffer)) >= 0) { out.write(buffer, 0, len); }
    in.close();
    out.close();
}
/**
 * Parses the text after the last slash as a long, so .../media/42 gives 42. Any failure is
 * swallowed and yields null.
 */
static Long getIdForURI(Uri contentUri) {
    Long id = null; 
    try {
        String temp = contentUri.toString();
        id = Long.valueOf(temp.substring(temp.lastIndexOf("/")+1, temp.length()));
    } catch(Exception e) { }
    return id;
}
/**
 * Finds the file path of the image row, then deletes the row and the file. Returns an empty
 * ContentValues on success and null if anything throws. The cursor is closed either way.
 */
static ContentValues updateThumbnails(final Context context, ContentResolver resolver, Uri newUri) {  
    ContentValues values = new ContentValues();
    Cursor cur = null; 
   try{
    String selection;
        selection = MediaStore.Images.Media._ID + " = " + getIdForURI(newUri);
    
    // The file path comes from this row, so it is read before the row is deleted.
    cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        new String[] { MediaStore.Images.Media.DATA },
                                        selection, null, null);
    
    if(cur!=null){
    // An empty cursor makes getString throw, and the catch turns that into a null result.
    cur.moveToFirst();
    String filePath = cur.getString(0);    
    resolver.delete(newUri, null, null);
    
            File iFile = new File(filePath);
            if(iFile.exists())
                iFile.delete();
    }
    }catch(Exception e){
    values =null;
    e.printStackTrace();
    }catch(OutOfMemoryError e){
    values =null;
    e.printStackTrace();
    }finally{
    if(cur!=null) cur.close();
    } return values;  
}
}
