package com.bridato.syncdrive.android.model.datalayer.snc;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.network.model.snc.Config;

/**
 * Converts configs to and from their stored JSON form and merges a local config over a global one.
 * Reading or merging JSON that is not a config throws a ModelException.
 */
public interface SncConfigMerger {

    String toJson(Config config);

    Config fromJson(String json) throws ModelException;

    /**
     * The config of the local JSON merged over the global JSON.
     */
    Config merge(String localJson, String globalJson) throws ModelException;

    /**
     * The JSON of the local JSON merged over the global JSON.
     */
    String mergeJson(String localJson, String globalJson) throws ModelException;
}
