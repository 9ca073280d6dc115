package com.torlatix.lib_util.disk_cache;

/**
 * Where {@link DiskCacheManager} keeps the cached object of one class: the file fileName in the
 * folder dirName, inside a folder per user id when perUser is set.
 */
public class CacheFileRule {

    private final String fileName;
    private final String dirName;
    private final boolean perUser;

    public CacheFileRule(String fileName, String dirName, boolean perUser) {
        this.fileName = fileName;
        this.dirName = dirName;
        this.perUser = perUser;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDirName() {
        return dirName;
    }

    public boolean isPerUser() {
        return perUser;
    }
}
