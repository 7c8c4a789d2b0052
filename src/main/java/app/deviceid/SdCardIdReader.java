/*
 * Collects card identifier text by running cat on the sysfs cid file of mmcblk0 through mmcblk3
 * and joining what each run prints. Every failure is swallowed, so a missing device just adds
 * nothing.
 */
package app.deviceid;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SdCardIdReader {
    /**
     * 执行shell命令读取sd卡的cid并返回String类型的结果
     */
    public static String readSdCid() {
        final StringBuilder ret = new StringBuilder();

        // 扫描获取sd卡信息的命令
        for (int i = 0; i < 4; i++) {
            InputStream is = null;
            InputStreamReader ir = null;
            BufferedReader in = null;
            Process process = null;
            try {
                String cmd = String.format("/system/bin/cat /sys/block/mmcblk%d/device/cid", i);
                process = Runtime.getRuntime().exec(cmd);
                is = process.getInputStream();
                ir = new InputStreamReader(is);
                in = new BufferedReader(ir);
                String line;
                // Reading stops at the first empty line, and each kept line is followed by one
                // space.
                while ((line = in.readLine()) != null && line.length() > 0) {
                    ret.append(line).append(" ");
                }
            } catch (Exception ignored) {
            }
            finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {}
                }
                if (ir != null) {
                    try {
                        ir.close();
                    } catch (IOException ignored) {}
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {}
                }
                // Closing the process's other streams and destroying it keeps each of the four
                // runs from leaving a child process or pipes open.
                if (process != null) {
                    try {
                        process.getErrorStream().close();
                    } catch (IOException ignored) {}
                    try {
                        process.getOutputStream().close();
                    } catch (IOException ignored) {}
                    process.destroy();
                }
            }
        }

        // Empty when no device gave output; otherwise it ends with a trailing space, so two cards
        // give "id1 id2 ".
        return ret.toString();
    }
}
