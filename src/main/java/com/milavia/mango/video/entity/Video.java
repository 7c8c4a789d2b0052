/*
 * A serializable video record. Fields tagged with c_2 carry names such as "fileUrl" on playUrl,
 * while path, like, collect and channelId have no tag. A private type separates normal videos from
 * ad and unlocked entries, and isLocked combines that type with a category test and b_2.q().
 */
package com.milavia.mango.video.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import g0.b_2;

import java.io.Serializable;
import java.util.Arrays;

import xc.c_2;

@Keep
public class Video implements Serializable {

    /**
     * 视频类型
     */
    public static int TYPE_NORMAL = 0, // 普通的视频
    TYPE_AD = 1, // 是广告
    TYPE_OPEN_AD = 2, // 开屏广告
    TYPE_TINY_AD = 3, // 小屏广告
    TYPE_UNLOCKED = 4; // 已解锁视频

    /**
     * 横竖屏
     */
    public static int ORIENTATION_LANDSCAPE = 0, ORIENTATION_PORTRAIT = 1;

    /**
     * 功能用处
     */
    public static int
        FUNCTION_WALLPAPER = 1; // 壁纸

    public int vid;
    public String path; // 地址
    @c_2("id")
    public String sourceId; // 视频唯一标识
    @c_2("videoId")
    public String videoId;
    @c_2("title")
    public String title; // 标题
    @c_2("praiseNum")
    public long likeNum; // 点赞数量
    @c_2("views")
    public long playNum; // 播放次数
    @c_2("coverUrl")
    public String cover; // 封面
    public boolean like; // 点赞
    public boolean collect; // 收藏
    @c_2("categoryIds")
    public String categoryIds; // 查询类别
    @c_2("author")
    public String author; // 作者
    @c_2("authorHeadUrl")
    public String avatar; // 头像
    @c_2("createTime")
    public String publishTime; //发布时间
    public String channelId; // 视频列表渠道

    /**
     * Only createAdVideo, unlock and setType change this after construction, and the is-checks
     * compare it against the TYPE_ constants.
     */
    private int type = TYPE_NORMAL; // NORMAL AD 视频类型

    @c_2("duration")
    public long duration;
    @c_2("size")
    public long fileSize;
    @c_2("fileUrl")
    public String playUrl;
    public int orientation;
    public int function;

    /**
     * Only the type is set, so every other field keeps its default, such as a null title and a
     * zero duration.
     */
    public static Video createAdVideo() {

        Video v = new Video();
        v.type = TYPE_AD;
        return v;
    }

    public boolean isAd() {
        return type == TYPE_AD;
    }

    public boolean isOpenAd() {
        return type == TYPE_OPEN_AD;
    }

    public boolean isTinyAd() {
        return type == TYPE_TINY_AD;
    }

    /**
     * After unlock, isLocked returns false because the type is no longer TYPE_NORMAL.
     */
    public void unlock() {
        this.type = TYPE_UNLOCKED;
    }

    /**
     * Returns false whenever b_2.q() is false. Otherwise it is true only for a TYPE_NORMAL video
     * in the matched category, so ad, open-ad, tiny-ad and unlocked entries are never locked.
     */
    public boolean isLocked() {

        if (!b_2.q()) {
            return false;
        }

        return isLockedCategory() && type == TYPE_NORMAL;
    }

    /**
     * Uses an exact token match after splitting on commas. "12,40" matches, but "140" does not,
     * and neither does "12, 40" because " 40" keeps its space. A null or empty categoryIds gives
     * false.
     */
    public boolean isLockedCategory() {

        if (!TextUtils.isEmpty(categoryIds)) {
            String[] categorys = categoryIds.split(",");
            return Arrays.asList(categorys).contains("40");
        }
        return false;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setFunctionWallpaper() {
        this.function = FUNCTION_WALLPAPER;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
