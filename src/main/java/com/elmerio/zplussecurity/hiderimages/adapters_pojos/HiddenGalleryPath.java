package com.elmerio.zplussecurity.hiderimages.adapters_pojos;

public class HiddenGalleryPath {

	public String sdcardPath;
	public boolean isSeleted = false;
}
