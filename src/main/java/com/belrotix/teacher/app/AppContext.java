/*
 * Application class that, on start, registers itself as the static instance, installs the
 * uncaught-exception handler, rebuilds login state from stored properties, then sets up the HTTP
 * client, storage paths, video SDK paths and two image loaders. Login data lives in the AppConfig
 * properties file under fixed keys: login and updateUser write it, loadUser reads it back, and
 * clearUser and logout remove it. Device id and UA strings are kept in their own SharedPreferences
 * files. Location, first-start and question-login values go through the preference helpers.
 */
package com.belrotix.teacher.app;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.belrotix.teacher.app.api.ApiHttpClient;
import com.belrotix.teacher.app.base.BaseApplication;
import com.belrotix.teacher.app.bean.CouponListBean;
import com.belrotix.teacher.app.bean.User;
import com.belrotix.teacher.app.cache.CacheImageFile;
import com.belrotix.teacher.app.cache.DataCleanManager;
import com.belrotix.teacher.app.util.FileUtil;
import com.belrotix.teacher.app.util.ImageLoader;
import com.belrotix.teacher.app.util.MethodsCompat;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TLog;
import com.yixia.camera.VCamera;
import com.yixia.camera.util.DeviceUtils;
import com.yixia.camera.util.FileUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Properties;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.utils.KJLoger;

public class AppContext extends BaseApplication
{
    public static final int defaultLength = 12;
    public static final String KEY_EXTRA = "key";
    public static final String PATH_EXTRA = "path";
    public static final String CAPTURE_EXTRA = "capture";
    public static boolean enabled = true;
    public static String teacherTweetsListPrefix = "teachertweets_list_";

    /**
     * Holds login state in memory only. On each start, restoreLoginState rebuilds it from the
     * properties file.
     */
    private boolean loggedIn;
    /**
     * Null until onCreate runs. checkStorageAvailable and getThumbsDir test for this and return
     * false or null.
     */
    private static AppContext instance;

    /**
     * Used both as the SharedPreferences file name and as the key inside it. UA_KEY follows the
     * same pattern.
     */
    private static final String UUID_KEY = "uuid";
    private static final String UA_KEY = "ua";

    /**
     * The threshold for checkStorageAvailable. The same number is also inserted into its warning
     * toast.
     */
    public static final int MIN_AVAILABLE_SPACE = 200;    //MB

