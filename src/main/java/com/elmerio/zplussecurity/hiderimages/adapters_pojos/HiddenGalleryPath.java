/*
 * Same path and selection fields as GalleryPath, with nothing added.
 */
package com.elmerio.zplussecurity.hiderimages.adapters_pojos;

public class HiddenGalleryPath extends GalleryPath {

}
