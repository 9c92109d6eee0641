package com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback;

import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;

import java.io.Serializable;

/**
 * The Callback used to notify calling class about the progress 
 * during content Transfer.
 *
 */
public interface TransportCallback {
    
    /**
     * This callback method to be called when 
     * transfer status has been changed.
     * */
    void onStatusChanged(TransferStatus transferStatus);
    
    /**
     * This callback method used to report Transfer progress
     * */
    void onProgress(int percentDone);
    
    /**
     * This callback method used to report when
     * transfer of a chunk successfully completed.
     * */
    void onChunkCompleted(ChunkRef chunk);
    
    /**
     * Serializable so a completed chunk's index, token and size can be saved and read back;
     * changing fields needs care with serialVersionUID.
     */
    static class ChunkRef implements Serializable {
        
        /**
         * Keep this value unchanged while stored ChunkRef data must still deserialize.
         */
        private static final long serialVersionUID = 7791276788152413628L;
        /**
         * - Index of last successfully transferred chunk
         * */
        private final int index;
        
        /**
         * - Token related to chunk identifier
         * */
        private final String token;
        
        /**
         * Size related to chunk.
         * */
        private final int size;
        
        public ChunkRef(int index, String token, int size) {
            this.index = index;
            this.token = token;
            this.size = size;
        }
        
        public int getIndex() {
            return this.index;
        }

        public int getSize() {
            return this.size;
        }

        public String getToken() {
            return this.token;
        }
        
    }

}
