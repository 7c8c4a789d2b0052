package app.media;

import android.graphics.Bitmap;

import java.io.Closeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 媒体源，提供帧数据。
 */
public interface MediaFrameSource extends Closeable {

    /**
     * 设置帧数据监听器。
     *
     * @param listener 帧监听器
     */
    public void setOnFrameListener(Function1<? super Bitmap, Unit> listener);

    /**
     * 设置结束监听器。
     *
     * @param listener 结束监听器
     */
    public void setOnCompleteListener(Function0<Unit> listener);

    /**
     * 设置故障监听器。
     *
     * @param listener 故障监听器
     */
    public void setOnErrorListener(Function1<? super Throwable, Unit> listener);

    /**
     * 开始读取帧数据。
     */
    public void start();
}
