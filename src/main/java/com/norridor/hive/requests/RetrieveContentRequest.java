package com.norridor.hive.requests;

import com.norridor.hive.parameters.abstractbase.RequestParameters;

import java.io.File;

/**
 * Fetches an item as the server renders it for viewing, with download progress; a null cache file
 * keeps it in memory.
 */
public class RetrieveContentRequest extends Request {

    public RetrieveContentRequest(RequestParameters parameters, File cacheFile) {
        super(parameters);
        setResponseCacheFile(cacheFile);
    }
}
