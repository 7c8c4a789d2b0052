/*
 * The one rule by which the stand-ins for outside picture services (the Huawei ML Kit analyzers in
 * com.huawei.hms.mlsdk and the Aliyun imageseg routes of stubs.server.AliyunRoutes) find people and
 * things in a picture. It is no part of the app and no vendor's model; it works on ARGB pixels:
 * - the background colour is the per-channel median of the picture's outermost ring of pixels;
 * - a pixel is foreground when one of its channels (A, R, G, B) differs from that colour by more
 *   than TOLERANCE;
 * - foreground pixels that touch (4-neighbours) form a region; regions of fewer than
 *   1/MIN_REGION_SHARE of all pixels are noise and count as background;
 * - each remaining region is one person or thing, and its face is the square at the top of the
 *   region's box: the box's width, as tall as that width (at most the box's height).
 */
package stubs.pixels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ForegroundRule {
    static final int TOLERANCE = 48;
    static final int MIN_REGION_SHARE = 400;

    /** Foreground flags (1) per pixel, row by row, after the small regions are dropped. */
    public final byte[] mask;
    /** One box per region, as {left, top, right, bottom} (right and bottom exclusive), largest region first. */
    public final List<int[]> regions = new ArrayList<>();

    public ForegroundRule(int[] argb, int width, int height) {
        int background = borderColour(argb, width, height);
        mask = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            if (differs(argb[i], background)) mask[i] = 1;
        }
        List<int[]> found = new ArrayList<>();
        int[] label = new int[argb.length];
        int[] stack = new int[argb.length];
        int minSize = Math.max(1, argb.length / MIN_REGION_SHARE);
        for (int start = 0; start < argb.length; start++) {
            if (mask[start] == 0 || label[start] != 0) continue;
            int id = found.size() + 1, size = 0, top = 0;
            int[] box = {width, height, 0, 0, 0};
            label[start] = id;
            stack[top++] = start;
            while (top > 0) {
                int p = stack[--top], x = p % width, y = p / width;
                size++;
                box[0] = Math.min(box[0], x);
                box[1] = Math.min(box[1], y);
                box[2] = Math.max(box[2], x + 1);
                box[3] = Math.max(box[3], y + 1);
                int[] next = {x > 0 ? p - 1 : -1, x < width - 1 ? p + 1 : -1, y > 0 ? p - width : -1, y < height - 1 ? p + width : -1};
                for (int n : next) {
                    if (n >= 0 && mask[n] == 1 && label[n] == 0) {
                        label[n] = id;
                        stack[top++] = n;
                    }
                }
            }
            box[4] = size;
            found.add(box);
        }
        for (int i = 0; i < argb.length; i++) {
            if (label[i] != 0 && found.get(label[i] - 1)[4] < minSize) mask[i] = 0;
        }
        for (int[] box : found) {
            if (box[4] >= minSize) regions.add(box);
        }
        regions.sort((a, b) -> Integer.compare(b[4], a[4]));
    }

    /** The face box of each region, as {left, top, right, bottom}, in the regions' order. */
    public List<int[]> faces() {
        List<int[]> faces = new ArrayList<>();
        for (int[] r : regions) {
            int side = Math.min(r[2] - r[0], r[3] - r[1]);
            faces.add(new int[] {r[0], r[1], r[2], r[1] + side});
        }
        return faces;
    }

    /** The picture with every background pixel made fully transparent. */
    public int[] cutOut(int[] argb) {
        int[] out = argb.clone();
        for (int i = 0; i < out.length; i++) {
            if (mask[i] == 0) out[i] = 0;
        }
        return out;
    }

    private static boolean differs(int a, int b) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((a >>> shift & 0xff) - (b >>> shift & 0xff)) > TOLERANCE) return true;
        }
        return false;
    }

    private static int borderColour(int[] argb, int width, int height) {
        int[] ring = new int[Math.max(1, 2 * width + 2 * Math.max(0, height - 2))];
        int n = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (y == 0 || y == height - 1 || x == 0 || x == width - 1) ring[n++] = argb[y * width + x];
            }
        }
        int colour = 0;
        int[] channel = new int[n];
        for (int shift = 0; shift < 32; shift += 8) {
            for (int i = 0; i < n; i++) channel[i] = ring[i] >>> shift & 0xff;
            Arrays.sort(channel);
            colour |= channel[n / 2] << shift;
        }
        return colour;
    }
}
