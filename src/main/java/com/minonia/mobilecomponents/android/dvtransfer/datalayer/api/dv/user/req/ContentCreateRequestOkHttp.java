/*
 * Holds one upload chunk as an OkHttp request body, plus the whole file's name and size. The chunk
 * length comes from the body, and setFileName updates both this request and the body.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req;

import java.nio.channels.FileChannel;

import okhttp3.RequestBody;

public class ContentCreateRequestOkHttp extends ContentRequest {
	private String fileName;

    private StreamingRequestBody contentBody;

    /**
     * Set apart from the chunk length; stays 0 until setFileSize is called.
     */
    private long fileSize;

    public  ContentCreateRequestOkHttp(FileChannel fileChannel, long position, int chunkSize) {
		this.contentBody = new StreamingRequestBody(fileChannel, position, chunkSize);
	}

    public long getChunkSize()
    {
        return contentBody.contentLength();
    }

    public RequestBody getContentBody() {
		return contentBody;
	}

	public String getFileName() {
		return fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	/**
	 * @param path the file name to set
	 */
	public void setFileName(String path) {
		this.fileName = path;
        this.contentBody.setFileName(path);
	}
	
	public void setFileSize(long size) {
		this.fileSize = size;
	}
}
