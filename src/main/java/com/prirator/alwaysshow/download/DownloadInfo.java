/*
 * Database entity, mapped through the xUtils DbUtils annotations, for one file transfer: source
 * URL, save path, title, sizes, resume and rename flags, and the last transfer state. The live
 * HttpHandler sits beside these fields and is kept only in memory.
 */
package com.prirator.alwaysshow.download;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

@Table(name = "DownloadInfo")
public class DownloadInfo {

    @Id(column = "id")
    private long id;

    private String url;
    private long totalSize;
    private long currentSize;
    private String title;
    private String savePath;
    /**
     * Transient, so rows read from the database carry no handler until a new transfer stores one.
     */
    @Transient
    private HttpHandler<File> handler;
    /**
     * Saved as an integer column through StateConverter, which DownloadManager.init registers for
     * this type.
     */
    private HttpHandler.State state;
    private boolean autoRename;
    private boolean autoResume;

    public DownloadInfo() {
    }

    public HttpHandler<File> getHandler()
    {
        return this.handler;
    }

    public void setTotalSize(long totalSize)
    {
        this.totalSize = totalSize;
    }

    public void setState(HttpHandler.State state)
    {
        this.state = state;
    }

    public HttpHandler.State getState()
    {
        return this.state;
    }

    public void setHandler(HttpHandler<File> handler)
    {
        this.handler = handler;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setAutoResume(boolean autoResume)
    {
        this.autoResume = autoResume;
    }

    public String getUrl()
    {
        return url;
    }

    public void setCurrentSize(long currentSize)
    {
        this.currentSize = currentSize;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setAutoRename(boolean autoRename)
    {
        this.autoRename = autoRename;
    }

    public String getSavePath()
    {
        return savePath;
    }

    public void setSavePath(String savePath)
    {
        this.savePath = savePath;
    }

    public boolean isAutoResume()
    {
        return this.autoResume;
    }

    public boolean isAutoRename()
    {
        return this.autoRename;
    }

    /**
     * Identity is the id alone and other fields are ignored, so two objects that still hold the
     * default id 0 compare equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof DownloadInfo))
            return false;
        return this.id == ((DownloadInfo) o).id;
    }

    /**
     * Folds the 64-bit id into an int by XOR of its high and low halves; id 5 gives 5, and id 2^32
     * gives 1.
     */
    @Override
    public int hashCode()
    {
        return (int)(this.id ^ this.id >>> 32);
    }
}
