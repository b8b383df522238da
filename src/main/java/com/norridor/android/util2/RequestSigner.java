/*
 * Builds sorted query strings and signatures from parameter maps and combines them into a request
 * URL. buildUrl fills a format-string URL with the output of buildQueryString and
 * signObjectParams; both walk the keys in sorted order and skip null values, so the query and the
 * signature cover the same parameters. Each method turns a thrown error into an empty string.
 */
package com.norridor.android.util2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;

import net.sdk.base.core.lib.crypto.Md5Utils;

/**
 * 用于请求签名的
 */
public class RequestSigner {

	public final static Comparator<NameValuePair> nameValueComparator = new NameValuePairComparator();

	/**
	 * Returns an empty string if UTF-8 is reported as unsupported.
	 */
	private static String urlEncode(String s) {
		String urlEncoded = "";
		try {
			urlEncoded = URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException ignored) {
		}
		return urlEncoded;
	}

	/**
	 * 创建请求url,signKey 为秘钥，可为空
	 */
	public static String buildUrl(String url, String signKey, Map<String, Object> params) {
		// The first two format specifiers in url receive the query string and then the signature.
		return String.format(url, RequestSigner.buildQueryString(params),
				RequestSigner.signObjectParams(signKey, params));
	}

	public static String signParams(String signKey, Map<String, String> params) {

		try {
			// A null key gives an empty signature instead of a digest over the values alone.
			if (signKey == null) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			// signKey
			sb.append(signKey);
			// 参数
			if (params != null) {
				// 关键字序列化
				Set<String> keys = params.keySet();
				List<String> keysList = new LinkedList<String>(keys);

				// Sorting the keys makes the digest independent of the map's iteration order.
				Collections.sort(keysList);
				for (String key : keysList) {
					String value = params.get(key);
					// Values are appended raw, without keys, separators or URL encoding, so
					// {a:"1", b:"23"} and {a:"12", b:"3"} both sign the text key+"123".
					if (value != null) {
						// 参数值
						sb.append(value);
					}
				}
			}
			return Md5Utils.digest(sb.toString());
		} catch (Throwable e) {
			return "";
		}
	}

	/**
	 * 创建get或post请求需要的参数字符串
	 */
	public static String buildQueryString(Map<String, Object> params) {
		try {
			// A null or empty map gives an empty string.
			if (params == null || params.size() == 0) {
				return "";
			}

			LinkedList<String> paramsKeys = new LinkedList<String>(params.keySet());
			StringBuilder sb = new StringBuilder();

			Collections.sort(paramsKeys);
			for (String key : paramsKeys) {
				Object value = params.get(key);
				if (value != null) {
					String valueStr = String.valueOf(value);
					// Each pair is followed by "&", so {b:2, a:"x y"} becomes "a=x+y&b=2&" with a
					// trailing ampersand.
					sb.append(key).append("=").append(urlEncode(valueStr)).append("&");
				}
			}
			return sb.toString();
		} catch (Throwable e) {
			return "";
		}
	}

	public static String signObjectParams(String signKey, Map<String, Object> params) {

		try {
			if (signKey == null) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			// signKey
			sb.append(signKey);
			// 参数
			if (params != null) {
				// 关键字序列化
				Set<String> keys = params.keySet();
				List<String> keysList = new LinkedList<String>(keys);

				Collections.sort(keysList);
				for (String key : keysList) {
					Object value = params.get(key);
					// Values go through String.valueOf, the same text that buildQueryString
					// encodes, so the signature covers the query values before encoding.
					if (value != null) {
						// 参数值
						sb.append(String.valueOf(value));
					}
				}
			}
			return Md5Utils.digest(sb.toString());
		} catch (Throwable e) {
			return "";
		}
	}

	/**
	 * Computes the same digest as signParams for the same arguments.
	 */
	public static String signParamValues(String signKey, Map<String, String> params) {

		try {
			if (signKey == null) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			// signKey
			sb.append(signKey);
			// 参数
			if (params != null) {
				// 关键字序列化
				Set<String> keys = params.keySet();
				List<String> keysList = new LinkedList<String>(keys);

				Collections.sort(keysList);
				for (String key : keysList) {
					String value = params.get(key);
					if (value != null) {
						// 参数值
						sb.append(value);
					}
				}
			}
			return Md5Utils.digest(sb.toString());
		} catch (Throwable e) {
			return "";
		}
	}
}
