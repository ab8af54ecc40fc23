/*
 * AlbumHelper raises count by one for each photo it appends to imageList.
 */
package com.belrotix.teacher.app.selectphoto;

import java.util.List;

/**
 * 一个相册：名字、图片数和图片列表
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
