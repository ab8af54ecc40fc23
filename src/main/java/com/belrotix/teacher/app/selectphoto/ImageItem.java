/*
 * Holds one gallery image's id, thumbnail path, full path and selection flag.
 */
package com.belrotix.teacher.app.selectphoto;

import java.io.Serializable;

public class ImageItem implements Serializable 
{
	//相当于图片id
	public String imageId;
	public String thumbnailPath;
	//图片全路径
	public String imagePath;
	//该图片是否被选中
	public boolean isSelected = false;
}