    /**
     * Returned by loadUuid and loadUa when nothing is stored. getDeviceUuid reads it as a signal
     * to compute a new id.
     */
    public static final String FAIL_VALUE = "fail";

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Assigned first, so getInstance() already returns this for any code that the later steps
        // reach.
        instance = this;
        // 未捕获的异常写入日志文件，下次启动时由 LogUploadService 上传
        Thread.setDefaultUncaughtExceptionHandler(AppException.ofContext(this));
        // 检测当前用户是否已经登录
        restoreLoginState();
        // Sets the real storage paths. It must run before initImageLoaders, which reads
        // bannerCacheDir and tempCacheDir.
        initComponents();
        initImageLoaders(this);

    }

    private void initComponents()
    {
        // ApiHttpClient初始化
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // The cookie store persists across restarts. For that reason logout calls
        // ApiHttpClient.clearCookie in addition to removing COOKIE_KEY from the properties file.
        httpClient.setCookieStore(new PersistentCookieStore(this));
        ApiHttpClient.setHttpClient(httpClient);
        ApiHttpClient.setClientInfo(ApiHttpClient.getClientInfo(this));


        KJLoger.a(false);
        // 关闭日志输出
        TLog.logEnabled = false;
        // Decoded once at startup and kept in defaultBitmap for reuse.
        defaultBitmap = CacheImageFile.loadBitmapFromResource(this.getApplicationContext(),
                R.drawable.ad_default_img);
        // Without mounted external storage, the same subfolders go under the system root directory
        // instead. Either way every path ends with a separator, so names can be appended directly.
        if (isExternalStorageMounted())
        {
            this.rootDir = Environment.getExternalStorageDirectory()
                    + File.separator;
            this.imageDir = Environment.getExternalStorageDirectory()
                    + File.separator + "yhx_t_app" + File.separator + "img"
                    + File.separator;
            this.downloadDir = Environment.getExternalStorageDirectory()
                    + File.separator + "yhx_t_down" + File.separator
                    + "download" + File.separator;
        } else
        {
            this.rootDir = Environment.getRootDirectory().getPath()
                    + File.separator;
            this.imageDir = Environment.getRootDirectory().getPath()
                    + File.separator + "yhx_t_app" + File.separator + "img"
                    + File.separator;
            this.downloadDir = Environment.getRootDirectory().getPath()
                    + File.separator + "yhx_t_down" + File.separator
                    + "download" + File.separator;
        }
        // Recomputed here because the field initializers always used external storage. Now they
        // follow the chosen imageDir; for example, a root of /storage/emulated/0 gives
        // /storage/emulated/0/yhx_t_app/img/BannerCache/ for bannerCacheDir.
        this.photoCropDir = imageDir + "photo_crop" + File.separator;
        this.bannerCacheDir = imageDir + "BannerCache" + File.separator;
        this.tempCacheDir = imageDir + "tempCash" + File.separator;
        this.rootPath = rootDir;

        // 初始化视频缓存目录
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Only when DeviceUtils.m() is true and DCIM is absent is the path rewritten, replacing
        // "/sdcard/" with "/sdcard-ext/". A path without that segment is left unchanged.
        if (DeviceUtils.m())
        {
            if (appDir.exists())
            {
                // Concatenating a File uses its path, so this equals appDir.getPath() +
                // "/YHXVideo/". The same string is passed to VCamera.a, so the directory that
                // clearCache deletes and recreates is the one the SDK was given.
                videoDir = appDir + "/YHXVideo/";
                VCamera.a(appDir + "/YHXVideo/");
            } else
            {
                videoDir = appDir.getPath().replace("/sdcard/", "/sdcard-ext/") + "/YHXVideo/";
                VCamera.a(appDir.getPath().replace("/sdcard/", "/sdcard-ext/") + "/YHXVideo/");
            }
        } else
        {
            videoDir = appDir + "/YHXVideo/";
            VCamera.a(appDir + "/YHXVideo/");
        }
        // videoCachePath only mirrors videoDir. clearCache works on videoDir alone.
        videoCachePath = videoDir;
        VCamera.a(true);
        // 初始化拍摄SDK
        VCamera.a(this);
    }

    /**
     * A user counts as logged in only when a non-empty user_uid, the nickname, is stored.
     * Otherwise every user key is removed, which also wipes any partial record.
     */
    private void restoreLoginState()
    {
        User user = loadUser();
        if (user != null && !StringUtils.isEmpty(user.getNickName()))
        {
            loggedIn = true;
        } else
        {
            clearUser();
        }
    }


    /**
     * 检查剩余存储空间是否足够录制
     *
     * @return
     */
    public static boolean checkStorageAvailable()
    {
        // Before onCreate this returns false without showing a toast.
        if (instance == null)
        {
            return false;
        }
        // FileUtils.a(instance) is compared with MIN_AVAILABLE_SPACE. Below that value, the toast
        // is built from record_check_available_faild with 200 as the format argument.
        if (FileUtils.a(instance) < MIN_AVAILABLE_SPACE)
        {
            showToast(instance.getString(R.string.record_check_available_faild, MIN_AVAILABLE_SPACE));
            return false;
        }

        return true;
    }

    public static File getThumbsDir()
    {
        // Null before onCreate; otherwise returns whatever FileUtils.a gives for "thumbs".
        return instance != null ? FileUtils.a(instance, "thumbs") : null;
    }

    /**
     * Only MEDIA_MOUNTED counts. Read-only and all other states return false, which makes
     * initComponents fall back to the system root directory.
     */
    public static boolean isExternalStorageMounted()
    {

        String sdStatus = Environment.getExternalStorageState();

        if (!sdStatus.equals(Environment.MEDIA_MOUNTED))
        {

            return false;

        }

        return true;

    }


    /**
     * Null until initImageLoaders has run during onCreate.
     */
    public ImageLoader bannerImageLoader;
    public ImageLoader tempImageLoader;


    /**
     * Both loaders share one placeholder drawable, and only the banner loader has caching enabled.
     * The cache paths must already be set by initComponents.
     */
    private void initImageLoaders(Context context)
    {
        bannerImageLoader = new ImageLoader(context,
                R.drawable.recom_teacher_default_img, this.bannerCacheDir);
        bannerImageLoader.setCacheEnabled(true);

        tempImageLoader = new ImageLoader(context,
                R.drawable.recom_teacher_default_img, this.tempCacheDir);
        tempImageLoader.setCacheEnabled(false);
    }

    /**
     * 清除临时缓存库
     */
    public void clearTempImages()
    {
        // Guards against calls made before onCreate has created the loader.
        if (tempImageLoader != null)
        {
            tempImageLoader.clearCache();
        }
    }

    /**
     * 默认广告图片
     */
    public Bitmap defaultBitmap;

    public int selectedIndex = -1;

    /**
     * 优惠券列表
     */
    public ArrayList<CouponListBean> couponList = new ArrayList<CouponListBean>();

    /**
     * 系统文件根目录
     */
    public String rootDir;
    /** 同 rootDir */
    public String rootPath;
    /**
     * 图片存储目录
     */
    public String imageDir = Environment.getExternalStorageDirectory()
            + File.separator + "yhx_t_app" + File.separator + "img"
            + File.separator;
    /**
     * 下载目录
     */
    public String downloadDir = Environment.getExternalStorageDirectory()
            + File.separator + "yhx_t_down" + File.separator + "download"
            + File.separator;
    /**
     * 头像裁剪目录
     */
    public String photoCropDir = imageDir + "photo_crop" + File.separator;
    /**
     * APP Banner图片缓存目录
     */
    public String bannerCacheDir = imageDir + "BannerCache" + File.separator;

    /**
     * APP 中生成的临时图片缓存
     */
    private String tempCacheDir = imageDir + "tempCash" + File.separator;

    /**
     * the last latitude location
     */
    public String lastLatitude = "0";
    /**
     * the last longitude location
     */
    public String lastLongitude = "0";

    /**
     * the name of city
     */
    public String lastCity = "";
    /**
     * This field and the other last* fields start at fixed values and are separate from the stored
     * location. getLocationCityCode reads the stored code and returns "010" when none is saved.
     */
    public String lastCityCode = "";
    /**
     * 问答登录标记
     */
    public String questionIsLogin = "no";

    /**
     * 视频缓存目录
     */
    public String videoDir = "";
    /** 同 videoDir */
    public String videoCachePath = "";

    /**
     * 获取App安装包信息
     *
     * @return
     */

    public PackageInfo getAppPackageInfo()
    {
        // Never returns null. If the package lookup fails, an empty PackageInfo comes back, with
        // versionName null and versionCode 0.
        PackageInfo info = null;
        try
        {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace(System.err);
        }
        if (info == null)
            info = new PackageInfo();
        return info;
    }

    /**
     * Null until onCreate has run.
     */
    public static AppContext getInstance()
    {
        return instance;
    }

    /**
     * Loads the whole file. It returns true for any key present, whatever its value.
     */
    public boolean hasProperty(String key)
    {
        Properties props = getProperties();
        return props.containsKey(key);
    }

    /**
     * Merges rather than replaces: stored keys that are not in ps are kept.
     */
    public void setProperties(Properties ps)
    {
        AppConfig.getInstance(this).mergeProperties(ps);
    }

    /**
     * Returns a fresh copy on each call. Changes to it are only saved if passed back through
     * setProperties.
     */
    public Properties getProperties()
    {
        return AppConfig.getInstance(this).loadProperties();
    }

    public void setProperty(String key, String value)
    {
        AppConfig.getInstance(this).setProperty(key, value);
    }

    /**
     * Returns null when the key is missing or the file cannot be read.
     */
    public String getProperty(String key)
    {
        return AppConfig.getInstance(this).getProperty(key);
    }

    public void removeProperties(String... key)
    {
        AppConfig.getInstance(this).removeProperties(key);
    }

    /**
     * 获取手机的唯一标识
     *
     * @param context
     * @return
     */
    public String getDeviceUuid(Context context)
    {
        String ret;

        // 有保存标识，读取保存的标识
        ret = loadUuid(context);
        // A stored id is returned as is, so the hardware-based value is computed only when the
        // uuid preferences hold nothing.
        if (ret.equals(FAIL_VALUE) == false)
        {
            return ret;
        }

        // 组装标识
        // IMEI 手机唯一标识
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // May be null. The concatenation below then inserts the text "null"; wlan and bluetooth
        // behave the same way.
        String tmDevice = tm.getDeviceId();

        // 根据硬件信息拼装
        String mix = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10);

        // 直接读取wifi、蓝牙的MAC
        // WLAN MAC 地址
        String wlan = ((WifiManager) context
                .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
                .getMacAddress();

        // BT mac地址
        String bluetooth = BluetoothAdapter.getDefaultAdapter() != null
                ? BluetoothAdapter.getDefaultAdapter().getAddress() : "";

        // MD5序列号
        String macId = tmDevice + mix + wlan + bluetooth;

        // The MD5 digest is always 16 bytes.
        MessageDigest mDigest = null;
        try
        {
            mDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        // Hashes macId.length() bytes of the default-charset encoding, which covers the whole
        // string when the input is ASCII.
        mDigest.update(macId.getBytes(), 0, macId.length());
        byte p_md5Data[] = mDigest.digest();
        String idStr = new String();
        int i;
        // Each signed byte becomes two lowercase hex digits. For example, -1 is shifted to 255 and
        // gives "ff", and 5 is padded to "05", so the id has 32 characters.
        for (int offset = 0; offset < p_md5Data.length; offset++)
        {
            i = p_md5Data[offset];
            if (i < 0)
                i += 256;
            if (i < 16)
                idStr += "0";
            idStr += Integer.toHexString(i);
        }

        // 转为大写,保存
        ret = idStr.toUpperCase();
        // Uppercased before saving, so the stored and returned ids match. The value is non-empty,
        // so saveUuid accepts it.
        saveUuid(context, ret);

        return ret;
    }

    /**
     * 保存App唯一标识uuid
     *
     * @param ctx
     * @param uuid
     * @return
     */
    public static boolean saveUuid(Context ctx, String uuid)
    {
        boolean ret = false;

        // Null or empty input returns false and leaves storage untouched. Otherwise the value is
        // committed and true is returned without checking commit's result.
        if (uuid == null || uuid.equals(""))
        {
            return ret;
        }

        SharedPreferences sharedata = ctx.getSharedPreferences(UUID_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedata.edit();
        editor.putString(UUID_KEY, uuid);
        editor.commit();
        ret = true;

        return ret;
    }

    /**
     * 读取App唯一标识
     *
     * @param ctx
     * @return
     */
    public static String loadUuid(Context ctx)
    {
        // Because FAIL_VALUE is the default, a missing entry returns "fail", never null.
        String ret = FAIL_VALUE;
        SharedPreferences sharedata = ctx.getSharedPreferences(UUID_KEY, Context.MODE_PRIVATE);
        ret = sharedata.getString(UUID_KEY, FAIL_VALUE);
        return ret;
    }


    /**
     * Same scheme as saveUuid, but it uses the separate "ua" preferences file.
     */
    public static boolean saveUa(Context ctx, String ua)
    {
        boolean ret = false;

        if (ua == null || ua.equals(""))
        {
            return ret;
        }

        SharedPreferences sharedata = ctx.getSharedPreferences(UA_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedata.edit();
        editor.putString(UA_KEY, ua);
        editor.commit();
        ret = true;

        return ret;
    }

    public static String loadUa(Context ctx)
    {
        String ret = FAIL_VALUE;
        SharedPreferences sharedata = ctx.getSharedPreferences(UA_KEY, Context.MODE_PRIVATE);
        ret = sharedata.getString(UA_KEY, FAIL_VALUE);
        return ret;
    }



    /**
     * Property keys differ from the field names: the token is stored as user_realname, the phone
     * as course, the school as info, the email as paper. loadUser and clearUser use the same
     * pairs.
     */
    public void login(final User user)
    {
        loggedIn = true;
        // An anonymous Properties filled in its initializer is merged in one write. A null getter
        // result makes setProperty throw NullPointerException before anything is written.
        setProperties(new Properties()
        {
            {
                setProperty("user_uid", user.getNickName());
                setProperty("user_account", user.getUserName());
                setProperty("user_realname", user.getToken());
                setProperty("t_avatar", user.getAvatarUrl());
                setProperty("course", user.getPhone());
                setProperty("info", user.getSchool());
                setProperty("paper", user.getEmail());
                setProperty("share_code", user.getClassName());
                setProperty("teacherStatus", user.getStudentNo());
            }
        });
    }

    /**
     * Uses the same key mapping as login but leaves loggedIn unchanged. The keys must stay in step
     * with login, loadUser and clearUser.
     */
    public void updateUser(final User user)
    {
        setProperties(new Properties()
        {
            {
                setProperty("user_uid", user.getNickName());
                setProperty("user_account", user.getUserName());
                setProperty("user_realname", user.getToken());
                setProperty("t_avatar", user.getAvatarUrl());
                setProperty("course", user.getPhone());
                setProperty("info", user.getSchool());
                setProperty("paper", user.getEmail());
                setProperty("share_code", user.getClassName());
                setProperty("teacherStatus", user.getStudentNo());
            }
        });
    }

    public User getLoginUser()
    {
        return loadUser();
    }

    /**
     * Always returns a User; missing keys become null fields. The token falls back to
     * user_account, so a stored user_account of t01 with no user_realname gives token t01.
     */
    public User loadUser()
    {
        User user = new User();
        user.setNickName(getProperty("user_uid"));
        user.setUserName(getProperty("user_account"));
        user.setToken(
                getProperty("user_realname") == null ? getProperty("user_account")
                        : getProperty("user_realname"));
        user.setAvatarUrl(getProperty("t_avatar"));
        user.setPhone(getProperty("course"));
        user.setSchool(getProperty("info"));
        user.setEmail(getProperty("paper"));
        user.setClassName(getProperty("share_code"));
        user.setStudentNo(getProperty("teacherStatus"));
        return user;
    }

    /**
     * Removes the nine user keys in a single rewrite. The cookie and all other properties stay.
     */
    public void clearUser()
    {
        loggedIn = false;
        removeProperties("user_uid", "user_account", "user_realname",
                "t_avatar","course","info","paper","share_code","teacherStatus");
    }


    public boolean isLogin()
    {
        return loggedIn;
    }

    /**
     * Clears the user keys, then the HTTP client's cookies, then the stored cookie property. Any
     * receiver must register this exact action string to hear about the logout.
     */
    public void logout()
    {
        // 清除用户数据和cookie
        clearUser();
        ApiHttpClient.clearCookie();
        clearCookie();
        loggedIn = false;
        // 发送登出广播
        sendBroadcast(new Intent("com.belrotix.teacherapp.action.LOGOUT"));
    }

    public void clearCookie()
    {
        removeProperties(AppConfig.COOKIE_KEY);
    }

    public void clearCache()
    {
        DataCleanManager.cleanDatabases(this);
        DataCleanManager.cleanInternalCache(this);
        // 清除外部缓存目录
        if (isSdkAtLeast(Build.VERSION_CODES.FROYO))
        {
            DataCleanManager.cleanCustomCache(MethodsCompat.getExternalCacheDir(this));
        }

        // Removes each property whose key starts with "temp", rewriting the file once per key. The
        // loop runs over a separately loaded copy, so the removals do not disturb it.
        for (Object obj : getProperties().keySet())
        {
            String key = obj.toString();
            if (key.startsWith("temp"))
            {
                removeProperties(key);
            }
        }
        /**
         * 清理录制视频缓存
         */
        FileUtil.deleteDirectory(AppContext.getInstance().videoDir);
        // Recreated right after deletion so the video directory still exists for later recordings.
        FileUtil.createDirectory(AppContext.getInstance().videoDir);

        new KJBitmap().b();
    }

    /**
     * 是否加载显示文章图片
     */
    public static void setLoadImage(boolean b)
    {
        putBoolean(AppConfig.LOAD_IMAGE_KEY, b);
    }

    /**
     * For example, passing FROYO returns true on API level 8 and above.
     */
    public static boolean isSdkAtLeast(int sdkVersion)
    {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }

    public static boolean isApiLevelSupported(int sdkVersion)
    {
        return isSdkAtLeast(sdkVersion);
    }

    public static void set(String key, boolean value)
    {
        putBoolean(key, value);
    }

    /**
     * 是否是第一次启动
     *
     * @return
     */
    public static boolean isFirstStart()
    {
        // Defaults to true, so a fresh install counts as a first start until setFirstStart(false)
        // is stored.
        return getPreferences().getBoolean(AppConfig.FIRST_START_KEY, true);
    }

    /**
     * 设置第一次启动标志
     *
     * @param tag
     *            true是第一次启动
     */
    public static void setFirstStart(boolean tag)
    {
        putBoolean(AppConfig.FIRST_START_KEY, tag);
    }

    /**
     * 获取定位纬度
     *
     * @return
     */
    public static String getLocationLatitude()
    {
        // Coordinates are stored as strings. "0" is returned when no latitude has been saved, and
        // getLocationLongitude follows the same rule.
        String lat = getPreferences().getString(AppConfig.LOCATION_LATITUDE_KEY, "0");
        return lat;
    }

    /**
     * 设置定位纬度
     *
     * @param latitude
     */
    public static void setLocationLatitude(String latitude)
    {
        putString(AppConfig.LOCATION_LATITUDE_KEY, latitude);
    }

    /**
     * 获取定位经度
     *
     * @return
     */
    public static String getLocationLongitude()
    {
        String lng = getPreferences().getString(AppConfig.LOCATION_LONGITUDE_KEY, "0");
        return lng;
    }

    /**
     * 设置定位经度
     *
     * @param longitude
     */
    public static void setLocationLongitude(String longitude)
    {
        putString(AppConfig.LOCATION_LONGITUDE_KEY, longitude);
    }

    /**
     * 获取定位城市名称
     *
     * @return
     */
    public static String getLocationCity()
    {
        // An unset city reads back as "0", unlike the in-memory lastCity, which starts empty.
        String city = getPreferences().getString(AppConfig.LOCATION_CITY_KEY, "0");
        return city;
    }

    public static String getLocatedCity()
    {
        return getLocationCity();
    }

    /**
     * 设置城市名称
     *
     * @param city
     */
    public static void setLocationCity(String city)
    {

        putString(AppConfig.LOCATION_CITY_KEY, city);
    }

    /**
     * 获取定位城市code
     *
     * @return
     */
    public static String getLocationCityCode()
    {
        String city = getPreferences().getString(AppConfig.LOCATION_CITY_CODE_KEY, "010");
        return city;
    }

    /**
     * 设置定位城市code
     *
     * @param city
     */
    public static void setLocationCityCode(String city)
    {

        putString(AppConfig.LOCATION_CITY_CODE_KEY, city);
    }

    /**
     * 获取login
     *
     * @return
     */
    public String isQuestionLogin()
    {
        // Unlike the other readers, this one is an instance method. It returns "no" until
        // setQuestionIsLogin stores something else, and it is separate from the questionIsLogin
        // field.
        String str = getPreferences().getString(AppConfig.QUESTION_IS_LOGIN_KEY, "no");
        return str;
    }

    /**
     * 设置login
     *
     * @param str
     */
    public static void setQuestionIsLogin(String str)
    {

        // Stores the raw string without checking its value.
        putString(AppConfig.QUESTION_IS_LOGIN_KEY, str);
    }
}
