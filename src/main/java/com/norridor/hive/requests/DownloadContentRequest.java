package com.norridor.hive.requests;

import com.norridor.hive.parameters.abstractbase.RequestParameters;

import java.io.File;

/**
 * Fetches the stored bytes of an item, with download progress; a null cache file keeps them in
 * memory.
 */
public class DownloadContentRequest extends Request {

    /**
     * setResponseCacheFile is protected, so only subclasses such as this one can choose a cache
     * file.
     */
    public DownloadContentRequest(RequestParameters parameters, File cacheFile) {
        super(parameters);
        setResponseCacheFile(cacheFile);
    }
}
