/*
 * Keeps a small key/value store in a java.util.Properties file inside a private app directory, and
 * also defines key names that AppContext uses with SharedPreferences. Each write reloads the whole
 * file, changes that copy and rewrites it in full: setProperty, mergeProperties and
 * removeProperties all run loadProperties and then saveProperties. One shared instance holds the
 * Context used to find the file, so getInstance must have been called with a Context before any
 * property access.
 */
package com.belrotix.teacher.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {
    private static AppConfig instance;

    /**
     * AppContext.clearCookie removes this key from the properties file. Several keys below (load
     * image, first start, location, question login) go to preference helpers instead. Changing any
     * value orphans data already stored under the old string.
     */
    public static final String COOKIE_KEY = "yhx_cookie";
    public static final String UNIQUE_ID_KEY = "YHX_APP_UNIQUEID";
    public static final String LOAD_IMAGE_KEY = "YHX_KEY_LOAD_IMAGE";
    public static final String NOTIFICATION_ACCEPT_KEY = "YHX_KEY_NOTIFICATION_ACCEPT";
    public static final String NOTIFICATION_SOUND_KEY = "YHX_KEY_NOTIFICATION_SOUND";
    public static final String NOTIFICATION_VIBRATION_KEY = "YHX_KEY_NOTIFICATION_VIBRATION";
    public static final String NOTIFICATION_DISABLE_WHEN_EXIT_KEY = "YHX_KEY_NOTIFICATION_DISABLE_WHEN_EXIT";
    public static final String CHECK_UPDATE_KEY = "YHX_KEY_CHECK_UPDATE";
    public static final String DOUBLE_CLICK_EXIT_KEY = "YHX_KEY_DOUBLE_CLICK_EXIT";
    public static final String LAST_QUESTION_CATEGORY_IDX_KEY = "YHX_LAST_QUESTION_CATEGORY_IDX";
    public static final String DAILY_ENGLISH_KEY = "YHX_KEY_DAILY_ENGLISH";
    public static final String GET_LAST_DAILY_ENG_KEY = "YHX_KEY_GET_LAST_DAILY_ENG";
    public static final String TWEET_DRAFT_KEY = "YHX_KEY_TWEET_DRAFT";
    public static final String NOTE_DRAFT_KEY = "YHX_KEY_NOTE_DRAFT";
    /**
     * 保存问答社区发表问题的草稿
     */
    public static final String QUESTION_TITLE_DRAFT_KEY = "YHX_KEY_QUESTION_TITLE_DRAFT";
    public static final String QUESTION_CONTENT_DRAFT_KEY = "YHX_KEY_QUESTION_CONTENT_DRAFT";
    public static final String QUESTION_TYPE_DRAFT_KEY = "YHX_KEY_QUESTION_TYPE_DRAFT";
    public static final String QUESTION_LMK_DRAFT_KEY = "YHX_KEY_QUESTION_LMK_DRAFT";
    /**
     * 问答login
     */
    public static final String QUESTION_IS_LOGIN_KEY = "YHX_KEY_QUESTION_ISLOGIN";
    /**
     * 存储应用第一次启动标识
     */
    public static final String FIRST_START_KEY = "YHX_KEY_FRIST_START";
    /**
     * 存储定位信息
     */
    public static final String LOCATION_LATITUDE_KEY = "YHX_KEY_LOCATION_LATITUDE";
    public static final String LOCATION_LONGITUDE_KEY = "YHX_KEY_LOCATION_LONGITUDE";
    public static final String LOCATION_CITY_KEY = "YHX_KEY_LOCATION_CITY";
    public static final String LOCATION_CITY_CODE_KEY = "YHX_KEY_LOCATION_CITY_CODE";


    /**
     * Serves both as the directory name passed to getDir and as the file name inside that
     * directory.
     */
    private static final String CONFIG_FILE_NAME = "yhx_config";
    /**
     * Set once by the first getInstance call. Every file path is resolved through it.
     */
    private Context context;

    /**
     * Creates the instance lazily. The Context given on later calls is ignored, because only the
     * first caller's Context is stored.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
            instance.context = context;
        }
        return instance;
    }

    /**
     * Has nothing to do with the properties file; it returns the app's default SharedPreferences.
     */
    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Re-reads the whole file on each call. It returns null when the key is absent or when reading
     * fails, because exceptions are swallowed.
     */
    public String getProperty(String key) {
        String res = null;
        try {
            Properties props = loadProperties();
            res = props.getProperty(key);
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Returns an empty Properties when the file is missing or unreadable, which is normal before
     * the first save. If the stream never opened, fis stays null, and the exception from close is
     * absorbed by the inner catch.
     */
    public Properties loadProperties() {
        Properties props = new Properties();
        FileInputStream fis = null;
        try {
            File dirConf = context.getDir(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator
                    + CONFIG_FILE_NAME);
            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * Overwrites the file with exactly the set passed in, so callers must pass the full merged
     * contents, not only the changes.
     */
    private void saveProperties(Properties properties) {
        FileOutputStream fos = null;
        try {
            File dirConf = context.getDir(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            File conf = new File(dirConf, CONFIG_FILE_NAME);
            fos = new FileOutputStream(conf);
            properties.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            // Errors are printed rather than thrown, so callers cannot tell whether the write
            // succeeded.
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Keys in props overwrite stored ones and all other keys are kept. For example, a file holding
     * {a=1,b=2} merged with {b=3,c=4} is saved as {a=1,b=3,c=4}.
     */
    public void mergeProperties(Properties props) {
        Properties p = loadProperties();
        p.putAll(props);
        saveProperties(p);
    }

    /**
     * Properties.setProperty throws NullPointerException on a null key or value, and that happens
     * before anything is saved.
     */
    public void setProperty(String key, String value) {
        Properties prop = loadProperties();
        prop.setProperty(key, value);
        saveProperties(prop);
    }

    /**
     * Absent keys are skipped silently. The file is still rewritten once after the loop, even when
     * no arguments are given.
     */
    public void removeProperties(String... key) {
        Properties prop = loadProperties();
        for (String k : key) {
            prop.remove(k);
        }
        saveProperties(prop);
    }
}
