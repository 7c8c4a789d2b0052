package app.config;

import com.galberio.cylador.video.cutout.R;

/**
 * Each array is assigned once in the static block. Assignment order differs from declaration
 * order, which is harmless because no array reads another.
 */
public final class AttrIds {
    /**
     * The fields are final but the arrays are not: writing an element changes it for every reader.
     */
    public static final int[] colorAttrs;
    public static final int[] elevationAttrs;
    public static final int[] gradientAttrs;
    public static final int[] strokeAttrs;
    public static final int[] paddingAttrs;
    public static final int[] marginAttrs;
    public static final int[] iconAttrs;
    public static final int[] textAttrs;
    public static final int[] borderAttrs;
    public static final int[] sizeAttrs;
    public static final int[] shapeAttrs;
    public static final int[] waterMarkView;

    static {
        // Every array is kept in ascending order. If an array is passed to Android's
        // obtainStyledAttributes, that order is required, and results are indexed by position in
        // the array. Reordering or inserting ids shifts those indexes.
        colorAttrs = new int[]{
                2130968660,
                2130968661,
                2130969886,
                2130969887,
                2130970012
        };
        sizeAttrs = new int[]{
                2130968645,
                2130968646
        };
        shapeAttrs = new int[]{
                2130968980,
                2130969149,
                2130969673,
                2130969769,
                2130969847
        };
        paddingAttrs = new int[]{
                2130968873,
                2130968874,
                2130968875
        };
        marginAttrs = new int[]{
                2130969212,
                2130969213,
                2130969214,
                2130969215,
                2130969216,
                2130969217,
                2130969218
        };
        iconAttrs = new int[]{
                16843173,
                2130969664
        };
        textAttrs = new int[]{
                2130969795,
                2130969796,
                2130969797,
                2130969798,
                2130969799,
                2130969800,
                2130969801,
                2130969802,
                2130969803,
                2130969804,
                2130969805,
                2130969806,
                2130969807,
                2130969808,
                2130969809,
                2130969810,
                2130969811,
                2130969812,
                2130969813,
                2130969814,
                2130969815
        };
        borderAttrs = new int[]{
                2130969864
        };
        gradientAttrs = new int[]{
                2130970072,
                2130970073,
                2130970074,
                2130970075,
                2130970076,
                2130970077,
                2130970078,
                2130970079,
                2130970080,
                2130970081,
                2130970082
        };
        elevationAttrs = new int[]{
                2130970092
        };
        strokeAttrs = new int[]{
                2130968699,
                2130968700,
                2130968703,
                2130968704,
                2130968705
        };
        waterMarkView = R.styleable.WaterMarkView;
    }
}
