/*
 * Describes one background track, either as a server entry or as a local file, and derives from
 * those fields where the track lives. getUrl and localFile prefer a local path. needsDownload
 * tells whether the server file still has to be fetched, and createDownloadRequest stores it under
 * the same name that localFile expects. Identity rests on getId, which falls back to the path, and
 * equals and hashCode both use it, so list removal treats both kinds alike.
 */
package com.selbera.recording.module.remoted.objects;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

import com.dordenia.common.storage.StorageDirType;

import app.config.LibraryConfig;
import app.player.AudioPlayerPresenter;
import app.storage.StorageDirs;
import download.DownloadListener2;
import download.DownloadRequest;

/**
 * A background music: from the server's list (id, name, url, duration; downloaded into the download
 * folder before it is mixed) or found on the device by the local scan (path, size). Two musics are
 * the same when their ids are; a local one's id is its path.
 */
public class SwrdBGMusic implements Serializable, AudioPlayerPresenter.AudioItem {
    private String id;
    private String name;
    private String url;
    private long duration;
    private String path;
    private long size;

    /**
     * Local entries have no id, so their path serves as the id.
     */
    @Override public String getId() { return id != null ? id : path; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getDuration() { return duration; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }

    /** What the preview plays: the server's address, or the local file. */
    @Override public String getUrl() { return url != null && !url.isEmpty() ? url : path; }

    public String displayName() { return name; }

    public String sourceUrl() { return url; }

    /** The file that is mixed: the local one, or where the server's one is downloaded to. */
    public File localFile() {
        if (path != null && !path.isEmpty()) return new File(path);
        if (url == null || url.isEmpty()) return null;
        // Uses the same directory and name as the download request below, so a finished download
        // is found here.
        return new File(StorageDirs.getDownloadDir(LibraryConfig.INSTANCE.getAppContext()), downloadName());
    }

    public boolean needsDownload() {
        File file = localFile();
        // True only for a server entry that has no local path and whose target does not yet exist
        // as a regular file.
        return url != null && !url.isEmpty() && (path == null || path.isEmpty()) && (file == null || !file.isFile());
    }

    /** A request that stores the server's file as localFile(); null without an address. */
    public DownloadRequest createDownloadRequest(DownloadListener2 listener) {
        if (url == null || url.isEmpty()) return null;
        return new DownloadRequest(url, downloadName(), listener, StorageDirType.DOWNLOAD);
    }

    private String downloadName() {
        // Keeps the extension of the address's last segment: id 12 with the last segment song.ogg
        // gives bgm_12.ogg, and a segment without a dot gives bgm_12.mp3.
        String last = url.substring(url.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        return "bgm_" + id + (dot >= 0 ? last.substring(dot) : ".mp3");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SwrdBGMusic && Objects.equals(getId(), ((SwrdBGMusic) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }
}
