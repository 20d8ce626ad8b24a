/*
 * Loads per-channel settings from an XML asset into the AppConfig singleton. loadConfig picks the
 * file name and readAssetText reads it as UTF-8 text. parseConfigFile parses that text directly
 * when it contains "resources", or first runs it through SignatureUtil.decrypt, then walks it with
 * a pull parser. Each named string becomes a config value and each named string-array becomes a
 * list of its item texts. Errors are only logged, so AppConfig keeps whatever was added before a
 * failure, and this must run before readers such as AdapterFactoryLoader.
 */
package com.peldavik.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * 包含渠道、广告商与其他应差异配置的加载器
 *
 * <p>
 * Example
 * <pre>
 *
 * 	<resources>
 *	    <string name="channel_type">1007</string>
 *	    <string name="channel_name">quick</string>
 *	    <string name="product_id">67</string>
 *	    <string name="product_key">YOUR_PRODUCT_KEY</string>
 *	    <string name="init_activity">com.example.dizhumaster.MainActivity</string>
 *			   <string-array name="activity">
 *			   	<item>com.quicksdk.WelActivity</item>
 *			   </string-array>
 *  </resources>
 * </pre>
 * </p>
 */
@SuppressWarnings("deprecation")
public class ConfigLoader {
    /**
     * 日志标示
     */
    private final static String TAG = "AppConfig";



    /**
     * 获取配置文件名称
     *
     * @return 配置文件名称
     */
    private static String getConfigFileName() {
        // Depends on this class's runtime name. Under the com.peldavik.utility package the name
        // holds no "quicksdk", so channelcfg.xml is chosen.
        if (ConfigLoader.class.getName().contains("quicksdk")) {
            return "quicksdk.xml";
        } else {
            return "channelcfg.xml";
        }
    }

    /**
     * 读取assets 里面的xml文件
     *
     * @param context Context
     * @param cfg_file 文件名
     * @return 文本
     */
    private static String readAssetText(Context context, String cfg_file) {
        String result = "";
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(cfg_file);
            // The buffer is sized by available() and filled by a single read(), so the whole asset
            // is expected to arrive in one call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF-8");
            is.close();
        } catch (Exception e) {
            // Any failure, including a missing asset, yields "", which parseConfigFile treats as
            // nothing to load.
            Log.d(TAG, "无法读取到xml配置文件");
        }
        return result;
    }

    /**
     * 加载渠道资源<br/>
     * 加载 assets 中的 quicksdk.xml 或 channelcfg.xml 文件
     *
     * @param context Context
     */
    public static void loadConfig(Context context) {
        parseConfigFile(context, getConfigFileName());
    }

    /**
     * 读取并且解析xml文件，并将读取的数据保存到内存
     *
     * @param context Context
     * @param cfg_file 文件名
     */
    private static void parseConfigFile(Context context, String cfg_file) {
        String result = readAssetText(context, cfg_file);
        // Empty text means no asset content, and AppConfig is left untouched.
        if (!result.equals("")) {

            InputStream is = null;
            StringReader stringReader = null;
            try {
                XmlPullParser parser = Xml.newPullParser();
                // Plain XML is recognised only by the substring "resources". Other text is
                // decrypted with an inline-built key and then fed to the parser as bytes.
                if (result.contains("resources")) {
                    stringReader = new StringReader(result);
                    parser.setInput(stringReader);
                } else {
                    // 非明文配置，先解密
                    result = SignatureUtil.decrypt(result, new StringBuilder(String.valueOf(
                            Integer.parseInt(String.valueOf(Integer.parseInt("10") - Integer.parseInt("1")))
                                    + "undefine".substring(2, 3)
                                    + (Integer.parseInt("1") * 3)
                                    + (Integer.parseInt("1") * 2)
                                    + "undefine".substring(7, 8)
                                    + (Integer.parseInt("1") * 18)
                                    + "undefine".substring(7, 8)
                                    + "BaseLib".substring(1, 2)
                                    + (Integer.parseInt("1") * 78)
                                    + "device_id".substring(4, 5)
                                    + "undefine".substring(4, 5)
                                    + (Integer.parseInt("1") * 2)
                                    + "undefine".substring(7, 8)
                                    + (Integer.parseInt("1")*5))).toString());

                    is = new ByteArrayInputStream(result.getBytes());
                    parser.setInput(is, "UTF-8");
                }

                //定义有效值
                int eventType = parser.getEventType();

                //解析xml
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            //string 值
                            if ("string".equalsIgnoreCase(parser.getName()) && "name".equalsIgnoreCase(parser.getAttributeName(0))) {
                                AppConfig.getInstance().addConfigValue(parser.getAttributeValue(0), parser.nextText());
                            }

                            //array 值
                            if ("string-array".equalsIgnoreCase(parser.getName()) && "name".equalsIgnoreCase(parser.getAttributeName(0))) {
                                String tag = parser.getAttributeValue(0);
                                // With an empty name the array is not collected, and its items
                                // fall through to the outer loop, where they match neither case.
                                if (!TextUtils.isEmpty(tag)) {
                                    ArrayList<String> list = new ArrayList<String>();
                                    // nextTag moves to the first child tag. The loop takes each
                                    // <item> text with nextText and steps over other tags until
                                    // the closing string-array tag, where the list is stored. The
                                    // example stores "activity" -> [com.quicksdk.WelActivity].
                                    parser.nextTag();
                                    while (true) {
                                        int begin = parser.getEventType();
                                        if (begin == XmlPullParser.START_TAG) {
                                            if ("item".equalsIgnoreCase(parser.getName())) {
                                                list.add(parser.nextText());
                                            }
                                            parser.nextTag();
                                        } else if (begin == XmlPullParser.END_TAG) {
                                            if ("string-array".equalsIgnoreCase(parser.getName())) {
                                                AppConfig.getInstance().addConfigArrays(tag, list);
                                                break;
                                            }
                                            parser.nextTag();
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    //下一个
                    eventType = parser.next();
                }

            } catch (Exception e) {
                // A parse error stops at that point, and the entries added before it remain in
                // AppConfig.
                Log.e(TAG, "xml配置文件解析失败: " + e.getMessage());
            } finally {
                try {
                    if (stringReader != null) {
                        stringReader.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
