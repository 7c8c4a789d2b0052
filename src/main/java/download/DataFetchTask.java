/*
 * Builds a request URL from device parameters, screen orientation, a stored last-modified time and
 * a short fingerprint of a public key, then queues a download whose result is routed back toward
 * the listener. run() does all the work in one pass. It reads shared AppState and takes a snapshot
 * of DeviceInfo under its class lock. It then appends fixed and computed query parameters,
 * Base64-decodes the key with a table-driven state machine, hashes it with SHA-1 and hands the
 * finished URL to the RequestQueue singleton. With no network it only logs, and the listener is
 * not passed anywhere.
 */
package download;

import app.ipcheck.Logger;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.network.NetworkHelper;
import app.security.Secrets;
import app.wx.Log2;
import util.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

/**
 * Each run() call performs one fetch. The listener is never called directly here; it is wrapped
 * into the response chain built in run().
 */
public class DataFetchTask implements Runnable {
    public final FetchListener callback;

    public DataFetchTask(FetchListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FetchListener listener = this.callback;
        // A null listener fails here with NullPointerException, before the network check.
        Objects.requireNonNull(listener);
        if (NetworkHelper.isNetworkConnected()) {
            if (BuildFlags.debug) {
                Logger.debug("performDataFetch");
            }
            ResponseHandler responseHandler = new ResponseHandler(listener);
            String baseUrl = AppState.baseUrl;
            Context context = AppState.context;
            // These parameters are dropped from the query unless DeviceInfo.keys lists them; the
            // loop below takes any listed key out of this skip list.
            ArrayList<String> skipParams = new ArrayList<String>();
            skipParams.add("ie");
            skipParams.add("is");
            String queryString;
            // Holding the DeviceInfo class lock across init and the params copy means other code
            // that also locks DeviceInfo.class cannot change them partway through.
            synchronized(DeviceInfo.class) {
                for (String forced : DeviceInfo.keys) {
                    if (skipParams.contains(forced)) {
                        skipParams.remove(forced);
                    }
                }
                HashMap<String, String> stringMap = new HashMap();
                DeviceInfo.init(context);
                // Working on a copy lets ntt be added and skipped keys be removed without touching
                // DeviceInfo.params itself.
                HashMap deviceParams = new HashMap(DeviceInfo.params);
                DeviceInfo.putIfNotEmpty("ntt", DeviceIds.getId(context), deviceParams);
                for (String skip : skipParams) {
                    deviceParams.remove(skip);
                }
                Set<String> paramsKeys = deviceParams.keySet();

                // Only non-empty values go into stringMap, so a key mapped to null or an empty
                // string is left out of the query.
                for (String key : paramsKeys) {
                    String value = (String) deviceParams.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        stringMap.put(key, value);
                    }
                }

                queryString = Utils.toQueryString(stringMap, "UTF-8");
            }
            StringBuilder urlBuilder = (new StringBuilder(baseUrl));
            // The separator depends on whether the base URL already carries a query, so
            // host/path?a=1 gets &… appended while host/path gets ?….
            if (baseUrl.contains("?")) {
                urlBuilder.append("&").append(queryString);
            } else {
                urlBuilder.append("?").append(queryString);

            }

            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getMetrics(metrics);
            // lp is 1 when the screen is taller than it is wide (for example, 1080x1920 gives 1)
            // and 0 otherwise, including a square screen. lastModified falls back to 0 when
            // nothing is stored, and pubkey= is left open for the hash appended at the end.
            urlBuilder
                .append("&platform=").append("0")
                .append("&lp=").append(metrics.heightPixels > metrics.widthPixels ? 1 : 0)
                .append("&lastModified=").append(((TypedPreferences) PrefsHolder.prefs).getLong("key_last_modified_time", 0L))
                .append("&versionCode=").append("hw-1.2.0")
                .append("&pubkey=");

            // Base64-decode the public key
            byte[] pubKeyBytes = Secrets.getPubKey().getBytes();
            int pubKeyLength = pubKeyBytes.length;
            // This is an upper bound on the decoded size; for example, 44 input characters give 33
            // bytes. The array is trimmed after decoding if fewer bytes were written.
            int charCount = pubKeyLength * 3 / 4;
            byte[] decodedBytes = new byte[charCount];
            int[] table = AdIdCache.Base64Tables.table;
            int inputPos = 0;
            int state = 0;
            int bits = 0;
            int outputPos = 0;
            boolean valid = true;

            // state counts the digits taken in the current group (0 to 3). Table value -1 is
            // skipped in every state. A -2 value is accepted only after two digits (leading to
            // state 4, then 5 on a second -2) or after three digits (leading to state 5). Any
            // other negative value sets valid to false and leaves the loop.
            decode:
            while (inputPos < pubKeyLength) {
                if (state == 0) {
                    // Fast path for whole groups of four characters
                    while (inputPos + 4 <= pubKeyLength) {
                        // Any negative table entry makes the OR negative, because a negative int
                        // shifted left keeps its sign bit. The fast loop then stops, and the
                        // switch below handles that group one character at a time from the same
                        // position.
                        bits = table[pubKeyBytes[inputPos] & 0xff] << 18 | table[pubKeyBytes[inputPos + 1] & 0xff] << 12
                                | table[pubKeyBytes[inputPos + 2] & 0xff] << 6 | table[pubKeyBytes[inputPos + 3] & 0xff];
                        if (bits < 0) {
                            break;
                        }
                        // The 24 bits are written as three big-endian bytes.
                        decodedBytes[outputPos + 2] = (byte) bits;
                        decodedBytes[outputPos + 1] = (byte) (bits >> 8);
                        decodedBytes[outputPos] = (byte) (bits >> 16);
                        outputPos += 3;
                        inputPos += 4;
                    }
                    if (inputPos >= pubKeyLength) {
                        break;
                    }
                }

                int digit = table[pubKeyBytes[inputPos++] & 0xff];
                switch (state) {
                    case 0:
                        if (digit >= 0) {
                            bits = digit;
                            state++;
                        } else if (digit != -1) {
                            valid = false;
                            break decode;
                        }
                        break;
                    case 1:
                        if (digit >= 0) {
                            bits = bits << 6 | digit;
                            state++;
                        } else if (digit != -1) {
                            valid = false;
                            break decode;
                        }
                        break;
                    case 2:
                        if (digit >= 0) {
                            bits = bits << 6 | digit;
                            state++;
                        } else if (digit == -2) {
                            decodedBytes[outputPos] = (byte) (bits >> 4);
                            outputPos++;
                            state = 4;
                        } else if (digit != -1) {
                            valid = false;
                            break decode;
                        }
                        break;
                    case 3:
                        if (digit >= 0) {
                            bits = bits << 6 | digit;
                            decodedBytes[outputPos + 2] = (byte) bits;
                            decodedBytes[outputPos + 1] = (byte) (bits >> 8);
                            decodedBytes[outputPos] = (byte) (bits >> 16);
                            outputPos += 3;
                            state = 0;
                        } else if (digit == -2) {
                            decodedBytes[outputPos + 1] = (byte) (bits >> 2);
                            decodedBytes[outputPos] = (byte) (bits >> 10);
                            outputPos += 2;
                            state = 5;
                        } else if (digit != -1) {
                            valid = false;
                            break decode;
                        }
                        break;
                    case 4:
                        if (digit == -2) {
                            state++;
                        } else if (digit != -1) {
                            valid = false;
                            break decode;
                        }
                        break;
                    case 5:
                        if (digit != -1) {
                            valid = false;
                            break decode;
                        }
                        break;
                }
            }

            if (valid) {
                // Input can end partway through a group. One digit (state 1) cannot form a byte,
                // and a single unmatched -2 (state 4) is rejected. Two or three digits without -2
                // are flushed as one or two bytes.
                switch (state) {
                    case 1:
                    case 4:
                        valid = false;
                        break;
                    case 2:
                        decodedBytes[outputPos] = (byte) (bits >> 4);
                        outputPos++;
                        break;
                    case 3:
                        decodedBytes[outputPos] = (byte) (bits >> 10);
                        decodedBytes[outputPos + 1] = (byte) (bits >> 2);
                        outputPos += 2;
                        break;
                    default:
                        break;
                }
            }
            if (!valid) {
                outputPos = 0;
            }

            if (!valid) {
                throw new IllegalArgumentException("bad base-64");
            }

            // Worked case: 8 characters whose last two map to -2 give a capacity of 6. The fast
            // loop decodes 3 bytes and stops at the second group. The switch then adds one byte in
            // state 2 and moves through 4 to 5, so outputPos is 4 and the array is cut to 4 bytes.
            if (outputPos != charCount) {
                byte[] temp = new byte[outputPos];
                System.arraycopy(decodedBytes, 0, temp, 0, outputPos);
                decodedBytes = temp;
            }
            HashSettings hashSettings = HashConfig.settings;
            byte[] sha1 = null;
            try {
                MessageDigest sha1Digest = MessageDigest.getInstance("SHA1");
                sha1Digest.reset();
                sha1Digest.update(decodedBytes);
                sha1 = sha1Digest.digest();
            } catch (NoSuchAlgorithmException e) {
                // Ignore if SHA1 is not available
            }

            String hashHex;
            // When SHA-1 is unavailable, the pubkey parameter stays empty and the request still
            // goes out.
            if (sha1 == null) {
                hashHex = "";
            } else {
                // Only the first four digest bytes are kept; they are turned into hex with
                // AdIdCache.toHex and read as US-ASCII text.
                byte[] truncated = new byte[4];
                for (int i = 0; i < 4; i++) {
                    truncated[i] = sha1[i];
                }
                try {
                    hashHex = new String(AdIdCache.toHex(truncated, 8), "US-ASCII");
                } catch (UnsupportedEncodingException ex) {
                    throw new AssertionError(ex);
                }
            }

            String finalUrl = urlBuilder.append(hashHex).toString();
            if (BuildFlags.debug) {
                Log2.log("url=", finalUrl);
            }

            RequestQueue requestQueue = RequestQueue.getInstance();
            Context appContext = AppState.context;
            ResponseListener responseListener = new ResponseListener(responseHandler);
            Objects.requireNonNull(requestQueue);
            DownloadTask downloadTask = new DownloadTask(finalUrl);
            downloadTask.maxRetry = 73728;
            // The download result reaches the listener through ResponseListener and then
            // ResponseHandler.
            requestQueue.add(new FileDownloadTask(appContext, downloadTask, responseListener));
        } else {
            Logger.debug("network unavailable");
        }
    }
}
