package com.norridor.osidimpl.repository.hive;

/**
 * A stream of content that can stand where a Serializable value is expected.
 */
public interface SerializableInputStream
    extends java.io.Serializable {

    /**
     * Only the holder is Serializable; InputStream itself is not.
     */
    java.io.InputStream getInputStream();
}
