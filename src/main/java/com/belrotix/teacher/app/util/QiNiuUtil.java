package com.belrotix.teacher.app.util;

import com.qiniu.android.http.UrlConverter;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.Zone;
import com.qiniu.android.utils.UrlSafeBase64;

import org.json.JSONObject;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Qiniu upload helpers. The form uploads go to the host named by the system property
 * yhx.upload.url (the SDK's default zone when it is unset). Each upload carries the owner's id,
 * a type code (1001 avatar, 1005 gallery, 1006 tweet photo, 1007 video, 4001 class cover, 2xx
 * certificates) and an optional key as x: params.
 */
public class QiNiuUtil {

	public static final String UPLOAD_URL_PROPERTY = "yhx.upload.url";

	private static UploadManager uploadManager;
	private static String uploadManagerUrl;

	/** The UploadManager for the configured upload address, built again when it changes. */
	public static synchronized UploadManager getUploadManager() {
		String url = System.getProperty(UPLOAD_URL_PROPERTY);
		if (url != null) {
			url = url.trim();
			if (url.length() == 0) {
				url = null;
			}
		}
		if (uploadManager == null || !equal(url, uploadManagerUrl)) {
			uploadManager = new UploadManager(buildConfiguration(url));
			uploadManagerUrl = url;
		}
		return uploadManager;
	}

	private static Configuration buildConfiguration(final String url) {
		Configuration.Builder builder = new Configuration.Builder();
		if (url != null) {
			URI uri = URI.create(url);
			String host = uri.getHost();
			int port = uri.getPort() > 0 ? uri.getPort() : 80;
			builder.zone(new Zone(host, host, host)).upPort(port);
			String path = uri.getRawPath();
			if (path != null && path.length() > 1) {
				// The SDK posts to http://host:port itself; the configured path is put back here.
				builder.urlConverter(new UrlConverter() {
					@Override
					public String convert(String sdkUrl) {
						return url;
					}
				});
			}
		}
		return builder.build();
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Checks that the text from app/qiniu/getToken is an upload token
	 * (accessKey:sign:urlsafe-base64 of a JSON put policy with a scope) and gives it back trimmed;
	 * anything else gives "", which the callers treat as no token.
	 */
	public static Object parseToken(String token) {
		if (token == null) {
			return "";
		}
		String trimmed = token.trim();
		String[] parts = trimmed.split(":");
		if (parts.length != 3 || parts[0].length() == 0 || parts[1].length() == 0) {
			return "";
		}
		try {
			JSONObject policy = new JSONObject(new String(UrlSafeBase64.decode(parts[2]), "UTF-8"));
			if (!policy.has("scope")) {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
		return trimmed;
	}

	public static Object getUploadToken(String token) {
		return parseToken(token);
	}

	/** The x: params of an upload: x:user_id, x:type and, when key is not empty, x:key. */
	public static Map<String, String> buildParams(String id, String typeCode, String key) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("x:user_id", id == null ? "" : id);
		params.put("x:type", typeCode == null ? "" : typeCode);
		if (key != null && key.length() > 0) {
			params.put("x:key", key);
		}
		return params;
	}
}
