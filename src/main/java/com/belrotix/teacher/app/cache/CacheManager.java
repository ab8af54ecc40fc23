package com.belrotix.teacher.app.cache;

import android.content.Context;

import org.apache.http.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps list pages as serialized objects, one file per key in the app's cache directory.
 * A file is expired once it is older than networkTimeout, the lifetime in ms that the screens set
 * from the server's Cache-Control max-age.
 */
public class CacheManager {

    private static final String CACHE_DIR = "data_cache";

    /** 缓存有效期（毫秒） */
    public long networkTimeout = 30 * 1000L;

    private static File getFile(Context context, String key) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key);
    }

    /**
     * Writes the object under key; false when it could not be written.
     */
    public boolean saveObject(Context context, Serializable object, String key) {
        if (context == null || object == null) {
            return false;
        }
        ObjectOutputStream out = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(getFile(context, key));
            out = new ObjectOutputStream(fos);
            out.writeObject(object);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            getFile(context, key).delete();
            return false;
        } finally {
            close(out);
            close(fos);
        }
    }

    /**
     * The object saved under key, or null when there is none or it cannot be read back.
     */
    public Serializable readObject(Context context, String key) {
        if (context == null || !isExist(context, key)) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(getFile(context, key));
            in = new ObjectInputStream(fis);
            return (Serializable) in.readObject();
        } catch (Exception e) {
            // A file written by an older build of the class can no longer be read.
            e.printStackTrace();
            getFile(context, key).delete();
            return null;
        } finally {
            close(in);
            close(fis);
        }
    }

    public boolean isExist(Context context, String key) {
        return context != null && getFile(context, key).exists();
    }

    public boolean isCacheExist(Context context, String key) {
        return isExist(context, key);
    }

    public boolean isCacheExists(Context context, String key) {
        return isExist(context, key);
    }

    /**
     * True when no file is saved under key, or it is older than networkTimeout.
     */
    public boolean isCacheExpired(Context context, String key) {
        if (!isExist(context, key)) {
            return true;
        }
        return System.currentTimeMillis() - getFile(context, key).lastModified() > networkTimeout;
    }

    public boolean isExpired(Context context, String key) {
        return isCacheExpired(context, key);
    }

    /**
     * Deletes the files directly in dirPath that are older than networkTimeout.
     */
    public void clearExpiredFiles(Context context, String dirPath) {
        if (dirPath == null) {
            return;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (file.isFile() && now - file.lastModified() > networkTimeout) {
                file.delete();
            }
        }
    }

    public static String findCacheControl(Header[] headers) {
        if (headers == null) {
            return null;
        }
        for (Header header : headers) {
            if (header != null && "Cache-Control".equalsIgnoreCase(header.getName())) {
                return header.getValue();
            }
        }
        return null;
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
        }
    }
}
