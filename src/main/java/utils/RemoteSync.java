/*
 * Talks to the game's web API. It builds a signed form of parameters, posts it with short timeouts
 * and returns the response lines when the server reports success. The constructor must run first,
 * because it fills deviceId, which every request sends. checkVersion and checkPromoCode set busy
 * and lead to VersionCheckTask (request type 0, play statistics) or PromoCodeTask (type 1); those
 * tasks call requestData in the background and clear busy when they finish. The static fields are
 * shared by all instances and tasks in the process.
 */
package utils;

import android.provider.Settings;
import android.util.Log;

import info.tordeza.freekidsgames10in1.Main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.andengine.ui.activity.BaseActivity;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class RemoteSync {

    /**
     * Sent as the "imei" field; the constructor sets it from the Android secure ID, or from a
     * fixed literal when that ID is null or empty.
     */
    public static String deviceId = "";
    /**
     * Set to "internet" by the constructor and sent as the "phone" field of type-0 requests.
     */
    public static String phoneType = "";
    /**
     * Set by checkVersion and checkPromoCode and cleared by the tasks' onPostExecute; nothing in
     * this class reads it.
     */
    public static boolean busy = false;
    /**
     * Set by VersionCheckTask when it shows the update dialog; because it is static, that dialog
     * appears at most once per process.
     */
    public static boolean updateDialogShown = false;
    /**
     * True after a reply whose first field is "0", false after an IOException; other outcomes
     * leave it as it was.
     */
    public static boolean serverOk = false;

    /**
     * Needs Main.instance to exist already, and must run before any request so that deviceId and
     * phoneType are filled.
     */
    public RemoteSync() {

        phoneType = "internet";
        String imeistr = Settings.Secure.getString(Main.instance.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Devices without an ID all send the same fixed value.
        if (imeistr != null && imeistr.length() > 0)
            deviceId = imeistr;
        else
            deviceId = "001122334455";
    }

    /**
     * Returns the POST fields for a request type, or null for an unknown type or when reading a
     * setting throws. The order is "from", then the type's own fields, then imei, language and
     * version, and "sign" last. Example: type 1 gives 7 fields, and type 0 gives 69 (1 + 4 + 60
     * statistics + 3 + sign).
     */
    private static List buildParams(int type) {
        List nameValuePairs = new ArrayList(2);
        // Added before the try, so every type includes it and it is the first value in the signed
        // string.
        nameValuePairs.add(new BasicNameValuePair("from", "11345"));
        try {
            switch (type) {
                case 0:
                	nameValuePairs.add(new BasicNameValuePair("query","updatePlayersBase"));
                	nameValuePairs.add(new BasicNameValuePair("app_starts",Main.gameSettings.getAppStarts())); // app_starts
                	nameValuePairs.add(new BasicNameValuePair("phone","" + phoneType)); // phone
                	nameValuePairs.add(new BasicNameValuePair("full_version",Main.gameSettings.getVersionTier())); // full_version

                	// Games 1 to 10, each with difficulty index 0, 1 and 2 (easy, medium, hard);
                	// count and time alternate, which gives 60 fields.
                	nameValuePairs.add(new BasicNameValuePair("game_1_easy_count",Main.gameSettings.getGameCount(1, 0)));
                	nameValuePairs.add(new BasicNameValuePair("game_1_easy_time",Main.gameSettings.getGameTime(1, 0))); // game_1_easy_time
                	nameValuePairs.add(new BasicNameValuePair("game_1_medium_count",Main.gameSettings.getGameCount(1, 1)));
                	nameValuePairs.add(new BasicNameValuePair("game_1_medium_time",Main.gameSettings.getGameTime(1, 1))); // game_1_medium_time
                	nameValuePairs.add(new BasicNameValuePair("game_1_hard_count",Main.gameSettings.getGameCount(1, 2)));
                	nameValuePairs.add(new BasicNameValuePair("game_1_hard_time",Main.gameSettings.getGameTime(1, 2))); // game_1_hard_time
                	nameValuePairs.add(new BasicNameValuePair("game_2_easy_count",Main.gameSettings.getGameCount(2, 0)));
                	nameValuePairs.add(new BasicNameValuePair("game_2_easy_time",Main.gameSettings.getGameTime(2, 0))); // game_2_easy_time
                	nameValuePairs.add(new BasicNameValuePair("game_2_medium_count",Main.gameSettings.getGameCount(2, 1)));
                	nameValuePairs.add(new BasicNameValuePair("game_2_medium_time",Main.gameSettings.getGameTime(2, 1))); // game_2_medium_time
                	nameValuePairs.add(new BasicNameValuePair("game_2_hard_count",Main.gameSettings.getGameCount(2, 2)));
                	nameValuePairs.add(new BasicNameValuePair("game_2_hard_time",Main.gameSettings.getGameTime(2, 2))); // game_2_hard_time

                	nameValuePairs.add(new BasicNameValuePair("game_3_easy_count",Main.gameSettings.getGameCount(3, 0)));
                	nameValuePairs.add(new BasicNameValuePair("game_3_easy_time",Main.gameSettings.getGameTime(3, 0))); // game_3_easy_time
                	nameValuePairs.add(new BasicNameValuePair("game_3_medium_count",Main.gameSettings.getGameCount(3, 1)));
                	nameValuePairs.add(new BasicNameValuePair("game_3_medium_time",Main.gameSettings.getGameTime(3, 1))); // game_3_medium_time
                	nameValuePairs.add(new BasicNameValuePair("game_3_hard_count",Main.gameSettings.getGameCount(3, 2)));
                	nameValuePairs.add(new BasicNameValuePair("game_3_hard_time",Main.gameSettings.getGameTime(3, 2))); // game_3_hard_time
                	nameValuePairs.add(new BasicNameValuePair("game_4_easy_count",Main.gameSettings.getGameCount(4, 0)));
                	nameValuePairs.add(new BasicNameValuePair("game_4_easy_time",Main.gameSettings.getGameTime(4, 0))); // game_4_easy_time
                	nameValuePairs.add(new BasicNameValuePair("game_4_medium_count",Main.gameSettings.getGameCount(4, 1)));
                	nameValuePairs.add(new BasicNameValuePair("game_4_medium_time",Main.gameSettings.getGameTime(4, 1))); // game_4_medium_time
                	nameValuePairs.add(new BasicNameValuePair("game_4_hard_count",Main.gameSettings.getGameCount(4, 2)));
                	nameValuePairs.add(new BasicNameValuePair("game_4_hard_time",Main.gameSettings.getGameTime(4, 2))); // game_4_hard_time
                	nameValuePairs.add(new BasicNameValuePair("game_5_easy_count",Main.gameSettings.getGameCount(5, 0)));
                	nameValuePairs.add(new BasicNameValuePair("game_5_easy_time",Main.gameSettings.getGameTime(5, 0))); // game_5_easy_time
                	nameValuePairs.add(new BasicNameValuePair("game_5_medium_count",Main.gameSettings.getGameCount(5, 1)));
                	nameValuePairs.add(new BasicNameValuePair("game_5_medium_time",Main.gameSettings.getGameTime(5, 1))); // game_5_medium_time
                	nameValuePairs.add(new BasicNameValuePair("game_5_hard_count",Main.gameSettings.getGameCount(5, 2)));
                	nameValuePairs.add(new BasicNameValuePair("game_5_hard_time",Main.gameSettings.getGameTime(5, 2))); // game_5_hard_time

                	nameValuePairs.add(new BasicNameValuePair("game_6_easy_count",Main.gameSettings.getGameCount(6, 0)));
                	nameValuePairs.add(new BasicNameValuePair("game_6_easy_time",Main.gameSettings.getGameTime(6, 0))); // game_6_easy_time
                	nameValuePairs.add(new BasicNameValuePair("game_6_medium_count",Main.gameSettings.getGameCount(6, 1)));
                	nameValuePairs.add(new BasicNameValuePair("game_6_medium_time",Main.gameSettings.getGameTime(6, 1))); // game_6_medium_time
                	nameValuePairs.add(new BasicNameValuePair("game_6_hard_count",Main.gameSettings.getGameCount(6, 2)));
                	nameValuePairs.add(new BasicNameValuePair("game_6_hard_time",Main.gameSettings.getGameTime(6, 2))); // game_6_hard_time
                	nameValuePairs.add(new BasicNameValuePair("game_7_easy_count",Main.gameSettings.getGameCount(7, 0)));
                	nameValuePairs.add(new BasicNameValuePair("game_7_easy_time",Main.gameSettings.getGameTime(7, 0)));
                	nameValuePairs.add(new BasicNameValuePair("game_7_medium_count",Main.gameSettings.getGameCount(7, 1)));
                	nameValuePairs.add(new BasicNameValuePair("game_7_medium_time",Main.gameSettings.getGameTime(7, 1)));
                	nameValuePairs.add(new BasicNameValuePair("game_7_hard_count",Main.gameSettings.getGameCount(7, 2)));
                	nameValuePairs.add(new BasicNameValuePair("game_7_hard_time",Main.gameSettings.getGameTime(7, 2)));
                	nameValuePairs.add(new BasicNameValuePair("game_8_easy_count",Main.gameSettings.getGameCount(8, 0)));
                	nameValuePairs.add(new BasicNameValuePair("game_8_easy_time",Main.gameSettings.getGameTime(8, 0)));
                	nameValuePairs.add(new BasicNameValuePair("game_8_medium_count",Main.gameSettings.getGameCount(8, 1)));
                	nameValuePairs.add(new BasicNameValuePair("game_8_medium_time",Main.gameSettings.getGameTime(8, 1)));
                	nameValuePairs.add(new BasicNameValuePair("game_8_hard_count",Main.gameSettings.getGameCount(8, 2)));
                	nameValuePairs.add(new BasicNameValuePair("game_8_hard_time",Main.gameSettings.getGameTime(8, 2)));

                	nameValuePairs.add(new BasicNameValuePair("game_9_easy_count",Main.gameSettings.getGameCount(9, 0)));
                	nameValuePairs.add(new BasicNameValuePair("game_9_easy_time",Main.gameSettings.getGameTime(9, 0)));
                	nameValuePairs.add(new BasicNameValuePair("game_9_medium_count",Main.gameSettings.getGameCount(9, 1)));
                	nameValuePairs.add(new BasicNameValuePair("game_9_medium_time",Main.gameSettings.getGameTime(9, 1)));
                	nameValuePairs.add(new BasicNameValuePair("game_9_hard_count",Main.gameSettings.getGameCount(9, 2)));
                	nameValuePairs.add(new BasicNameValuePair("game_9_hard_time",Main.gameSettings.getGameTime(9, 2)));
                	nameValuePairs.add(new BasicNameValuePair("game_10_easy_count",Main.gameSettings.getGameCount(10, 0)));
                	nameValuePairs.add(new BasicNameValuePair("game_10_easy_time",Main.gameSettings.getGameTime(10, 0)));
                	nameValuePairs.add(new BasicNameValuePair("game_10_medium_count",Main.gameSettings.getGameCount(10, 1)));
                	nameValuePairs.add(new BasicNameValuePair("game_10_medium_time",Main.gameSettings.getGameTime(10, 1)));
                	nameValuePairs.add(new BasicNameValuePair("game_10_hard_count",Main.gameSettings.getGameCount(10, 2)));
                	nameValuePairs.add(new BasicNameValuePair("game_10_hard_time",Main.gameSettings.getGameTime(10, 2)));
                	break;
                case 1: //checkPromoCode
                	nameValuePairs.add(new BasicNameValuePair("query","checkPromoCode"));
                	nameValuePairs.add(new BasicNameValuePair("promo_code", Main.currentLanguage));
                	break;
                default:
                    return null;
            }
            // Common trailing fields, added after the type-specific ones so the signature covers
            // them too.
            nameValuePairs.add(new BasicNameValuePair("imei", deviceId));
            nameValuePairs.add(new BasicNameValuePair("language", Locale.getDefault().getLanguage()));
            nameValuePairs.add(new BasicNameValuePair("version", Main.versionName));
        } catch (Exception exception) {
            Log.e("ZZZ", "Exception on top_add_to_base" + exception.toString());
            return null;
        }
        // Signature over all parameter values in order
        String str = "";
        // Only values are joined, with no separator and in list order, before "sign" is added. For
        // example, values "a", "b", "c" hash as "abc" plus the suffix. Reordering or inserting
        // fields changes the signature.
        for (int i = 0; i < nameValuePairs.size(); i++) {
            str = str + ((NameValuePair) nameValuePairs.get(i)).getValue();
        }
        nameValuePairs.add(new BasicNameValuePair("sign", md5Sign(str)));
        return nameValuePairs;
    }

    /**
     * Returns the MD5 of the input plus a fixed suffix as 32 lowercase hex characters; if MD5 is
     * unavailable, it returns the initial value of signature.
     */
    public static String md5Sign(final String ownerString) {
        byte[] digest;
        String signature = "";
        // The suffix goes after the joined values, so the digest depends on both.
        String oString = ownerString + "SIGN_SALT_PLACEHOLDER";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII values hash as that
            // charset encodes them.
            md5.update(oString.getBytes());
            digest = md5.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking maps the signed byte to 0..255; for example, byte -1 becomes 255 and
                // prints "ff" instead of "ffffffff".
                String str = Integer.toHexString(0xFF & digest[i]);
                // Keeps each byte two characters wide: 0x0A prints as "a" and is padded to "0a".
                while (str.length() < 2) {
                    str = "0" + str;
                }
                hexString.append(str);
            }
            signature = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * Posts the form for the given type and blocks until the whole reply is read, which is why
     * both tasks call it from doInBackground. It returns every response line only when the first
     * ';'-separated field of line one is "0", and null otherwise. Example: reply "0;OK\n1.3" gives
     * {"0;OK", "1.3"}, while "1;Bad" gives null.
     */
    static String[] requestData(int type) {
        String[] content = null;
        BasicHttpParams params = new BasicHttpParams();

        // Set the timeout in milliseconds until a connection is established.
        // The default value is zero, that means the timeout is not used.
        int timeoutConnection = 3000;
        HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 3000;
        HttpConnectionParams.setSoTimeout(params, timeoutSocket);
        // A new client for each call; the finally block shuts down its connection manager whatever
        // the outcome.
        HttpClient client = new DefaultHttpClient(params);
        // The "kidsgames.server" system property can replace the endpoint; without it, the
        // built-in address is used.
        HttpPost httpPost = new HttpPost(System.getProperty("kidsgames.server", "http://api.example/api/kidsgames10in1/api.php"));
        try {
        	// UrlEncodedFormEntity can throw UnsupportedEncodingException, which is an IOException
        	// and is handled below.
        	httpPost.setEntity(new UrlEncodedFormEntity(buildParams(type)));
            HttpResponse response = client.execute(httpPost);
            HttpEntity entity = response.getEntity();
            InputStream stream = entity.getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine strips "\n" or "\r\n"; appending "\n" normalises the body so the split
            // below finds every line.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            stream.close();
            Log.w("ZZZ", "getting data from web=" + stringBuilder.toString());
            // split drops trailing empty strings, so a final newline adds no empty element, and a
            // body made only of blank lines gives zero elements.
            String[] lines = stringBuilder.toString().split("\n");
            if (lines.length > 0) {
                String info[] = lines[0].split(";");
                // The first line must hold at least a code and a description, such as "0;OK"; a
                // line without ';' splits into one element and is rejected.
                if (info.length >= 2) {
                    Log.v("ZZZ", "ERRCODE=" + info[0] + ",ERRDESC=" + info[1]);
                    // Lines are returned only for error code "0"
                    if (info[0].equals("0")) {
                        // A non-zero code leaves both serverOk and content unchanged, so null is
                        // returned.
                        serverOk = true;
                        content = lines;
                    }
                } else
                    Log.e("ZZZ", "ERROR IN WEB DATA on FIRST LINE" + info.toString());
            } else {
                Log.e("ZZZ", "HAVE NO DATA");
            }

        } catch (ClientProtocolException e) {
            // Protocol errors leave serverOk as it was and return null.
            Log.e("ZZZ", "exceptionClient=" + e.toString());
        } catch (IOException e) {
            serverOk = false;
            Log.e("ZZZ", "exceptionIO=" + e.toString());
        } finally {
            client.getConnectionManager().shutdown();
        }
        return content;
    }


    /**
     * Sets busy and posts a VersionCheckRunner to Main's UI thread, which starts a
     * VersionCheckTask there; exitAfter makes that task skip the dialog and end the process once
     * the request finishes.
     */
    public final void checkVersion(BaseActivity activity, boolean exitAfter) {
        busy = true;
        Main.instance.runOnUiThread(new VersionCheckRunner(this, exitAfter, activity));
    }

    /**
     * Sets busy and starts a PromoCodeTask directly from the calling thread, without the UI-thread
     * hop that checkVersion makes.
     */
    public final void checkPromoCode() {
        busy = true;
        (new PromoCodeTask(this)).execute(new Void[0]);
    }

}
