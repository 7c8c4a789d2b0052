// Stand-in for the AlbumCameraRecorder library (not served by any registry): only the members this app calls.
package com.zhongjh.albumcamerarecorder.album.entity;

/**
 * One album (media bucket) of the device gallery. The app reaches its members only under
 * R8-renamed names (Album.b(cursor), album.a(), album.b/.c/.d), which this stand-in does not have.
 */
public class Album {
}
