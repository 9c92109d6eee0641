package com.bridato.syncdrive.android.model.gui.description.dto.query;

/**
 * List query for the items at a path.
 */
public class PathListQueryDto extends ListQueryDtoImpl {
	private String mPath;

	/**
	 * Copy constructor. It copies the base query fields and shares the same path string.
	 */
	public PathListQueryDto(PathListQueryDto descriptor) {
		super(descriptor);
		mPath = descriptor.mPath;
	}

	public PathListQueryDto(String path) {
		this.mPath = path;
	}

	public String getPath() {
		return mPath;
	}
}
