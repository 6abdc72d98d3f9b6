/*
 * Wraps a Folder element in ElementNode2 and reports Folder.class as the element class of the
 * wrapper.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Folder;

/**
 * Wrapper of a folder element
 */
public class FolderBackupWrapper extends ElementNode2 {

	/**
	 * UID
	 */
	public static final long serialVersionUID = 1L;

	public FolderBackupWrapper(Folder folder) {
		super(folder);
	}

	@Override
	public Class<?> getElementClass() {
		return Folder.class;
	}


}
