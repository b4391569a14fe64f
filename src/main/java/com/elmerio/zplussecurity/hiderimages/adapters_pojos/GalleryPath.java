/*
 * Holds a storage path string and a selection flag, which starts false.
 */
package com.elmerio.zplussecurity.hiderimages.adapters_pojos;

public class GalleryPath {

	public String sdcardPath;
	public boolean isSeleted = false;

}
